/*
 * Hosts ssHomeFragment inside a pull-to-refresh layout. onCreateView injects swipe_container,
 * gives it to ssHomeFragment.newInstance so the child can stop and enable the spinner, and places
 * the child in rl_content. Pull gestures reload the child, and activity results received here are
 * passed on to it.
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
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragment;

public class ssHomeFragmentActivity extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

   public ssHomeFragment  newInstance;
    @ViewInject(R.id.swipe_container)
    public SwipeRefreshLayout swipe_container;
    private View  mContentView;
  @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      mContentView=inflater.inflate(R.layout.activity_fragment_view,null);
        ViewUtils.inject(this,mContentView);
      newInstance= ssHomeFragment.newInstance(swipe_container);
      // commitAllowingStateLoss lets the transaction go through even after state has been saved.
      getChildFragmentManager().beginTransaction().replace(R.id.rl_content, newInstance).commitAllowingStateLoss();
      initView();
      return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      setTitleSS(R.drawable.confirm_address);
    }
    private void initView(){
      swipe_container.setOnRefreshListener(this);
      swipe_container.setColorSchemeResources(android.R.color.holo_blue_bright,
              android.R.color.holo_green_light,
              android.R.color.holo_orange_light,
              android.R.color.holo_red_light);
    }
  @Override
  public void onRefresh() {
    // Reloads text and addresses only; the child stops the spinner when its request ends.
    newInstance.Onrefesh();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The edit screen is started through the activity, so its result has to be passed on to the
    // child by hand.
    newInstance.onActivityResult(requestCode,resultCode,data);
  }
}
