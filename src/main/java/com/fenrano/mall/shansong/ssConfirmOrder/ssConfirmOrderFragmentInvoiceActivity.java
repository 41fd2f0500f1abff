package com.fenrano.mall.shansong.ssConfirmOrder;

import android.support.v4.app.Fragment;

import com.fenrano.mall.module.base.SingleFragmentActivity;

/**
 * Hosts ssConfirmOrderInvoiceFragment, the invoice screen; it returns its choices with result code 3.
 * The fragment draws its own title bar and reads its extras from this activity's Intent.
 */
public class ssConfirmOrderFragmentInvoiceActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        // A new fragment with no arguments; it reads its extras from this activity's Intent.
        return new ssConfirmOrderInvoiceFragment();
    }
}
