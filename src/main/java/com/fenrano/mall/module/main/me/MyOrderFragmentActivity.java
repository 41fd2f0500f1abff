/*
 * Hosts the order list fragment in rl_content and sends the host's pull-to-refresh gesture to that
 * fragment's onRefresh. A fresh fragment is built around swipe_container on each creation. If the
 * fragment manager already holds a MyOrderFragment in rl_content, as after the activity is
 * recreated, that one is kept and nothing new is added, so refreshes reach the fragment that is on
 * screen.
 */
package com.fenrano.mall.module.main.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;

/**
 * 我的订单: hosts MyOrderFragment under a shared SwipeRefreshLayout and forwards refresh gestures to it.
 */
public class MyOrderFragmentActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {

	private MyOrderFragment newInstance;
	@ViewInject(R.id.swipe_container)
	public SwipeRefreshLayout swipe_container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_view);
		ViewUtils.inject(this);
		setTitle(MallApplication.lanParseObject.getString("my_orders"));
		initView();
	}

	private void initView() {
		// The fragment keeps swipe_container in a static field, so it is handed over before the
		// fragment is added.
		newInstance = MyOrderFragment.newInstance(swipe_container);
		// After recreation the fragment manager restores the fragment it had, and adding another
		// would put two lists in rl_content.
		Fragment restored = getSupportFragmentManager().findFragmentById(R.id.rl_content);
		if (restored instanceof MyOrderFragment) {
			newInstance = (MyOrderFragment) restored;
		} else {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.rl_content, newInstance)
					.commitAllowingStateLoss();
		}
		swipe_container.setOnRefreshListener(this);
		swipe_container.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	}

	@Override
	public void onRefresh() {
		// newInstance is whichever fragment initView found or added, so this reaches the displayed
		// list.
		newInstance.onRefresh();
	}
}
