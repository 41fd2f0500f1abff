// Stand-in for the Weibo SDK's IWeiboHandler (com.sina.weibo.sdk.api.share.IWeiboHandler): the activity
// that gets the Weibo app's answer implements Response.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
