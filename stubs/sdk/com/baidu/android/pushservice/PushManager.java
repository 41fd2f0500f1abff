// Stand-in for the Baidu push SDK's PushManager (com.baidu.android.pushservice.PushManager): the push
// service of this device. It keeps the app's tags in memory and answers each call as the service
// would, by delivering a PushConstants.ACTION_RECEIVE intent to the app's PushMessageReceiver (the
// receiver the app's manifest declares), on the main thread. deliver() is also how a push (message,
// notification shown or tapped) reaches the app.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class PushManager {

    /** The tags the app has set, in the order first set. */
    private static final Set<String> TAGS = new LinkedHashSet<String>();
    private static int requestCount;
    private static String userId;
    private static String channelId;

    private PushManager() {
    }

    /** Binds the app to the push service; the receiver's onBind gets the ids of this binding. */
    public static void startWork(Context context, int loginType, String apiKey) {
        Intent intent = answer(PushConstants.METHOD_BIND);
        synchronized (TAGS) {
            if (userId == null) {
                userId = Long.toString(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
                channelId = Long.toString(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
            }
            intent.putExtra(PushConstants.EXTRA_APP_ID, apiKey);
            intent.putExtra(PushConstants.EXTRA_USER_ID, userId);
            intent.putExtra(PushConstants.EXTRA_CHANNEL_ID, channelId);
        }
        deliver(context, intent);
    }

    /** The receiver's onListTags gets the tags set at the time of this call. */
    public static void listTags(Context context) {
        Intent intent = answer(PushConstants.METHOD_LISTTAGS);
        intent.putStringArrayListExtra(PushConstants.EXTRA_TAGS, new ArrayList<String>(getTags()));
        deliver(context, intent);
    }

    public static void setTags(Context context, List<String> tags) {
        synchronized (TAGS) {
            TAGS.addAll(tags);
        }
        Intent intent = answer(PushConstants.METHOD_SET_TAGS);
        intent.putStringArrayListExtra(PushConstants.EXTRA_SUCCESS_TAGS, new ArrayList<String>(tags));
        intent.putStringArrayListExtra(PushConstants.EXTRA_FAIL_TAGS, new ArrayList<String>());
        deliver(context, intent);
    }

    public static void delTags(Context context, List<String> tags) {
        synchronized (TAGS) {
            TAGS.removeAll(tags);
        }
        Intent intent = answer(PushConstants.METHOD_DEL_TAGS);
        intent.putStringArrayListExtra(PushConstants.EXTRA_SUCCESS_TAGS, new ArrayList<String>(tags));
        intent.putStringArrayListExtra(PushConstants.EXTRA_FAIL_TAGS, new ArrayList<String>());
        deliver(context, intent);
    }

    /** The tags currently set for the app. */
    public static List<String> getTags() {
        synchronized (TAGS) {
            return new ArrayList<String>(TAGS);
        }
    }

    /**
     * Delivers a push-service intent (see PushConstants) to each PushMessageReceiver the app's
     * manifest declares: a new receiver instance gets onReceive on the main thread, as for a
     * broadcast.
     */
    public static void deliver(Context context, final Intent intent) {
        final Context appContext = context.getApplicationContext();
        intent.setPackage(appContext.getPackageName());
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        for (final Class<?> receiverClass : receiverClasses(appContext)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BroadcastReceiver receiver;
                    try {
                        receiver = (BroadcastReceiver) receiverClass.newInstance();
                    } catch (InstantiationException e) {
                        throw new RuntimeException(e);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                    receiver.onReceive(appContext, intent);
                }
            });
        }
    }

    private static List<Class<?>> receiverClasses(Context context) {
        List<Class<?>> classes = new ArrayList<Class<?>>();
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        if (info.receivers != null) {
            for (ActivityInfo receiver : info.receivers) {
                Class<?> c;
                try {
                    c = Class.forName(receiver.name, false, PushManager.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
                if (PushMessageReceiver.class.isAssignableFrom(c)) {
                    classes.add(c);
                }
            }
        }
        return classes;
    }

    private static Intent answer(String method) {
        Intent intent = new Intent(PushConstants.ACTION_RECEIVE);
        intent.putExtra(PushConstants.EXTRA_METHOD, method);
        intent.putExtra(PushConstants.EXTRA_ERROR_CODE, 0);
        synchronized (TAGS) {
            intent.putExtra(PushConstants.EXTRA_REQUEST_ID, Integer.toString(++requestCount));
        }
        return intent;
    }
}
