/*
 * Shows the shareDetailMenu fragment inside the activity_sharedetatil layout.
 */
package com.fenrano.mall.module.main.home;

import android.os.Bundle;

import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;

public class ShareDetailActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharedetatil);
        // Only a fresh start adds the fragment; after recreation the FragmentManager restores the
        // existing one, so adding again would place a duplicate.
        if (savedInstanceState == null) {
            initView();
        }
    }

    private void initView() {
        shareDetailMenu fragment = shareDetailMenu.newInstance();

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
