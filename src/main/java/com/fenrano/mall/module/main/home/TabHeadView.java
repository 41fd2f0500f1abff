/*
 * A LinearLayout that inflates shop_comment_header and adds it as its single child, filling the
 * parent; the fragment's activity is the context, so the fragment must already be attached when
 * this is constructed.
 */
package com.fenrano.mall.module.main.home;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenrano.mall.R;
import com.fenrano.mall.module.main.sort.ShopCommentFragment;

@SuppressLint("ViewConstructor")
public class TabHeadView extends LinearLayout {

	private ShopCommentFragment commentFragment;

	public TabHeadView(ShopCommentFragment commentFragment) {
		super(commentFragment.getActivity());
		this.commentFragment = commentFragment;
		initView();
	}

	private void initView() {
		View rootView = LayoutInflater.from(
				commentFragment.getActivity()).inflate(R.layout.shop_comment_header, null);
		rootView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(rootView);
	}

}
