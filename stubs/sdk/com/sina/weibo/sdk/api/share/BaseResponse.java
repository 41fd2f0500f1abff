// Stand-in for the Weibo SDK's BaseResponse (com.sina.weibo.sdk.api.share.BaseResponse): the Weibo app's
// answer to a share, handed to IWeiboHandler.Response.onResponse by handleWeiboResponse.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    /** 0 shared, 1 cancelled, 2 failed. */
    public int errCode;
}
