// Stand-in for the Weibo SDK's Utility (com.sina.weibo.sdk.utils.Utility): its GUID helper.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    private Utility() {
    }

    /** A new random identifier. */
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
