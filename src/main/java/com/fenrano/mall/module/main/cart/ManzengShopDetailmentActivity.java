package com.fenrano.mall.module.main.cart;

import android.support.v4.app.Fragment;

import com.fenrano.mall.module.base.SingleFragmentActivity;

/**
 * Hosts ManZengShopDetailFragment: the gifts the cart may add (满赠).
 */
public class ManzengShopDetailmentActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		// A new fragment on each create, with no arguments set.
		return new ManZengShopDetailFragment();
	}
}
