package com.fenrano.mall.module.main.cart;

import android.support.v4.app.Fragment;

import com.fenrano.mall.module.base.SingleFragmentActivity;

/**
 * Hosts ParmentTypeFragment, which reads address_id, payment_methods and isConfirmOrder from this
 * activity's Intent and returns the chosen method with result code 4.
 */
public class ParmentTypeFragmentActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new ParmentTypeFragment();
	}
}
