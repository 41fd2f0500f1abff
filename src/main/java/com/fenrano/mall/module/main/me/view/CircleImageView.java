package com.fenrano.mall.module.main.me.view;

import android.content.Context;
import android.util.AttributeSet;

import com.fenrano.mall.module.main.home.CircleImageViewLi;

/**
 * A round avatar: the same view as CircleImageViewLi.
 */
public class CircleImageView extends CircleImageViewLi {

	/**
	 * Only the two-argument constructor exists, which is the one layout inflation uses.
	 */
	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
