package com.fenrano.mall.module.main.home.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The full-height ListView used inside the order rows (OutListViewView); same as NestedListView.
 */
public class MyListView extends NestedListView {

    /**
     * Only the XML constructor exists, so this view is built from layouts.
     */
    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
