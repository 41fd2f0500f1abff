/*
 * Shows the countries from the user details cached in MallApplication as a list, and returns the
 * tapped country to the host activity as a result before finishing it. The list is rebuilt from
 * that cached data each time the view is created; no network request is made.
 */
package com.fenrano.mall.module.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragment;
import com.fenrano.mall.module.main.me.bean.UserInfoBean;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;

public class SelectSountryFragment extends BaseFragment {

	@ViewInject(R.id.listview)
	private ListView listview;
	private View view;
	/**
	 * Used as the result code in setResult, the same value the city picker returns.
	 */
	private int REQUESTCODE=2;
	/**
	 * Survives view recreation because the fragment is retained; initView clears it before
	 * refilling so entries are not duplicated.
	 */
	private ArrayList<UserInfoBean.CountryList> country_list=new ArrayList<>();

	public SelectSountryFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained fragment keeps country_list across configuration changes, and onCreateView
		// reruns initView, which rebuilds the list.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.public_fragment_view, container, false);
		ViewUtils.inject(this, view);
		initView();
		// The title text comes from the application's language lookup object under the key
		// sele_country.
		setTitle(MallApplication.lanParseObject.getString("sele_country"), view);
		return view;
	}

	private void initView() {
		// Makes the ic_title view in the shared fragment layout visible.
		view.findViewById(R.id.ic_title).setVisibility(View.VISIBLE);
		UserInfoBean.UserInfoDetailBean userInfoDetailBean= MallApplication.userInfoDetailBean;
		country_list.clear();
		// With no cached user details or no country list, the list stays empty.
		if(userInfoDetailBean!=null) {
			ArrayList<UserInfoBean.CountryList> countryList = userInfoDetailBean.getCountry_list();
			if (countryList!=null){
				country_list.addAll(countryList);
			}
		}
		// A fresh adapter is set on every view creation because the ListView itself is newly
		// inflated.
		selectCoutryAdapter adapter=new selectCoutryAdapter();
		listview.setAdapter(adapter);
	}

	private class selectCoutryAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return country_list.size();
		}
		@Override
		public Object getItem(int position) {
			return country_list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.selectcityitme, null);
			}
			TextView tv_city = CheckUtil.get(convertView, R.id.tv_city);
			final UserInfoBean.CountryList countryList=country_list.get(position);
			tv_city.setText(countryList.getName());
			// Rebound on every call so a recycled row returns its current country under the key
			// countryList.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("countryList", countryList);
					getActivity().setResult(REQUESTCODE,intent);
					getActivity().finish();
				}
			});
			return convertView;
		}
	}
}
