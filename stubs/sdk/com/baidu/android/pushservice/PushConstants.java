// Stand-in for the Baidu push SDK's PushConstants (com.baidu.android.pushservice.PushConstants): the
// actions and extras of the intents the push service delivers to the app's PushMessageReceiver.
package com.baidu.android.pushservice;

public final class PushConstants {

    /** The answer to a PushManager call; EXTRA_METHOD says which, EXTRA_TAGS lists the tags concerned. */
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    /** The user tapped a notification: EXTRA_NOTIFICATION_TITLE, EXTRA_NOTIFICATION_CONTENT and EXTRA_EXTRA. */
    public static final String ACTION_RECEIVER_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    public static final String EXTRA_METHOD = "method";
    public static final String METHOD_BIND = "method_bind";
    public static final String METHOD_SET_TAGS = "method_set_tags";
    public static final String METHOD_DEL_TAGS = "method_del_tags";
    public static final String METHOD_LISTTAGS = "method_listtags";
    /** String array list. */
    public static final String EXTRA_TAGS = "tags";

    public static final String EXTRA_NOTIFICATION_TITLE = "notification_title";
    public static final String EXTRA_NOTIFICATION_CONTENT = "notification_content";
    /** The push's custom content (a JSON string), or null. */
    public static final String EXTRA_EXTRA = "extra_extra_custom_content";

    private PushConstants() {
    }
}
