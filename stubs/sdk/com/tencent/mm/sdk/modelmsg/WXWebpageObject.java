// Stand-in for the WeChat SDK's WXWebpageObject (com.tencent.mm.sdk.modelmsg.WXWebpageObject): the web
// page a share links to.
package com.tencent.mm.sdk.modelmsg;

/**
 * Only the url field here; the SDK's class also has checkArgs and getType.
 */
public class WXWebpageObject {

    public String webpageUrl;
}
