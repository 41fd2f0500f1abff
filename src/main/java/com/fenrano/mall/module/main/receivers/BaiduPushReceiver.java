/*
 * Receives push-service callbacks and acts on two of them: listing tags, which deletes every
 * listed tag, and a tapped notification, whose custom JSON content becomes a BannersContent that
 * picks a screen to open. When the app process is alive and AppManager still tracks a
 * MainActivity, startActivityDerict starts the target screen directly; otherwise
 * startActiviyFromPackage relaunches the app's entry activity and passes the parsed content along.
 * The remaining callbacks are empty.
 */
package com.fenrano.mall.module.main.receivers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.fenrano.mall.module.main.MainActivity;
import com.fenrano.mall.module.main.home.ShopSortActivity;
import com.fenrano.mall.module.main.home.bean.NewHomeShopBean2;
import com.fenrano.mall.module.main.sort.ShopNewDetailFragmentActivity;
import com.fenrano.mall.module.main.welcome.Registration0Activity;
import com.fenrano.mall.module.main.welcome.SystemUtils;
import com.fenrano.mall.usage.AppManager;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.view.webview.CrimeListActivity;

import java.util.List;

public class BaiduPushReceiver extends PushMessageReceiver {
	
	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		
	}

	@Override
	public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
	}

	@Override
	public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
		// Every tag the service reports is removed again, so after a list callback the device
		// holds none of those tags.
		PushManager.delTags(context, tags);
	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {
	}

	@Override
	public void onNotificationClicked(Context context, String notificationTitle, String notificationDescription,
			String customContentString) {
		// A null parse result makes the tap do nothing.
		NewHomeShopBean2.BannersContent data = JSON.parseObject(customContentString, NewHomeShopBean2.BannersContent.class);
		if (null != data) {
			// A live process alone is not enough: the direct path also needs MainActivity
			// registered with AppManager, otherwise the app is started through its launcher entry.
			if (SystemUtils.isAppAlive(context, "com.fenrano.mall")) {
				Activity main = AppManager.getInstance().getActivityByClass(MainActivity.class);
				if (null != main) {
					startActivityDerict(context, data);
				} else {
					startActiviyFromPackage(context, data);
				}
			} else {
				startActiviyFromPackage(context, data);
			}
		}
	}

	@Override
	public void onNotificationArrived(Context context, String title, String description, String customContentString) {
	}

	/**
	 * 程序在运行中时，点击通知条直接跳转到相应的详情界面
	 */
	private void startActivityDerict(Context context, NewHomeShopBean2.BannersContent data) {
		// Each branch matches on type and requires a non-empty code, except register, which
		// matches only when code is empty; a type that matches no branch, such as product with an
		// empty code, opens nothing. FLAG_ACTIVITY_NEW_TASK is set on every intent because a
		// receiver's context is not an Activity.
		if ("modelproduct".equals(data.getType()) && !CheckUtil.isEmpty(data.getCode())) {
			Intent intent = new Intent(context, ShopSortActivity.class);
			intent.putExtra("isIndex", true);
			intent.putExtra("code", data.getCode());
			intent.putExtra("ShopId", "");
			intent.putExtra("sortName", data.getTitle());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else if ("product".equals(data.getType()) && !CheckUtil.isEmpty(data.getCode())) {
			Intent intent = new Intent(context, ShopNewDetailFragmentActivity.class);
			intent.putExtra("shopId", data.getCode());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else if ("category".equals(data.getType()) && !CheckUtil.isEmpty(data.getCode())) {
			// Same screen as modelproduct, but with isIndex false and the code sent as ShopId as
			// well.
			Intent intent = new Intent(context, ShopSortActivity.class);
			intent.putExtra("isIndex", false);
			intent.putExtra("code", data.getCode());
			intent.putExtra("ShopId", data.getCode());
			intent.putExtra("sortName", data.getTitle());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else if ("register".equals(data.getType()) && CheckUtil.isEmpty(data.getCode())) {
			Intent intent = new Intent(context, Registration0Activity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else if ("http".equals(data.getType()) && !CheckUtil.isEmpty(data.getCode())) {
			// The suffix is joined with '&', so a code ending in ?id=5 becomes
			// ...?id=5&apptype=android; the whole string goes to CrimeListActivity under the key
			// result.
			String result_str = "&apptype=android";
			Uri uri = Uri.parse(data.getCode() + result_str);
			String url = uri.toString();
			Bundle bundle = new Bundle();
			bundle.putString("result", url);
			Intent intent = new Intent(context, CrimeListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}

	/**
	 * 主界面不在运行时，点击通知条通过启动入口打开app，并把通知内容传过去
	 */
	private void startActiviyFromPackage(Context context, NewHomeShopBean2.BannersContent data) {
		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.fenrano.mall");
		// Together with NEW_TASK, RESET_TASK_IF_NEEDED brings an existing app task forward the way
		// a launcher start would; the parsed content rides along as the launchBundle extra for the
		// entry activity to read.
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		launchIntent.putExtra("launchBundle", data);
		context.startActivity(launchIntent);
	}

}
