/*
 * Home tab screen: it inflates a layout with a title bar and a swipe-refresh container, injects
 * its views, and hosts an IndexFragment child in rl_content. Pull-to-refresh is passed on to that
 * child. The category icon and the left header action switch the host MainActivity to page 1. The
 * search icon opens the search screen, and the right header action opens the scanner.
 */
package com.fenrano.mall.module.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragment;
import com.fenrano.mall.module.main.MainActivity;
import com.fenrano.mall.module.main.home.sweep.CaptureActivity;
import com.fenrano.mall.module.main.search.SearchGaiFargmentActivity;

public class IndexFragmentActivity extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private View mContentView;

    @ViewInject(R.id.img_cate)
    private ImageView mImgCateImageView;

    @ViewInject(R.id.img_search)
    private ImageView mImgSearch;

    public IndexFragment newInstance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.activity_fragment_view_new_title, null);
        ViewUtils.inject(this, mContentView);

        // The child gets the parent's refresh layout so it can drive the spinner itself.
        newInstance = IndexFragment.newInstance(swipe_container);
        // Replace swaps out any child already in rl_content, and this commit does not throw if the
        // state was already saved.
        getChildFragmentManager().beginTransaction().replace(R.id.rl_content, newInstance).commitAllowingStateLoss();
        initView();
        mImgCateImageView.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Assumes the host activity is MainActivity, since the cast is unchecked.
     */
    @Override
    public void setLeftOnclick() {
        super.setLeftOnclick();
        ((MainActivity) getActivity()).setCurrentItem(1);
    }

    /**
     * 头部点击事件添加
     * */
    @Override
    public void setRightOnclick() {
        super.setRightOnclick();
        //扫一扫添加
        startActivity(new Intent(getActivity(), CaptureActivity.class));
    }

    /**
     * 初始化列表类的内容
     * */
    @ViewInject(R.id.swipe_container)
    private SwipeRefreshLayout swipe_container;
    /**
     * Must be called after injection, because it dereferences the injected swipe_container.
     */
    private void initView(){
        swipe_container.setOnRefreshListener(this);
        swipe_container.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    @Override
    public void onRefresh() {
        // newInstance is set in onCreateView, so a refresh can only arrive once the view exists.
        newInstance.Onrefesh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cate:
                ((MainActivity) getActivity()).setCurrentItem(1);
                // Each tap is logged to the stats service with an event id and a label.
                StatService.onEvent(getActivity(), "home_listhome", "分类");
                break;
            case R.id.img_search:
                // 搜索入口
                Intent intent_spe = new Intent(getActivity(),SearchGaiFargmentActivity.class);
                getActivity().startActivity(intent_spe);
                StatService.onEvent(getActivity(), "home_search", "搜索");
                break;
            default:
        }
    }
}
