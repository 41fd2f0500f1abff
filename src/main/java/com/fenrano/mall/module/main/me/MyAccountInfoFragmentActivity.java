package com.fenrano.mall.module.main.me;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.fenrano.mall.module.base.SingleFragmentActivity;

/**
 * 个人信息: hosts MyAccountInfoFragment.
 */
public class MyAccountInfoFragmentActivity extends SingleFragmentActivity {

	/**
	 * Null until createFragment runs. onActivityResult relies on it being set by then.
	 */
	private MyAccountInfoFragment myAccountInfoFragment;

	@Override
	protected Fragment createFragment() {
		// Kept in a field so results can be forwarded to it.
		myAccountInfoFragment = new MyAccountInfoFragment();
		return myAccountInfoFragment;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The fragment starts the country picker from this activity, so the result is passed on.
		myAccountInfoFragment.onActivityResult(requestCode, resultCode, data);
	}
}
