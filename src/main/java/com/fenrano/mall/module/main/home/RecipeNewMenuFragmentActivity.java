/*
 * Hosts RecipeNewMenuFragment under a pull-to-refresh container and routes that container's
 * refresh gesture and the title bar's right button to the fragment. newInstance is always called,
 * so the fragment's static swipe reference points at this activity's container even when a
 * fragment restored by the FragmentManager is reused. The fragment's static isShow flag decides
 * whether the right button opens or closes the filter panel.
 */
package com.fenrano.mall.module.main.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;

/**
 * 新配方
 */
public class RecipeNewMenuFragmentActivity extends BaseFragmentActivity
        implements  SwipeRefreshLayout.OnRefreshListener {


    @ViewInject(R.id.swipe_container)
    public SwipeRefreshLayout swipe_container;
    /**
     * Fragment that receives refresh and filter calls; replaced by the restored fragment when one
     * exists.
     */
    private RecipeNewMenuFragment newInstance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_view);

        ViewUtils.inject(this);
        // Title text comes from the app's language object under the Recipe key; the right icon
        // serves as the filter button.
        setTitle(R.drawable.arrow_return,
                MallApplication.lanParseObject.getString("Recipe"), R.drawable.filter);

        initView();
    }

    private void initView() {
        // Called even when a restored fragment is found, because it sets the shared swipe
        // reference to this activity's container.
        newInstance = RecipeNewMenuFragment.newInstance(swipe_container);
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.rl_content);
        if (restored instanceof RecipeNewMenuFragment) {
            newInstance = (RecipeNewMenuFragment) restored;
        } else {
            // Added only when the container holds no recipe fragment, so recreation does not stack
            // a second one.
            getSupportFragmentManager().beginTransaction().add(R.id.rl_content, newInstance).commitAllowingStateLoss();
        }
        swipe_container.setOnRefreshListener(this);
        // 设置刷新条旋转的颜色值
        swipe_container.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    public void onRefresh() {
        newInstance.onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * The right title button toggles the filter panel using the fragment's static open flag.
     */
    @Override
    public void setRightOnclick() {
        super.setRightOnclick();

        if (!RecipeNewMenuFragment.isShow) {
            newInstance.showFilterPage();
        } else {
            newInstance.hideFilterPage();
        }
    }

}
