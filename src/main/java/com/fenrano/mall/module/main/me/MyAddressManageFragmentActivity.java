/*
 * Hosts MyAddressManageFragment inside a SwipeRefreshLayout and gives the layout to the fragment
 * through newInstance. A pull and every return to the foreground reload the list's first page. The
 * title's right button opens the add-address form. When that form succeeds, its result is passed
 * on and this screen closes, so a caller choosing an address gets the new one.
 */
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
 * 我的地址管理
 */
public class MyAddressManageFragmentActivity extends BaseFragmentActivity
		implements SwipeRefreshLayout.OnRefreshListener {

	private MyAddressManageFragment newInstance;
	/**
	 * Request code for the add-address form, checked in onActivityResult.
	 */
	private static int REQUESTCODE = 1;

	@ViewInject(R.id.swipe_container)
	public SwipeRefreshLayout swipe_container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_view);
		ViewUtils.inject(this);
		setTitle(MallApplication.lanParseObject.getString("my_address"), R.drawable.addaddress);
		initView();
	}

	private void initView() {
		// Must run after ViewUtils.inject so that the fragment receives the injected, non-null
		// layout.
		newInstance = MyAddressManageFragment.newInstance(swipe_container);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.rl_content, newInstance).commitAllowingStateLoss();
		swipe_container.setOnRefreshListener(this);
		swipe_container.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	}

	@Override
	public void setRightOnclick() {
		super.setRightOnclick();
		// The title's right button opens the add-address form for a result.
		startActivityForResult(new Intent(this, MyAddAddressFragmentActivity.class), REQUESTCODE);
	}

	@Override
	public void setLeftOnclick() {
		super.setLeftOnclick();
	}

	/**
	 * 刷新数据
	 */
	@Override
	public void onRefresh() {
		newInstance.onRefresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page 1 each time the screen is shown again, for example after the add form
		// closes without a new address.
		if (newInstance != null) {
			newInstance.onRefresh();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The form's data, carrying the "myAddressBean" extra, is passed unchanged to this
		// activity's caller.
		if(requestCode == REQUESTCODE && resultCode == RESULT_OK){//发送收货地址
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
