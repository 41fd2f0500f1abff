/*
 * Supplies a new MyActivityGiftCardFragment each time the inherited createFragment hook asks for
 * this screen's fragment content.
 */
package com.fenrano.mall.module.main.me;

import android.support.v4.app.Fragment;

import com.fenrano.mall.module.base.SingleFragmentActivity;

/**
 * 激活礼品卡: hosts MyActivityGiftCardFragment.
 */
public class MyActivityGiftCardFragmentActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new MyActivityGiftCardFragment();
	}
}
