/*
 * Flips pages about their center by -180 degrees per unit of position and hides any page turned
 * past 90 degrees: position 0.4 gives -72 and stays visible, 0.6 gives -108 and is hidden.
 */
package com.fenrano.mall.module.main.home.convienientview.transforms;

import android.view.View;

public class FlipVerticalTransformer extends ABaseTransformer {

	@Override
	protected void onTransform(View view, float position) {
		float rotation = -180f * position;
		view.setAlpha(rotation > 90f || rotation < -90f ? 0 : 1);
		view.setPivotX(view.getWidth() * 0.5f);
		view.setPivotY(view.getHeight() * 0.5f);
		view.setRotationX(rotation);
	}
}
