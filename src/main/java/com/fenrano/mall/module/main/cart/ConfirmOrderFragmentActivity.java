package com.fenrano.mall.module.main.cart;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.fenrano.mall.module.base.SingleFragmentActivity;

/**
 * 确认订单: hosts ConfirmOrderFragment, which reads the extra checkuOutBean from this activity's
 * Intent. CommonUtil.checkuOut pushes a fresh CheckuOutBean into the static fragment while this
 * screen is open.
 */
public class ConfirmOrderFragmentActivity extends SingleFragmentActivity {

	/**
	 * Static so CommonUtil.checkuOut can reach the open screen. It holds whichever fragment
	 * createFragment made last, even after this activity is gone.
	 */
	public static ConfirmOrderFragment confirmOrderFragment;

	@Override
	protected Fragment createFragment() {
		confirmOrderFragment = new ConfirmOrderFragment();
		return confirmOrderFragment;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Calls confirmOrderFragment directly, so a result must not arrive before createFragment
		// has run.
		super.onActivityResult(requestCode, resultCode, data);
		// The fragment starts its sub-screens (address, delivery time, invoice, payment method)
		// from this activity, so their results arrive here and are passed on.
		confirmOrderFragment.onActivityResult(requestCode, resultCode, data);
	}
}
