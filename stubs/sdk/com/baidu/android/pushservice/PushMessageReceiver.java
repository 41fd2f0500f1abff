// Stand-in for the Baidu push SDK's PushMessageReceiver
// (com.baidu.android.pushservice.PushMessageReceiver): the app's receiver extends it; onReceive turns
// an intent delivered by the push service (PushManager.deliver) into the matching callback. The
// service stand-in reports every call as done (error code 0) and hands out no ids.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
                                String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
                                   String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
                                   String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
                                               String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
                                               String customContentString);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PushConstants.ACTION_RECEIVER_NOTIFICATION_CLICK.equals(intent.getAction())) {
            onNotificationClicked(context, intent.getStringExtra(PushConstants.EXTRA_NOTIFICATION_TITLE),
                    intent.getStringExtra(PushConstants.EXTRA_NOTIFICATION_CONTENT),
                    intent.getStringExtra(PushConstants.EXTRA_EXTRA));
            return;
        }
        String method = intent.getStringExtra(PushConstants.EXTRA_METHOD);
        List<String> tags = intent.getStringArrayListExtra(PushConstants.EXTRA_TAGS);
        if (PushConstants.METHOD_BIND.equals(method)) {
            // This stub always reports success with null appid, userId, channelId and requestId,
            // unlike the Baidu SDK, which passes the ids the push service assigned.
            onBind(context, 0, null, null, null, null);
        } else if (PushConstants.METHOD_SET_TAGS.equals(method)) {
            // Every tag in the intent comes back as set, with none failed; the Baidu SDK reports
            // the service's own split.
            onSetTags(context, 0, tags, new ArrayList<String>(), null);
        } else if (PushConstants.METHOD_DEL_TAGS.equals(method)) {
            onDelTags(context, 0, tags, new ArrayList<String>(), null);
        } else if (PushConstants.METHOD_LISTTAGS.equals(method)) {
            onListTags(context, 0, tags, null);
        }
    }
}
