/*
 * Shows a paged product list for one category or module code, a second list for sub-category
 * results, and a slide-in filter panel of sub-categories. Each request asks for up to 10 items.
 * The endless adapter calls endlessLoadNextPage, which asks for the next page of whichever list is
 * visible, while a refresh or a tap on the failure view starts over at page 1. Both lists share
 * one item adapter and one endless wrapper, so the items behind both come from whichever loader
 * ran last. Scroll listeners turn on the outer swipe layout only while the visible list sits at
 * its top, so pulling down mid-list scrolls instead of refreshing.
 */
package com.fenrano.mall.module.main.sort;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.fenrano.mall.module.main.home.bean.ShopBean;
import com.fenrano.mall.module.main.sort.adapter.ShopFilterAdapter;
import com.fenrano.mall.module.main.sort.adapter.filterAdapter;
import com.fenrano.mall.usage.Animation.MyAnimation;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;
import com.fenrano.mall.usage.view.CommonEndlessAdapter;

import java.util.ArrayList;
import java.util.List;

public class SortDetailFragment extends BaseProgressFragment implements
		CommonEndlessAdapter.ILoadNextListener, View.OnClickListener {

	private View view;
	/**
	 * Each instance holds the swipe layout passed to its own newInstance call. It must be set
	 * before any scroll or response callback runs, or those callbacks hit
	 * null.
	 */
	private SwipeRefreshLayout swipe_view;
	/**
	 * Handed to the item adapter when it is created; later loads change the items through the
	 * adapter rather than through this field.
	 */
	private List<ShopBean> sortDetailBeans = new ArrayList<ShopBean>();
	/**
	 * Static, so every instance shares one value; endlessLoadNextPage passes it as the category id
	 * when paging the second list.
	 */
	public static String sub_category_id="";

	@ViewInject(R.id.listview)
	public ListView listview;
	@ViewInject(R.id.listview_sub)
	public ListView listviewSub;
	public String category_id = "";
	public String category_type = "";
	public boolean isIndex = false;
	public String code = "";
	private ShopFilterAdapter adapter;
	/**
	 * The page last requested for the main list and for the sub list. Both reset to 1 on refresh
	 * and are recomputed from the item count on each next-page load.
	 */
	public int page = 1;
	public int pageSub = 1;

	private CommonEndlessAdapter commonEndlessAdapter;
	private MyAnimation animation;

	// filter
	@ViewInject(R.id.dismiss_filter)
	private View dismiss_filter;
	@ViewInject(R.id.listview_filter)
	private ListView mListView;
	private filterAdapter mAdapter;
	/** 筛选框的动画布局 **/
	@ViewInject(R.id.lv_filter)
	public FrameLayout mFrgamentLayout;
	/**
	 * Sub-categories shown in the filter panel, replaced from the response's filterCategorys array
	 * only on a reload that returns items.
	 */
	public ArrayList<ShopBean.SubCat> mSubCats = new ArrayList<ShopBean.SubCat>();
	public String msubCatString = "";

	/**
	 * The returned fragment has no arguments. All state travels through the given swipe layout
	 * and public fields set by the caller.
	 */
	public static SortDetailFragment newInstance(
			SwipeRefreshLayout swipe_container) {
		SortDetailFragment fragment = new SortDetailFragment();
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
		// Starts in the loading state with content hidden; each loader switches to shown once a
		// response or failure arrives.
		setContentEmpty(true);
		setContentShown(false);

		// A tap on the failure view returns to the loading state before reloading from page 1.
		setFailViewOnClick(new ProgressFragment.failViewOnClick() {
			@Override
			public void onClick() {
				setContentEmpty(true);
				setContentShown(false);
				refresh();
			}
		});

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.public_fragment_view_modify,
				container, false);
		// Injection must run before initView, which uses the injected list views and filter panel.
		ViewUtils.inject(this, view);
		// A fragment the system restores has not been through newInstance; its container sits in
		// the host's swipe layout.
		if (swipe_view == null && container != null && container.getParent() instanceof SwipeRefreshLayout) {
			swipe_view = (SwipeRefreshLayout) container.getParent();
		}
		// The animation layout is built before initView registers the holder click that animates
		// into it.
		animation = new MyAnimation(getActivity());
		animation.animation_viewGroup = animation.createAnimLayout();
		initView();
		// The inflated layout is kept in view and attached by setContentView in onActivityCreated;
		// the view returned here is the base class's.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void initView() {
		
		// 拦截点击，不传递到下层
		mFrgamentLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		// 设置listview
		adapter = new ShopFilterAdapter(getActivity(), sortDetailBeans);
		mAdapter = new filterAdapter(getActivity(), mSubCats, this);
		// 添加动画
		adapter.SetOnSetHolderClickListener(new ShopFilterAdapter.HolderClickListener() {
			@Override
			public void onHolderClick(Drawable drawable, int[] start_location) {
				animation.doAnim(drawable, start_location);
			}
		});
		// 分页加载
		commonEndlessAdapter = new CommonEndlessAdapter(getActivity(), adapter,
				this);
		// 设置上啦屏幕

		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Swipe refresh is on only while the first row is position 0 with no offset; any
				// scroll away turns it off.
				if (firstVisibleItem == 0 && getScrollY() == 0) {
					swipe_view.setEnabled(true);
				} else {
					swipe_view.setEnabled(false);
				}
			}
		});
		listviewSub.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Same rule for the sub-category list.
				if (firstVisibleItem == 0 && getScrollYSub() == 0) {
					swipe_view.setEnabled(true);
				} else {
					swipe_view.setEnabled(false);
				}
			}
		});
		
		// The fragment's onClick hides the filter panel for this view.
		dismiss_filter.setOnClickListener(SortDetailFragment.this);
	}

	public int getScrollY() {
		int scrollY = 0;
		View c = listview.getChildAt(0);
		if (c != null) {
			int firstVisiblePosition = listview.getFirstVisiblePosition();
			int top = c.getTop();
			// Offset is estimated as rows above times the first child's height, minus its top. For
			// example, position 2, height 100 and top -30 give 230.
			scrollY = -top + firstVisiblePosition * c.getHeight();
		}
		return scrollY;
	}

	public int getScrollYSub() {
		int scrollY = 0;
		View c = listviewSub.getChildAt(0);
		if (c != null) {
			int firstVisiblePosition = listviewSub.getFirstVisiblePosition();
			int top = c.getTop();
			// Same estimate for the sub-category list.
			scrollY = -top + firstVisiblePosition * c.getHeight();
		}
		return scrollY;
	}

	public void refresh() {
		page = 1;
		pageSub = 1;
		// Resets both page counters but reloads only the main list.
		reLoadData(true);
	}

	private void reLoadData(final boolean isReload) {
		if (isReload) {
			page = 1;
		} else {
			// 分页处理
			double temp = adapter.getCount() / 10 * 1.0;
			page = (int) Math.ceil(temp) + 1;
		}

		RequestParams params = new RequestParams();
		String url;
		// true requests the module product list by code with platform=app; false requests the
		// product index by category_id. Callers set these public fields before loading.
		if (isIndex) {
			url = HttpAddressStatic.MODULEPRODUCTLIST;
			params.addQueryStringParameter("code", code);
			params.addQueryStringParameter("platform", "app");
		} else {
			url = HttpAddressStatic.PRODUCTINDEX;
			params.addQueryStringParameter("category_id", category_id);
		}
		params.addQueryStringParameter("page", page + "");
		// The limit is fixed at 10, and the has-more check below compares against it.
		params.addQueryStringParameter("limit", 10 + "");
		RequestClient.send(HttpRequest.HttpMethod.GET, url, params,
				new IBaseResponseCallback() {

					@Override
					public void onSuccess(String responseInfo) {
						// The spinner stops on every response, including error ones.
						swipe_view.setRefreshing(false);
						if (CheckUtil.isResStrError(getActivity(),
								responseInfo)) {
							setEmptyText("");
							setContentEmpty(true);
							setContentShown(true);
						} else {
							try {
								BaseResponse baseResponse = CommonUtil
										.strToBean(responseInfo,
												BaseResponse.class);
								// An unparseable envelope only ends paging; the current items and
								// view state stay as they were.
								if (baseResponse == null) {
									commonEndlessAdapter.appendDataEnd(false);
								} else {
									if (baseResponse.isSuccess()) {
										JSONObject json = JSON
												.parseObject(baseResponse
														.getData());
										// 显示的数据列表
										ArrayList<ShopBean> shopBeans = CommonUtil
												.strToList(json
														.getString("list"),
														ShopBean.class);
										// An empty first page is the empty state; on a reload the
										// old items are cleared first so none linger.
										if (page == 1 && shopBeans.size() == 0) {
											if (isReload) {
												adapter.getSortDetailBeans()
														.clear();// 清空数据
												adapter.notifyDataSetChanged();
											}
											commonEndlessAdapter
													.appendDataEnd(false);
											setContentEmpty(true);
											setContentShown(true);
										} else {
											// 子表 数据
											if (isReload) {
												// Only a reload replaces the filter sub-categories
												// and the item list, and it sets the filter list's
												// adapter again each time.
												ArrayList<ShopBean.SubCat> subCats = CommonUtil
														.strToList(
																json.getString("filterCategorys"),
																ShopBean.SubCat.class);
												mSubCats.clear();
												mSubCats.addAll(subCats);

												mListView.setAdapter(mAdapter);
												mAdapter.notifyDataSetChanged();

												adapter.getSortDetailBeans()
														.clear();// 清空数据
												adapter.addAllData(shopBeans);

												// The endless wrapper is attached on the first
												// reload that has items; after that a notify is
												// enough.
												if (listview.getAdapter() == null) {
													listview.setAdapter(commonEndlessAdapter);// 首次设置适配器
												} else {
													adapter.notifyDataSetChanged();
												}

											} else {
												adapter.addAllData(shopBeans);// 加入数据
												adapter.notifyDataSetChanged();
											}

											// A full page of 10 means more may follow, so paging
											// stays on, while 7 items end it. When the total is a
											// multiple of 10, one more request returns an empty
											// page and ends paging there.
											if (shopBeans.size() == 10) {
												commonEndlessAdapter
														.appendDataEnd(true);
											} else {
												commonEndlessAdapter
														.appendDataEnd(false);
											}
											setContentEmpty(false);
											setContentShown(true);
										}

									} else {
										// A server-side failure shows its error text as the empty
										// message.
										setEmptyText(baseResponse.getError());
										setContentEmpty(true);
										setContentShown(true);
									}
								}
							} catch (Exception e) {
								// Any exception while parsing or updating lands here and shows the
								// empty view with no text.
								setEmptyText("");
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
						// Each progress callback posts a new task that stops the spinner 5 seconds
						// later, whether or not the request has finished.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								swipe_view.setRefreshing(false);
							}
						}, 5000);
					}

					@Override
					public void onFailure(String errorMsg) {
						swipe_view.setRefreshing(false);
						commonEndlessAdapter.appendDataEnd(false);
						// A failed next-page load keeps the items already shown; only a failed
						// reload swaps in the empty view.
						if (isReload) {
							setEmptyText("");
							setContentEmpty(true);
							setContentShown(true);
						}
					}
				});
	}

	/**
	 * Pages the product index for the given sub-category. It shares the item adapter and endless
	 * wrapper with the main list, so a reload here replaces the items behind both lists.
	 */
	public void reLoadDataSubCat(final boolean isReload, String sub_category_id) {
		if (isReload) {
			pageSub = 1;
		} else {
			// 分页处理
			double temp = adapter.getCount() / 10 * 1.0;
			// pageSub is derived from the shared adapter's count, the same way page is in
			// reLoadData.
			pageSub = (int) Math.ceil(temp) + 1;
		}

		RequestParams params = new RequestParams();
		String url = HttpAddressStatic.PRODUCTINDEX;
		// 使用子分类id
		params.addQueryStringParameter("category_id", sub_category_id);
		params.addQueryStringParameter("page", pageSub + "");
		params.addQueryStringParameter("limit", 10 + "");
		RequestClient.send(HttpRequest.HttpMethod.GET, url, params,
				new IBaseResponseCallback() {

					@Override
					public void onSuccess(String responseInfo) {
						swipe_view.setRefreshing(false);
						if (CheckUtil.isResStrError(getActivity(),
								responseInfo)) {
							setEmptyText("");
							setContentEmpty(true);
							setContentShown(true);
						} else {
							try {
								BaseResponse baseResponse = CommonUtil
										.strToBean(responseInfo,
												BaseResponse.class);
								if (baseResponse == null) {
									commonEndlessAdapter.appendDataEnd(false);
								} else {
									if (baseResponse.isSuccess()) {
										JSONObject json = JSON
												.parseObject(baseResponse
														.getData());
										// 显示的数据列表
										ArrayList<ShopBean> shopBeans = CommonUtil
												.strToList(json
														.getString("list"),
														ShopBean.class);
										if (pageSub == 1 && shopBeans.size() == 0) {
											if (isReload) {
												adapter.getSortDetailBeans()
														.clear();// 清空数据
												adapter.notifyDataSetChanged();
											}
											commonEndlessAdapter
													.appendDataEnd(false);
											setContentEmpty(true);
											setContentShown(true);
										} else {
											// 子表 数据
											if (isReload) {
												ArrayList<ShopBean.SubCat> subCats = CommonUtil
														.strToList(
																json.getString("filterCategorys"),
																ShopBean.SubCat.class);
												// Filter entries are replaced here, but the filter
												// list's adapter is not set; only reLoadData sets
												// it.
												mSubCats.clear();
												mSubCats.addAll(subCats);
												mAdapter.notifyDataSetChanged();

												adapter.getSortDetailBeans()
														.clear();// 清空数据
												adapter.addAllData(shopBeans);

												// Attaches the shared endless wrapper to the sub
												// list on its first reload that has items.
												if(listviewSub.getAdapter() == null){
													listviewSub.setAdapter(commonEndlessAdapter);// 首次设置适配器
												}else{
													adapter.notifyDataSetChanged();
												}

											} else {
												adapter.addAllData(shopBeans);// 加入数据
												adapter.notifyDataSetChanged();
											}

											if (shopBeans.size() == 10) {
												commonEndlessAdapter
														.appendDataEnd(true);
											} else {
												commonEndlessAdapter
														.appendDataEnd(false);
											}
											setContentEmpty(false);
											setContentShown(true);
										}

									} else {
										setEmptyText(baseResponse.getError());
										setContentEmpty(true);
										setContentShown(true);
									}
								}
							} catch (Exception e) {
								setEmptyText("");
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
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								swipe_view.setRefreshing(false);
							}
						}, 5000);
					}

					@Override
					public void onFailure(String errorMsg) {
						swipe_view.setRefreshing(false);
						commonEndlessAdapter.appendDataEnd(false);
						if (isReload) {
							setEmptyText("");
							setContentEmpty(true);
							setContentShown(true);
						}
					}
				});
	}

	public void Onrefesh() {
		refresh();
	}

	@Override
	public void endlessLoadNextPage() {
		// Each list is checked on its own, so if both are visible both next pages are requested.
		if (listview.getVisibility() == View.VISIBLE) {
			reLoadData(false);
		}
		// 第二个listview显示时，加载下一页
		if (listviewSub.getVisibility() == View.VISIBLE) {
			reLoadDataSubCat(false, sub_category_id);
		}
	}

	@Override
	public void onLowMemory() {
		// Views in the animation overlay are removed between setClean(true) and setClean(false);
		// an exception while removing is printed and ignored.
		animation.setClean(true);
		try {
			animation.animation_viewGroup.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		animation.setClean(false);
		super.onLowMemory();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.dismiss_filter:
			// GONE hides the filter panel and frees its space.
			mFrgamentLayout.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

}
