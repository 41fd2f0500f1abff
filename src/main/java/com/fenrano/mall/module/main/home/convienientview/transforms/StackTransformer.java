/*
 * Leaves pages at negative positions unshifted and moves the others left by width times position,
 * e.g. 200px for position 0.5 on a 400px page.
 */
package com.fenrano.mall.module.main.home.convienientview.transforms;

import android.view.View;

public class StackTransformer extends ABaseTransformer {

	@Override
	protected void onTransform(View view, float position) {
		view.setTranslationX(position < 0 ? 0f : -view.getWidth() * position);
	}
}
