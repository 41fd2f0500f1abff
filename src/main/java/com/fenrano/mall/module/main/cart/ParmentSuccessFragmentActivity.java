package com.fenrano.mall.module.main.cart;

import android.support.v4.app.Fragment;

import com.fenrano.mall.module.base.SingleFragmentActivity;

/**
 * Hosts ParmentSuccessFragment, which reads the extra orderId from this activity's Intent.
 */
public class ParmentSuccessFragmentActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new ParmentSuccessFragment();
	}
}
