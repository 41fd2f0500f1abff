/*
 * Loads the points balance and history from ACCOUNTPOINTS and shows them in fragment_credit's
 * balance text and list, which are inflated straight into rl_content without a fragment. getData
 * runs once in onCreate and again on every pull-to-refresh. Each successful reply replaces the
 * contents of pointsLists and tells the adapter. The list's scroll listener turns pull-to-refresh
 * on only while the list is at its top.
 */
package com.fenrano.mall.module.main.me;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseFragmentActivity;
import com.fenrano.mall.module.main.me.adapter.PointsAdapter;
import com.fenrano.mall.module.main.me.bean.PointsBean;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.ToastUser;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;

import java.util.ArrayList;

/**
 * 我的积分: the points balance and the points history, laid out like the balance screen
 * (fragment_credit inside the pull-to-refresh host).
 */
public class MyPointsFragmentActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {

	@ViewInject(R.id.swipe_container)
	public SwipeRefreshLayout swipe_container;
	private ListView listview;
	private TextView tv_banlance;
	/**
	 * PointsAdapter reads this list, so it is emptied and refilled in place rather than replaced,
	 * and the adapter keeps seeing the same object.
	 */
	private ArrayList<PointsBean.PointsList> pointsLists = new ArrayList<PointsBean.PointsList>();
	private PointsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_view);
		ViewUtils.inject(this);
		setTitle(MallApplication.lanParseObject.getString("my_reward_points"));
		initView();
		getData();
	}

	private void initView() {
		// With attachToRoot true, fragment_credit is added to rl_content and rl_content is
		// returned, so the lookups below search inside it.
		View content = LayoutInflater.from(this).inflate(R.layout.fragment_credit,
				(ViewGroup) findViewById(R.id.rl_content), true);
		listview = (ListView) content.findViewById(R.id.listview);
		tv_banlance = (TextView) content.findViewById(R.id.tv_banlance);
		adapter = new PointsAdapter(pointsLists, this);
		listview.setAdapter(adapter);
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Pull-to-refresh only when the list is at its very top, so an upward swipe
				// scrolls the list instead.
				View first = listview.getChildAt(0);
				// first is null when the list has no rows, and the layout can still be pulled
				// then. Example: firstVisibleItem 0 with the first row's top at -12 means the list
				// is scrolled 12 px into that row, so the swipe stays off until the list is
				// scrolled back.
				swipe_container.setEnabled(firstVisibleItem == 0 && (first == null || first.getTop() >= 0));
			}
		});
		swipe_container.setOnRefreshListener(this);
		swipe_container.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	}

	/**
	 * GET ACCOUNTPOINTS, no params. The whole reply is parsed as PointsBean:
	 * {success,error,data:{point_balance,list:[{id,time,points}]}}.
	 */
	private void getData() {
		RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.ACCOUNTPOINTS, new RequestParams(),
				new IBaseResponseCallback() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(String responseInfo) {
						// The spinner is stopped before any check, so it also ends when the reply
						// is rejected just below.
						swipe_container.setRefreshing(false);
						if (CheckUtil.isResStrError(mActivity, responseInfo)) {
							return;
						}
						PointsBean res = CommonUtil.strToBean(responseInfo, PointsBean.class);
						if (res.isSuccess()) {
							PointsBean.PointBean data = res.getData();
							// Old rows are dropped even when data is null, so a success reply
							// without data leaves an empty list beside the previous balance text.
							pointsLists.clear();
							if (data != null) {
								tv_banlance.setText(data.getPoint_balance());
								if (data.getList() != null) {
									pointsLists.addAll(data.getList());
								}
							}
							adapter.notifyDataSetChanged();
						} else {
							ToastUser.showToastLong(mActivity, res.getError());
						}
					}

					@Override
					public void onLoading(long count, long current, boolean isDownloading) {
					}

					@Override
					public void onFailure(String strMsg) {
						// A failure only stops the spinner, and the rows and balance from the last
						// load stay on screen.
						swipe_container.setRefreshing(false);
					}
				});
	}

	@Override
	public void onRefresh() {
		getData();
	}
}
