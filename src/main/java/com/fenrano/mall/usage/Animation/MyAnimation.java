/*
 * Flies a shrinking copy of a product image from a start point to the centre of the cart tab,
 * drawn on the layer in animation_viewGroup, which must be set before doAnim. Each call adds one
 * ImageView there and plays a scale and two moves at once, while number counts the animations in
 * flight. When the last one ends, a task posted to the main thread empties the layer, and isClean
 * marks that a clear is due.
 */
package com.fenrano.mall.usage.Animation;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenrano.mall.R;

/**
 * 加入购物车的动画：商品图片从点击处飞向购物车标签（底部第四个标签），飞行用的 View 放在
 * 盖在整个窗口上的透明动画层 animation_viewGroup 里，全部动画结束后清空该层。
 */
public class MyAnimation {

	private static final int ANIMATION_DURATION = 800;

	/** 动画层，由 createAnimLayout() 创建 */
	public ViewGroup animation_viewGroup;

	private Activity mActivity;
	/** 正在运行的动画数 */
	private int number = 0;
	/** 动画层是否正在被清空 */
	private boolean isClean = false;
	/**
	 * Bound to the main looper, so the posted clear runs on the UI thread after the end callback
	 * returns.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public MyAnimation(Activity activity) {
		mActivity = activity;
	}

	/**
	 * 在窗口的 DecorView 上加一层透明的全屏布局并返回
	 */
	public ViewGroup createAnimLayout() {
		ViewGroup rootView = (ViewGroup) mActivity.getWindow().getDecorView();
		FrameLayout animLayout = new FrameLayout(mActivity);
		animLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	public void setClean(boolean isClean) {
		this.isClean = isClean;
	}

	/**
	 * @param drawable       飞行的图片
	 * @param start_location 起点（窗口坐标 {x, y}）
	 */
	public void doAnim(Drawable drawable, int[] start_location) {
		if (isClean) {
			animation_viewGroup.removeAllViews();
			isClean = false;
		}
		setAnim(drawable, start_location);
	}

	private void setAnim(Drawable drawable, int[] start_location) {
		// Converts 50 dp to pixels: density 2.0 gives a 100 px square.
		int size = (int) (50 * mActivity.getResources().getDisplayMetrics().density);
		final ImageView iview = new ImageView(mActivity);
		iview.setImageDrawable(drawable);
		iview.setScaleType(ImageView.ScaleType.CENTER_CROP);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
		// The layer fills the decor view, so window coordinates work directly as margins.
		lp.leftMargin = start_location[0];
		lp.topMargin = start_location[1];
		animation_viewGroup.addView(iview, lp);

		int[] end_location = getCartLocation();
		// These are offsets from the start: start (100, 400) and cart (630, 1850) give endX 530
		// and endY 1450.
		int endX = end_location[0] - start_location[0];
		int endY = end_location[1] - start_location[1];

		// false keeps each child's own interpolator, so steady X with accelerating Y bends the
		// path into a falling curve.
		AnimationSet set = new AnimationSet(false);
		TranslateAnimation translateX = new TranslateAnimation(0, endX, 0, 0);
		translateX.setInterpolator(new LinearInterpolator());
		TranslateAnimation translateY = new TranslateAnimation(0, 0, 0, endY);
		translateY.setInterpolator(new AccelerateInterpolator());
		ScaleAnimation scale = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		set.addAnimation(scale);
		set.addAnimation(translateX);
		set.addAnimation(translateY);
		set.setDuration(ANIMATION_DURATION);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				number++;
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hides the image at its end point; without fillAfter it would otherwise reappear
				// at the start.
				iview.setVisibility(View.GONE);
				number--;
				if (number == 0) {
					// 全部结束后清空动画层（不能在动画回调里直接移除）
					isClean = true;
					handler.post(new Runnable() {
						@Override
						public void run() {
							animation_viewGroup.removeAllViews();
							isClean = false;
						}
					});
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		iview.startAnimation(set);
	}

	/**
	 * 购物车标签的中心（窗口坐标）。不在主页时取底部导航中第四个标签的位置。
	 */
	private int[] getCartLocation() {
		int[] location = new int[2];
		View cartTab = mActivity.findViewById(R.id.tab04);
		// A width of 0 means the tab is not laid out yet, so its location would not be meaningful.
		if (cartTab != null && cartTab.getWidth() > 0) {
			cartTab.getLocationInWindow(location);
			// A tab at (540, 1800) that is 180 by 100 gives the centre (630, 1850).
			location[0] += cartTab.getWidth() / 2;
			location[1] += cartTab.getHeight() / 2;
		} else {
			View decor = mActivity.getWindow().getDecorView();
			// The fallback is 70% across the bottom edge: a 1080 by 1920 window gives (756, 1920).
			location[0] = decor.getWidth() * 7 / 10;
			location[1] = decor.getHeight();
		}
		return location;
	}
}
