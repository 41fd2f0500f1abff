package com.fenrano.mall.module.main.cart;

import android.support.v4.app.Fragment;

import com.fenrano.mall.module.base.SingleFragmentActivity;

/**
 * Hosts OrderShopDetailFragment: the products of the order being confirmed (extra size).
 */
public class OrderShopDetailmentActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		// No arguments. The fragment reads size from this activity's Intent.
		return new OrderShopDetailFragment();
	}
}
