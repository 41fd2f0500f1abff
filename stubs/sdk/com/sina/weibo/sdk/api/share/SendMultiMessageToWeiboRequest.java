// Stand-in for the Weibo SDK's SendMultiMessageToWeiboRequest
// (com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest): the share request handed to the Weibo
// app through IWeiboShareAPI.sendRequest.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {

    /** Identifies the request. */
    public String transaction;
    public WeiboMultiMessage multiMessage;
}
