package com.fenrano.mall.module.main.search;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;

/**
 * The product search screen: hosts SearchNewFragment, which reads the keyword extra sInput from
 * this activity's intent and brings its own search bar and back button, so the activity's title
 * bar is hidden. Pull-to-refresh repeats the search.
 */
public class SearchGaiFargmentActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SearchNewFragment newInstance;
    /**
     * ViewUtils sets this field by reflection, so it can stay private.
     */
    @ViewInject(R.id.swipe_container)
    private SwipeRefreshLayout swipe_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_view);
        ViewUtils.inject(this);
        setTitleGone();
        // The swipe container must already be injected, because the fragment keeps it statically
        // for its refresh callbacks.
        newInstance = SearchNewFragment.newInstance(swipe_container);
        // replace drops any fragment restored into rl_content, so newInstance is the one that
        // refreshes reach.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.rl_content, newInstance)
                .commitAllowingStateLoss();
        // The refresh listener is set only after newInstance exists, so onRefresh always has a
        // fragment.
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
        newInstance.Onrefesh();
    }
}
