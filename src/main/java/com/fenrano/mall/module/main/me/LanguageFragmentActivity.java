package com.fenrano.mall.module.main.me;

import android.support.v4.app.Fragment;

import com.fenrano.mall.module.base.SingleFragmentActivity;

/**
 * 语言设置: hosts LanguageFragment, which closes this activity through AppManager after a choice.
 */
public class LanguageFragmentActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		// A new fragment is created on every call. Choosing a language closes this screen from the
		// fragment.
		return new LanguageFragment();
	}
}
