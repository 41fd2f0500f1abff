package com.fenrano.mall.shansong.ssConfirmOrder;

import android.os.Bundle;

import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;

/**
 * Hosts ssConfirmOrderPaymentFragment, the payment picker; it returns the chosen method with result code 4.
 * The fragment draws its own title bar and reads its extras from this activity's Intent.
 */
public class ssConfirmOrderPaymentFragmentActivity extends BaseFragmentActivity {

    public ssConfirmOrderPaymentFragment newInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_view_ss);
        initView();
    }

    private void initView() {
        newInstance = new ssConfirmOrderPaymentFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.rl_content, newInstance).commitAllowingStateLoss();
    }
}
