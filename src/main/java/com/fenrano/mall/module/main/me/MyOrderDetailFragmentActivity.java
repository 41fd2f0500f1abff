package com.fenrano.mall.module.main.me;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;

/**
 * 订单详情: hosts MyOrderDetailFragment (extra id = order number) under a shared SwipeRefreshLayout
 * and forwards refresh gestures to it.
 */
public class MyOrderDetailFragmentActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {

	private MyOrderDetailFragment newInstance;
	@ViewInject(R.id.swipe_container)
	public SwipeRefreshLayout swipe_container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_view);
		// Injection must follow setContentView, and initView needs the injected swipe_container.
		ViewUtils.inject(this);
		setTitle(MallApplication.lanParseObject.getString("my_orders"));
		initView();
	}

	private void initView() {
		// The fragment keeps swipe_container in a static field, so it is handed over before the
		// fragment is added.
		newInstance = MyOrderDetailFragment.newInstance(swipe_container);
		// replace removes any fragment already in rl_content, so the fragment created here is the
		// only one that refreshes reach.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.rl_content, newInstance)
				.commitAllowingStateLoss();
		swipe_container.setOnRefreshListener(this);
		swipe_container.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	}

	/**
	 * A pull reloads through the fragment's getData, because the activity holds no order data of
	 * its own.
	 */
	@Override
	public void onRefresh() {
		// The fragment clears the spinner itself when its request finishes or fails.
		newInstance.getData();
	}
}
