package com.fenrano.mall.module.main.me.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;

/**
 * A list row that slides left to reveal its delete button (rl_install). The list hands it the
 * touch events through onRequireTouchEvent; the listener hears when a slide starts and whether the
 * row ended open or closed.
 */
public class SlideView extends LinearLayout {

	public static final int SLIDE_STATUS_OFF = 0;
	public static final int SLIDE_STATUS_START_SCROLL = 1;
	public static final int SLIDE_STATUS_ON = 2;

	public interface OnSlideListener {
		/**
		 * @param status SLIDE_STATUS_OFF, SLIDE_STATUS_START_SCROLL or SLIDE_STATUS_ON (2, open)
		 */
		void onSlide(View view, int status);
	}

	private LinearLayout mViewContent;
	private View mHolder;
	private Scroller mScroller;
	private OnSlideListener mOnSlideListener;
	private int mTouchSlop;
	private int mDownX;
	private int mLastX;
	private int mLastY;
	private boolean mIsSliding;

	public SlideView(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// view_slide_item is inflated into this row, so view_content and rl_install become its
		// children. Scrolling the row to the right reveals rl_install.
		LayoutInflater.from(context).inflate(R.layout.view_slide_item, this);
		mViewContent = (LinearLayout) findViewById(R.id.view_content);
		mHolder = findViewById(R.id.rl_install);
		((TextView) findViewById(R.id.tv_slide_delete)).setText(MallApplication.lanParseObject.getString("delete"));
	}

	public void setContentView(View view) {
		mViewContent.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	public void setOnSlideListener(OnSlideListener onSlideListener) {
		mOnSlideListener = onSlideListener;
	}

	/**
	 * Closes the row.
	 */
	public void shrink() {
		// This is skipped when already closed, so no zero-length animation starts.
		if (getScrollX() != 0) {
			smoothScrollTo(0);
		}
	}

	public void onRequireTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		// scrollX is read before the switch. A move therefore scrolls from where the row is now,
		// and up or cancel decides on the position reached.
		int scrollX = getScrollX();
		int holderWidth = mHolder.getWidth();

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new touch stops a running open or close animation where it is, so the finger
				// takes over from that spot.
				if (!mScroller.isFinished()) {
					mScroller.abortAnimation();
				}
				mDownX = x;
				mIsSliding = false;
				if (mOnSlideListener != null) {
					// This is reported on every down, before it is known whether the gesture
					// becomes a slide.
					mOnSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// The deltas are measured from the previous event, because mLastX and mLastY are
				// updated at the end of every call, down included.
				int deltaX = x - mLastX;
				int deltaY = y - mLastY;
				if (!mIsSliding) {
					// A slide starts once the finger has gone sideways past the touch slop, more
					// sideways than up or down.
					if (Math.abs(x - mDownX) < mTouchSlop || Math.abs(deltaX) < Math.abs(deltaY)) {
						break;
					}
					mIsSliding = true;
					cancelParentTouch(event);
				}
				// A leftward finger move (negative deltaX) raises scrollX and opens the row.
				// Example: holderWidth 200, scrollX 180 and deltaX -40 give 220, which is kept at
				// 200.
				int newScrollX = scrollX - deltaX;
				if (newScrollX < 0) {
					newScrollX = 0;
				} else if (newScrollX > holderWidth) {
					newScrollX = holderWidth;
				}
				scrollTo(newScrollX, 0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Open when slid past a quarter of the button's width, else close.
				int endScrollX = 0;
				// Example: with holderWidth 200 the row opens when scrollX is above 50. At exactly
				// 50 it closes.
				if (scrollX - holderWidth * 0.25 > 0) {
					endScrollX = holderWidth;
				}
				smoothScrollTo(endScrollX);
				if (mOnSlideListener != null) {
					// The end state is reported at once, while the animation is still running.
					mOnSlideListener.onSlide(this, endScrollX == 0 ? SLIDE_STATUS_OFF : SLIDE_STATUS_ON);
				}
				mIsSliding = false;
				break;
			default:
				break;
		}
		mLastX = x;
		mLastY = y;
	}

	/**
	 * The list gets the same gesture after this row; a sideways slide must not end as a tap on
	 * the list item, so the list's own handling of the gesture is cancelled.
	 */
	private void cancelParentTouch(MotionEvent event) {
		if (getParent() instanceof View) {
			MotionEvent cancel = MotionEvent.obtain(event);
			// A copy is turned into the cancel and then recycled, so the original event keeps its
			// action for the row.
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			((View) getParent()).onTouchEvent(cancel);
			cancel.recycle();
		}
	}

	private void smoothScrollTo(int destX) {
		int scrollX = getScrollX();
		int delta = destX - scrollX;
		// The duration is 3 ms per pixel, so closing from 200 px takes 600 ms.
		mScroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			// Each frame asks for another until the scroller finishes.
			postInvalidate();
		}
	}
}
