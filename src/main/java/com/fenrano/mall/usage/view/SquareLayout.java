/*
 * A FrameLayout whose height is measured with the width's spec, which makes it square.
 */
package com.fenrano.mall.usage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 高度等于宽度的布局（商品详情的轮播图）
 */
public class SquareLayout extends FrameLayout {

	public SquareLayout(Context context) {
		super(context);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec is passed twice, so an exact 360 px width also gives a 360 px height, and
		// children are measured against that square.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
