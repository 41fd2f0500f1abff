// Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk.modelbase.BaseReq): a request the app
// sends to WeChat through IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** Identifies the request; WeChat's response carries it back. */
    public String transaction;

    /** 1 for a sign-in (SendAuth), 2 for a share (SendMessageToWX). */
    public abstract int getType();
}
