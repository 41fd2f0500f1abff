/*
 * A vertical LinearLayout holding a full-width container with a small centred spinner; the
 * container's height can be set directly in pixels.
 */
package com.fenrano.mall.usage.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 列表底部“加载中”的行：居中的小圆形进度条
 */
public class EndlessListViewFooter extends LinearLayout {

	private LinearLayout mContainer;

	public EndlessListViewFooter(Context context) {
		super(context);
		setOrientation(VERTICAL);
		mContainer = new LinearLayout(context);
		mContainer.setGravity(Gravity.CENTER);
		ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mContainer.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(mContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 设置可见部分的高度（像素）
	 */
	public void setVisiableHeight(int height) {
		// Negative heights are clamped, so -20 becomes 0 and collapses the container.
		if (height < 0) {
			height = 0;
		}
		// The cast holds because the constructor added the container with
		// LinearLayout.LayoutParams.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}
}
