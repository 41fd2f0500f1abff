/*
 * Lays its children one container-height apart and slides them together by one shared translation,
 * so the first two act as pages. dispatchTouchEvent sees each gesture before the children do. Once
 * a drag runs past the end of the visible page, it cancels the children's touch and drags the
 * offset mMoveLen itself. On release animateTo springs the offset to 0 or -height. Only the end of
 * that animation changes state, which picks the edge that may start the next pull.
 */
package com.fenrano.mall.module.main.sort;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two scroll views stacked one page apart (product info above, picture-text details below).
 * Pulling up at the end of the first brings the second into view; pulling down at the top of the
 * second goes back. A pull shorter than a fifth of the height springs back.
 */
public class ScrollViewContainer extends ViewGroup {

	private static final int SHOW_TOP = 0;
	private static final int SHOW_BOTTOM = 1;

	/**
	 * Changes only when a spring ends, so during a drag it still names the page the gesture began
	 * on.
	 */
	private int state = SHOW_TOP;
	/** Offset of both children, from 0 (top shown) to -height (bottom shown). */
	private float mMoveLen;
	private float mLastY;
	private boolean mPulling;
	private ValueAnimator animator;

	public ScrollViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			// Child i spans i*height to (i+1)*height. With height 1000 the second child sits at
			// 1000..2000, below view until the offset moves it up.
			getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
		}
		if (changed) {
			// Keeps a shown bottom page aligned after resizing: a height change from 1000 to 800
			// gives an offset of -800.
			mMoveLen = state == SHOW_TOP ? 0 : -height;
			applyOffset();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (getChildCount() < 2) {
			return super.dispatchTouchEvent(ev);
		}
		View topView = getChildAt(0);
		View bottomView = getChildAt(1);
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getY();
				mPulling = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Measured from the previous event, not from ACTION_DOWN; positive when the finger
				// moves down.
				float dy = ev.getY() - mLastY;
				mLastY = ev.getY();
				if (!mPulling && (animator == null || !animator.isRunning())) {
					if (state == SHOW_TOP && dy < 0 && !topView.canScrollVertically(1)) {
						mPulling = true;
					} else if (state == SHOW_BOTTOM && dy > 0 && !bottomView.canScrollVertically(-1)) {
						mPulling = true;
					}
					if (mPulling) {
						// The children stop scrolling while the container moves them.
						MotionEvent cancel = MotionEvent.obtain(ev);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						super.dispatchTouchEvent(cancel);
						cancel.recycle();
					}
				}
				if (mPulling) {
					// With height 1000, offset -990 and dy -30, the sum -1020 is held at -1000.
					mMoveLen = Math.max(-getHeight(), Math.min(0, mMoveLen + dy));
					applyOffset();
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mPulling) {
					mPulling = false;
					float target;
					if (state == SHOW_TOP) {
						// Passing a fifth of the height commits: with height 1000, offset -250
						// goes to -1000 and offset -150 springs back to 0.
						target = mMoveLen < -getHeight() / 5f ? -getHeight() : 0;
					} else {
						// The same 200 px pull back applies from the bottom: -750 is above -800,
						// so the top page returns.
						target = mMoveLen > -getHeight() * 4 / 5f ? 0 : -getHeight();
					}
					animateTo(target);
					return true;
				}
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void animateTo(final float target) {
		animator = ValueAnimator.ofFloat(mMoveLen, target);
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mMoveLen = (Float) animation.getAnimatedValue();
				applyOffset();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// target is exactly 0 or -height, so this equality picks the page.
				state = target == 0 ? SHOW_TOP : SHOW_BOTTOM;
			}
		});
		animator.start();
	}

	private void applyOffset() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setTranslationY(mMoveLen);
		}
	}
}
