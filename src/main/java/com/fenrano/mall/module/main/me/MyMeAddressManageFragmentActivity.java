/*
 * Hosts the address list fragment in rl_content under a title bar and routes its pull-to-refresh
 * layout to that fragment. The layout reaches the fragment through its static newInstance, and
 * this activity registers itself as the refresh listener. Every pull and every resume calls the
 * fragment's onRefresh, so coming back from the add-address screen opened by the right title
 * button reloads page 1.
 */
package com.fenrano.mall.module.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;

/**
 * 个人中心-地址管理
 */

public class MyMeAddressManageFragmentActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.swipe_container)
    public SwipeRefreshLayout swipe_container;
    private MyMeAddressManageFragment newInstance;

    private static int REQUESTCODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_view);
        ViewUtils.inject(this);
        setTitle(getString(R.string.My_address), R.drawable.addaddress);
        initView();
    }


    private void initView() {
        // Runs even when a restored fragment will be reused, because this call is what points the
        // fragment's static layout field at this activity's layout.
        newInstance = MyMeAddressManageFragment.newInstance(swipe_container);
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.rl_content);
        // After recreation the fragment manager already holds the earlier fragment, so it is kept
        // rather than adding a second one on top.
        if (restored instanceof MyMeAddressManageFragment) {
            newInstance = (MyMeAddressManageFragment) restored;
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.rl_content, newInstance).commitAllowingStateLoss();
        }
        swipe_container.setOnRefreshListener(this);
        
        swipe_container.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    public void setRightOnclick() {
        super.setRightOnclick();
        startActivity(new Intent(this, MyAddAddressFragmentActivity.class));
    }

    @Override
    public void setLeftOnclick() {
        super.setLeftOnclick();
    }

    /**
     * 下拉刷新
     */
    public void onRefresh() {
        newInstance.onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the list from page 1 each time the activity comes
        // back to the front.
        if (newInstance != null) {
            newInstance.onRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
