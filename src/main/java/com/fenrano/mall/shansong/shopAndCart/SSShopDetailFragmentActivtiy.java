package com.fenrano.mall.shansong.shopAndCart;

import android.os.Bundle;

import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;

/**
 * 商品详情界面
 */
public class SSShopDetailFragmentActivtiy extends BaseFragmentActivity {
    private String shopId = "";
    public SSShopDetailFragment shopDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopdeail);
        // This instance is built while shopId is still the empty string, and it also writes that
        // empty id into the shared static field. It only works because initView calls newInstance
        // again after the intent extra is read.
        shopDetailFragment = SSShopDetailFragment.newInstance(shopId);
        setTitle(MallApplication.lanParseObject.getString("shop_detailed"));
        shopId = getIntent().getStringExtra("shopId");
        initView();
    }

    private void initView() {
        // This second newInstance call is the one that stores the real id, and it must run after
        // shopId is read from the intent. This fragment, not the shopDetailFragment field, is the
        // one added to the container when no fragment was restored there.
        SSShopDetailFragment fragment = SSShopDetailFragment.newInstance(shopId);
        if (getSupportFragmentManager().findFragmentById(R.id.conter) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.conter, fragment).commitAllowingStateLoss();
        }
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
