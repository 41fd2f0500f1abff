package com.fenrano.mall.module.main.sort;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;

/**
 * All reviews of one product (extra shopId): hosts ShopCommentFragment under a SwipeRefreshLayout
 * and forwards refresh gestures to it.
 */
public class ShopCommentFragmentActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {

	private ShopCommentFragment newInstance;
	@ViewInject(R.id.swipe_container)
	public SwipeRefreshLayout swipe_container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_view);
		ViewUtils.inject(this);
		// No caption for this screen exists in the texts; the call wires the back arrow.
		setTitle("");
		initView();
	}

	private void initView() {
		// The fragment is given swipe_container, so ViewUtils.inject must run before this. shopId
		// is null if the extra is missing.
		newInstance = ShopCommentFragment.newInstance(getIntent().getStringExtra("shopId"), swipe_container);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.rl_content, newInstance)
				.commitAllowingStateLoss();
		swipe_container.setOnRefreshListener(this);
		swipe_container.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	}

	@Override
	public void onRefresh() {
		// newInstance is set in onCreate, before any refresh gesture can arrive.
		newInstance.onRefresh();
	}
}
