/*
 * Handles the WeChat SDK's share and login results. onCreate and onNewIntent pass the launching
 * intent to the SDK, which calls back onResp. A successful share reports the values stored earlier
 * through helpCollectData. A successful login sends the returned auth code to sendWeChatToServer,
 * which posts it to the server and, if the server accepts it, marks the app logged in and opens
 * main tab 4.
 */
package com.fenrano.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.main.MainActivity;
import com.fenrano.mall.module.main.welcome.RegistrationOrLoginActivity;
import com.fenrano.mall.module.main.wxshare.wxShare;
import com.fenrano.mall.usage.AppManager;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.ToastUser;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent also uses it, so it depends on onCreate having run first.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this delivery, not the one that
        // created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // No request type is handled, so every incoming request is ignored.
        switch (req.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) { //针对第三方主动向微信终端发送消息的请求作出响应，响应是指微信向第三方程序返回请求执行的结果
        if (resp.getType() == 2) { //分享
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK: //分享成功
                    finish();
                    // Reports the share using the static fields set by helpCollectData; if that
                    // was never called, they are all null.
                    wxShare.shareDataCollection(share_type, share_value, to_type, cot_title, cot_description, cot_link, cot_thumb);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED: //用户拒绝授权
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL: //用户主动取消分享
                    finish();
                    // This activity has just been finished, so the toast goes to whichever
                    // activity AppManager reports as current.
                    ToastUser.showToastLong(AppManager.getInstance().currentActivity(), MallApplication.lanParseObject.getString("share_cancle"));
                    break;
            }
        } else if (resp.getType() == 1) { //登录授权
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK: //登录成功
                    finish();
                    // The login screen is closed only once the server has accepted the login.
                    // This cast holds only because type 1 is the auth response type.
                    String code = ((SendAuth.Resp) resp).code;
                    sendWeChatToServer(code);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED: //用户拒绝授权
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL: //用户主动取消登录
                    finish();
                    ToastUser.showToastLong(AppManager.getInstance().currentActivity(), MallApplication.lanParseObject.getString("wechat_login_cancel"));
                    break;
            }
        }
    }

    /**
     * Held statically so the values outlast the activity instance the SDK launches; each call to
     * helpCollectData overwrites all seven.
     */
    public static String share_type;
    public static String share_value;
    public static String to_type;
    public static String cot_title;
    public static String cot_description;
    public static String cot_link;
    public static String cot_thumb;

    /**
     * Must run before the share is sent, so that a successful onResp reports these values.
     */
    public static void helpCollectData(String share_type1, String share_value1, String to_type1, String cot_title1, String cot_description1, String cot_link1, String cot_thumb1) {
        share_type = share_type1;
        share_value = share_value1;
        to_type = to_type1;
        cot_title = cot_title1;
        cot_description = cot_description1;
        cot_link = cot_link1;
        cot_thumb = cot_thumb1;
    }

    /**
     * Posts the one-time auth code as the JSON body {"code": code} to the WeChatLogin address; the
     * outcome arrives on the callback below.
     */
    private void sendWeChatToServer(String code) {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<String, String>();
        map.put("code", code);
        String s = JSON.toJSON(map).toString();
        try {
            // UTF-8 is always supported, so the catch is not expected to run; if it did, the
            // request would go out with no body.
            StringEntity se = new StringEntity(s, "utf-8");
            params.setBodyEntity(se);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestClient.send(HttpRequest.HttpMethod.POST, HttpAddressStatic.WeChatLogin, params, new IBaseResponseCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String responseInfo) {
                BaseResponse response = CheckUtil.strToBean(responseInfo, BaseResponse.class);
                // A parsed reply that is not successful is routed through onFailure, so both
                // server errors and transport errors end as a toast.
                if (!response.isSuccess()) {
                    onFailure(response.getError());
                    return;
                }
                // Closes the login screen, sets both login flags, then selects index 4 in
                // MainActivity through its static instance, as both fragment and pager item.
                AppManager.getInstance().finishActivity(RegistrationOrLoginActivity.class);
                MallApplication.islogin = true;
                MallApplication.item4 = true;
                MainActivity.newInstance.switchFragment(4);
                MainActivity.newInstance.setCurrentItem(4);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(String errorMsg) {
                // Only shows the message; nothing is retried.
                ToastUser.showToastLong(AppManager.getInstance().currentActivity(), errorMsg);
            }
        });
    }

}
