/*
 * Loads the user's wishlist with a GET on the WISHLIST endpoint and shows it in a ListView whose
 * rows are SlideView wrappers that can be slid open to reveal a delete button. Deleting sends a
 * DELETE to the same endpoint and then reloads the whole list through getData. The
 * SwipeRefreshLayout handed to newInstance is held statically, stopped by every request outcome,
 * and enabled by the scroll listener only while the list sits at its very top. A touch listener
 * forwards events to the SlideView under the finger, onSlide keeps at most one row open, and the
 * shared status_old flag decides whether a tap closes the open row or opens a detail screen.
 * Loading, empty and content states go through the BaseProgressFragment setters.
 */
package com.fenrano.mall.module.main.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
import com.fenrano.mall.module.main.home.ShopSortActivity;
import com.fenrano.mall.module.main.home.bean.ShopBean;
import com.fenrano.mall.module.main.me.view.SlideView;
import com.fenrano.mall.module.main.sort.ShopNewDetailFragmentActivity;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.DialogManager;
import com.fenrano.mall.usage.ImageLoader;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.ToastUser;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class MyCollectionFragment extends BaseProgressFragment implements
		SlideView.OnSlideListener, AdapterView.OnItemClickListener {
	/**
	 * Row most recently reported as slid open by onSlide. It is shrunk when another row opens, or
	 * when a tap arrives while status_old is ON.
	 */
	private SlideView mLastSlideViewWithStatusOn;
	@ViewInject(R.id.listview)
	private ListView listview;
	private MyCollectionAdapter adapter;
	private List<ShopBean> sortDetailBeans = new ArrayList<ShopBean>();
	private ImageLoader imageLoader;
	/**
	 * SlideView of the row under the latest ACTION_DOWN. Every later touch event goes to it until
	 * a down lands on another row that has a bound SlideView.
	 */
	private SlideView mFocusedItemView;
	DialogFragment showLoadingDialog;

	/**
	 * Static so the static newInstance can store it before any instance exists. It is shared by
	 * all instances, so each newInstance call replaces it for every one of them.
	 */
	private static SwipeRefreshLayout swipe_view;
	private View view;
	/**
	 * Public and static, so every instance shares it. onSlide sets it to ON and only onItemClick
	 * sets it back to OFF.
	 */
	public static int status_old = SlideView.SLIDE_STATUS_OFF;

	public static MyCollectionFragment newInstance(
			SwipeRefreshLayout swipe_container) {
		swipe_view = swipe_container;
		MyCollectionFragment fragment = new MyCollectionFragment();
		return fragment;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// view was inflated in onCreateView, which runs before onActivityCreated, so it is set by
		// this point.
		setContentView(view);
		setEmptyText(MallApplication.lanParseObject
				.getString("have_nothing_data"));
		setContentEmpty(true);
		setContentShown(false);
		// Tapping the failure view puts the screen back into the same state as at start and sends
		// the request again.
		setFailViewOnClick(new ProgressFragment.failViewOnClick() {
			@Override
			public void onClick() {
				setContentEmpty(true);
				setContentShown(false);
				getData();
			}
		});
	}

	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.public_fragment_view, container, false);
		ViewUtils.inject(this, view);
		initView();
		// The request is sent from onCreateView, so each recreation of the view loads the list
		// again.
		getData();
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
		adapter = new MyCollectionAdapter(getActivity());
		listview.setAdapter(adapter);
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView,
					int scrollState) {
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Pull-to-refresh is allowed only when the first row is fully at the top; with the
				// first row's top at -5, getScrollY gives 5 and refresh is disabled, so the drag
				// scrolls the list instead.
				if (firstVisibleItem == 0 && getScrollY() == 0) {
					if (swipe_view != null) swipe_view.setEnabled(true);
				} else {
					if (swipe_view != null) swipe_view.setEnabled(false);
				}
			}
		});
		listview.setOnItemClickListener(this);
		listview.setOnTouchListener(new myOnTouchListener());
	}

	/**
	 * Estimates the pixels scrolled by assuming every row is as tall as the first visible child.
	 * For example, first visible position 3, row height 100 and top -20 give 20 + 300 = 320.
	 * Returns 0 when the list has no children.
	 */
	public int getScrollY() {
		int scrollY = 0;
		View child = listview.getChildAt(0);
		if (child != null) {
			int firstVisiblePosition = listview.getFirstVisiblePosition();
			scrollY = -child.getTop() + firstVisiblePosition * child.getHeight();
		}
		return scrollY;
	}

	private void getData() {
		RequestParams params = new RequestParams();
		RequestClient.send(HttpRequest.HttpMethod.GET,
				HttpAddressStatic.WISHLIST, params,
				new IBaseResponseCallback() {
					@Override
					public void onStart() {
					}
					@Override
					public void onSuccess(String responseInfo) {
						// The refresh spinner stops as soon as any response arrives, before it is
						// checked.
						if (swipe_view != null) swipe_view.setRefreshing(false);
						if (CheckUtil.isResStrError(getActivity(), responseInfo)) {
							setEmptyText("");
							setContentEmpty(true);
							setContentShown(true);
							return;
						}
						try {
							// The response's data field is parsed as a JSON object, and its "list"
							// string becomes ShopBeans.
							BaseResponse res = CommonUtil.strToBean(responseInfo, BaseResponse.class);
							if (res.isSuccess()) {
								List<ShopBean> listBeans = CommonUtil
										.strToList(
												JSON.parseObject(res.getData())
														.getString("list"),
												ShopBean.class);
								if (listBeans != null && listBeans.size() > 0) {
									// The list is replaced rather than appended. contains uses
									// ShopBean equality, so entries equal to an earlier one are
									// dropped and the first one kept.
									sortDetailBeans.clear();
									for (ShopBean listBean : listBeans) {
										if (!sortDetailBeans
												.contains(listBean)) {
											sortDetailBeans.add(listBean);
										}
									}
									adapter.notifyDataSetChanged();
									setContentEmpty(false);
									setContentShown(true);
								} else {
									setEmptyText(MallApplication.lanParseObject.getString("have_nothing_data"));
									setContentEmpty(true);
									setContentShown(true);
								}
							} else {
								setEmptyText(res.getError());
								setContentEmpty(true);
								setContentShown(true);
							}
						} catch (Exception e) {
							setEmptyText("");
							setContentEmpty(true);
							setContentShown(true);
						}
					}
					@Override
					public void onLoading(long count, long current,
							boolean isUploading) {
						// Each progress callback posts a spinner stop five seconds later on the
						// calling thread's Looper, so the indicator clears even without a result.
						// Repeated callbacks queue repeated posts.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (swipe_view != null) swipe_view.setRefreshing(false);
							}
						}, 5 * 1000);
					}
					@Override
					public void onFailure(String errorMsg) {
						if (swipe_view != null) swipe_view.setRefreshing(false);
						setEmptyText("");
						setContentEmpty(true);
						setContentShown(true);
					}
				});
	}

	public void onRefresh() {
		getData();
	}

	@Override
	public void onSlide(View view, int status) {
		if (mLastSlideViewWithStatusOn != null
				&& mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}
		if (status == SlideView.SLIDE_STATUS_ON) {
			mLastSlideViewWithStatusOn = (SlideView) view;
			status_old = SlideView.SLIDE_STATUS_ON;
		}
	}

	private class myOnTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent ev) {
			// Only ACTION_DOWN picks the focused row. A down outside any row (INVALID_POSITION)
			// keeps the previous focus.
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				int position = listview.pointToPosition(x, y);
				if (position != AdapterView.INVALID_POSITION) {
					ShopBean data = (ShopBean) listview
							.getItemAtPosition(position);
					// getSlideView is set only in getView, so only rows that have been bound can
					// take focus.
					if (data != null && data.getSlideView() != null) {
						mFocusedItemView = data.getSlideView();
					}
				}
				break;
			}
			if (mFocusedItemView != null) {
				mFocusedItemView.onRequireTouchEvent(ev);
			}
			// Returns false so the ListView still handles its own scrolling and item clicks.
			return false;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tap while a row is open only closes it and resets the flag. The next tap then
		// navigates.
		if (status_old == SlideView.SLIDE_STATUS_ON) {
			if (mLastSlideViewWithStatusOn != null) {
				mLastSlideViewWithStatusOn.shrink();
			}
			status_old = SlideView.SLIDE_STATUS_OFF;
		} else if (status_old == SlideView.SLIDE_STATUS_OFF) {
			if (position <= sortDetailBeans.size()) {
				ShopBean sortDetailBean = sortDetailBeans.get(position);
				// Products without a grouping open the product detail screen. Grouped ones open
				// the category screen with the grouping values and the product id.
				if (CheckUtil.isEmpty(sortDetailBean.getGrouping())) {
					Intent intent = new Intent(getActivity(),
							ShopNewDetailFragmentActivity.class);
					intent.putExtra("shopId", sortDetailBean.getProduct_id());
					getActivity().startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(),
							ShopSortActivity.class);
					intent.putExtra("isIndex", true);
					intent.putExtra("code", sortDetailBean.getGtouping_en());
					intent.putExtra("ShopId", sortDetailBean.getProduct_id());
					intent.putExtra("sortName", sortDetailBean.getGrouping());
					getActivity().startActivity(intent);
				}
			}
		}
	}

	/**
	 * Reads the fragment's sortDetailBeans directly, so every change to that list must be followed
	 * by notifyDataSetChanged, as getData does. The constructor ignores its context and only takes
	 * the application-wide image loader.
	 */
	public class MyCollectionAdapter extends BaseAdapter {
		public MyCollectionAdapter(Context context) {
			imageLoader = MallApplication.imageLoader;
		}

		@Override
		public int getCount() {
			return sortDetailBeans.size();
		}

		@Override
		public Object getItem(int i) {
			return sortDetailBeans.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup viewGroup) {
			// A recycled row is already a SlideView wrapping the item layout. The cast holds only
			// because this adapter creates every row.
			SlideView slideView = (SlideView) convertView;
			if (convertView == null) {
				View itemView = LayoutInflater
						.from(getActivity()).inflate(R.layout.fragment_sort_detail_item, null);
				slideView = new SlideView(getActivity());
				slideView.setContentView(itemView);
			}
			slideView.setOnSlideListener(MyCollectionFragment.this);
			ImageView img_shopping = CheckUtil.get(slideView, R.id.img_shopping);
			TextView tv_title = CheckUtil.get(slideView, R.id.tv_title);
			TextView tv_evaluation = CheckUtil.get(slideView, R.id.tv_evaluation);
			TextView tv_company = CheckUtil.get(slideView, R.id.tv_company);
			TextView tv_origin = CheckUtil.get(slideView, R.id.tv_origin);
			TextView tv_Price = CheckUtil.get(slideView, R.id.tv_Price);
			ImageView img_cart = CheckUtil.get(slideView, R.id.img_cart);
			final ShopBean sortDetailBean = sortDetailBeans.get(position);
			// Links the bean to its current row for the touch listener. Because rows are recycled,
			// an earlier bean can still point at this same SlideView.
			sortDetailBean.setSlideView(slideView);
			// Each bind collapses the row, so a recycled view never appears already slid open.
			sortDetailBean.getSlideView().shrink();
			imageLoader.display(img_shopping, sortDetailBean.getThumb());
			tv_title.setText(sortDetailBean.getName());
			tv_evaluation.setText(sortDetailBean.getDescription());
			tv_company.setText(sortDetailBean.getUnit());
			tv_origin.setText(sortDetailBean.getLocationName());
			tv_Price.setText(sortDetailBean.getPrice());
			View rl_title = CheckUtil.get(slideView, R.id.rl_title);
			TextView title = CheckUtil.get(slideView, R.id.title);
			View rl_conter = CheckUtil.get(slideView, R.id.rl_conter);
			// A non-empty grouping shows only the header with the grouping name. Otherwise the
			// product body shows and the header text is cleared.
			if (!CheckUtil.isEmpty(sortDetailBean.getGrouping())) {
				rl_title.setVisibility(View.VISIBLE);
				rl_conter.setVisibility(View.GONE);
				title.setText(sortDetailBean.getGrouping());
			} else {
				rl_title.setVisibility(View.GONE);
				rl_conter.setVisibility(View.VISIBLE);
				title.setText("");
			}
			img_cart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommonUtil.addCommodity(getActivity(),
							sortDetailBean.getProduct_id(),
							new CommonUtil.addCommodityOnsuccess() {
								@Override
								public void onSuccess() {
									// The statistics event is sent only after the cart addition
									// succeeds, tagged with the product id followed by the name.
									StatService.onEvent(getActivity(),
											"favorites_addtoshopcart", sortDetailBean.getProduct_id()
													+ sortDetailBean.getName());
								}
							});
				}
			});
			CheckUtil.get(slideView, R.id.rl_install).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The row collapses before the delete request is sent.
							sortDetailBean.getSlideView().shrink();
							delete(sortDetailBean.getProduct_id());
						}
					});
			return slideView;
		}
	}

	/**
	 * Sends a UTF-8 JSON body {"product_id": ids} as a DELETE to the wishlist endpoint. If the
	 * encoding throws, the request is sent without a body.
	 */
	private void delete(String ids) {
		RequestParams params = new RequestParams();
		Map<String, String> json_map = new HashMap<>();
		json_map.put("product_id", ids);
		String json = JSON.toJSON(json_map).toString();
		
		try {
			StringEntity json_entity = new StringEntity(json, "utf-8");
			params.setBodyEntity(json_entity);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		RequestClient.send(HttpRequest.HttpMethod.DELETE,
				HttpAddressStatic.WISHLIST, params,
				new IBaseResponseCallback() {
					@Override
					public void onStart() {
						// The dialog is kept in a field so onLoading (once no longer uploading) or
						// onFailure can dismiss it.
						showLoadingDialog = DialogManager.showLoadingDialog(
								getActivity(),
								MallApplication.lanParseObject.getString("tips_waiting"), false);	
					}

					@Override
					public void onSuccess(String responseInfo) {
						if (CheckUtil.isResStrError(getActivity(), responseInfo)){
							return;
						}
						BaseResponse res = CommonUtil.strToBean(responseInfo, BaseResponse.class);
						if (res.isSuccess()) {
							// After a successful delete, the whole list is fetched again rather
							// than the row being removed locally.
							getData();
						} else {
							ToastUser.showToastLong(getActivity(),CheckUtil.isEmpty(res.getError()) ? "注册失败": res.getError());
						}
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
						if (!isUploading)
							showLoadingDialog.dismiss();
					}

					@Override
					public void onFailure(String errorMsg) {
						showLoadingDialog.dismiss();
					}
				});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page time is tracked under "myaccount_fav" between each onResume and the matching
		// onPause.
		StatService.onPageStart(getActivity(), "myaccount_fav")	;		
	}
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), "myaccount_fav")	;		
	}
}
