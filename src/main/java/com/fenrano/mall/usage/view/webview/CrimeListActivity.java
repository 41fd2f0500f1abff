/*
 * Activity showing a NewPhontoPageFragment, whose back key first steps back through its web view
 * history.
 */
package com.fenrano.mall.usage.view.webview;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.fenrano.mall.module.base.SingleFragmentActivity;

public class CrimeListActivity extends SingleFragmentActivity {

    private NewPhontoPageFragment fragment;

    /**
     * Keeps the fragment it creates so onKeyDown can reach its mWebView.
     */
    @Override
    protected Fragment createFragment() {
        fragment = new NewPhontoPageFragment();
        return fragment;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for null first keeps canGoBack off a null web view; otherwise the superclass
        // handles the key.
        if(fragment.mWebView!=null&& keyCode == KeyEvent.KEYCODE_BACK&&fragment.mWebView.canGoBack()){
            fragment.mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
