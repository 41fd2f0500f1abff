/*
 * Turns each page about a vertical axis at mid-height, pivoting on the right edge for negative
 * positions and the left edge otherwise; position 0.5 gives rotationY 45.
 */
package com.fenrano.mall.module.main.home.convienientview.transforms;

import android.view.View;

public class CubeOutTransformer extends ABaseTransformer {

	@Override
	protected void onTransform(View view, float position) {
		view.setPivotX(position < 0 ? view.getWidth() : 0);
		view.setPivotY(view.getHeight() * 0.5f);
		view.setRotationY(90f * position);
	}

	@Override
	public boolean isPagingEnabled() {
		return true;
	}
}
