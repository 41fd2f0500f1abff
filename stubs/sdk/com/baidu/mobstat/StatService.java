// Stand-in for the Baidu mobile statistics SDK's StatService (com.baidu.mobstat.StatService): events are kept in
// memory, in the order they come; nothing is sent.
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatService {

    /** "event name label", "start page", "end page", "channel name" */
    public static final List<String> RECORDS = new ArrayList<String>();

    private StatService() {
    }

    public static void onEvent(Context context, String eventId, String label) {
        RECORDS.add("event " + eventId + " " + label);
    }

    public static void onPageStart(Context context, String pageName) {
        RECORDS.add("start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        RECORDS.add("end " + pageName);
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannelWithCode) {
        RECORDS.add("channel " + channel);
    }
}
