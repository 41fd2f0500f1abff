/*
 * Hosts MeFragment as a child inside a pull-to-refresh layout, forwards each pull to that child's
 * Onrefesh, and sets the title bar, whose right action opens MyServiceFragmentActivity.
 */
package com.fenrano.mall.module.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragment;

public class MeFragmentActivity extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.swipe_container)
    public SwipeRefreshLayout swipe_container;
    private View mContentView;
    public  MeFragment newInstance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.activity_fragment_view, null);
        ViewUtils.inject(this, mContentView);
        // Must follow injection: the swipe layout handed to MeFragment is the injected field and
        // would be null earlier.
        newInstance=MeFragment.newInstance(swipe_container);
        // commitAllowingStateLoss lets the child be added even after state was saved, at the cost
        // that this transaction may be absent when state is restored.
        getChildFragmentManager().beginTransaction().replace(R.id.rl_content, newInstance).commitAllowingStateLoss();
        initView();
        return mContentView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(1,MallApplication.lanParseObject.getString("me"),MallApplication.lanParseObject.getString
                        ("kf_title"));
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
        // The spinner is stopped by MeFragment's request callbacks, not here.
        newInstance.Onrefesh();
    }
    @Override
    public void setRightOnclick() {
        super.setRightOnclick();
        // The base handling runs first, then the service screen opens.
        startActivity(new Intent(getActivity(), MyServiceFragmentActivity.class));
    }
}
