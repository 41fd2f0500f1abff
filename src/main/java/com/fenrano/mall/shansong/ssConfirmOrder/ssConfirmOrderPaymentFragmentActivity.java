package com.fenrano.mall.shansong.ssConfirmOrder;

import android.support.v4.app.Fragment;

import com.fenrano.mall.module.base.SingleFragmentActivity;

/**
 * Hosts ssConfirmOrderPaymentFragment, the payment picker; it returns the chosen method with result code 4.
 * The fragment draws its own title bar and reads its extras from this activity's Intent.
 */
public class ssConfirmOrderPaymentFragmentActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        // A new fragment with no arguments; it reads its extras from this activity's Intent.
        return new ssConfirmOrderPaymentFragment();
    }
}
