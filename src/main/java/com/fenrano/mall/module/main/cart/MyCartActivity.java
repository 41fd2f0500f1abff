/*
 * Hosts a single MyCartFragmentActivity fragment, with its isEdit flag set to true before
 * SingleFragmentActivity receives it through createFragment.
 */
package com.fenrano.mall.module.main.cart;

import android.support.v4.app.Fragment;

import com.fenrano.mall.module.base.SingleFragmentActivity;

public class MyCartActivity extends SingleFragmentActivity {

	private MyCartFragmentActivity fragmentActivity;
	@Override
	protected Fragment createFragment() {
		fragmentActivity = new MyCartFragmentActivity();
		fragmentActivity.isEdit = true;
		return fragmentActivity;
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
