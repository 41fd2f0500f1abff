/*
 * Hosts a SelfLocationFragment in rl_content with the title bar hidden. The activity passes its
 * injected swipe_container to the fragment, and the fragment disables it.
 */
package com.fenrano.mall.shansong.modifyaddress;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;

public class SelfLocationFragmentActivity extends BaseFragmentActivity {


	private SelfLocationFragment newInstance;
	@ViewInject(R.id.swipe_container)
	private SwipeRefreshLayout swipe_container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_view);
		// Injection must come before initView so swipe_container is filled when it is passed to
		// the fragment.
		ViewUtils.inject(this);
		setTitle("");
		initView();
	}

	private void initView() {
		findViewById(R.id.il_title).setVisibility(View.GONE);
		newInstance = SelfLocationFragment.newInstance(swipe_container);
		// commitAllowingStateLoss lets the replace go through even if the activity state has
		// already been saved.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.rl_content, newInstance).commitAllowingStateLoss();
	}
}
