/*
 * Scales pages about their center and derives alpha from that scale, fading out pages beyond one
 * page away.
 */
package com.fenrano.mall.module.main.home.convienientview.transforms;

import android.view.View;

public class ZoomInTransformer extends ABaseTransformer {


	@Override
	protected void onTransform(View view, float position) {
		// Below zero scale is position+1 (-0.25 gives 0.75); otherwise it is |1-position|, so 0
		// gives 1 and 0.5 gives 0.5.
		final float scale = position < 0 ? position + 1f : Math.abs(1f - position);
		view.setScaleX(scale);
		view.setScaleY(scale);
		view.setPivotX(view.getWidth() * 0.5f);
		view.setPivotY(view.getHeight() * 0.5f);
		// Alpha is 2 minus scale inside -1..1, which is 1 at position 0, and 0 outside that range.
		view.setAlpha(position < -1f || position > 1f ? 0f : 1f - (scale - 1f));
	}
}
