// Stand-in for the Baidu push SDK's PushManager (com.baidu.android.pushservice.PushManager): the push
// service of this device. It keeps the app's tags in memory and answers each call as the service
// would, by delivering a PushConstants.ACTION_RECEIVE intent to the app's PushMessageReceiver (the
// receiver the app's manifest declares), on the main thread. deliver() is also how a tapped
// notification reaches the app.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PushManager {

    /** The tags the app has set, in the order first set (the app calls from the main thread only). */
    private static final Set<String> TAGS = new LinkedHashSet<String>();

    private PushManager() {
    }

    /** Binds the app to the push service. */
    public static void startWork(Context context, int loginType, String apiKey) {
        // In this stub, bind is answered at once, loginType and apiKey are ignored, and the reply
        // carries only the method. The real SDK binds through its service with the API key.
        deliver(context, answer(PushConstants.METHOD_BIND, new ArrayList<String>()));
    }

    /** The receiver's onListTags gets the tags set at the time of this call. */
    public static void listTags(Context context) {
        deliver(context, answer(PushConstants.METHOD_LISTTAGS, new ArrayList<String>(TAGS)));
    }

    public static void setTags(Context context, List<String> tags) {
        TAGS.addAll(tags);
        deliver(context, answer(PushConstants.METHOD_SET_TAGS, new ArrayList<String>(tags)));
    }

    public static void delTags(Context context, List<String> tags) {
        TAGS.removeAll(tags);
        deliver(context, answer(PushConstants.METHOD_DEL_TAGS, new ArrayList<String>(tags)));
    }

    /**
     * Delivers a push-service intent (see PushConstants) to each PushMessageReceiver the app's
     * manifest declares: a new receiver instance gets onReceive on the main thread, as for a
     * broadcast.
     */
    public static void deliver(Context context, final Intent intent) {
        final Context appContext = context.getApplicationContext();
        ActivityInfo[] receivers;
        try {
            receivers = appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
            for (ActivityInfo info : receivers == null ? new ActivityInfo[0] : receivers) {
                final Class<?> c = Class.forName(info.name, false, PushManager.class.getClassLoader());
                if (PushMessageReceiver.class.isAssignableFrom(c)) {
                    final BroadcastReceiver receiver = (BroadcastReceiver) c.newInstance();
                    new Handler(Looper.getMainLooper()).post(() -> receiver.onReceive(appContext, intent));
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static Intent answer(String method, ArrayList<String> tags) {
        return new Intent(PushConstants.ACTION_RECEIVE)
                .putExtra(PushConstants.EXTRA_METHOD, method)
                .putStringArrayListExtra(PushConstants.EXTRA_TAGS, tags);
    }
}
