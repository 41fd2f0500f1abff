package com.fenrano.mall.module.main.cart;

import android.support.v4.app.Fragment;

import com.fenrano.mall.module.base.SingleFragmentActivity;

/**
 * Hosts DeliveryTimeFragment, which reads its extras (delivery_cond, shipping_date, shipping_time,
 * datemap_y_hiden) from this activity's Intent and returns the chosen date and time with result code 2.
 */
public class DeliveryTimeFargmentActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		// A fresh fragment on every create, so one restored from saved state is replaced.
		return new DeliveryTimeFragment();
	}
}
