/*
 * Builds the list row animations: a show animation in which a row rises from half the parent's
 * height below its place while fading in, delayed so rows appearing together come in one after
 * another, and a remove animation that fades a row out while shrinking its height, then drops the
 * item from the backing list and refreshes the adapter. The returned AnimatorSet is not started
 * here; the caller starts it.
 */
package com.fenrano.mall.usage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.List;

/**
 * 列表项的出现与删除动画（nineoldandroids）
 */
public class AnimationBuilde {

	/**
	 * Base wait before the first row of a staggered group, added in calculateDelay.
	 */
	private static final long INITIAL_DELAY_MILLIS = 150;
	/**
	 * Step between consecutive rows in a stagger, and also the whole delay of a row that appears
	 * while scrolling.
	 */
	private static final long DELAY_MILLIS = 100;
	private static final long DURATION_MILLIS = 300;

	/**
	 * 列表项出现：从下方滑入并淡入。首屏的各项依次错开，滚动出现的项只略微延迟。
	 *
	 * @param startMillis 第一项动画开始的时间，-1 表示现在
	 * @param lastPos     之前最后一个做过动画的位置
	 * @param firstPos    第一个做过动画的位置
	 */
	public static AnimatorSet buildShowAnimatorList(ViewGroup parent, ListView listView, View view,
			long startMillis, int lastPos, int firstPos) {
		// Starts invisible so the row does not flash at full opacity before the delayed fade-in
		// begins.
		ViewHelper.setAlpha(view, 0);
		// Integer half of the parent height, so an 800 px parent starts the row 400 px below its
		// final spot.
		Animator translation = ObjectAnimator.ofFloat(view, "translationY", parent.getHeight() / 2, 0);
		Animator alpha = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(translation, alpha);
		set.setStartDelay(calculateDelay(listView, startMillis, lastPos, firstPos));
		set.setDuration(DURATION_MILLIS);
		return set;
	}

	/**
	 * When the last animated position lies beyond a screenful (visible count plus one), the row
	 * counts as scrolled in and waits only DELAY_MILLIS; otherwise it waits for its slot in the
	 * stagger, e.g. with 8 rows visible, startMillis -1, lastPos 2 and firstPos 0 the delay is 150
	 * + 3 * 100 = 450 ms.
	 */
	private static long calculateDelay(ListView listView, long startMillis, int lastPos, int firstPos) {
		long now = System.currentTimeMillis();
		long start = startMillis == -1 ? now : startMillis;
		int visibleItems = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition();
		long delay;
		if (visibleItems + 1 < lastPos) {
			delay = DELAY_MILLIS;
		} else {
			delay = start + INITIAL_DELAY_MILLIS + (lastPos - firstPos + 1) * DELAY_MILLIS - now;
		}
		// A start time far enough in the past makes the sum negative; clamping to 0 runs the row
		// at once.
		return Math.max(0, delay);
	}

	/**
	 * 列表项删除：淡出并收起高度，结束后从 list 里移除第 index 项，恢复该 View（会被复用），
	 * 再 notifyDataSetChanged。
	 */
	public static AnimatorSet buildListRemoveAnimator(final View view, final List<?> list,
			final BaseAdapter adapter, final int index) {
		// The same params object is changed on every frame and restored at the end, so its
		// original height is kept first; it may be a constant such as wrap content rather than
		// pixels.
		final ViewGroup.LayoutParams lp = view.getLayoutParams();
		final int originalHeight = lp.height;
		Animator alpha = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
		// Animates the measured pixel height down to 1, writing each frame into the layout params
		// so the row collapses and the rows below move up.
		ValueAnimator height = ValueAnimator.ofInt(view.getHeight(), 1);
		height.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				lp.height = (Integer) animation.getAnimatedValue();
				view.setLayoutParams(lp);
			}
		});
		AnimatorSet set = new AnimatorSet();
		set.playTogether(alpha, height);
		set.setDuration(DURATION_MILLIS);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// index is an int, so this is removal by position; the list must still have that
				// position when the animation ends.
				list.remove(index);
				// The adapter reuses this view, so alpha and height are put back before the
				// refresh binds it to another item.
				ViewHelper.setAlpha(view, 1);
				lp.height = originalHeight;
				view.setLayoutParams(lp);
				adapter.notifyDataSetChanged();
			}
		});
		return set;
	}
}
