package com.fenrano.mall.shansong.ssConfirmOrder;

import android.support.v4.app.Fragment;

import com.fenrano.mall.module.base.SingleFragmentActivity;

/**
 * Hosts ssConfirmOrderShopListFragment, the list of the products in the order.
 * The fragment draws its own title bar and reads its extras from this activity's Intent.
 */
public class ssConfirmOrderShopListFragmentActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        // A new fragment with no arguments; it reads its extras from this activity's Intent.
        return new ssConfirmOrderShopListFragment();
    }
}
