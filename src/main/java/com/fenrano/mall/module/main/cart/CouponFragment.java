/*
 * Shows the cart's coupon choices: a section for typing a coupon code and a paged list of
 * selectable coupons, fetched ten at a time from a GET endpoint. onCreateView inflates and injects
 * the views, wires the listeners and starts the first load. The response callback updates the
 * clear button, the code already in use, which section is open and the list, then tells the
 * endless adapter whether another page may follow. A typed or tapped coupon is applied through
 * CommonUtil.use_coupon. The clear button sends a DELETE request and closes the activity on
 * success. The swipe layout from newInstance is shared with the host: the scroll listener enables
 * it only at the list top, and each response stops its spinner.
 */
package com.fenrano.mall.module.main.cart;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import com.fenrano.mall.module.main.cart.adapter.CouponAdapter;
import com.fenrano.mall.module.main.cart.bean.CouponBean;
import com.fenrano.mall.module.main.cart.bean.CouponListBean;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.ToastUser;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;
import com.fenrano.mall.usage.view.CommonEndlessAdapter;

import java.util.ArrayList;

/**
 * 优惠券使用
 */
public class CouponFragment extends BaseProgressFragment implements View.OnClickListener, CommonEndlessAdapter.ILoadNextListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.lly_create_coupon)
	private View lly_create_coupon;
	@ViewInject(R.id.cb_create_coupon)
	private CheckBox cb_create_coupon;
	@ViewInject(R.id.et_create_coupon)
	private EditText et_create_coupon;
	@ViewInject(R.id.btn_verify)
	private Button btn_verify;
	@ViewInject(R.id.lly_select_coupon)
	private View lly_select_coupon;
	@ViewInject(R.id.cb_select_coupon)
	private CheckBox cb_select_coupon;
	@ViewInject(R.id.rl_select_coupon)
	private View rl_select_coupon;
	@ViewInject(R.id.rl_create_coupon)
	private View rl_create_coupon;

	@ViewInject(R.id.btn_cancel_coupon)
	private Button mCancelButton;

	@ViewInject(R.id.tv_enter_coupon_num)
	private TextView mCouponEnter;
	@ViewInject(R.id.tv_choose_coupon)
	private TextView mCouponChoose;
	private ArrayList<CouponBean> couponBeans = new ArrayList<CouponBean>();
	@ViewInject(R.id.tv_empty)
	private TextView tv_empty;
	@ViewInject(R.id.listview)
	private ListView listview;
	private CouponAdapter adapter;
	private CommonEndlessAdapter commonEndlessAdapter;
	private View view;
	/**
	 * One-based page number sent as the "page" query parameter. reLoadData(true) resets it to 1,
	 * and before each next-page load it is recomputed from the adapter's row count. onSuccess
	 * reads it to detect an empty first page.
	 */
	public int page = 1;
	/**
	 * The layout newInstance passed in; this instance's scrolling and request callbacks refresh it.
	 */
	private SwipeRefreshLayout swip_view;

	/**
	 * The layout is kept on the new instance only, not in the arguments Bundle. A fragment the
	 * system recreates has none; its host replaces it with a new one.
	 */
	public static CouponFragment newInstance(SwipeRefreshLayout swipe_container)
	{
		CouponFragment fragment = new CouponFragment();
		fragment.swip_view = swipe_container;
		return fragment;
	}

	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Hands the view inflated in onCreateView to the progress base class, because onCreateView
		// returns the base class's own view rather than this one.
		setContentView(view);
		setEmptyText("");
		setContentEmpty(false);
		setContentShown(true);
		// Tapping the failure view switches back to the loading state and fetches page 1 again.
		setFailViewOnClick(new ProgressFragment.failViewOnClick() {
			@Override
			public void onClick()
			{

				setContentEmpty(true);
				setContentShown(false);
				reLoadData(true);

			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.coupon_fragment, container, false);
		ViewUtils.inject(this, view);
		initView();
		// The first request is sent before the view is returned, so its callback may run before or
		// after onActivityCreated has set up the content view.
		reLoadData(true);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * The host calls this on resume and on pull-to-refresh. reLoadData(true) resets page to 1
	 * again as well.
	 */
	public void Onrefesh() {
		page = 1;
		reLoadData(true);

	}

	private void initView()
	{
		lly_create_coupon.setOnClickListener(this);
		lly_select_coupon.setOnClickListener(this);
		btn_verify.setOnClickListener(this);
		mCancelButton.setOnClickListener(this);


		mCouponEnter.setText(MallApplication.lanParseObject.getString("enter_coupon_number"));
		et_create_coupon.setHint(MallApplication.lanParseObject.getString("please_enter_coupon_number"));
		btn_verify.setText(MallApplication.lanParseObject.getString("verify"));
		mCouponChoose.setText(MallApplication.lanParseObject.getString("choose_a_coupon"));

		adapter = new CouponAdapter(couponBeans, getActivity());
		adapter = new CouponAdapter(couponBeans, getActivity());
		// The endless adapter wraps the coupon adapter and calls endlessLoadNextPage on this
		// fragment. It is only attached to the list once a reload returns rows.
		commonEndlessAdapter = new CommonEndlessAdapter(getActivity(), adapter, this);
		listview.setEmptyView(tv_empty);
		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Pull-to-refresh is enabled only when row 0 is first and fully at the top, so a
				// downward swipe inside a scrolled list scrolls it instead of refreshing.
				if ((firstVisibleItem == 0) && (getScrollY() == 0)) {
					if (swip_view != null) swip_view.setEnabled(true);
				} else {
					if (swip_view != null) swip_view.setEnabled(false);
				}
			}
		});
	}

	/**
	 * Estimates the pixels scrolled by treating every row above as the height of the first visible
	 * child, minus that child's top offset. For example, position 3, height 100 and top -40 give
	 * 40 + 300 = 340. With no children it returns 0.
	 */
	public int getScrollY() {
		int scrollY = 0;
		View c = listview.getChildAt(0);
		if (c != null) {
			int firstVisiblePosition = listview.getFirstVisiblePosition();
			int top = c.getTop();
			scrollY = -top + firstVisiblePosition * c.getHeight();
		}
		return scrollY;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

			// The two sections act as exclusive options: opening one closes the other, and tapping
			// the open one closes it, which leaves neither open.
			case R.id.lly_create_coupon:
				if (cb_create_coupon.isChecked())
				{
					cb_create_coupon.setChecked(false);
					rl_create_coupon.setVisibility(View.GONE);
				}
				else
				{
					cb_create_coupon.setChecked(true);
					rl_create_coupon.setVisibility(View.VISIBLE);
					cb_select_coupon.setChecked(false);
					rl_select_coupon.setVisibility(View.GONE);
				}
				break;
			case R.id.btn_verify:
				String coupon_code = et_create_coupon.getText().toString();
				// An empty code shows a toast and returns without sending any request.
				if (CheckUtil.isEmpty(coupon_code))
				{
					ToastUser.showToastLong(getActivity(), MallApplication.lanParseObject.getString("please_enter_coupon_number"));
					return;
				}
				CommonUtil.use_coupon(getActivity(), coupon_code);
				break;
			case R.id.lly_select_coupon:
				if (cb_select_coupon.isChecked())
				{
					cb_select_coupon.setChecked(false);
					rl_select_coupon.setVisibility(View.GONE);
				}
				else
				{
					cb_select_coupon.setChecked(true);
					rl_select_coupon.setVisibility(View.VISIBLE);
					cb_create_coupon.setChecked(false);
					rl_create_coupon.setVisibility(View.GONE);
				}
				break;

			case R.id.btn_cancel_coupon:
				deleteCoupon();
				break;

		}
	}

	private void reLoadData(boolean isReload) {

		if (isReload)
		{
			page = 1;
		}
		else
		{
			// Integer division runs before the multiplication by 1.0, so the ceil receives a whole
			// number. For example, 23 rows give 23 / 10 = 2, then 2.0, then page 3; 20 rows also
			// give page 3.
			page = (int) (Math.ceil(adapter.getCount() / 10 * 1.0) + 1);
		}

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("page", "" + page);
		params.addQueryStringParameter("limit", "10");

		RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.COUPON, params, new IBaseResponseCallback() {
			@Override
			public void onSuccess(String res) {

				if (swip_view != null) swip_view.setRefreshing(false);
				// An error response from the server switches to the empty state with no message.
				if (CheckUtil.isResStrError(getActivity(), res))
				{
					setEmptyText("");
					setContentEmpty(true);
					setContentShown(false);

				}
				else
				{
					BaseResponse basebeen = CommonUtil.strToBean(res, BaseResponse.class);
					if (basebeen == null)
					{
						// If the response cannot be parsed, further endless loading is stopped.
						commonEndlessAdapter.appendDataEnd(false);
					}
					else if (basebeen.isSuccess())
					{
						// The data object carries text_coupon, coupon_used, coupon_used_type and
						// list; each is read by key and skipped when missing or empty.
						JSONObject jsob = JSON.parseObject(basebeen.getData());
						String text_coupon = jsob.getString("text_coupon");
						if (text_coupon != null)
						{
							CouponListBean couponListBean = CommonUtil.strToBean(text_coupon, CouponListBean.class);
							if (couponListBean != null)
							{
								// The clear button is shown only when the server supplies a label
								// for it.
								if (!CheckUtil.isEmpty(couponListBean.getButton_coupon_clear()))
								{
									mCancelButton.setVisibility(View.VISIBLE);
									mCancelButton.setText(couponListBean.getButton_coupon_clear());
								}
								else
								{
									mCancelButton.setVisibility(View.GONE);
								}
							}
						}
						String coupon_use = jsob.getString("coupon_used");
						if (!CheckUtil.isEmpty(coupon_use))
						{
							et_create_coupon.setText(coupon_use);
						}

						// "0" closes both sections, "1" opens manual entry, and any other
						// non-empty value opens the selectable list. An empty or missing value
						// leaves the sections as they are.
						String checkString = jsob.getString("coupon_used_type");
						if (!CheckUtil.isEmpty(checkString))
						{
							if (checkString.equals("0"))
							{//0不使用优惠券
								cb_create_coupon.setChecked(false);
								rl_create_coupon.setVisibility(View.GONE);
								cb_select_coupon.setChecked(false);
								rl_select_coupon.setVisibility(View.GONE);
							}
							else
								if (checkString.equals("1"))
								{//1手工输入的优惠券
									cb_create_coupon.setChecked(true);
									rl_create_coupon.setVisibility(View.VISIBLE);
									cb_select_coupon.setChecked(false);
									rl_select_coupon.setVisibility(View.GONE);
								}
								else
								{// （默认）2可选优惠券
									cb_select_coupon.setChecked(true);
									rl_select_coupon.setVisibility(View.VISIBLE);
									cb_create_coupon.setChecked(false);
									rl_create_coupon.setVisibility(View.GONE);
								}
						}

						// 这里放所有的优惠券
						ArrayList<CouponBean> coupon = CommonUtil.strToList(jsob.getString("list"), CouponBean.class);

						// An empty first page clears the rows on reload and ends paging, but still
						// shows the content view instead of the fragment's empty state.
						if (page == 1 && coupon.size() == 0)
						{
							if (isReload)
							{
								adapter.getCouponBeans().clear();
								adapter.notifyDataSetChanged();
							}
							commonEndlessAdapter.appendDataEnd(false);
							setContentEmpty(false);
							setContentShown(true);
						}
						else
						{
							if (isReload)
							{
								adapter.getCouponBeans().clear();
								adapter.addAllData(coupon);
								// The endless adapter is attached on the first reload that brings
								// rows; later reloads only notify it of the change.
								if (listview.getAdapter() == null)
								{
									listview.setAdapter(commonEndlessAdapter);
								}
								else
								{
									adapter.notifyDataSetChanged();
								}
							}
							else
							{
								adapter.addAllData(coupon);
								adapter.notifyDataSetChanged();
							}
							// A full page of 10 rows may have more after it, so another load is
							// offered. Fewer rows end paging.
							if (coupon.size() == 10)
							{
								commonEndlessAdapter.appendDataEnd(true);
							}
							else
							{
								commonEndlessAdapter.appendDataEnd(false);
							}
							setContentEmpty(false);
							setContentShown(true);
						}

					}
					else
					{
						// 失败
						setEmptyText(basebeen.getError());
						setContentEmpty(true);
						setContentShown(true);
					}
				}
			}

			@Override
			public void onFailure(String error) {

				// A failed next-page load keeps the current list visible. Only a failed reload
				// switches to the empty state.
				if (swip_view != null) swip_view.setRefreshing(false);
				commonEndlessAdapter.appendDataEnd(false);
				if (isReload) {
					setEmptyText("");
					setContentEmpty(true);
					setContentShown(true);
				}
			}

			@Override
			public void onLoading(long count, long current, boolean isUploading) {
				// 最多5秒后停止刷新动画
				new Handler().postDelayed(new Runnable() {
					@SuppressWarnings("static-access")
					@Override
					public void run() {

						if (swip_view != null) swip_view.setRefreshing(false);
					}
				}, 5000);
			}

			@Override
			public void onStart() {

			}
		});
	}

	@Override
	public void endlessLoadNextPage()
	{
		reLoadData(false);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		// The clicked position indexes couponBeans, the list given to the adapter. The tapped
		// coupon's code is applied through the same call used for a typed code.
		CouponBean couponBean = couponBeans.get(arg2);
		CommonUtil.use_coupon(getActivity(), couponBean.getCode());
	}

	private void deleteCoupon()
	{
		RequestParams params = new RequestParams();
		RequestClient.send(HttpRequest.HttpMethod.DELETE, HttpAddressStatic.CANCELCOUPON, params, new IBaseResponseCallback() {
			@Override
			public void onSuccess(String res) {
				// The activity is checked first because the response can arrive after the fragment
				// has detached. A successful clear closes the host screen.
				if (getActivity() != null && !CheckUtil.isResStrError(getActivity(), res))
				{
					getActivity().finish();
				}
			}

			@Override
			public void onFailure(String error) {

			}

			@Override
			public void onLoading(long count, long current, boolean isUploading) {

			}

			@Override
			public void onStart() {

			}
		});
	}







	@Override
	public void onResume()
	{
		super.onResume();
		// Page start and end are reported in pairs under the same page name, matching onPause.
		StatService.onPageStart(getActivity(), "shopcart_coupon");
	}

	@Override
	public void onPause()
	{
		super.onPause();
		StatService.onPageEnd(getActivity(), "shopcart_coupon");
	}
}
