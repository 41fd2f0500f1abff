/*
 * Shows a service description and the phone number stored in the language pack under kf_html_tel,
 * and dials that number from a button. The number is read once in initView and held by the click
 * listener. A change in the language pack is therefore not seen until the screen is built again.
 */
package com.fenrano.mall.module.main.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;

/**
 * 客服: shows the customer service number from the language pack and calls it.
 */
public class MyServiceFragmentActivity extends BaseFragmentActivity {

	@ViewInject(R.id.tv_service_desc)
	private TextView tv_service_desc;
	@ViewInject(R.id.tv_service_tel)
	private TextView tv_service_tel;
	@ViewInject(R.id.btn_service_call)
	private Button btn_service_call;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_service);
		ViewUtils.inject(this);
		setTitle(MallApplication.lanParseObject.getString("kf_title"));
		initView();
	}

	private void initView() {
		final String tel = MallApplication.lanParseObject.getString("kf_html_tel");
		tv_service_desc.setText(getString(R.string.service));
		tv_service_tel.setText(tel);
		btn_service_call.setText(getString(R.string.dail));
		btn_service_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call at once instead of opening the dialer, and the
				// number goes after "tel:" exactly as stored.
				Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + tel));
				startActivity(intent);
			}
		});
	}
}
