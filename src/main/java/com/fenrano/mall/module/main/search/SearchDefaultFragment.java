/*
 * Shows the default search page. After the layout is inflated and xUtils has filled the
 * @ViewInject fields, getData fetches the search config with a GET request, unwraps BaseResponse
 * into SearchBean, appends its hot keywords to mHotList and sets the hot and history tab titles.
 * The start, progress and failure callbacks do nothing, so a failed request leaves the view
 * unchanged.
 */
package com.fenrano.mall.module.main.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseFragment;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.main.me.view.NoScrollGridView;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;

import java.util.ArrayList;

public class SearchDefaultFragment extends BaseFragment {

	/**
	 * 热门搜索
	 */
	@ViewInject(R.id.hot_search)
	private TextView mHotSearch;
	/**
	 * 历史搜索
	 */
	@ViewInject(R.id.history_search)
	private TextView mHistorySearch;

	@ViewInject(R.id.gv_search)
	private NoScrollGridView mGvSearchGridView;

	@ViewInject(R.id.gv_search_default)
	private NoScrollGridView mGvDefaultView;

	private ArrayList<String> mHotList;

	private SearchAdapter mSearchAdapter;

	public SearchDefaultFragment searchDefaultFragmentFrag;

	private View view;

	public static SearchDefaultFragment newInstance() {
		SearchDefaultFragment fragment = new SearchDefaultFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The retained instance outlives its views, so the mHotList made below persists across
		// configuration changes and every getData appends to whatever it already holds.
		setRetainInstance(true);
		searchDefaultFragmentFrag = SearchDefaultFragment.newInstance();
		mHotList = new ArrayList<String>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.seach_default, container, false);
		// Injection has to come before getData, because the response handler writes to the
		// injected views.
		ViewUtils.inject(this, view);
		getData();
		initView();
		return view;
	}

	private void initView() {

	}

	public void getData() {
		RequestParams params = new RequestParams();
		RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.SEARCH,
				params, new IBaseResponseCallback() {

					@Override
					public void onSuccess(String responseInfo) {
						BaseResponse strToBean = CommonUtil.strToBean(responseInfo,BaseResponse.class);
						// Only a successful envelope is unpacked; its data field is itself a JSON
						// string, parsed a second time into SearchBean.
						if (strToBean.isSuccess()) {
							SearchBean mSearchBean = CommonUtil.strToBean(strToBean.getData(),SearchBean.class);
							// The response must carry hot_keywords: addAll on a null list throws.
							mHotList.addAll(mSearchBean.getHot_keywords());
							mGvSearchGridView.setAdapter(mSearchAdapter);
							mSearchAdapter.notifyDataSetChanged();
							mHistorySearch.setText(mSearchBean.getText_tab_history_search());
							mHotSearch.setText(mSearchBean.getText_tab_hot_search());
						}

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onFailure(String errorMsg) {
					}
				});
	}
}
