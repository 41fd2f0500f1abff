/*
 * Shows the top-level categories in a grid and reports the tapped one to the host. getData fetches
 * the category index with parent 0 and level 1, and replaces the grid's items only when the result
 * is not empty. It runs once from onCreateView, and again from Onrefesh or a tap on the failure
 * view. A scroll listener turns on the outer swipe layout only while the grid is at its top. Page
 * views are logged to StatService under listhome between onResume and onPause, and each tap is
 * logged as an event named after the category.
 */
package com.fenrano.mall.module.main.sort;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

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
import com.fenrano.mall.module.main.sort.adapter.SortAdapter;
import com.fenrano.mall.module.main.sort.bean.SortBean;
import com.fenrano.mall.module.main.sort.callback.OnFragmentChoose;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class SortFragment extends BaseProgressFragment implements
		android.widget.AdapterView.OnItemClickListener {

	private View view;
	/**
	 * The layout newInstance passed in, kept on this instance only.
	 */
	private SwipeRefreshLayout swipe_view;
	@ViewInject(R.id.gv_menu)
	private GridView gv_menu;

	/**
	 * The grid adapter is built from this list; getData clears and refills it, and onItemClick
	 * indexes into it by position.
	 */
	private List<SortBean> sortBeans = new ArrayList<SortBean>();

	private SortAdapter menuAdapter;
	/**
	 * Must be set before any grid item is tapped, since onItemClick calls it with no null check.
	 */
	private OnFragmentChoose setOnFragmentChoose;

	public void setSetOnFragmentChoose(OnFragmentChoose setOnFragmentChoose) {
		this.setOnFragmentChoose = setOnFragmentChoose;
	}

	/**
	 * Every use of the stored layout checks it for null, so a null container is accepted.
	 */
	public static SortFragment newInstance(SwipeRefreshLayout swipe_container) {
		SortFragment fragment = new SortFragment();
		fragment.swipe_view = swipe_container;
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 设置主要视图
		setContentView(view);
		setEmptyText(MallApplication.lanParseObject
				.getString("have_nothing_data"));// 无数据提示
		// Content starts hidden while the request getData started in onCreateView is in flight.
		setContentShown(false);
		setContentEmpty(true);
		// Retries directly, without first returning to the loading state.
		setFailViewOnClick(new ProgressFragment.failViewOnClick() {
			@Override
			public void onClick() {
				getData();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_sort, container, false);
		ViewUtils.inject(this, view);
		// initView must run before getData so the adapter exists when the response arrives.
		initView();
		// 加载数据
		getData();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), "listhome");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), "listhome");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private void initView() {

		menuAdapter = new SortAdapter(getActivity(), sortBeans);
		gv_menu.setAdapter(menuAdapter);
		// 设置上啦屏幕
		gv_menu.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Swipe refresh is on only while the first cell is position 0 with no offset.
				if (firstVisibleItem == 0 && getScrollY() == 0) {
					if (swipe_view != null) swipe_view.setEnabled(true);
				} else {
					if (swipe_view != null) swipe_view.setEnabled(false);
				}
			}
		});

		gv_menu.setOnItemClickListener(this);
	}

	// 获取Y轴距离
	public int getScrollY() {
		int scrollY = 0;
		View c = gv_menu.getChildAt(0);
		if (c != null) {
			int firstVisiblePosition = gv_menu.getFirstVisiblePosition();// 父容器获取
			int top = c.getTop();
			// The scroll listener only tests whether this is 0; position counts cells, not grid
			// rows.
			scrollY = -top + firstVisiblePosition * c.getHeight();
		}
		return scrollY;
	}

	public void Onrefesh() {
		getData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SortBean sortBean = sortBeans.get(position);
		setOnFragmentChoose.setOnFragmentChoose(sortBean);
		// The event label is the tapped category's name.
		StatService.onEvent(getActivity(), "listhome_list", sortBeans.get(
				position).getName());

	}

	private void getData() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("parent", "0");
		params.addQueryStringParameter("level", "1");
		RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.CATEGORYINDEX,
				params, new IBaseResponseCallback() {

					@Override
					public void onSuccess(String responseInfo) {
						if (swipe_view != null) swipe_view.setRefreshing(false);
						if (CheckUtil.isResStrError(getActivity(),
								responseInfo)) {
							setContentEmpty(true);
							setContentShown(true);
						} else {
							try {
								BaseResponse baseResponse = CommonUtil
										.strToBean(responseInfo,
												BaseResponse.class);
								// If strToBean returns null, this call throws and the catch below
								// shows the empty view.
								if (!baseResponse.isSuccess()) {
									setEmptyText(baseResponse.getError());
									setContentEmpty(true);
									setContentShown(true);
								} else {
									JSONObject json = JSON
											.parseObject(baseResponse.getData());
									ArrayList<SortBean> sortBeanList = CommonUtil
											.strToList(json
													.getString("categorys"),
													SortBean.class);
									// A null or empty category list shows the empty view and
									// leaves the previous items in sortBeans.
									if (sortBeanList == null
											|| sortBeanList.isEmpty()) {
										setContentEmpty(true);
										setContentShown(true);
									} else {
										sortBeans.clear();
										sortBeans.addAll(sortBeanList);
										menuAdapter.notifyDataSetChanged();
										setContentEmpty(false);
										setContentShown(true);
									}
								}
							} catch (Exception e) {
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
						// Schedules a spinner stop 5 seconds after each progress callback,
						// whatever the request's outcome.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (swipe_view != null) swipe_view.setRefreshing(false);
							}
						}, 5000);
					}

					@Override
					public void onFailure(String errorMsg) {
						if (swipe_view != null) swipe_view.setRefreshing(false);
						// A failed request shows the empty view with no text, replacing the
						// message set in onActivityCreated.
						setEmptyText("");
						setContentEmpty(true);
						setContentShown(true);
					}
				});

	}

}
