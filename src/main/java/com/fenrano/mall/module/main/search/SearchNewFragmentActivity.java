/*
 * Hosts a SearchFragment inside a swipe-to-refresh layout and turns the pull gesture into a
 * refresh of that fragment's current search.
 */
package com.fenrano.mall.module.main.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;

public class SearchNewFragmentActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SearchFragment newInstance;
    private View mContentView;
    @ViewInject(R.id.swipe_container)
    private SwipeRefreshLayout swipe_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_view);
        ViewUtils.inject(this);
        // The swipe container must already be injected, because the fragment keeps it
        // for its refresh callbacks.
        newInstance = SearchFragment.newInstance(swipe_container);
        // A fragment already in rl_content, as after the activity is recreated, is kept instead of
        // adding a second one on top.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.rl_content);
        if (existing instanceof SearchFragment) {
            newInstance = (SearchFragment) existing;
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.rl_content, newInstance)
                    .commitAllowingStateLoss();
        }
        initView();

    }

    private void initView() {
        swipe_container.setOnRefreshListener(this);
        swipe_container.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @Override
    public void onRefresh() {
        // Forwards each pull gesture to the fragment newInstance refers to after onCreate.
        newInstance.Onrefesh();
    }
}
