/*
 * Failure screen whose texts all come from the launching intent. The extras message,
 * button_change, backhome_message, html_message and button fill the five views in that order.
 * Either button leads back to MainActivity and closes this screen, so the caller must supply every
 * extra it wants shown.
 */
package com.fenrano.mall.shansong.DwRelated;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrano.mall.R;
import com.fenrano.mall.module.main.MainActivity;

public class DWfailActivity extends Activity implements View.OnClickListener {

	private Button btn_back_home;
	private TextView tv_notice;
	private Button btn_change_address;
	private TextView back_to_home;
	private TextView back_to_hme_below;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dwfail);
		initView();
	}

	private void initView() {
		tv_notice = (TextView) findViewById(R.id.tv_notice);
		btn_change_address = (Button) findViewById(R.id.btn_change_address);
		btn_change_address.setOnClickListener(this);
		back_to_home = (TextView) findViewById(R.id.back_to_home);
		back_to_hme_below = (TextView) findViewById(R.id.back_to_hme_below);
		btn_back_home = (Button) findViewById(R.id.btn_back_home);
		btn_back_home.setOnClickListener(this);

		final Intent intent = getIntent();
		final String message = intent.getStringExtra("message");
		tv_notice.setText(message);
		final String change_address = intent.getStringExtra("button_change");
		btn_change_address.setText(change_address);
		final String backhome_message = intent.getStringExtra("backhome_message");
		back_to_home.setText(backhome_message);
		final String html_message = intent.getStringExtra("html_message");
		// html_message goes through Html.fromHtml, so its markup is rendered as formatting instead
		// of being shown as literal tags.
		back_to_hme_below.setText(Html.fromHtml(html_message));
		final String button = intent.getStringExtra("button");
		btn_back_home.setText(button);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(DWfailActivity.this, MainActivity.class);
		// Only the change-address button adds dwRquest="2", which lets MainActivity tell it apart
		// from the back-home button; the back-home button sends a plain intent.
		switch (v.getId()) {

			case R.id.btn_change_address:
				intent.putExtra("dwRquest","2");
				break;
		}
		startActivity(intent);
		// finish drops this screen, so pressing back in MainActivity does not return here.
		finish();
	}

}
