/*
 * Draws a rounded grey track across the whole view, then a gradient bar from the left whose length
 * is currentCount / maxCount of the width. Each setter stores its value and invalidates, so the
 * two can be set in either order and the view is redrawn after each. The colours are fixed
 * constants rather than attributes.
 */
package com.fenrano.mall.module.main.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角条形进度：灰色底条上按 currentCount / maxCount 画一段渐变色的进度
 */
public class SpringProgressView extends View {

	private static final int COLOR_BACKGROUND = Color.parseColor("#e5e5e5");
	private static final int COLOR_START = Color.parseColor("#ffb380");
	private static final int COLOR_END = Color.parseColor("#ff6e40");

	private float maxCount;
	private float currentCount;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rect = new RectF();

	public SpringProgressView(Context context) {
		super(context);
	}

	public SpringProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpringProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setMaxCount(float maxCount) {
		this.maxCount = maxCount;
		invalidate();
	}

	public void setCurrentCount(float currentCount) {
		this.currentCount = currentCount;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// A corner radius of half the height gives both ends a full semicircle.
		float round = height / 2f;

		// The shader from the previous draw is cleared, or the grey track would be painted with
		// the old gradient.
		mPaint.setShader(null);
		mPaint.setColor(COLOR_BACKGROUND);
		rect.set(0, 0, width, height);
		canvas.drawRoundRect(rect, round, round, mPaint);

		// With no maximum yet, or no progress, only the track is drawn, and the division below
		// never sees a zero maximum.
		if (maxCount <= 0 || currentCount <= 0) {
			return;
		}
		// The ratio is capped at 1, so any overshoot simply fills the track. Example: 30 of 120 on
		// a 200 px wide view gives a section of 0.25 and a bar ending at x = 50.
		float section = Math.min(currentCount / maxCount, 1f);
		float right = width * section;
		// The gradient spans only the filled part, so it always runs from the start colour to the
		// end colour whatever the progress.
		mPaint.setShader(new LinearGradient(0, 0, right, 0, COLOR_START, COLOR_END, Shader.TileMode.CLAMP));
		rect.set(0, 0, right, height);
		canvas.drawRoundRect(rect, round, round, mPaint);
	}
}
