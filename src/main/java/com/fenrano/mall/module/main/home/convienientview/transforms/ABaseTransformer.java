package com.fenrano.mall.module.main.home.convienientview.transforms;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base of the banner's page transitions. Each page is first reset to its plain state; then, unless
 * the subclass keeps the pager's own sliding (isPagingEnabled), the page is held in place so the
 * subclass's transform alone moves it. Pages beyond one page width are hidden.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

	/**
	 * Applies the transition to a page. position is 0 for the page in front, -1 one page to the
	 * left, 1 one page to the right.
	 */
	protected abstract void onTransform(View view, float position);

	/**
	 * true keeps the ViewPager's sliding under the transition; false (default) stacks the pages.
	 */
	protected boolean isPagingEnabled() {
		return false;
	}

	@Override
	public void transformPage(View page, float position) {
		final float width = page.getWidth();

		page.setRotationX(0);
		page.setRotationY(0);
		page.setRotation(0);
		page.setScaleX(1);
		page.setScaleY(1);
		// Pivots are reset to 0, so a subclass that needs another pivot must set it in
		// onTransform.
		page.setPivotX(0);
		page.setPivotY(0);
		page.setTranslationY(0);
		// Cancels the pager's own offset. Example: width 1080 at position 1 gives -1080, which
		// stacks the page over the front one.
		page.setTranslationX(isPagingEnabled() ? 0f : -width * position);
		// Pages at exactly -1 or 1 are hidden too.
		page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
		onTransform(page, position);
	}
}
