package com.fenrano.mall.shansong.ssConfirmOrder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;

/**
 * Hosts the shansong checkout (ssConfirmOrderFragment). The fragment starts the invoice, payment
 * and product-list screens from this activity, so their results arrive here and are handed on.
 */
public class ssConfirmOrderFragmentActivity extends BaseFragmentActivity {

    @ViewInject(R.id.swipe_container)
    private SwipeRefreshLayout swipe_container;
    /**
     * Public and set in initView. onActivityResult forwards to it only once it is set.
     */
    public ssConfirmOrderFragment newInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_view);
        // Injected before initView: the fragment keeps the refresh container it is given.
        ViewUtils.inject(this);
        // The title comes from the loaded language texts under the key confirm_order.
        setTitle(MallApplication.lanParseObject.getString("confirm_order"));
        initView();
    }

    private void initView() {
        newInstance = ssConfirmOrderFragment.newInstance(swipe_container);
        // This does not throw after the state is saved, but then the transaction may be lost.
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_content, newInstance).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded, including request codes the fragment did not start, so the
        // fragment must filter by requestCode.
        super.onActivityResult(requestCode, resultCode, data);
        // The sub-screens were started with getActivity().startActivityForResult, so the fragment
        // only sees their results (invoice 3, payment 4) through this call.
        if (newInstance != null) {
            newInstance.onActivityResult(requestCode, resultCode, data);
        }
    }
}
