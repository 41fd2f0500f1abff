/*
 * Hosts a SelectCityFragment inside a SwipeRefreshLayout and forwards pull-to-refresh gestures to
 * that fragment.
 */
package com.fenrano.mall.module.main.me;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;

public class SelectCityFragmentActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Assigned in initView before the refresh listener is registered, so onRefresh always has a
	 * fragment to call.
	 */
	private SelectCityFragment newInstance;
	@ViewInject(R.id.swipe_container)
	public SwipeRefreshLayout swipe_container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_view);
		ViewUtils.inject(this);
		setTitle(getString(R.string.Select_your_city));
		initView();
	}

	private void initView() {
		// The layout is handed over through newInstance and kept on that fragment; it is read from
		// onCreateView onward.
		newInstance = SelectCityFragment.newInstance(swipe_container);
		// commitAllowingStateLoss commits even if the activity state was already saved, accepting
		// that this transaction may be lost on restore.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.rl_content, newInstance)
				.commitAllowingStateLoss();
		/*
		 * SwipeRefresh
		 */
		swipe_container.setOnRefreshListener(this);
		swipe_container.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	}

	@Override
	public void onRefresh() {
		newInstance.onRefresh();
	}

}
