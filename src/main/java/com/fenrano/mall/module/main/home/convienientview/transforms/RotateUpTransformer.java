/*
 * Tilts each page in its own plane about its top-center point by -15 degrees per unit of position,
 * so position 1 turns it 15 degrees counterclockwise.
 */
package com.fenrano.mall.module.main.home.convienientview.transforms;

import android.view.View;

/**
 * 旋转上出
 */
public class RotateUpTransformer extends ABaseTransformer {

	private static final float ROT_MOD = -15f;

	@Override
	protected void onTransform(View view, float position) {
		final float width = view.getWidth();
		final float rotation = ROT_MOD * position;

		view.setPivotX(width * 0.5f);
		view.setPivotY(0f);
		// Horizontal translation is reset to zero on every call, so the rotation is the only
		// movement applied here.
		view.setTranslationX(0f);
		view.setRotation(rotation);
	}

	@Override
	protected boolean isPagingEnabled() {
		return true;
	}

}
