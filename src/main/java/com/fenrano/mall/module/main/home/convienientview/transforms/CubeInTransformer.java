/*
 * Turns each page about its vertical axis, pivoting on the left edge for positive positions and
 * the right edge otherwise; position 0.5 gives rotationY -45.
 */
package com.fenrano.mall.module.main.home.convienientview.transforms;

import android.view.View;

public class CubeInTransformer extends ABaseTransformer {

	@Override
	protected void onTransform(View view, float position) {
		view.setPivotX(position > 0 ? 0 : view.getWidth());
		view.setPivotY(0);
		view.setRotationY(-90f * position);
	}

	@Override
	public boolean isPagingEnabled() {
		return true;
	}
}
