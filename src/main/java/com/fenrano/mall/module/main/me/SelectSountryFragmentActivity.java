/*
 * Single-fragment host for the country picker; createFragment builds a new SelectSountryFragment
 * and keeps a reference to it.
 */
package com.fenrano.mall.module.main.me;

import android.support.v4.app.Fragment;

import com.fenrano.mall.module.base.SingleFragmentActivity;

public class SelectSountryFragmentActivity extends SingleFragmentActivity {
    private SelectSountryFragment selectSountryFragment;

    public SelectSountryFragmentActivity() {
    }

    @Override
    protected Fragment createFragment() {
        selectSountryFragment=new SelectSountryFragment();
        return selectSountryFragment;
    }

}
