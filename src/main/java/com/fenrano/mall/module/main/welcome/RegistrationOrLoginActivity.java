/*
 * Login screen that prefills the phone field from the PHONEKEY preference, labels its views with
 * strings from MallApplication.lanParseObject and wires four actions. Password login saves the
 * typed phone under PHONEKEY and hands off to CommonUtil.login. The registration and
 * forgot-password views open Registration0Activity and ForgetPwdActivity1. The WeChat image sends
 * an OAuth request through the IWXAPI built in regToWx(), which onCreate calls before initView so
 * api is set before any click.
 */
package com.fenrano.mall.module.main.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;
import com.fenrano.mall.module.main.wxshare.wxShare;
import com.fenrano.mall.usage.AppManager;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.preference.SharedPreferenceGenerator;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class RegistrationOrLoginActivity extends BaseFragmentActivity {

	// 登陆，注册，忘记密码
	@ViewInject(R.id.et_login_name)
	private EditText et_login_name;// 手机号
	@ViewInject(R.id.et_login_pwd)
	private EditText et_login_pwd;// 密码
	@ViewInject(R.id.btn_login)
	private Button btn_login;// 登陆
	@ViewInject(R.id.registry)
	private View btn_registration;// 注册
	@ViewInject(R.id.tv_forget_pwd)
	private TextView tv_forget_pwd;// 忘记密码
	@ViewInject(R.id.weixin_login_img)
	private ImageView weixinLogin;
	@ViewInject(R.id.wx_text)
	private TextView wx_text;
	@ViewInject(R.id.douhao_left)
	private TextView wx_left;
	@ViewInject(R.id.douhao_right)
	private TextView wx_right;
	/**
	 * Created and registered with WeChat in regToWx(); the WeChat click handler calls it without a
	 * null check.
	 */
	private IWXAPI api;// 首先定义全局的api变量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration_or_login);
		ViewUtils.inject(this);
		regToWx();
		setTitle(MallApplication.lanParseObject.getString("login"));
		initView();
	}

	private void initView() {
		String phone_str = SharedPreferenceGenerator.getValueInSharedPreferences(
				this, MallApplication.PHONEKEY);
		et_login_pwd.setHint(MallApplication.lanParseObject.getString("password"));
		et_login_name.setHint(MallApplication.lanParseObject.getString("mobile_phone"));
		btn_login.setText(MallApplication.lanParseObject.getString("login"));
		tv_forget_pwd.setText(MallApplication.lanParseObject.getString("forgot_password"));
		wx_text.setText(MallApplication.lanParseObject.getString("wxoauth_login"));
		wx_left.setText(MallApplication.lanParseObject.getString("no_account"));
		wx_right.setText(MallApplication.lanParseObject.getString("fast_register"));

		// Shows the number saved by the last login attempt or registration, which is empty after a
		// registration with the save checkbox cleared.
		et_login_name.setText(phone_str);
		weixinLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				wxShare.checkInstallWX();
				// isWXAppSupportAPI is false when WeChat is missing or too old for this SDK; then
				// only a toast appears, on whichever activity AppManager reports as current.
				if (!api.isWXAppSupportAPI()) {

					Toast.makeText(AppManager.getInstance().currentActivity(),
							"请先更新微信应用", Toast.LENGTH_SHORT).show();
				} else {
					SendAuth.Req req = new SendAuth.Req();
					// snsapi_userinfo requests access to the user's profile, and WeChat returns
					// state unchanged with its response; that response does not come back through
					// this class's code.
					req.scope = "snsapi_userinfo";
					req.state = "wechat_and_fenrano";
					api.sendReq(req);
				}

			}
		});

		btn_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String name = et_login_name.getText().toString();
				String pwd = et_login_pwd.getText().toString();
				// The phone is saved before the login attempt, so it is kept even if login fails;
				// empty fields are passed on without a check here.
				SharedPreferenceGenerator.setValueInSharedPreferences(
						RegistrationOrLoginActivity.this,
						MallApplication.PHONEKEY, name);

				CommonUtil.login(RegistrationOrLoginActivity.this, name, pwd);
			}
		});
		btn_registration.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RegistrationOrLoginActivity.this.startActivity(new Intent(
						RegistrationOrLoginActivity.this,
						Registration0Activity.class));
			}
		});
		tv_forget_pwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RegistrationOrLoginActivity.this.startActivity(new Intent(
						RegistrationOrLoginActivity.this,
						ForgetPwdActivity1.class));
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(this, "login");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "login");
	}


	// 将应用的appId注册到微信
	private void regToWx() {
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		// 将该app注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

}
