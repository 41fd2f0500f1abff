/*
 * Wraps the home advertising layout in a LinearLayout whose context is the given IndexFragment's
 * activity, so the fragment must be attached when the view is built.
 */
package com.fenrano.mall.module.main.home.view;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrano.mall.R;
import com.fenrano.mall.module.main.home.IndexFragment;

/**
 * Only the fragment constructor exists, so this view cannot be inflated from XML; the lint warning
 * about that is suppressed.
 */
@SuppressLint("ViewConstructor")
public class AdaventageView extends LinearLayout {
	private IndexFragment indexFragment;

	public AdaventageView(IndexFragment indexFragment) {
		super(indexFragment.getActivity());
		this.indexFragment = indexFragment;
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(indexFragment.getActivity()).inflate(R.layout.fragment_home_ads, null);
		// Inflating with a null parent drops the layout root's own layout params, so full-size
		// params are set by hand before adding.
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(view);
	}
}
