/*
 * Hosts an ssHomeFragment in rl_content, handing it this layout's refresh container. Only
 * RESULT_OK activity results are forwarded to it.
 */
package com.fenrano.mall.shansong.modifyaddress;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;

import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;
import com.fenrano.mall.module.main.home.ssHomeFragment;

public class ModifyAddressFromShopListFragment extends BaseFragmentActivity {

	/**
	 * Kept so onActivityResult can forward results; it stays null until initView has run.
	 */
	public ssHomeFragment newInstance;
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_view_ss);
		fragmentManager = getSupportFragmentManager();
		initView();
	}

	private void initView() {
		FragmentTransaction trans = fragmentManager.beginTransaction();
		// newInstance stores the refresh container in ssHomeFragment's static field, which its
		// request callbacks use.
		newInstance = ssHomeFragment.newInstance((SwipeRefreshLayout) findViewById(R.id.swipe_container));
		// The fragment is added under the "ssHomeFragment" tag and then placed into rl_content in
		// the same transaction. commitAllowingStateLoss lets the commit go through even after
		// state has been saved.
		trans.add(newInstance, "ssHomeFragment");
		trans.replace(R.id.rl_content, newInstance);
		trans.commitAllowingStateLoss();
	}
	
	@Override
	protected void onActivityResult(int requestcode, int resultcode, Intent data) {
		super.onActivityResult(requestcode, resultcode, data);
		// Results with any other code stop here. OK results reach the fragment with their request
		// code unchanged.
		if (resultcode == RESULT_OK) {
			if (newInstance != null) {
				newInstance.onActivityResult(requestcode, resultcode, data);
			}
		}
	}
}
