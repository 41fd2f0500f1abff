package com.fenrano.mall.module.main.home;

import android.os.Bundle;

import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;

/**
 * Hosts ShareMenu, the list of food bloggers' posts (KOLs); the fragment has its own title bar.
 */
public class shareMenuActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharedetatil);
        // Only on first creation. After recreation the fragment manager restores ShareMenu, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            initView();
        }
    }

    private void initView() {
        ShareMenu fragment = new ShareMenu();
        getSupportFragmentManager().beginTransaction().add(R.id.conter, fragment).commitAllowingStateLoss();
    }
}
