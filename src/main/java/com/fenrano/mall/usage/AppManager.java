/*
 * Keeps a static stack of registered activities so the app can get the newest one, find or finish
 * activities by exact class, or finish all of them to exit. Because the stack is static, every
 * caller of getInstance shares it, and finishing through this class also takes the activity off
 * the stack.
 */
package com.fenrano.mall.usage;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 管理：BaseFragmentActivity 创建时登记，结束时移除；可按类查找、结束，或全部结束（退出）。
 */
public class AppManager {

	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance;

	private AppManager() {
	}

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 登记 Activity
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 当前（最后登记的）Activity；没有时为 null
	 */
	public Activity currentActivity() {
		if (activityStack.isEmpty()) {
			return null;
		}
		return activityStack.lastElement();
	}

	/**
	 * 移除并结束指定的 Activity
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 结束指定类的所有 Activity
	 */
	public void finishActivity(Class<?> cls) {
		// Iterates a copy because finishActivity removes entries from the stack while the loop
		// runs; only the exact class matches, not its subclasses.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	/**
	 * 按类查找已登记的 Activity，没有时为 null
	 */
	public Activity getActivityByClass(Class<?> cls) {
		for (Activity activity : activityStack) {
			if (activity.getClass().equals(cls)) {
				return activity;
			}
		}
		return null;
	}

	/**
	 * 退出应用：结束所有登记的 Activity
	 */
	public void AppExit(Context context) {
		// A copy again, since each finishActivity call shrinks the stack.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			finishActivity(activity);
		}
		activityStack.clear();
	}
}
