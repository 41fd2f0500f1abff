/*
 * Wraps a BaseAdapter in EndlessAdapter and hands next-page loading to an ILoadNextListener.
 * mycacheInBackground asks the listener for the next page, then calls restartAppending. The caller
 * later reports back through appendDataEnd, which sets whether appending continues and then calls
 * onDataReady.
 */
package com.fenrano.mall.usage.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 公用的 Endless的封装
 */
public class CommonEndlessAdapter extends EndlessAdapter implements EndlessAdapter.IEndLessAdapterListener {

    public interface ILoadNextListener {
        /**
         * 加载下一页
         */
        void endlessLoadNextPage();
    }

    private float density;
    private ILoadNextListener ilListener;

    public CommonEndlessAdapter(Context context,
                                BaseAdapter baseAdapter,
                                ILoadNextListener ilListener) {
        super(baseAdapter);
        this.ilListener = ilListener;
        // Density is read once here so getPendingView can turn dp into pixels.
        density = context
                .getResources()
                .getDisplayMetrics()
                .density;
    }

    @Override
    protected View getPendingView(ViewGroup parent) {
        EndlessListViewFooter pendingView = new EndlessListViewFooter(parent.getContext());
        // 公用Adapter里延迟加载的布局
        pendingView.setVisiableHeight((int) (60 * density));
        return pendingView;
    }

    @Override
    protected void mycacheInBackground() {
        ilListener.endlessLoadNextPage();
        restartAppending();
    }

    @Override
    public void appendDataEnd(boolean mLoadNext) {
        setKeepOnAppending(mLoadNext);
        onDataReady();
    }

}
