/*
 * Hosts the recipe menu fragment inside a SwipeRefreshLayout and passes the title bar's right
 * button and activity results on to it. onCreateView inflates the layout, injects views, creates
 * RecipeNewMenuFragment with the swipe container and places it in rl_content. The right button
 * toggles the child's filter page based on the static RecipeNewMenuFragment.isShow flag.
 */
package com.fenrano.mall.module.main.home;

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

/**
 * 描述:菜谱
 */
@SuppressWarnings("deprecation")
public class RecipeNewHomeFragmentActivity extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    private View mContentView;
    @ViewInject(R.id.swipe_container)
    public  SwipeRefreshLayout swipe_container;
    public RecipeNewMenuFragment newInstance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mContentView = inflater.inflate(R.layout.activity_fragment_view, null);
        // Injection must come before newInstance, because swipe_container is null until it is
        // injected.
        ViewUtils.inject(this, mContentView);
        newInstance = RecipeNewMenuFragment.newInstance(swipe_container);
        // commitAllowingStateLoss lets the transaction go through even if state has already been
        // saved.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.rl_content, newInstance)
                .commitAllowingStateLoss();
        initView();
        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(MallApplication.lanParseObject.getString("Recipe"), R.drawable.filter);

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
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results received by this fragment are passed straight to the child fragment.
        newInstance.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void setRightOnclick() {
        super.setRightOnclick();

        // The static isShow flag decides the direction: the filter page is shown when it is false
        // and hidden when it is true.
        if (!RecipeNewMenuFragment.isShow){
            newInstance.showFilterPage();
        }else {
            newInstance.hideFilterPage();
        }

    }
}
