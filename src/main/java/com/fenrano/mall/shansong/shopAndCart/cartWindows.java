/*
 * Popup window that spans the full width, wraps its content's height and is focusable, with a
 * fully transparent background drawable.
 */
package com.fenrano.mall.shansong.shopAndCart;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class cartWindows extends PopupWindow {
    public cartWindows(Activity context) {
        super(context);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);

        // 实例化一个全透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.argb(0, 0, 0, 0));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }
}
