/*
 * Wrappers around android Log that write under the fixed TAG with a "===log" prefix and ignore the
 * tag argument; a null message becomes empty.
 */
package com.fenrano.mall.usage;

import android.util.Log;

public class LogUtil {
	public final static String TAG = "MyLog";
	/**
	 * Compile-time false, so every method here currently logs nothing.
	 */
	public final static boolean isDeBug = false;

	public final static void e(String tag, String msg) {
		if (isDeBug) {
			if (msg == null) {
				msg = "";
			}
			Log.e(TAG, "===log   " + msg);
		}
	}

	public final static void d(String tag, String msg, Throwable tr) {
		if (isDeBug) {
			if (msg == null) {
				msg = "";
			}
			Log.d(TAG, "===log   " + msg, tr);

		}
	}

	public final static void d(String tag, String msg) {
		if (isDeBug) {
			if (msg == null) {
				msg = "";
			}
			Log.d(TAG, "===log   " + msg);

		}
	}

	public final static void d(String msg) {
		if (isDeBug) {
			if (msg == null) {
				msg = "";
			}
			Log.d(TAG, "===log   " + msg);
		}
	}

}
