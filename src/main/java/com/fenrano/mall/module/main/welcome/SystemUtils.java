/*
 * Static helpers that need only a Context. isAppAlive looks for a running process named after a
 * package. startActivityfromMain opens the screen a home-page banner points to. Since the context
 * need not be an activity, every intent it starts carries FLAG_ACTIVITY_NEW_TASK.
 */
package com.fenrano.mall.module.main.welcome;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.fenrano.mall.module.main.home.ShopSortActivity;
import com.fenrano.mall.module.main.home.bean.NewHomeShopBean2;
import com.fenrano.mall.module.main.sort.ShopNewDetailFragmentActivity;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.view.webview.CrimeListActivity;

import java.util.List;

public class SystemUtils {


	/**
	 * Returns true at the first running process whose name equals packageName exactly, so a
	 * process named with an added suffix after the package does not count.
	 */
	public static boolean isAppAlive(Context context, String packageName) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfos
				= activityManager.getRunningAppProcesses();
		for (int i = 0; i < processInfos.size(); i++) {
			if (processInfos.get(i).processName.equals(packageName)) {
				Log.d("hello", String.format("the %s is running, isAppAlive return true", packageName));
				return true;
			}
		}
		Log.d("hello", String.format("the %s is not running, isAppAlive return false", packageName));
		return false;
	}

	/**
	 * Uses the same type and code rules and extras as Registration0Activity's banner handler; here
	 * the http branch appends an empty suffix, so the URL passes through unchanged rather than
	 * gaining &apptype=android.
	 */
	public static void startActivityfromMain(Context context, NewHomeShopBean2.BannersContent data){
		Log.d("hello",data+"system");

		if ("modelproduct".equals(data.getType())
				&& !CheckUtil.isEmpty(data.getCode())) {

			Intent intent = new Intent(context, ShopSortActivity.class);
			intent.putExtra("isIndex", true);
			intent.putExtra("code", data.getCode());
			intent.putExtra("ShopId", "");
			intent.putExtra("sortName", data.getTitle());
			// Starting an activity from a context that is not an activity, such as the application
			// or a service, requires FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

		} else if ("product".equals(data.getType())
				&& !CheckUtil.isEmpty(data.getCode())) {// 商品详情

			Intent intent = new Intent(context, ShopNewDetailFragmentActivity.class);
			intent.putExtra("shopId", data.getCode());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Log.d("hello",data.getCode()+"carry on");
			context.startActivity(intent);

		} else if ("category".equals(data.getType())
				&& !CheckUtil.isEmpty(data.getCode())) {// 分类

			Intent intent = new Intent(context, ShopSortActivity.class);
			intent.putExtra("isIndex", false);
			intent.putExtra("code", data.getCode());
			intent.putExtra("ShopId", data.getCode());
			intent.putExtra("sortName", data.getTitle());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

		}

		else if ("register".equals(data.getType())
				&& CheckUtil.isEmpty(data.getCode())) {
			Intent intent = new Intent(context,
					Registration0Activity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

		} else if ("http".equals(data.getType())
				&& !CheckUtil.isEmpty(data.getCode())) {

			String result = "";

			// Parsing and then calling toString gives back the code string, which
			// CrimeListActivity receives under the key result.
			Uri uri = Uri.parse(data.getCode() + result);

			String requestURI = uri.toString();

			Bundle bundle = new Bundle();

			bundle.putString("result", requestURI);
			Intent intent = new Intent(context,
					CrimeListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			intent.putExtras(bundle);
			context.startActivity(intent);

		}

	}
}
