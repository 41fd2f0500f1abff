// Stand-in for the Weibo SDK's IWeiboShareAPI (com.sina.weibo.sdk.api.share.IWeiboShareAPI): the app's
// handle on the Weibo app, made by WeiboShareSDK.createWeiboAPI.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean isWeiboAppInstalled();

    /** Hands the share to the Weibo app; false when it is not installed. */
    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);

    /** Turns an intent the Weibo app sent back into a BaseResponse for handler; false if it holds none. */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
