package com.fenrano.mall.module.main.home.convienientview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;


import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel: a ViewPager whose pages are built by CBPageAdapter holders, a row of page
 * indicator dots at the bottom, and automatic turning to the next page (after the last page it
 * goes back to the first). Turning pauses while the user touches the banner.
 */
public class ConvenientBanner<T> extends RelativeLayout {

	/** Page transitions: DefaultTransformer is the ViewPager's plain sliding. */
	public enum Transformer {
		DefaultTransformer
	}

	private ViewPager viewPager;
	private LinearLayout loPageTurningPoint;
	private List<T> mDatas;
	private int[] page_indicatorId;
	private ArrayList<ImageView> mPointViews = new ArrayList<ImageView>();
	private long autoTurningTime;
	private boolean turning;

	/**
	 * Reposts itself only while turning is true. stopTurning clears the flag and removes the
	 * pending post, which ends the loop.
	 */
	private final Runnable adSwitchTask = new Runnable() {
		@Override
		public void run() {
			if (turning) {
				int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
				// With one page or none nothing moves, but the task keeps posting.
				if (count > 1) {
					// Example: with 3 pages and page 2 showing, (2 + 1) % 3 = 0 returns to the
					// first page.
					viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
				}
				postDelayed(adSwitchTask, autoTurningTime);
			}
		}
	};

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		loPageTurningPoint = new LinearLayout(context);
		loPageTurningPoint.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams pointParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		pointParams.addRule(ALIGN_PARENT_BOTTOM);
		pointParams.addRule(CENTER_HORIZONTAL);
		pointParams.bottomMargin = dp(10);
		addView(loPageTurningPoint, pointParams);

		// Keeps the dots in step with both swipes and automatic turns.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateIndicator(position);
			}
		});
	}

	/**
	 * Sets the pages: one per item of datas, each made by a holder from holderCreator.
	 */
	public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
		this.mDatas = datas;
		viewPager.setAdapter(new CBPageAdapter<T>(holderCreator, datas));
		// Rebuilds the dots for the new data. Calling setPageIndicator before setPages shows no
		// dots until setPages runs, because mDatas is still null then.
		if (page_indicatorId != null) {
			setPageIndicator(page_indicatorId);
		}
		return this;
	}

	/**
	 * Shows one dot per page: page_indicatorId[0] for the other pages, page_indicatorId[1] for the
	 * current one.
	 */
	public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
		this.page_indicatorId = page_indicatorId;
		loPageTurningPoint.removeAllViews();
		mPointViews.clear();
		if (mDatas == null) {
			return this;
		}
		for (int i = 0; i < mDatas.size(); i++) {
			ImageView pointView = new ImageView(getContext());
			pointView.setPadding(dp(5), 0, dp(5), 0);
			mPointViews.add(pointView);
			loPageTurningPoint.addView(pointView);
		}
		// Marks the page already showing, which may not be page 0 when the data is replaced.
		updateIndicator(viewPager.getCurrentItem());
		return this;
	}

	public ConvenientBanner setPageTransformer(Transformer transformer) {
		viewPager.setPageTransformer(true, null);
		return this;
	}

	/**
	 * Turns to the next page every autoTurningTime milliseconds until stopTurning.
	 */
	public ConvenientBanner startTurning(long autoTurningTime) {
		this.autoTurningTime = autoTurningTime;
		turning = true;
		// Removes any pending post first, so repeated calls never queue two tasks and double the
		// speed.
		removeCallbacks(adSwitchTask);
		postDelayed(adSwitchTask, autoTurningTime);
		return this;
	}

	public void stopTurning() {
		turning = false;
		removeCallbacks(adSwitchTask);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// A touch cancels the pending turn so the page does not move under the finger.
			removeCallbacks(adSwitchTask);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Restarts with a full delay after release, but only if turning. This way a touch
			// never resumes after stopTurning.
			if (turning) {
				removeCallbacks(adSwitchTask);
				postDelayed(adSwitchTask, autoTurningTime);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private void updateIndicator(int position) {
		if (page_indicatorId == null) {
			return;
		}
		for (int i = 0; i < mPointViews.size(); i++) {
			mPointViews.get(i).setImageResource(i == position ? page_indicatorId[1] : page_indicatorId[0]);
		}
	}

	/**
	 * dp to pixels, truncated. Example: dp(10) at density 2.0 gives 20 px.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}
