/*
 * Hosts CouponFragment under a SwipeRefreshLayout, passes that layout to the fragment, and reloads
 * the fragment's first page on every resume and pull-to-refresh.
 */
package com.fenrano.mall.module.main.cart;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;

public class CouponFragmentActivity extends BaseFragmentActivity implements  SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Set in initView during onCreate; onResume and onRefresh rely on it being non-null.
	 */
	public CouponFragment newInstance;

	@ViewInject(R.id.swipe_container)
	private SwipeRefreshLayout swipe_container;



	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_view);


		setTitle(MallApplication.lanParseObject.getString("title_use_coupon"));
		ViewUtils.inject(this);
		initView();

	}

	private void initView() {
		swipe_container.setOnRefreshListener(this);

		swipe_container.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);


		// newInstance is a static method, so calling it through the null field works. It also
		// passes the layout that the fragment keeps.
		newInstance = newInstance.newInstance(swipe_container);
		getSupportFragmentManager().beginTransaction().replace(R.id.rl_content, newInstance)
				.commitAllowingStateLoss();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads page 1 each time the screen returns, for example after the coupon step started
		// by use_coupon.
		newInstance.Onrefesh();
	}

	@Override
	public void onRefresh() {
		// The spinner is stopped by the fragment's request callbacks, not here.
		newInstance.Onrefesh();

	}




	@Override
	public void onPause()
	{
		super.onPause();
	}

}
