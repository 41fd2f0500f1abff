/*
 * Tilts each page in its own plane about its bottom-center point, in proportion to its position.
 */
package com.fenrano.mall.module.main.home.convienientview.transforms;

import android.view.View;

/**
 * 旋转下出
 */
public class RotateDownTransformer extends ABaseTransformer {
	private static final float ROT_MOD = -15f;

	@Override
	protected void onTransform(View view, float position) {
		final float width = view.getWidth();
		final float height = view.getHeight();
		// -15 times -1.25 gives 18.75 degrees per unit, so position 1 turns the page 18.75 degrees
		// clockwise and -1 the other way.
		final float rotation = ROT_MOD * position * -1.25f;

		view.setPivotX(width * 0.5f);
		view.setPivotY(height);
		view.setRotation(rotation);
	}

	@Override
	protected boolean isPagingEnabled() {
		return true;
	}

}
