// Stand-in for the Baidu mobile statistics SDK's StatService (com.baidu.mobstat.StatService): every
// call is recorded in memory, in RECORDS, in call order; nothing is sent anywhere.
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatService {

    /** One recorded call. */
    public static final class Record {
        public static final String EVENT = "event";
        public static final String PAGE_START = "pageStart";
        public static final String PAGE_END = "pageEnd";
        public static final String APP_CHANNEL = "appChannel";

        /** EVENT, PAGE_START, PAGE_END or APP_CHANNEL. */
        public final String type;
        /** The event id, the page name or the channel. */
        public final String name;
        /** The event label; for APP_CHANNEL "true" or "false" (saveChannelWithCode); else null. */
        public final String label;

        Record(String type, String name, String label) {
            this.type = type;
            this.name = name;
            this.label = label;
        }

        @Override
        public String toString() {
            return type + "(" + name + (label == null ? "" : ", " + label) + ")";
        }
    }

    /** Every call made so far, oldest first. A test may read or clear it. */
    public static final List<Record> RECORDS = Collections.synchronizedList(new ArrayList<Record>());

    private StatService() {
    }

    public static void onEvent(Context context, String eventId, String label) {
        RECORDS.add(new Record(Record.EVENT, eventId, label));
    }

    public static void onPageStart(Context context, String pageName) {
        RECORDS.add(new Record(Record.PAGE_START, pageName, null));
    }

    public static void onPageEnd(Context context, String pageName) {
        RECORDS.add(new Record(Record.PAGE_END, pageName, null));
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannelWithCode) {
        RECORDS.add(new Record(Record.APP_CHANNEL, channel, String.valueOf(saveChannelWithCode)));
    }
}
