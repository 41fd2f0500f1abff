/*
 * Supplies a new ModifyPasswordFragment each time the inherited createFragment hook asks for this
 * screen's fragment.
 */
package com.fenrano.mall.module.main.me;

import android.support.v4.app.Fragment;

import com.fenrano.mall.module.base.SingleFragmentActivity;

/**
 * 修改密码: hosts ModifyPasswordFragment.
 */
public class ModifyPasswordFragmentActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new ModifyPasswordFragment();
	}
}
