/*
 * Shows a one-time start screen whose start image moves the main screen to page 2 and closes this
 * activity.
 */
package com.fenrano.mall.shansong.firstPageOnce;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.main.MainActivity;

public class ss_first_home extends Activity {

	private ImageView mStratButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ss_first_home);
		
		mStratButton = (ImageView) findViewById(R.id.btn_start);
		initView();
	}

	private void initView() {
		mStratButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets the shared item2 flag before switching pages. The switch goes through
				// MainActivity's static newInstance, which must already hold a created
				// MainActivity.
				MallApplication.item2 = true;
				MainActivity.newInstance.setCurrentItem(2);
				MainActivity.newInstance.switchFragment(2);
				finish();
			}
		});
	}
}
