/*
 * Hosts ssShopListFragment in rl_content and hands it this screen's SwipeRefreshLayout, which the
 * fragment keeps in its static field.
 */
package com.fenrano.mall.shansong.shopAndCart;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;

public class ssShopListFragmentActivity extends BaseFragmentActivity {

  @ViewInject(R.id.swipe_container) private SwipeRefreshLayout swipe_container;
    private ssShopListFragment newInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_view);
        ViewUtils.inject(this);
        setTitleSS(R.drawable.select_shop);
        initView();
    }

    private void initView() {
        // Every onCreate builds a new fragment and replaces whatever rl_content already holds.
        newInstance = ssShopListFragment.newInstance(swipe_container);
        // commitAllowingStateLoss lets the replace proceed even if the state has already been saved.
        // In that case the transaction may be lost.
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_content, newInstance).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
