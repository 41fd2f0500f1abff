/*
 * Loads the area list from the GETAREAS endpoint and shows it as a list inside a progress-aware
 * fragment; tapping a row returns that zone to the host activity as a result and finishes it.
 * onCreateView inflates the layout and starts the request, onActivityCreated hands the view to the
 * base class as its content, and the request callbacks switch between loading, empty and content
 * states. A SwipeRefreshLayout owned by the host activity is shared through newInstance: the list
 * enables it only while scrolled to the top, refreshes come in through onRefresh, and the
 * callbacks stop its spinner.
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
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseProgressFragment;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.base.ProgressFragment;
import com.fenrano.mall.module.main.me.bean.CityBean;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;

import java.util.ArrayList;

public class SelectCityFragment extends BaseProgressFragment {

	@ViewInject(R.id.listview)
	private ListView listview;
	private View view;
	/**
	 * Passed to setResult as the result code, so the caller receives 2 as resultCode.
	 */
	private int REQUESTCODE=2;
	/**
	 * Backing list for the adapter; its contents are replaced in place on each successful
	 * non-empty response, so the adapter keeps the same reference.
	 */
	private ArrayList<CityBean.Zone> zoneAll = new ArrayList<>();
	private selectCityAdapter selectCityAdapter;
	/**
	 * Set on this instance by newInstance; null when the system recreates the fragment, so every
	 * use checks it first.
	 */
	private SwipeRefreshLayout swipe_view;

	/**
	 * Stores the refresh layout on the instance rather than in arguments, so a fragment recreated
	 * by the system without this call has none.
	 */
	public static SelectCityFragment newInstance(SwipeRefreshLayout swipe_container) {
		SelectCityFragment fragment = new SelectCityFragment();
		fragment.swipe_view=swipe_container;
		return fragment;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// view was stored by onCreateView, which runs earlier in the lifecycle; it is handed to
		// the base class as its content view here.
		setContentView(view);
		// Starts in the loading state: content is marked empty and not shown until a callback
		// calls setContentShown(true).
		setEmptyText("");
		setContentEmpty(true);
		setContentShown(false);
		// Retrying after a failure resets to the loading state before resending the request.
		setFailViewOnClick(new ProgressFragment.failViewOnClick() {
			@Override
			public void onClick() {
				setContentEmpty(true);
				setContentShown(false);
				getData();
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.public_fragment_view, container, false);
		ViewUtils.inject(this, view);
		initView();
		getData();
		// Returns the base class's view rather than view; view reaches the base class later
		// through setContentView in onActivityCreated.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void initView() {
		selectCityAdapter = new selectCityAdapter();
		listview.setAdapter(selectCityAdapter);
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// pull-to-refresh only when the list is scrolled to the very top
				if (swipe_view == null) {
					return;
				}
				// firstVisibleItem alone is not enough, because the first row can be partly
				// scrolled off; getScrollY then reports a positive offset and refresh stays
				// disabled.
				if (firstVisibleItem == 0 && getScrollY() == 0 ) {
					swipe_view.setEnabled(true);
				}else {
					swipe_view.setEnabled(false);
				}
			}
		});
	}
	/**
	 * Estimates the scroll offset from the first visible child, assuming every row has its height:
	 * for first visible position 2, row height 100 and top -30 it returns 30 + 200 = 230. Returns
	 * 0 when the list has no children.
	 */
	public int getScrollY(){
		int scrollY=0;
		View c = listview.getChildAt(0); 
		if (c!= null) {   
			int firstVisiblePosition = listview.getFirstVisiblePosition();   
			int top = c.getTop();   
			scrollY=-top+firstVisiblePosition*c.getHeight();
		}
		return scrollY;
	}

	private void getData() {
		RequestParams requestParams = new RequestParams();
		RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.GETAREAS, requestParams, new IBaseResponseCallback() {
			@Override
			public void onSuccess(String response) {
				// The spinner is stopped before the outcome is handled, so every return path below
				// leaves it off.
				if (swipe_view != null) {
					swipe_view.setRefreshing(false);
				}
				if (CheckUtil.isResStrError(getActivity(), response)) {
					setEmptyText("");
					setContentEmpty(true);
					setContentShown(true);
					return;
				}
				BaseResponse baseResponse = CommonUtil.strToBean(response, BaseResponse.class);
				// A parsed response that is not successful shows the server's error text in the
				// empty view.
				if (baseResponse.isSuccess()) {
					CityBean cityBean=CommonUtil.strToBean(baseResponse.getData(),CityBean.class);
					ArrayList<CityBean.Zone> zone = cityBean.getZone();
					// A missing or empty zone list leaves zoneAll as it was and shows the empty
					// state with blank text.
					if (zone!=null&&!zone.isEmpty()) {
						zoneAll.clear();
						zoneAll.addAll(zone);
						selectCityAdapter.notifyDataSetChanged();
						setContentEmpty(false);
						setContentShown(true);
					} else {
						setEmptyText("");
						setContentEmpty(true);
						setContentShown(true);
					}
				} else {
					setEmptyText(baseResponse.getError());
					setContentEmpty(true);
					setContentShown(true);
				}
			}

			@Override
			public void onStart() {
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// Each progress callback schedules a spinner stop five seconds later on a Handler
				// bound to the thread running this callback.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (swipe_view != null) {
							swipe_view.setRefreshing(false);
						}
					}
				}, 5000);
			}
			@Override
			public void onFailure(String strMsg) {
				if (swipe_view != null) {
					swipe_view.setRefreshing(false);
				}
				setEmptyText("");
				setContentEmpty(true);
				setContentShown(true);
			}
		});
	}
	/**
	 * Called from the host activity's refresh listener; reloads without resetting the progress
	 * state, so the current rows stay visible until the response arrives.
	 */
	public void onRefresh() {
		getData();
	}
	/**
	 * Renders zoneAll as one name per row; item ids are simply positions.
	 */
	private class selectCityAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return zoneAll.size();
		}
		@Override
		public Object getItem(int position) {
			return zoneAll.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused; the click listener is set on every bind so a reused row
			// returns its current zone, not the one it first showed.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.selectcityitme, null);
			}
			TextView tv_city = CheckUtil.get(convertView, R.id.tv_city);
			final CityBean.Zone zone=zoneAll.get(position);
			tv_city.setText(zone.getName());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// The chosen zone goes back under the key "zone", and finishing the activity
					// delivers the result to the caller.
					intent.putExtra("zone", zone);
					getActivity().setResult(REQUESTCODE,intent);
					getActivity().finish();
				}
			});
			return convertView;
		}
	}
}
