/*
 * Lists the saved addresses ten at a time, fetched with GET from ADDRESS. Results fill
 * MyAddressMangeAdapter, which is wrapped by CommonEndlessAdapter; that adapter calls
 * endlessLoadNextPage to append the next page. Pull-to-refresh uses the SwipeRefreshLayout that
 * the host activity passes to newInstance and that is held in a static field. The layout is
 * enabled only while the list is scrolled to the top, and reloads start again at page 1. Loading,
 * empty and error states are shown through the BaseProgressFragment content methods.
 */
package com.fenrano.mall.module.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseProgressFragment;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.base.ProgressFragment;
import com.fenrano.mall.module.main.me.adapter.MyAddressMangeAdapter;
import com.fenrano.mall.module.main.me.bean.MyAddressBean;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;
import com.fenrano.mall.usage.view.CommonEndlessAdapter;

import java.util.ArrayList;

/**
 * 常用地址列表
 */
public class MyAddressManageFragment extends BaseProgressFragment implements
		CommonEndlessAdapter.ILoadNextListener {

	@ViewInject(R.id.listview)
	private ListView listview;

	private View view;

	private int REQUESTCODE = 1;

	private MyAddressMangeAdapter adapter;

	private ArrayList<MyAddressBean> myAddressBeans = new ArrayList<MyAddressBean>();

	private CommonEndlessAdapter commonEndlessAdapter;

	/**
	 * Set by newInstance before any instance exists and read from callbacks; each use checks for
	 * null because onDestroy may clear it.
	 */
	private static SwipeRefreshLayout swipe_view;

	/**
	 * Page number of the latest request; 1 on every reload.
	 */
	private int page = 1;

	public static MyAddressBean myAddressBeanFrag;

	public static MyAddressManageFragment newInstance(
			SwipeRefreshLayout swipe_container) {
		swipe_view = swipe_container;
		MyAddressManageFragment fragment = new MyAddressManageFragment();
		return fragment;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Puts the inflated list into the progress frame and starts in the loading state: content
		// hidden and marked empty.
		setContentView(view);
		setEmptyText(MallApplication.lanParseObject.getString("have_nothing_data"));
		setContentEmpty(true);
		setContentShown(false);
		// The retry view returns to the loading state and fetches page 1 again.
		setFailViewOnClick(new ProgressFragment.failViewOnClick() {
			@Override
			public void onClick() {
				setContentEmpty(true);
				setContentShown(false);
				reLoadData(true);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.public_fragment_view, container, false);
		ViewUtils.inject(this, view);
		initView();
		// The first fetch starts here. The returned view is the progress frame built by the
		// superclass, and the list is placed into it in onActivityCreated.
		reLoadData(true);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// The static layout is let go when its screen closes, so it does not keep that screen alive.
		if (swipe_view != null && swipe_view.getContext() == getActivity() && getActivity().isFinishing()) {
			swipe_view = null;
		}
		super.onDestroy();
	}

	private void initView() {
		boolean isSelect = getActivity().getIntent().getBooleanExtra("isSelect",
				false);
		adapter = new MyAddressMangeAdapter(myAddressBeans,
				MyAddressManageFragment.this, isSelect);
		commonEndlessAdapter = new CommonEndlessAdapter(getActivity(), adapter,
				MyAddressManageFragment.this);
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Pull-to-refresh works only when the first row is fully at the top; elsewhere the
				// gesture is left to list scrolling.
				if (firstVisibleItem == 0 && getScrollY() == 0) {
					if (swipe_view != null) swipe_view.setEnabled(true);
				} else {
					if (swipe_view != null) swipe_view.setEnabled(false);
				}
			}
		});
	}

	/**
	 * 获取 ListView滚动距离
	 */
	public int getScrollY() {
		// Offset in pixels from the first row's position and top, such as position 2, height 100
		// and top -30, giving 30 + 200 = 230. This is exact only when all rows share a height.
		View c = listview.getChildAt(0);
		if (c == null) { // 如果为空则返回0表示没有滚动
			return 0;
		}
		int firstVisiblePosition = listview.getFirstVisiblePosition(); // 获取第一个条目的位置索引
		int top = c.getTop();
		return -top + firstVisiblePosition * c.getHeight(); // 当滚过一个高时top就是负数的
															// 需要在前面加负号把它变成正数
	}

	/**
	 * Called by the host activity on pull and on resume, and replaces the list with page 1.
	 */
	public void onRefresh() {
		page = 1;
		reLoadData(true);
	}

	private void reLoadData(final boolean isReload) {
		if (isReload) {
			page = 1;
		} else {
			// The next page is derived from the adapter's count, and the division is done on ints.
			// A count of 20 gives 20 / 10 = 2, so page 3 is requested.
			page = (int) (Math.ceil(adapter.getCount() / 10 * 1.0) + 1.0);
		}
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("page", page + "");
		// Ten rows per page; a page that comes back full turns the load-more row on, and a shorter
		// one turns it off.
		requestParams.addQueryStringParameter("limit", "10");
		RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.ADDRESS,
				requestParams, new IBaseResponseCallback() {

					@Override
					public void onSuccess(String responseInfo) {
						if (swipe_view != null) swipe_view.setRefreshing(false);
						// An error reply stops the spinner and shows an empty state with no text.
						if (CheckUtil.isResStrError(getActivity(), responseInfo)) {
							MyAddressManageFragment.this.setEmptyText("");
							setContentEmpty(true);
							setContentShown(true);
						} else {// 正常情况
							BaseResponse baseResponse = CommonUtil.strToBean(
									responseInfo, BaseResponse.class);
							if (baseResponse.isSuccess()) {// 请求成功
								String strData = baseResponse.getData();
								JSONObject jsonObject = JSON
										.parseObject(strData);
								ArrayList<MyAddressBean> strToList = CommonUtil
										.strToList(jsonObject.getString("list"),
												MyAddressBean.class);
								// Nothing on page 1 clears any old rows when reloading, turns
								// load-more off and shows the prompt to add a new address.
								if (page == 1 && strToList.size() == 0) {
									if (isReload) {
										adapter.getMyAddressBeans().clear();
										adapter.notifyDataSetChanged();
									}
									commonEndlessAdapter.appendDataEnd(false);
									MyAddressManageFragment.this
											.setEmptyTextWithoutIcon(MallApplication.lanParseObject.getString("txt_new_address"));
									setContentEmpty(true);
									setContentShown(true);
								} else {
									if (isReload) {// 刷新
										adapter.getMyAddressBeans().clear();
										adapter.addAllData(strToList);
										// The list gets its adapter only on the first non-empty
										// page; later reloads just notify it.
										if (listview.getAdapter() == null) {
											listview.setAdapter(commonEndlessAdapter);
										} else {
											adapter.notifyDataSetChanged();
										}
									} else {
										adapter.addAllData(strToList);
										adapter.notifyDataSetChanged();
									}
									if (strToList.size() == 10) {// 还执行加载更多操作
										commonEndlessAdapter.appendDataEnd(true);
									} else {// 不想执行加载更多操作
										commonEndlessAdapter.appendDataEnd(false);
									}
									setContentEmpty(false);
									setContentShown(true);
								}
							} else {// 请求失败
								MyAddressManageFragment.this
										.setEmptyText(baseResponse.getError());
								setContentEmpty(true);
								setContentShown(true);
							}

						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						// Each progress callback schedules the spinner to stop 5 seconds later, in
						// case onSuccess does not come.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (swipe_view != null) swipe_view.setRefreshing(false);
							}
						}, 5000);
					}

					@Override
					public void onFailure(String errorMsg) {
						// A failed request stops the spinner and shows an empty state with no
						// text.
						if (swipe_view != null) swipe_view.setRefreshing(false);
						MyAddressManageFragment.this.setEmptyText("");
						setContentEmpty(true);
						setContentShown(true);
					}
				});
	}

	@Override
	public void endlessLoadNextPage() {
		// Appends the page after the rows already loaded.
		reLoadData(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page statistics start here and end in onPause under the same name.
		StatService.onPageStart(getActivity(), "checkout_address");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), "checkout_address");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A return for request 1 passes result code 1 to this activity's caller and closes the
		// screen.
		if (requestCode == REQUESTCODE) {// 返回数据
			getActivity().setResult(REQUESTCODE);
			getActivity().finish();
		}
	}
}
