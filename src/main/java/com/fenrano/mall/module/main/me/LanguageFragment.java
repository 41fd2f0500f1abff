/*
 * Lets the user switch the app between English and Chinese. The current choice is read from
 * MallApplication.language, where the click handlers use "1" for English and "2" for Chinese, and
 * the matching button is drawn in the highlight colour. A click stores the code in shared
 * preferences and in the global field, recolours both buttons, applies the matching Locale to the
 * resources, starts WelcomeActivity and closes LanguageFragmentActivity through AppManager. Page
 * views are reported to Baidu Mobstat between onResume and onPause.
 */
package com.fenrano.mall.module.main.me;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragment;
import com.fenrano.mall.module.main.welcome.WelcomeActivity;
import com.fenrano.mall.usage.AppManager;
import com.fenrano.mall.usage.preference.SharedPreferenceGenerator;

import java.util.Locale;

public class LanguageFragment extends BaseFragment {

	private View view;

	@ViewInject(R.id.btn_chinese)
	private Button mButtonChinese;

	@ViewInject(R.id.btn_english)
	private Button mButtonEnglish;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this fragment instance when its activity is recreated, such as after a
		// configuration change.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_language, container, false);
		// Fills the @ViewInject button fields from the inflated layout; initView uses them, so
		// this must come before it.
		ViewUtils.inject(this, view);
		setTitle(MallApplication.lanParseObject.getString("choose_language"), view);
		initView();
		return view;
	}

	private void initView() {
		// Any other value, including null, leaves both buttons in their layout colours.
		if ("2".equals(MallApplication.language)) {
			mButtonChinese.setBackgroundColor(Color.parseColor("#ff6e40"));
			mButtonChinese.setTextColor(Color.parseColor("#000000"));
		} else if ("1".equals(MallApplication.language)) {
			mButtonEnglish.setBackgroundColor(Color.parseColor("#ff6e40"));
			mButtonEnglish.setTextColor(Color.parseColor("#000000"));
		}

		mButtonEnglish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The code is written to preferences so it persists, then to the static field that
				// initView reads.
				SharedPreferenceGenerator.setValueInSharedPreferences(getActivity(),
						MallApplication.languagesettinsString, "1");
				MallApplication.language = "1";
				mButtonEnglish.setBackgroundColor(Color.parseColor("#ff6e40"));
				mButtonEnglish.setTextColor(Color.parseColor("#ffffff"));
				mButtonChinese.setBackgroundColor(Color.parseColor("#ffffff"));
				mButtonChinese.setTextColor(Color.parseColor("#000000"));
				// Only the locale is set on a fresh Configuration before it is applied to this
				// fragment's resources; "en" gives a language-only Locale with no country.
				String languageToLoad = "en";
				Locale locale = new Locale(languageToLoad);
				Configuration config = new Configuration();
				config.locale = locale;
				getResources().updateConfiguration(config, getResources().getDisplayMetrics());
				// After the locale change the app restarts at WelcomeActivity.
				Intent it = new Intent(getActivity(), WelcomeActivity.class);
				startActivity(it);
				// AppManager is asked to finish the language screen, and any instance it still
				// returns by class is also finished directly; a null result means nothing is left
				// to close.
				AppManager.getInstance().finishActivity(LanguageFragmentActivity.class);
				Activity activityByClass = AppManager.getInstance().getActivityByClass(LanguageFragmentActivity.class);
				if (activityByClass != null) {
					activityByClass.finish();
				}
			}
		});

		mButtonChinese.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mirrors the English handler with code "2" and locale "zh"; the two handlers
				// differ only in those values and in which button gets the highlight.
				SharedPreferenceGenerator.setValueInSharedPreferences(getActivity(),
						MallApplication.languagesettinsString, "2");
				MallApplication.language = "2";
				mButtonEnglish.setBackgroundColor(Color.parseColor("#ffffff"));
				mButtonEnglish.setTextColor(Color.parseColor("#000000"));
				mButtonChinese.setBackgroundColor(Color.parseColor("#ff6e40"));
				mButtonChinese.setTextColor(Color.parseColor("#ffffff"));
				String languageToLoad = "zh";
				Locale locale = new Locale(languageToLoad);
				Configuration config = new Configuration();
				config.locale = locale;
				getResources().updateConfiguration(config, getResources().getDisplayMetrics());
				Intent it = new Intent(getActivity(), WelcomeActivity.class);
				startActivity(it);
				AppManager.getInstance().finishActivity(LanguageFragmentActivity.class);
				Activity activityByClass = AppManager.getInstance().getActivityByClass(LanguageFragmentActivity.class);
				if (activityByClass != null) {
					activityByClass.finish();
				}
			}
		});

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause so the two calls pair
		// up.
		StatService.onPageStart(this.getActivity(), "myaccount_language");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(this.getActivity(), "myaccount_language");
	}

}
