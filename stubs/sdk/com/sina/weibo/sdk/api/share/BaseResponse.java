// Stand-in for the Weibo SDK's BaseResponse (com.sina.weibo.sdk.api.share.BaseResponse): the Weibo app's
// answer to a share, handed to IWeiboHandler.Response.onResponse by handleWeiboResponse.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public static final int ERR_OK = 0;
    public static final int ERR_CANCEL = 1;
    public static final int ERR_FAIL = 2;

    /** ERR_OK, ERR_CANCEL or ERR_FAIL. */
    public int errCode;
}
