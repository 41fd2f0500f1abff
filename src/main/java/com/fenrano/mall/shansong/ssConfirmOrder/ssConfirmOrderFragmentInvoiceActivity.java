package com.fenrano.mall.shansong.ssConfirmOrder;

import android.os.Bundle;

import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;

/**
 * Hosts ssConfirmOrderInvoiceFragment, the invoice screen; it returns its choices with result code 3.
 * The fragment draws its own title bar and reads its extras from this activity's Intent.
 */
public class ssConfirmOrderFragmentInvoiceActivity extends BaseFragmentActivity {

    public ssConfirmOrderInvoiceFragment newInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_view_ss);
        initView();
    }

    private void initView() {
        newInstance = new ssConfirmOrderInvoiceFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.rl_content, newInstance).commitAllowingStateLoss();
    }
}
