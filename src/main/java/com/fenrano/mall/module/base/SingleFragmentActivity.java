package com.fenrano.mall.module.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenrano.mall.R;

/**
 * 只承载一个 Fragment 的 Activity：子类在 createFragment() 里创建它（可顺便保存到自己的字段）。
 */
public abstract class SingleFragmentActivity extends BaseFragmentActivity {

	/**
	 * Called on every onCreate, including recreation after a restore. Return a fragment that no
	 * fragment manager holds yet.
	 */
	protected abstract Fragment createFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_fragment);
		// createFragment runs on every create, so the subclass's field always holds the fragment
		// shown; replace drops one restored from saved state.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.single_fragment_container, createFragment())
				.commit();
	}
}
