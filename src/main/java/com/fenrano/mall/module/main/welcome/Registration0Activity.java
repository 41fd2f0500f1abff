/*
 * Runs phone-number registration in two stages. A tap on btn_get_code or mChongfaTextView requests
 * an SMS code through RequestClient. On success the layout shows the code field, mChongfaTextView
 * and btn_register, while a once-per-second Timer drives validateHandler through a resend
 * countdown. registration() then checks the fields, posts a JSON body to REGISTERINDEX, stores or
 * clears the saved phone according to cb_save_login_name, and logs in through CommonUtil.login.
 * Separately, getData() fetches banners at creation and stores a random one's type, code and
 * title, which the mGuanggao click handler uses to pick where to navigate.
 */
package com.fenrano.mall.module.main.welcome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseFragmentActivity;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.main.home.ShopSortActivity;
import com.fenrano.mall.module.main.sort.ShopNewDetailFragmentActivity;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.DialogManager;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.ToastUser;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;
import com.fenrano.mall.usage.preference.SharedPreferenceGenerator;
import com.fenrano.mall.usage.view.webview.CrimeListActivity;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.entity.StringEntity;

public class Registration0Activity extends BaseFragmentActivity implements
		OnClickListener {
	@ViewInject(R.id.et_phones)
	private EditText et_phones;
	@ViewInject(R.id.et_msg_code)
	private EditText et_msg_code;
	@ViewInject(R.id.et_pwd)
	private EditText et_pwd;
	@ViewInject(R.id.cb_save_login_name)
	private CheckBox cb_save_login_name;
	@ViewInject(R.id.btn_get_code)
	private Button btn_get_code;
	@ViewInject(R.id.btn_register)
	private Button btn_register;
	@ViewInject(R.id.chongfa)
	private TextView mChongfaTextView;
	@ViewInject(R.id.question)
	private TextView mServiceTextView;
	@ViewInject(R.id.xieyi)
	private TextView mXieyiTextView;
	@ViewInject(R.id.guanggao)
	private ImageView mGuanggao;
	@ViewInject(R.id.lly_code)
	private LinearLayout mLinearCode;
	@ViewInject(R.id.rl_xieyi)
	private RelativeLayout mXieyiLayout;
	private Timer timer;
	private TimerTask task;
	/**
	 * Seconds left before another code may be requested; validateHandler decrements it on each
	 * tick and puts it back to 60 when the countdown ends.
	 */
	private int resendSecond = 60;
	/**
	 * title, code and type hold the banner chosen in getData(); they stay null until that request
	 * succeeds, and the literal-first equals checks in the mGuanggao handler then match no branch.
	 */
	private String title;
	private String code;
	private String type;
	/**
	 * Loading dialog for the SMS request; getCode's callbacks dismiss it once download progress is
	 * reported or the request fails.
	 */
	DialogFragment showLoadingDialog;
	/**
	 * Loading dialog for the registration request, handled the same way by registration()'s
	 * callbacks.
	 */
	DialogFragment showLoadingDialog2;
	boolean isShow = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration0);
		// Fills every @ViewInject field from the layout set just before; the fields are null until
		// this runs, so it must precede getData() and initView(), which both use them.
		ViewUtils.inject(this);
		setTitle(getString(R.string.register));
		getData();
		initView();
	}

	private void initView() {
		btn_get_code.setOnClickListener(this);
		mXieyiTextView.setOnClickListener(this);
		cb_save_login_name.setOnClickListener(this);
		mServiceTextView.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		mChongfaTextView.setOnClickListener(this);
		mGuanggao.setOnClickListener(this);
		// setFlags replaces the paint's whole flag set rather than adding to it, leaving the
		// underline flag as the only one on both labels.
		mXieyiTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mServiceTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_get_code:
			getCode();
			break;
		// The same checkbox gates the code request here and later decides in registration()
		// whether the phone number is stored; unchecked greys out and disables btn_get_code with
		// R.string.agrenn_first, checked restores the orange get-code button.
		case R.id.cb_save_login_name:
			boolean isChecked = cb_save_login_name.isChecked();
			if (isChecked) {
				btn_get_code
						.setBackgroundResource(R.drawable.shape_circle_button_white);
				btn_get_code.setText(getString(R.string.text_get_code));
				btn_get_code.setTextColor(getResources().getColor(
						R.color.orange));
				btn_get_code.setEnabled(true);
			} else {
				btn_get_code
						.setBackgroundResource(R.drawable.shape_circle_button_gray);
				btn_get_code.setText(getString(R.string.agrenn_first));
				btn_get_code.setTextColor(getResources().getColor(R.color.white));
				btn_get_code.setEnabled(false);
			}
			break;
		case R.id.xieyi:
			startActivity(new Intent(Registration0Activity.this,
					XieyiActivity.class));
			break;
		case R.id.btn_register:
			registration();
			break;
		case R.id.question:
			// Asks before dialling the service number read from MallApplication.lanParseObject
			// under kf_html_tel; only the positive button does anything.
			DialogManager.showSimpleDialog(Registration0Activity.this,
					getString(R.string.notice), getString(R.string.service),
					getString(R.string.dail), getString(R.string.btn_Cancel), new ISimpleDialogListener() {
						@Override
						public void onPositiveButtonClicked(int requestCode) {
							// ACTION_CALL places the call directly instead of opening the dialer,
							// which on Android requires the CALL_PHONE permission.
							Intent intent = new Intent("android.intent.action.CALL",
									Uri.parse("tel:" + MallApplication.lanParseObject.getString("kf_html_tel")));
							startActivity(intent);
						}

						@Override
						public void onNeutralButtonClicked(int requestCode) {
						}

						@Override
						public void onNegativeButtonClicked(int requestCode) {
						}
					}, false);
			break;
		case R.id.chongfa:
			getCode();
			break;
		case R.id.guanggao:

			// The inner listener replaces this activity as the click handler for mGuanggao; the tap
			// that installs it is handed on to it, so the first tap navigates too.
			mGuanggao.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The banner's type picks the target: modelproduct and category both open
					// ShopSortActivity (isIndex true with an empty ShopId, or isIndex false with
					// ShopId set to code), product opens the detail screen with code as shopId,
					// register reopens this screen only when code is empty, and http opens
					// CrimeListActivity. Any other type, or a missing code where one is required,
					// does nothing.
					if ("modelproduct".equals(type)
							&& !CheckUtil.isEmpty(code)) {

						Intent intent = new Intent(Registration0Activity.this,
								ShopSortActivity.class);
						intent.putExtra("isIndex", true);
						intent.putExtra("code", code);
						intent.putExtra("ShopId", "");
						intent.putExtra("sortName", title);
						startActivity(intent);

					} else if ("product".equals(type)
							&& !CheckUtil.isEmpty(code)) {// 商品详情

						Intent intent = new Intent(Registration0Activity.this,
								ShopNewDetailFragmentActivity.class);
						intent.putExtra("shopId", code);
						startActivity(intent);

					} else if ("category".equals(type)
							&& !CheckUtil.isEmpty(code)) {// 分类

						Intent intent = new Intent(Registration0Activity.this,
								ShopSortActivity.class);
						intent.putExtra("isIndex", false);
						intent.putExtra("code", code);
						intent.putExtra("ShopId", code);
						intent.putExtra("sortName", title);
						startActivity(intent);

					}

					else if ("register".equals(type)
							&& CheckUtil.isEmpty(code)) {
						Intent intent = new Intent(Registration0Activity.this,
								Registration0Activity.class);
						startActivity(intent);

					} else if ("http".equals(type)
							&& !CheckUtil.isEmpty(code)) {

						// The suffix begins with &, so it extends a query string already in code;
						// for example a code ending in ?id=5 becomes one ending in
						// ?id=5&apptype=android.
						String result = "&apptype=android";

						Uri uri = Uri.parse(code + result);

						String requestURI = uri.toString();

						Bundle bundle = new Bundle();

						bundle.putString("result", requestURI);

						startActivity(new Intent(Registration0Activity.this,
								CrimeListActivity.class).putExtras(bundle));
					}
				}
			});
			mGuanggao.callOnClick();

			break;

		default:
			break;
		}
	}

	/**
	 * Requests a registration SMS code for the number in et_phones; an empty number ends with a
	 * toast before any request is sent.
	 */
	private void getCode() {// 获取验证码
		if (CheckUtil.isEmpty(et_phones.getText().toString())
				&& et_phones.getText().toString().length() >= 11) {
			et_phones.setEnabled(false);
		} else {
			et_phones.setEnabled(true);
		}

		final String phone_str = et_phones.getText().toString();
		if (CheckUtil.isEmpty(phone_str)) {
			ToastUser.showToastLong(Registration0Activity.this,
					getString(R.string.mobile_input));
			return;
		}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("mobile", phone_str);
		params.addQueryStringParameter("type", "register");
		RequestClient.send(HttpMethod.GET, HttpAddressStatic.MOBILECODE,
				params, new IBaseResponseCallback() {// 获取验证码

					@Override
					public void onSuccess(String responseInfo) {
						// When isResStrError returns true the callback stops here, leaving the
						// layout and the countdown untouched.
						if (CheckUtil.isResStrError(
								Registration0Activity.this, responseInfo)) {
							return;
						}
						BaseResponse response = CommonUtil.strToBean(
								responseInfo, BaseResponse.class);
						// Success moves the screen to its second stage: the code row and
						// mChongfaTextView appear, the agreement row and btn_get_code disappear,
						// and btn_register becomes visible.
						if (response.isSuccess()) {
							mLinearCode.setVisibility(View.VISIBLE);
							mChongfaTextView.setVisibility(View.VISIBLE);
							mXieyiLayout.setVisibility(View.GONE);
							btn_get_code.setVisibility(View.GONE);
							btn_register.setVisibility(View.VISIBLE);
							ToastUser.showToastLong(
									Registration0Activity.this,
									getString(R.string.sms_sent_first));
							// 发送短信成功，在此设置定时器控制按钮点击时间
							btn_get_code.setEnabled(false);
							// A Timer thread may not touch views, so each tick only posts message
							// 1 to validateHandler, which updates mChongfaTextView on the main
							// thread.
							task = new TimerTask() {
								public void run() {
									Message message = new Message();
									message.what = 1;
									validateHandler.sendMessage(message);
								}
							};
							// Timer(true) runs on a daemon thread; the first tick fires one second
							// after scheduling and then one every second, and each successful
							// request creates a new Timer and task.
							timer = new Timer(true);
							timer.schedule(task, 1000, 1000); // 1000ms
						} else {
							ToastUser.showToastLong(
									Registration0Activity.this,
									response.getError());
							return;
						}
					}

					@Override
					public void onStart() {
						showLoadingDialog = DialogManager
								.showLoadingDialog(
										Registration0Activity.this,
										getString(R.string.sms_sent),
										false);
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						// The dialog closes as soon as the response starts downloading, before
						// onSuccess handles the result.
						if (!isUploading) {
							showLoadingDialog.dismiss();
						}
					}

					@Override
					public void onFailure(String errorMsg) {
						if (showLoadingDialog != null) {
							showLoadingDialog.dismiss();
						}
						ToastUser.showToastLong(Registration0Activity.this,
								errorMsg);
					}
				});
	}

	/**
	 * Checks the phone, then the SMS code, then the password (non-empty and at least 6
	 * characters), stopping at the first failure with a toast; for example a 5-character password
	 * is rejected while 6 characters pass.
	 */
	private void registration() {

		final String phone_str = et_phones.getText().toString();
		if (CheckUtil.isEmpty(phone_str)) {
			ToastUser.showToastLong(Registration0Activity.this,
					getString(R.string.mobile_input));
			return;
		}
		String code_str = et_msg_code.getText().toString();
		if (CheckUtil.isEmpty(code_str)) {
			ToastUser.showToastLong(Registration0Activity.this,
					getString(R.string.SMS_input));
			return;
		}
		final String pwd = et_pwd.getText().toString();
		if (CheckUtil.isEmpty(pwd)) {
			ToastUser.showToastLong(Registration0Activity.this,
					getString(R.string.password_input));
			return;
		} else if (pwd.length() < 6) {
			ToastUser.showToastLong(Registration0Activity.this,
					getString(R.string.password_length));
			return;
		}
		RequestParams params = new RequestParams();
		Map<String, String> json_map = new HashMap<String, String>();
		json_map.put("reg_type", "telephone");
		json_map.put("telephone", phone_str);
		json_map.put("password", pwd);
		json_map.put("smscode", code_str);
		// fastjson turns the map into a single JSON object with reg_type, telephone, password and
		// smscode keys; HashMap does not fix the key order.
		String json = JSON.toJSON(json_map).toString();
		StringEntity entity;
		try {
			entity = new StringEntity(json, "utf-8");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		RequestClient.send(HttpMethod.POST,
				HttpAddressStatic.REGISTERINDEX, params,
				new IBaseResponseCallback() {// 注册

					@Override
					public void onSuccess(String res) {
						BaseResponse response = CommonUtil.strToBean(res,
								BaseResponse.class);
						// Stores the phone under PHONEKEY when the checkbox is checked, or clears
						// it, and RegistrationOrLoginActivity later prefills its login field from
						// that value; CommonUtil.login then signs in with the same phone and
						// password.
						if (response.isSuccess()) {
							boolean checked = cb_save_login_name.isChecked();
							if (checked) {// 免登陆：保存登陆的手机号
								SharedPreferenceGenerator
										.setValueInSharedPreferences(
												Registration0Activity.this,
												MallApplication.PHONEKEY,
												phone_str);
							} else {
								SharedPreferenceGenerator
										.setValueInSharedPreferences(
												Registration0Activity.this,
												MallApplication.PHONEKEY, "");
							}
							CommonUtil.login(Registration0Activity.this,
									phone_str, pwd);
							return;
						} else {
							ToastUser.showToastLong(
									Registration0Activity.this,
									response.getError());
						}
					}

					@Override
					public void onStart() {
						showLoadingDialog2 = DialogManager
								.showLoadingDialog(
										Registration0Activity.this,
										getString(R.string.registying),
										false);
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						// Same early dismissal as in getCode(): the dialog closes once download
						// progress is reported.
						if (!isUploading) {
							showLoadingDialog2.dismiss();
						}
					}

					@Override
					public void onFailure(String errorMsg) {
						if (showLoadingDialog2 != null) {
							showLoadingDialog2.dismiss();
						}
						ToastUser.showToastLong(Registration0Activity.this,
								errorMsg);
					}
				});
	}

	// 倒计时的handler
	@SuppressLint("HandlerLeak")
	private final Handler validateHandler = new Handler() {
		// The counter is decremented before display, so from 60 the label reads 59, 58 … 1 and
		// stays disabled; on the tick after 1 is shown, resendSecond is 1, so the else branch
		// resets it to 60, cancels the task and re-enables mChongfaTextView.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (resendSecond > 1) {
				mChongfaTextView.setText(--resendSecond
						+ getString(R.string.secondresend));
				mChongfaTextView.setEnabled(false);
			} else {
				// 超时
				resendSecond = 60;
				// Cancelling the task stops this countdown's ticks so the next successful
				// getCode() can start a fresh one.
				task.cancel();
				mChongfaTextView.setText(getString(R.string.resendagain));
				mChongfaTextView.setEnabled(true);
			}
		}
	};

	/**
	 * Fetches the banners for code banner-register and shows one in mGuanggao; a failed or
	 * unsuccessful response leaves mGuanggao as the layout defines it.
	 */
	public void getData() {// 广告

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("code", "banner-register");

		RequestClient.send(HttpMethod.GET, HttpAddressStatic.BANNER, params,
				new IBaseResponseCallback() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(String responseInfo) {
						BaseResponse response = CommonUtil.strToBean(
								responseInfo, BaseResponse.class);
						if (response.isSuccess()) {
							String jsonData = response.getData();
							String string = JSON.parseObject(jsonData)
									.getString("banners");
							ArrayList<bannerBean> list = CommonUtil.strToList(
									string, bannerBean.class);
							// An empty list leaves the banner hidden.
							if (list.isEmpty() || list.size() <= 0) {
								return;
							}
							// Math.random() lies in [0,1), so the index runs from 0 to size-1;
							// with 3 banners a draw of 0.7 gives 2.1, truncated to index 2.
							final int mrandom = (int) (Math.random() * list
									.size());
							final bannerBean bean = list.get(mrandom);
							type = bean.getType();
							code = bean.getCode();
							title = bean.getTitle();
							// The image is only made visible once a banner's type, code and title
							// are stored, so a tap on it always finds them set.
							mGuanggao.setVisibility(View.VISIBLE);

							MallApplication.imageLoader.display(mGuanggao,
									bean.getImage());

						}
					}

					@Override
					public void onFailure(String errorMsg) {
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart and onPageEnd use the same page name so StatService can pair them and time
		// each visit.
		StatService.onPageStart(this, "register_apply");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "register_apply");
	}

}
