/*
 * Reads and writes string values in private SharedPreferences files, with a pair of shortcuts
 * bound to the app's shared file name.
 */
package com.fenrano.mall.usage.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写。未保存过的值读出为 ""。
 */
public class SharedPreferenceGenerator {

	/**
	 * 应用的公用配置文件
	 */
	private static final String SHARED_NAME = "mall_preferences";

	public static String getValueInSharedPreferences(Context context, String key) {
		return getString(context, SHARED_NAME, key);
	}

	public static void setValueInSharedPreferences(Context context, String key, String value) {
		putString(context, SHARED_NAME, key, value);
	}

	/**
	 * 从指定文件读取
	 */
	public static String getString(Context context, String file, String key) {
		SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	/**
	 * 写入指定文件
	 */
	public static void putString(Context context, String file, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		// commit writes synchronously on the calling thread, and the success flag it returns is
		// not checked here.
		sp.edit().putString(key, value).commit();
	}
}
