/*
 * Shows product search results ten at a time in a list wrapped by CommonEndlessAdapter. reLoadData
 * carries the flow: it records the keyword, picks the page and sends a GET request; on success it
 * either replaces the rows (reload) or appends them (next page), then tells the endless adapter
 * whether more may follow. Onrefesh and endlessLoadNextPage are its two entry points. ShopAdapter
 * shares the sortDetailBeans list, and the optional SwipeRefreshLayout is enabled only while the
 * list sits at the top. onCreateView must run before any load, since it injects the list and
 * creates the adapters.
 */
package com.fenrano.mall.module.main.search;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseProgressFragment;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.main.home.bean.ShopBean;
import com.fenrano.mall.module.main.sort.adapter.ShopAdapter;
import com.fenrano.mall.usage.Animation.MyAnimation;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;
import com.fenrano.mall.usage.view.CommonEndlessAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseProgressFragment implements CommonEndlessAdapter.ILoadNextListener {

	@ViewInject(R.id.listview)
	private ListView listview;
	private View view;
	/**
	 * 当前页码
	 */
	public int page = 1;

	private List<ShopBean> sortDetailBeans = new ArrayList<ShopBean>();
	private ShopAdapter adapter;
	private CommonEndlessAdapter commonEndlessAdapter;
	/**
	 * The container passed to newInstance, kept on this instance only.
	 */
	private SwipeRefreshLayout swipe_view;
	private MyAnimation animation;

	/** 搜索关键字 */
	private String keyWord = "";

	public static SearchFragment newInstance(SwipeRefreshLayout swipe_container) {
		SearchFragment fragment = new SearchFragment();
		fragment.swipe_view = swipe_container;
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The layout inflated in onCreateView is handed to the progress base class here, once the
		// activity exists.
		setContentView(view);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A fragment the system restores has not been through newInstance; its container sits in
		// the host's swipe layout.
		if (swipe_view == null && container != null && container.getParent() instanceof SwipeRefreshLayout) {
			swipe_view = (SwipeRefreshLayout) container.getParent();
		}
		view = inflater.inflate(R.layout.public_fragment_view_search, container, false);
		ViewUtils.inject(this, view);
		animation = new MyAnimation(getActivity());
		// The animation layer is created once per view; onLowMemory empties it.
		animation.animation_viewGroup = animation.createAnimLayout();
		initView();
		return view;
	}

	private void initView() {
		adapter = new ShopAdapter(getActivity(), sortDetailBeans);
		adapter.SetOnSetHolderClickListener(new ShopAdapter.HolderClickListener() {

			@Override
			public void onHolderClick(Drawable drawable, int[] start_location) {
				animation.doAnim(drawable, start_location);
			}
		});
		// The list gets this wrapper only on the first reload that returns rows, so until then the
		// list has no adapter.
		commonEndlessAdapter = new CommonEndlessAdapter(getActivity(), adapter, this);

		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// Pull-to-refresh is allowed only at the very top, with the first row visible and
				// no offset; anywhere else it is disabled so a swipe does not steal list scrolls.
				if (firstVisibleItem == 0 && getScrollY() == 0) {
					if (swipe_view != null) swipe_view.setEnabled(true);
				} else {
					if (swipe_view != null) swipe_view.setEnabled(false);
				}
			}
		});
	}

	/**
	 * Estimates the scroll offset from the first visible child: with position 3, row height 100
	 * and top -40, it returns 40 + 300 = 340. Rows above are assumed to share that child's height.
	 */
	public int getScrollY() {
		View c = listview.getChildAt(0);
		if (c == null) {
			return 0;
		}
		int firstVisiblePosition = listview.getFirstVisiblePosition();
		int top = c.getTop();
		return -top + firstVisiblePosition * c.getHeight();
	}

	/**
	 * 加载搜索结果，isReload为true时从第一页重新加载，否则加载下一页
	 * 
	 * @param keyword
	 */
	public void reLoadData(String keyword, final boolean isReload) {
		keyWord = keyword;
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("search", keyword);
		if (isReload) {
			page = 1;
		} else {
			// getCount() / 10 is integer division before the multiply, so the page is the number
			// of whole tens already shown plus one: 20 rows give page 3, and 25 rows also give
			// page 3.
			page = (int) (Math.ceil(adapter.getCount() / 10 * 1.0) + 1);
		}
		params.addQueryStringParameter("page", "" + page);
		params.addQueryStringParameter("limit", "10");

		RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.PRODUCTINDEX, params, new IBaseResponseCallback() {

			@Override
			public void onSuccess(String responseInfo) {
				if (swipe_view != null) swipe_view.setRefreshing(false);
				if (CheckUtil.isResStrError(getActivity(), responseInfo)) {
					setEmptyText("数据异常");
					setContentEmpty(true);
					setContentShown(true);
				} else {
					try {
						BaseResponse sortDetail = CommonUtil.strToBean(responseInfo, BaseResponse.class);
						if (sortDetail == null) {
							commonEndlessAdapter.appendDataEnd(false);
						} else {
							if (sortDetail.isSuccess()) {
								// A literal empty JSON array as data ends paging; only a reload
								// also shows the empty text.
								if ("[]".equals(sortDetail.getData())) {
									commonEndlessAdapter.appendDataEnd(false);
									if (isReload) {
										setEmptyText("暂无数据");
										setContentEmpty(true);
										setContentShown(true);
									}
								} else {
									ArrayList<ShopBean> data = CommonUtil.strToList(
											JSON.parseObject(sortDetail.getData()).getString("list"), ShopBean.class);
									// When page 1 comes back empty, old rows are cleared only on
									// reload; a load-more response never clears.
									if (page == 1 && data.size() == 0) {
										if (isReload) {
											// 清空列表
											adapter.getSortDetailBeans().clear();
											adapter.notifyDataSetChanged();
										}
										commonEndlessAdapter.appendDataEnd(false);
										setContentEmpty(true);
										setContentShown(true);
									} else {
										if (isReload) {
											adapter.getSortDetailBeans().clear();
											adapter.addAllData(data);
											if (listview.getAdapter() == null) {
												listview.setAdapter(commonEndlessAdapter);
											} else {
												adapter.notifyDataSetChanged();
											}
										} else {
											// 加载更多
											adapter.addAllData(data);
											adapter.notifyDataSetChanged();
										}

										// A full page of 10 means more may exist, so the endless
										// adapter keeps asking; any shorter page stops it.
										if (data.size() == 10) {
											commonEndlessAdapter.appendDataEnd(true);
										} else {
											commonEndlessAdapter.appendDataEnd(false);
										}
										setContentEmpty(false);
										setContentShown(true);
									}
								}
							} else {
								setEmptyText(sortDetail.getError());
								setContentEmpty(true);
								setContentShown(true);
							}
						}
					} catch (Exception e) {
						setEmptyText("数据异常");
						setContentEmpty(true);
						setContentShown(true);
					}
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

				// Each progress callback schedules a stop of the refresh spinner 5 seconds later,
				// so a slow request cannot leave it spinning.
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
				commonEndlessAdapter.appendDataEnd(false);
				// A failed next-page load only stops further paging; the error screen replaces the
				// content only on reload.
				if (isReload) {
					setEmptyText("失去与服务君的连接了");
					setContentEmpty(true);
					setContentShown(true);
				}
			}
		});
	}

	/**
	 * 刷新
	 */
	public void Onrefesh() {
		page = 1;
		reLoadData(keyWord, true);
	}

	@Override
	public void endlessLoadNextPage() {
		reLoadData(keyWord, false);
	}

	@Override
	public void onLowMemory() {
		// The clean flag is raised while the animation layer's views are removed and lowered
		// afterwards; an exception from the removal is printed and the flag is still reset.
		animation.setClean(true);
		try {
			animation.animation_viewGroup.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		animation.setClean(false);
		super.onLowMemory();
	}
}
