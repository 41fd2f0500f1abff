/*
 * Hosts the app's main screen: a five-tab radio bar whose tabs are backed by fragments kept in the
 * support fragment manager under tags "1" to "5", which are shown and hidden rather than
 * recreated. On creation it registers language-based push tags, forwards any launch banner or
 * static deep link (type/code) to a detail screen, then builds the tab bar. Checking a tab, by
 * touch or through setCurrentItem, fires onCheckedChanged, which calls switchFragment.
 * switchFragment finds or creates the fragment via generateFragmetWithTag and records it in
 * lastFragment, which back handling, the countdown dialog and tab restoring all read. Static
 * fields let other screens set deep-link values, share data and the cart badge before or while
 * this activity runs.
 */
package com.fenrano.mall.module.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mobstat.StatService;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;
import com.fenrano.mall.module.main.cart.MyCartFragmentActivity;
import com.fenrano.mall.module.main.home.IndexFragmentActivity;
import com.fenrano.mall.module.main.home.RecipeNewDetailFragmentActivity;
import com.fenrano.mall.module.main.home.RecipeNewHomeFragmentActivity;
import com.fenrano.mall.module.main.home.ShareDetailActivity;
import com.fenrano.mall.module.main.home.bean.NewHomeShopBean2;
import com.fenrano.mall.module.main.home.ssHomeFragment;
import com.fenrano.mall.module.main.home.ssHomeFragmentActivity;
import com.fenrano.mall.module.main.me.MeFragmentActivity;
import com.fenrano.mall.module.main.sinaShare.sinaShareClass;
import com.fenrano.mall.module.main.sort.ShopNewDetailFragmentActivity;
import com.fenrano.mall.module.main.sort.SortFragmentActivity;
import com.fenrano.mall.module.main.welcome.RegistrationOrLoginActivity;
import com.fenrano.mall.module.main.welcome.SystemUtils;
import com.fenrano.mall.shansong.dialogs.CustomDialog;
import com.fenrano.mall.shansong.firstPageOnce.ss_first_home;
import com.fenrano.mall.shansong.modifyaddress.SelfLocationFragment;
import com.fenrano.mall.usage.AppManager;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.ToastUser;
import com.fenrano.mall.usage.preference.SharedPreferenceGenerator;
import com.fenrano.mall.usage.view.webview.CrimeListActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity implements
		RadioGroup.OnCheckedChangeListener, IWeiboHandler.Response {
	RadioGroup mTabMenu;

	/**
	 * Cart count badge, static so other classes can reach it; initView and onResume fill it
	 * through CommonUtil.getCartTotals.
	 */
	public static TextView tv_point;

	private RadioButton mTabHome;

	private RadioButton mTabCat;

	/**
	 * Third tab, static; initView picks its icon and label from the "shansong_nav" flag.
	 */
	public static RadioButton tab03;

	private RadioButton mTabRecipe;

	private RadioButton mTabMe;

	/**
	 * Set true in onCreate and false once the intro screen is launched, so the intro opens at most
	 * once per activity instance even though valueInSharedPreferences is not reread after "show"
	 * is stored.
	 */
	private Boolean isShown;
	private String valueInSharedPreferences;// 闪送盒子判断是否第一次进入首页的值

	/**
	 * Fragment currently shown; null until the first switchFragment call, which reads it to hide
	 * the old fragment before showing the next.
	 */
	Fragment lastFragment;
	private CustomDialog dialog = null;
	/**
	 * Time of the last back press on the home tab, for the 2000 ms double-press exit.
	 */
	private long exitTime = 0;
	/**
	 * Static reference to this activity, set at the end of onCreate.
	 */
	public static MainActivity newInstance;

	// 百度推送标签
	public List<String> tags;

	public static final String BAIDU_PUSH_KEY = "YOUR_BAIDU_PUSH_API_KEY";
	/**
	 * Deep-link values read once in onCreate and then cleared there, so a later recreation of this
	 * activity does not open the same detail screen again.
	 */
	public static String type;
	public static String code;
	public static int is_business = 0;
	/**
	 * Share details stored by helpCollectData before a Weibo share and read by onResponse when the
	 * share succeeds.
	 */
	public static String cot_title, cot_description, cot_link, cot_thumb,
			share_value, share_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//百度推送
		tags  = new ArrayList<>();

		// Language "1" adds the version name plus "en" (version 2.1 gives "2.1en") and
		// "androiden"; "2" uses "zh" instead; any other value leaves the tag list empty.
		if(MallApplication.language.equals("1")){
			tags.add(CheckUtil.getVersionName(MainActivity.this)+"en");
			tags.add("androiden");

		}else if(MallApplication.language.equals("2")){
			tags.add(CheckUtil.getVersionName(MainActivity.this)+"zh");
			tags.add("androidzh");

		}
		// 0: 以 API Key 方式登录
		PushManager.startWork(this, 0,
				BAIDU_PUSH_KEY);
		PushManager.listTags(this);
		PushManager.setTags(this,tags);

		// A serializable banner passed as "launchBundle" is handed to
		// SystemUtils.startActivityfromMain to open its target.
		if (getIntent().getSerializableExtra("launchBundle") != null) {
			NewHomeShopBean2.BannersContent str = (NewHomeShopBean2.BannersContent) getIntent()
					.getSerializableExtra("launchBundle");
			if (str != null) {
				SystemUtils.startActivityfromMain(this, str);
			}
		}

		StatService.setAppChannel(this, "web", true);

		// Each deep-link branch also needs a non-empty code; the code becomes the product id,
		// recipe id, blog id or, for "http", the page address.
		if(("product").equals(type) && !CheckUtil.isEmpty(code)){
			Intent intent = new Intent(MainActivity.this,ShopNewDetailFragmentActivity.class);
			intent.putExtra("shopId",code);
			startActivity(intent);

		}else if(("recipe").equals(type) && !CheckUtil.isEmpty(code)){
			Intent intent = new Intent(MainActivity.this,RecipeNewDetailFragmentActivity.class);
			intent.putExtra("recipe_id",code);
			intent.putExtra("is_first","1");
			intent.putExtra("productstr","");
			startActivity(intent);

		}else if(("kol").equals(type) && !CheckUtil.isEmpty(code)) {
			Intent intent = new Intent(MainActivity.this,ShareDetailActivity.class);
			intent.putExtra("blogId",code);
			intent.putExtra("type","all");
			intent.putExtra("products","");
			startActivity(intent);

		}else if(("http").equals(type) && !CheckUtil.isEmpty(code)) {

				// The suffix is appended with "&", directly after whatever code holds.
				String result_str = code + "&apptype=android";
				Bundle bundle2 = new Bundle();
				bundle2.putString("result", result_str);
				Intent intent = new Intent(MainActivity.this, CrimeListActivity.class);
				intent.putExtras(bundle2);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(intent);
		}

		// Cleared whether or not a branch matched.
		type = null;
		code = null;

		setContentView(R.layout.activity_main);
		initView();
		newInstance = this;
		// Loaded after initView; only the third-tab handler reads it.
		valueInSharedPreferences = SharedPreferenceGenerator.getValueInSharedPreferences(this, "ssFirst");
		isShown = true;

	}

	private void initView() {
		mTabMenu = (RadioGroup) findViewById(R.id.tab_menu);
		tv_point = (TextView) findViewById(R.id.tv_point);
		tab03 = (RadioButton) findViewById(R.id.tab03);
		mTabHome = (RadioButton) findViewById(R.id.tab01);
		mTabCat = (RadioButton) findViewById(R.id.tab02);
		mTabRecipe = (RadioButton) findViewById(R.id.tab04);
		mTabMe = (RadioButton) findViewById(R.id.tab05);

		//添加多语言
		mTabHome.setText(MallApplication.lanParseObject.getString("home"));
		mTabCat.setText(MallApplication.lanParseObject.getString("category"));
		mTabRecipe.setText(MallApplication.lanParseObject.getString("shopping_cart"));
		mTabMe.setText(MallApplication.lanParseObject.getString("me"));

		// setCompoundDrawables draws a drawable within its own bounds, so each icon gets bounds
		// equal to its minimum size before being set on the tab.
		Drawable drawable = getResources().getDrawable(R.drawable.btn_selector_cart_recipe);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

		Drawable drawable_ss = getResources().getDrawable(R.drawable.btn_selector_ss);
		drawable_ss.setBounds(0, 0, drawable_ss.getMinimumWidth(), drawable_ss.getMinimumHeight());

		if (MallApplication.lanParseObject.getString("shansong_nav").equals("on")) {
			tab03.setCompoundDrawables(null, drawable_ss, null, null);
			tab03.setText(MallApplication.lanParseObject.getString("shansong"));
		}else{
			tab03.setCompoundDrawables(null, drawable, null, null);
			tab03.setText(MallApplication.lanParseObject.getString("Recipe"));
		}

		// The listener is set before switchFragment(0), and the home fragment is shown by that
		// direct call rather than by checking tab01.
		mTabMenu.setOnCheckedChangeListener(this);
		
		switchFragment(0);
		
		// One-shot flag: cleared first, then setCurrentItem(4) either checks the "me" tab or opens
		// the login screen.
		if(MallApplication.item4){
			MallApplication.item4=false;
			setCurrentItem(4);
		}
		CommonUtil.getCartTotals(this,tv_point);


	}

	/**
	 * Only checks a radio button; the fragment switch happens in onCheckedChanged, which
	 * RadioGroup.check calls before returning, so the returned lastFragment is the one now shown.
	 * Out-of-range values are clamped: 7 becomes 4 and -1 becomes 0. Checking a tab that is
	 * already checked fires no change event.
	 */
	public Fragment setCurrentItem(int currentItem) {
		if (currentItem > 4) {
			currentItem = 4;
		} else if (currentItem < 0) {
			currentItem = 0;
		}

		switch (currentItem) {
		case 0:
			mTabMenu.check(R.id.tab01);
			break;
		case 1:
			mTabMenu.check(R.id.tab02);
			break;
		case 2:
			mTabMenu.check(R.id.tab03);
			break;
		case 3:
			mTabMenu.check(R.id.tab04);
			break;
		case 4:
			if (MallApplication.islogin) {
				mTabMenu.check(R.id.tab05);
			}else{
				// Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
				Intent intent = new Intent(getApplicationContext(),RegistrationOrLoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getApplicationContext().startActivity(intent);
			}
			break;

		default:
			break;
		}
		return lastFragment;
	}

	/**
	 * Tags are the tab index plus one, the same string used in transaction.add, so
	 * findFragmentByTag returns the existing instance on later switches. Each transaction is
	 * committed allowing state loss, so a switch after onSaveInstanceState does not throw.
	 */
	public void switchFragment(int currentItem) {
		Fragment currentFragment = null;

		switch (currentItem) {
		case 0:

			currentFragment = generateFragmetWithTag("1", currentItem);
			break;
		case 1:
			currentFragment = generateFragmetWithTag("2", currentItem);
			break;
		case 2:
			currentFragment = generateFragmetWithTag("3", currentItem);
			break;
		case 3:
			currentFragment = generateFragmetWithTag("4", currentItem);
			break;
		case 4:
			// Index 4 yields a fragment only when logged in; onCheckedChanged passes 4 only in
			// that case.
			if (MallApplication.islogin) {
				currentFragment = generateFragmetWithTag("5", currentItem);
			}
			break;

		default:
			break;
		}

		// A fragment is added to content_frame only the first time; later switches just hide and
		// show.
		if (!currentFragment.isAdded()) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.add(R.id.content_frame, currentFragment, ""
					+ (currentItem + 1));
			transaction.commitAllowingStateLoss();
		}

		if (lastFragment != null)
			getSupportFragmentManager().beginTransaction()
					.hide(lastFragment).commitAllowingStateLoss();

		getSupportFragmentManager().beginTransaction()
				.show(currentFragment).commitAllowingStateLoss();
		lastFragment = currentFragment;
		
		// Every switch to the cart tab reloads the cart and resets its title and edit button, so
		// it reflects changes made on other tabs.
		if(lastFragment instanceof MyCartFragmentActivity){
			MyCartFragmentActivity cartTab = (MyCartFragmentActivity)lastFragment;
			if(cartTab!=null){
				if(cartTab.newInstance!=null){
					cartTab.newInstance.Onrefesh();
					cartTab.setTitle(MallApplication.lanParseObject.getString("shopping_cart"),MallApplication.lanParseObject.getString("edit"), false);
					cartTab.newInstance.updateEdit();
				}
			}
		}

	}

	// 未登录时把选中的标签还原为当前显示的页面
	private void reduction() {
		// Both third-tab fragments map back to index 2.
		if (lastFragment instanceof IndexFragmentActivity) {
			setCurrentItem(0);
		}
		if (lastFragment instanceof SortFragmentActivity) {
			setCurrentItem(1);
		}
		if (lastFragment instanceof ssHomeFragmentActivity) {
			setCurrentItem(2);
		}
		if (lastFragment instanceof RecipeNewHomeFragmentActivity) {
			setCurrentItem(2);
		}
		if (lastFragment instanceof MyCartFragmentActivity) {
			setCurrentItem(3);
		}
	}

	/**
	 * Returns the fragment already registered under tag, or a new instance not yet added, which
	 * switchFragment then adds. An index outside 0 to 4 returns null.
	 */
	private Fragment generateFragmetWithTag(String tag, int currentItem) {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
		if (fragment == null) {
			switch (currentItem) {
			case 0: // 首页
				fragment = new IndexFragmentActivity();
				break;

			case 1: // 分类
				fragment = new SortFragmentActivity();
				break;

			case 2:
				// The carousel shared through MallApplication is restarted with a 5000 interval
				// whenever the third-tab fragment is created.
				if(MallApplication.viewPager!=null) {
					MallApplication.viewPager.startTurning(5000);
				}
				// The same flag that chose the third tab's icon in initView decides which fragment
				// backs it.
				if(MallApplication.lanParseObject.getString("shansong_nav").equals("on")){
					fragment = new ssHomeFragmentActivity();

				}else{
					fragment = new RecipeNewHomeFragmentActivity();
				}

				break;

			case 3: // 购物车
				fragment = new MyCartFragmentActivity();
				break;

			case 4: // 我
				fragment = new MeFragmentActivity();
				break;

			default:
				break;
			}

		}

		return fragment;
	}

	/**
	 * Each case logs a navigation event and restarts the shared carousel besides switching the
	 * fragment.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.tab01: // 首页
			switchFragment(0);
			StatService.onEvent(this, "navigation", "首页");
			if(MallApplication.viewPager!=null){
				MallApplication.viewPager.startTurning(5000);
			}
			break;
		case R.id.tab02: // 分类
			switchFragment(1);
			StatService.onEvent(this, "navigation", "分类");
			if(MallApplication.viewPager!=null){
				MallApplication.viewPager.startTurning(5000);
			}
			break;
		case R.id.tab03: // 食谱
			StatService.onEvent(this, "navigation", "食谱");
			if(MallApplication.viewPager!=null){
				MallApplication.viewPager.startTurning(5000);
			}
			// The intro opens only when "ssFirst" is unset, isShown is still true, the language is
			// "2" and "shansong_nav" is "on". Storing "show" skips it on later launches; in that
			// case no fragment switch happens, so the previous fragment stays visible under the
			// checked third tab.
			if(CheckUtil.isEmpty(valueInSharedPreferences)&&isShown&&MallApplication.language.equals("2")&&MallApplication.lanParseObject.getString("shansong_nav").equals("on")){
				SharedPreferenceGenerator.setValueInSharedPreferences(this, "ssFirst", "show");
				isShown = false;
				Intent intent_office = new Intent(this, ss_first_home.class);
				startActivity(intent_office);
			}else{
				switchFragment(2);
			}

			break;
		case R.id.tab04:
			StatService.onEvent(this, "navigation", "购物车");
			switchFragment(3);
			if(MallApplication.viewPager!=null){
				MallApplication.viewPager.startTurning(5000);
			}
			break;
		case R.id.tab05: // 我
			StatService.onEvent(this, "navigation", "我");
			if (MallApplication.islogin) {
				switchFragment(4);
			} else {
				// Re-checks the tab of the visible fragment so the "me" tab is not left selected
				// while logged out.
				reduction();
				Intent intent = new Intent(getApplicationContext(),RegistrationOrLoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getApplicationContext().startActivity(intent);
			}
			if(MallApplication.viewPager!=null){
				MallApplication.viewPager.startTurning(5000);
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// On the home tab a first press shows a toast and a second within 2000 ms exits the app:
		// presses at t and t+1500 exit, presses at t and t+2500 toast twice. Every other fragment,
		// including none, returns to the home tab.
		if (lastFragment instanceof IndexFragmentActivity) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				ToastUser.showToastShort(this, MallApplication.lanParseObject.getString("press_again"));
				exitTime = System.currentTimeMillis();
			} else {
				AppManager appManager = AppManager.getInstance();
				appManager.AppExit(this);
			}
		} else if (lastFragment instanceof SortFragmentActivity) {
			mTabMenu.check(R.id.tab01);
		} else if (lastFragment instanceof MyCartFragmentActivity) {
			mTabMenu.check(R.id.tab01);
		} else if (lastFragment instanceof ssHomeFragmentActivity) {
			mTabMenu.check(R.id.tab01);
		} else if (lastFragment instanceof RecipeNewHomeFragmentActivity) {
			mTabMenu.check(R.id.tab01);
		} else if (lastFragment instanceof MeFragmentActivity) {
			mTabMenu.check(R.id.tab01);
		} else {
			mTabMenu.check(R.id.tab01);
		}
	}

	@Override
	protected void onActivityResult(int requestcode, int resultcode, Intent data) {
		super.onActivityResult(requestcode, resultcode, data);
		// The address change of the express tab, cancelled or done, selects the third tab. When
		// done, the result is also passed to the fragment under tag "3"; the cast assumes that
		// fragment is ssHomeFragmentActivity.
		if (requestcode == ssHomeFragment.MODIFY_ADDRESS_CODE) {
			if (resultcode == SelfLocationFragment.CANCLE_REQUEST) {
				setCurrentItem(2);
			} else if (resultcode == RESULT_OK) {
				setCurrentItem(2);
				ssHomeFragmentActivity expressTab = (ssHomeFragmentActivity) this.generateFragmetWithTag("3", 2);
				if (expressTab != null) {
					expressTab.onActivityResult(requestcode, resultcode, data);
				}
			}
		} else {
			// Every other request code is forwarded to the "me" tab's newInstance; when tag "5" is
			// not registered, generateFragmetWithTag returns a new, unadded instance.
			MeFragmentActivity meTab = (MeFragmentActivity) this.generateFragmetWithTag("5", 4);
			if (meTab != null) {
				meTab.newInstance.onActivityResult(requestcode, resultcode, data);
			}
		}
	}

	// 接收参数并处理请求响应
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 接收微客户端博请求的数据。当微博客户端唤起当前应用并进行分享时，该方法被调用。
		MallApplication.mWeiboShareAPI.handleWeiboResponse(intent, this);
	}

	// 接收参数并处理请求响应
	@Override
	public void onResponse(BaseResponse baseResp) {
		// A successful share reports the values last stored by helpCollectData; cancel and failure
		// toasts go to whichever activity AppManager reports as current.
		switch (baseResp.errCode) {
		case 0: // 分享成功。
			sinaShareClass.shareDataCollection(share_type, share_value,
					cot_title, cot_description, cot_link, cot_thumb);
			break;
		case 1: // 取消分享。
			Toast.makeText(AppManager.getInstance().currentActivity(),
					MallApplication.lanParseObject.getString("share_cancle"), Toast.LENGTH_SHORT).show();
			break;
		case 2: // 分享失败。
			Toast.makeText(AppManager.getInstance().currentActivity(),
					MallApplication.lanParseObject.getString("share_failed"), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	// Share data collection
	public static void helpCollectData(String type, String value, String title,
			String description, String link, String thumb) {
		// Overwrites the previous share, so it must be called before each share for onResponse to
		// report matching data.
		share_type = type;
		share_value = value;
		cot_title = title;
		cot_description = description;
		cot_link = link;
		cot_thumb = thumb;
	}

	@Override
	public void onResume() {
		super.onResume();
		Intent intent = getIntent();
		// getIntent keeps the launching intent because onNewIntent does not call setIntent, so a
		// launch with "dwRquest" = "2" reselects the third tab on every resume.
		if (intent.getStringExtra("dwRquest") != null
				&& intent.getStringExtra("dwRquest").equals("2")) {
			setCurrentItem(2);
		}
		if(MallApplication.viewPager!=null) {
			MallApplication.viewPager.startTurning(5000);
		}
		CommonUtil.getCartTotals(this,tv_point);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with startTurning in onResume, so the carousel only turns while this screen is in
		// front.
		if(MallApplication.viewPager!=null) {
			MallApplication.viewPager.stopTurning();
		}
	}

	/**
	 * Shows the countdown dialog while the shansong page is displayed.
	 */
	public void showDialog(String title, String message,
						   String positiveButtonText, String hrs, String mins,
						   String secs, ArrayList<String> start_time_code, ArrayList<String> end_time_code, String notice) {
		// The dialog is built once with the first call's arguments and reused afterwards. It is
		// shown only while the express fragment is visible and not already showing.
		if (dialog == null) {

			dialog = new CustomDialog.Builder(MainActivity.this)
					.setTitle(title).setMessage(message).setNotice(notice)
					.setCancelable(true).setButtonText(positiveButtonText)
					.setHrs(hrs).setMINS(mins).setSecond(secs)
					.setStartTime(start_time_code).setEndTime(end_time_code).setCancelable(false)
					.setButtonOnClickListener("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// Removing the fragment unregisters its tag, so generateFragmetWithTag
							// creates a fresh one next time the third tab opens.
							destoryLastFragment(lastFragment);
							setCurrentItem(0);
						}
					}).create();
		}
		if(lastFragment instanceof ssHomeFragmentActivity&& !dialog.isShowing()){
			dialog.show();
		}

	}

	public void destoryLastFragment(Fragment lastfragment) {

		// Commits allowing state loss, like the transactions in switchFragment; the dialog's
		// confirm button calls this.
		getSupportFragmentManager().beginTransaction().remove(lastfragment).commitAllowingStateLoss();
	}
}
