/*
 * Hosts a product detail fragment in the conter container, using the shop id passed in the
 * launching intent under the key shopId.
 */
package com.fenrano.mall.module.main.sort;

import android.os.Bundle;

import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;

public class ShopNewDetailFragmentActivity extends BaseFragmentActivity {

    public ShopNewDetailFragment shopDetailFragment;
    private String shopId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopdeail);
        shopDetailFragment =  ShopNewDetailFragment.newInstance(shopId);shopId= getIntent().getStringExtra("shopId");
        setTitleGone();

        // After recreation, the fragment manager restores the fragment it already holds, so adding
        // it only on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            initView();
        }
        
    }

    private void initView(){
        ShopNewDetailFragment   fragment = ShopNewDetailFragment.newInstance(shopId);
        // commitAllowingStateLoss lets the commit go through even after the activity's state has
        // been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.conter, fragment).commitAllowingStateLoss();

    }

    @Override
    public void setRightOnclick() {
        super.setRightOnclick();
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
