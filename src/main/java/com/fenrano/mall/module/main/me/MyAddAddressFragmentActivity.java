/*
 * Hosts a single MyAddAddressFragment and hands it every activity result, because the fragment
 * starts its pickers through this activity.
 */
package com.fenrano.mall.module.main.me;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.fenrano.mall.module.base.SingleFragmentActivity;

/**
 *添加地址
 */
public class MyAddAddressFragmentActivity extends SingleFragmentActivity {

	private MyAddAddressFragment myAddAddressFragment;
	@Override
	protected Fragment createFragment() {
		myAddAddressFragment = new MyAddAddressFragment();
		return myAddAddressFragment;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding, the picked area and address type would never reach the form.
		myAddAddressFragment.onActivityResult(requestCode, resultCode, data);
	}
}
