/*
 * Static helpers for WeChat sharing that all go through the application-wide MallApplication.api
 * object. checkInstallWX shows a toast when WeChat is missing. sendToWx wraps a URL, title,
 * description and thumbnail in a web-page message and hands it to the SDK. shareDataCollection
 * posts a record of the share to the server, and when the server replies with a message it shows
 * that message in a dialog. These helpers keep no state of their own, and both the toast and the
 * dialog are built on AppManager's current activity, so they should run while an activity is in
 * the foreground.
 */
package com.fenrano.mall.module.main.wxshare;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.usage.AppManager;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class wxShare {
	/**
	 * This only warns the user and returns nothing, so a caller that must stop when WeChat is
	 * missing has to check isWXAppInstalled itself.
	 */
	public static void  checkInstallWX(){
		if(!MallApplication.api.isWXAppInstalled()){
			Toast.makeText(AppManager.getInstance().currentActivity(),
					MallApplication.lanParseObject.getString("wechat_not_install"),
					Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 分享到微信
	 * @param mActionUrl 分享的url
	 * @param mTitleWeb 分享的标题
	 * @param mDescription 分享说明
	 * @param mBitmap 分享图片
	 * @param flag 朋友圈(1),微信好友(0)
	 */
	public static void sendToWx(String mActionUrl, String mTitleWeb, String mDescription, Bitmap mBitmap, int flag) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = mActionUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = mTitleWeb;
		msg.description = mDescription;
		msg.setThumbImage(mBitmap);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the transaction id, so two sends within the
		// same millisecond carry the same id.
		req.transaction = String.valueOf(System.currentTimeMillis());;
		req.message = msg;
		// Only 0 selects the chat session; every other value goes to the timeline, not just 1.
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		MallApplication.api.sendReq(req);
	}
	public static void shareDataCollection(String share_type, String share_value, String to_type, String cot_title, String cot_description, String cot_link, String cot_thumb) {
		final RequestParams params = new RequestParams();
		Map<String, String> map = new HashMap<>();
		map.put("share_type", share_type);
		map.put("share_value", share_value);
		map.put("to_type", to_type);
		// The recipient id is always sent as an empty string.
		map.put("to_openId", "");
		map.put("cot_title", cot_title);
		map.put("cot_description", cot_description);
		map.put("cot_link", cot_link);
		map.put("cot_thumb", cot_thumb);

		String json = JSON.toJSON(map).toString();
		try {
			StringEntity entity = new StringEntity(json, "utf-8");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		RequestClient.send(HttpRequest.HttpMethod.POST, HttpAddressStatic.SHARECOLLECT, params, new IBaseResponseCallback() {
			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(String responseInfo) {
				BaseResponse mBasePara = null;
				mBasePara = CommonUtil.strToBean(responseInfo, BaseResponse.class);
				// A dialog appears only when the response reports success and its data object
				// holds a message that CheckUtil does not consider empty; failed requests and
				// empty messages produce nothing visible.
				if (mBasePara.isSuccess()) {
					String strResult = JSON.parseObject(mBasePara.getData()).getString("message");
					if (!CheckUtil.isEmpty(strResult)){
						createDialog(strResult);
					}

				}
			}

			@Override
			public void onFailure(String errorMsg) {

			}
		});
	}

	/**
	 * The dialog is built on the current foreground activity, and its OK button adds no action
	 * beyond the dialog's default dismissal.
	 */
	private static void createDialog(String messgae){
		new AlertDialog.Builder(AppManager.getInstance().currentActivity())
				.setMessage(""+messgae)
				.setPositiveButton("OK" , new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setNegativeButton(null, null)
				.show() ;
	}

}
