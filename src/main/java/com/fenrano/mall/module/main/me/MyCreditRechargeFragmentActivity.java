/*
 * Hosts a new MyCreditRechargeFragment as the single fragment of a SingleFragmentActivity.
 */
package com.fenrano.mall.module.main.me;

import android.support.v4.app.Fragment;

import com.fenrano.mall.module.base.SingleFragmentActivity;

public class MyCreditRechargeFragmentActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new MyCreditRechargeFragment();
    }
}
