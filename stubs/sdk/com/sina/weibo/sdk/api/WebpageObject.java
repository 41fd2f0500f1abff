// Stand-in for the Weibo SDK's WebpageObject (com.sina.weibo.sdk.api.WebpageObject): the web page a
// Weibo share links to.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {

    /** Unique id of this object (Utility.generateGUID()). */
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    /** The text shown with the page in the post. */
    public String defaultText;

    /** The Weibo stand-in shows no thumbnail. */
    public void setThumbImage(Bitmap bitmap) {
    }
}
