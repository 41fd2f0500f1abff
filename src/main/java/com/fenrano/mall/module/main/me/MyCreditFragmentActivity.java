package com.fenrano.mall.module.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;

/**
 * 我的余额: hosts MyCreditFragment under a shared SwipeRefreshLayout and forwards refresh gestures
 * to it. The title's right text opens the top-up screen.
 */
public class MyCreditFragmentActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {

	private MyCreditFragment newInstance;
	@ViewInject(R.id.swipe_container)
	public SwipeRefreshLayout swipe_container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_view);
		ViewUtils.inject(this);
		// The right text is the same wording as the top-up screen's own title.
		setTitle(MallApplication.lanParseObject.getString("my_deal"), "余额充值");
		initView();
	}

	private void initView() {
		// The fragment keeps swipe_container for its refresh callbacks, so it is handed over
		// before the fragment is added.
		newInstance = MyCreditFragment.newInstance(swipe_container);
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
	public void setRightOnclick() {
		super.setRightOnclick();
		// 充值
		startActivity(new Intent(this, MyCreditRechargeFragmentActivity.class));
	}

	@Override
	public void onRefresh() {
		// The fragment clears the spinner itself when its request finishes or fails.
		newInstance.Onrefesh();
	}
}
