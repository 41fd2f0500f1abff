// Stand-in for the Weibo SDK's WeiboMultiMessage (com.sina.weibo.sdk.api.WeiboMultiMessage): the content
// of a Weibo share; the app shares web pages only.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public WebpageObject mediaObject;
}
