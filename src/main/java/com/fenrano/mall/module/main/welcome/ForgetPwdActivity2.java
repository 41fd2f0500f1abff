/*
 * Second step of password recovery: it shows the phone number passed from the first step, requests
 * an SMS code for it, and posts that code with a new password to reset it. The get-code button
 * sends a GET with type "forgotten". On success that button is disabled and a daemon Timer ticks
 * once a second into validateHandler, which counts resendSecond down on the main thread and
 * re-enables the button at the end. The next button posts a JSON body, and on success it finishes
 * the first step and the running MainActivity, sets MallApplication.item4, and starts a new
 * MainActivity. Each request shows a loading dialog from onStart, which is dismissed on download
 * progress or on failure.
 */
package com.fenrano.mall.module.main.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseFragmentActivity;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.main.MainActivity;
import com.fenrano.mall.usage.AppManager;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.DialogManager;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.ToastUser;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.entity.StringEntity;

public class ForgetPwdActivity2 extends BaseFragmentActivity implements View.OnClickListener {
    @ViewInject(R.id.et_msg_code)
    private EditText et_msg_code;
    @ViewInject(R.id.et_set_pwd)
    private EditText et_set_pwd;
    @ViewInject(R.id.btn_next)
    private Button btn_next;
    @ViewInject(R.id.tv_number)
    private TextView tv_number;
    @ViewInject(R.id.btn_get_code)
    private Button btn_get_code;
    /**
     * Loading dialog for the SMS request; it is assigned in that request's onStart and dismissed
     * by its progress and failure callbacks.
     */
    DialogFragment showLoadingDialog;
    /**
     * Same role as showLoadingDialog, but for the password reset request.
     */
    DialogFragment showLoadingDialog2;

    private String phone_str;//手机号码
    /**
     * A new timer and task are created for each successful code request; validateHandler cancels
     * the task when the countdown ends.
     */
    private Timer timer;
    private TimerTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd2);
        setTitle(getString(R.string.retrievepassword));
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        // The extra is set by ForgetPwdActivity1; if it is absent, the string concatenation below
        // shows the text null.
        phone_str = getIntent().getStringExtra("phone_str");
        tv_number.setText("" + phone_str);
        btn_get_code.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the view id decides between the reset request and
        // the code request.
        switch (v.getId()) {
            case R.id.btn_next://下一步
                setPwd();
                break;
            case R.id.btn_get_code://获取验证码
                next();
                break;
        }
    }

    private void setPwd() {
        String msg_code = et_msg_code.getText().toString();
        String pwd = et_set_pwd.getText().toString();
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("telephone", phone_str);
        map.put("smscode", msg_code);
        map.put("password", pwd);
        // fastjson turns the map into a JSON object string with the keys telephone, smscode and
        // password, and that string becomes the UTF-8 request body.
        String s = JSON.toJSON(map).toString();
        try {
            StringEntity entity = new StringEntity(s, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available in Java, so this branch only logs; no body entity is set
            // on params here.
            e.printStackTrace();
        }
        RequestClient.send(HttpRequest.HttpMethod.POST, HttpAddressStatic.FORGOTTENINDEX, params, new IBaseResponseCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                // Error responses are handled inside CheckUtil.isResStrError, so here they are
                // only logged and the success handling is skipped.
                if (CheckUtil.isResStrError(ForgetPwdActivity2.this, responseInfo)) {
                    Log.d("hello", "setPwd" + responseInfo);
                    return;
                } else {
                    BaseResponse baseResponse = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                    if (baseResponse.isSuccess()) {
                        ToastUser.showToastLong(ForgetPwdActivity2.this, getString(R.string.new_pwd_set));
                        // Both earlier screens are looked up through AppManager and finished, so
                        // the MainActivity started below replaces them.
                        AppManager.getInstance().getActivityByClass(ForgetPwdActivity1.class).finish();
                        AppManager.getInstance().getActivityByClass(MainActivity.class).finish();
                        // The static flag is set before the new MainActivity is started.
                        MallApplication.item4 = true;
                        startActivity(new Intent(ForgetPwdActivity2.this, MainActivity.class));
                        finish();
                    } else {
                        ToastUser.showToastLong(ForgetPwdActivity2.this, baseResponse.getError());
                    }
                }
            }

            @Override
            public void onStart() {
                showLoadingDialog2 = DialogManager.showLoadingDialog(ForgetPwdActivity2.this, getString(R.string.modifiying), false);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // The dialog is dismissed at the first download progress callback, once the
                // response starts arriving; upload progress leaves it showing.
                if (!isUploading) {
                    showLoadingDialog2.dismiss();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                showLoadingDialog2.dismiss();
            }
        });
    }

    //发送验证码
    private void next() {
        // phone_str comes from the intent, so it is checked again here in case the extra was
        // missing or empty.
        if (CheckUtil.isEmpty(phone_str)) {
            ToastUser.showToastLong(this, getString(R.string.mobile_input));
        } else {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("mobile", phone_str);
            params.addQueryStringParameter("type", "forgotten");
            RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.MOBILECODE, params, new IBaseResponseCallback() {
                @Override
                public void onSuccess(String responseInfo) {
                    if (CheckUtil.isResStrError(ForgetPwdActivity2.this, responseInfo)) {
                        Log.d("hello", "next" + responseInfo);
                        return;
                    } else {
                        BaseResponse baseResponse = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                        if (baseResponse.isSuccess()) {
                            ToastUser.showToastLong(ForgetPwdActivity2.this, getString(R.string.sms_sent_first));
                            btn_get_code.setEnabled(false);
                            // restart the countdown for every new code
                            resendSecond = 60;
                            // The task runs on the timer's thread, so it only posts a message;
                            // validateHandler then updates the button on the main thread.
                            task = new TimerTask() {
                                @Override
                                public void run() {
                                    Message message = new Message();
                                    message.what = 1;
                                    validateHandler.sendMessage(message);
                                }
                            };
                            // A daemon timer whose first tick comes after one second and then
                            // every second. With resendSecond at 60, the first tick shows 59, the
                            // 59th tick reaches 1, and the 60th tick re-enables the button.
                            timer = new Timer(true);
                            timer.schedule(task, 1000, 1000);
                        } else {
                            ToastUser.showToastLong(ForgetPwdActivity2.this, baseResponse.getError());
                        }
                    }
                }

                @Override
                public void onStart() {
                    showLoadingDialog = DialogManager.showLoadingDialog(ForgetPwdActivity2.this, getString(R.string.sms_sent), false);
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    if (!isUploading) {
                        showLoadingDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    showLoadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Seconds left before a new code may be requested; it is reset to 60 per successful request
     * and decremented only by validateHandler.
     */
    private int resendSecond = 60;//定义重新发送时间

    /**
     * The Handler binds to the looper of the thread that constructs the activity, so handleMessage
     * runs where the button may be changed.
     */
    private final Handler validateHandler = new Handler() {
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // Any value above 1 keeps counting down, so the button stays disabled while its text
            // shows the seconds left.
            if (resendSecond > 1) {
                resendSecond--;
                btn_get_code.setText(resendSecond + getString(R.string.secondresend));
                btn_get_code.setEnabled(false);
            } else {
                // Cancelling the task stops further ticks, so this branch runs once per countdown.
                task.cancel();
                btn_get_code.setText(getString(R.string.resendagainshort));
                btn_get_code.setEnabled(true);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The page name is paired with the same one in onPause, so the statistics service can time
        // this page.
        StatService.onPageStart(this, "forgetpass_apply");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "forgetpass_apply");
    }
}
