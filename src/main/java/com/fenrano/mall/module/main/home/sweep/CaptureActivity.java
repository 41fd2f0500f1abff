package com.fenrano.mall.module.main.home.sweep;

import android.app.Activity;

/**
 * Target of the home title bar's QR button (IndexFragmentActivity.setRightOnclick), which nothing
 * shows: an empty screen, kept so that caller compiles.
 */
public class CaptureActivity extends Activity {
}
