// Stand-in for the Weibo SDK's WeiboShareSDK (com.sina.weibo.sdk.api.share.WeiboShareSDK): makes the
// IWeiboShareAPI of a Weibo-app stand-in on this device. The Weibo app counts as not installed unless a
// test calls setWeiboAppInstalled(true). sendRequest only records the request (getSentRequests); the
// Weibo app's answer comes back as a new intent to the sharing activity, whose int extra
// EXTRA_ERR_CODE (BaseResponse.errCode) handleWeiboResponse reads.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeiboShareSDK {

    public static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";

    private static volatile boolean weiboAppInstalled;
    private static final List<SendMultiMessageToWeiboRequest> SENT_REQUESTS =
            Collections.synchronizedList(new ArrayList<SendMultiMessageToWeiboRequest>());

    private WeiboShareSDK() {
    }

    /** Whether the Weibo app is installed on this device (false until a test says otherwise). */
    public static void setWeiboAppInstalled(boolean installed) {
        weiboAppInstalled = installed;
    }

    /** The share requests handed to the Weibo app so far, oldest first (a test may clear it). */
    public static List<SendMultiMessageToWeiboRequest> getSentRequests() {
        return SENT_REQUESTS;
    }

    /**
     * Context and app key are ignored here, unlike the Weibo SDK, which ties the API to that app
     * key.
     */
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new WeiboShareAPI();
    }

    private static final class WeiboShareAPI implements IWeiboShareAPI {

        /** Registering the app key succeeds only when the Weibo app is there to register with. */
        @Override
        public boolean registerApp() {
            return weiboAppInstalled;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return weiboAppInstalled;
        }

        @Override
        public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
            if (!weiboAppInstalled) {
                return false;
            }
            SENT_REQUESTS.add(request);
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            handler.onResponse(response);
            return true;
        }
    }
}
