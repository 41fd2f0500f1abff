/*
 * Shares one xUtils HttpUtils instance across the app. getInstence, or the constructor, must run
 * first: it creates the client with 20-second timeouts and no cache, records the context, and
 * reloads the persisted cookie data. send adds a fixed set of identity headers, including a
 * double-MD5 token, the session id and the cookie data. On success it stores any returned session
 * and cookie headers, runs the logged-out check, the business-hours check and the order-flow
 * cleanup on the body, and only then hands the body to the caller's callback. Session and cookie
 * values live in static fields shared by every request.
 */
package com.fenrano.mall.usage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.main.MainActivity;
import com.fenrano.mall.module.main.me.bean.UserInfoBean;
import com.fenrano.mall.module.main.welcome.RegistrationOrLoginActivity;
import com.fenrano.mall.shansong.DwRelated.DWfailActivity;
import com.fenrano.mall.shansong.bean.TipDialogBean;
import com.fenrano.mall.shansong.modifyaddress.ModifyAddressFromShopListFragment;
import com.fenrano.mall.shansong.modifyaddress.SelfLocationFragmentActivity;
import com.fenrano.mall.shansong.shopAndCart.SSShopDetailFragmentActivtiy;
import com.fenrano.mall.shansong.shopAndCart.ssShopListFragmentActivity;
import com.fenrano.mall.shansong.ssConfirmOrder.ssConfirmOrderFragmentActivity;
import com.fenrano.mall.shansong.ssConfirmOrder.ssConfirmOrderFragmentInvoiceActivity;
import com.fenrano.mall.shansong.ssConfirmOrder.ssConfirmOrderPaymentFragmentActivity;
import com.fenrano.mall.shansong.ssConfirmOrder.ssConfirmOrderShopListFragmentActivity;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;
import com.fenrano.mall.usage.encrypt.Md5Encrypt;
import com.fenrano.mall.usage.preference.SharedPreferenceGenerator;

import java.util.ArrayList;

import org.apache.http.Header;

public class RequestClient {

	/**
	 * Null until getInstence creates it; reused from then on.
	 */
	public static HttpUtils client; // 坚持request实例
	/**
	 * Starts empty and is replaced from each response's M-TL-WEBLOGID header; it is kept in memory
	 * only and not persisted.
	 */
	public static String SESSIONID = "";
	/**
	 * Loaded from shared preferences on every getInstence call, and overwritten and persisted
	 * whenever a response carries M-TL-COOKIEDATA.
	 */
	public static String COOKIEDATA = "";
	/**
	 * The most recent context passed to getInstence; it is used for headers, preferences, toasts
	 * and starting the login activity.
	 */
	public static Context mContext;

	public RequestClient(Context mContext) {
		super();
		// Writes the static field through the instance, so every RequestClient shares the same
		// client.
		this.client = getInstence(mContext);
	}

	/**
	 * Synchronized so that concurrent first calls create only one client. Each call replaces
	 * mContext and rereads COOKIEDATA, even when the client already exists.
	 */
	public static synchronized HttpUtils getInstence(Context mContext) {
		RequestClient.mContext = mContext;
		if (client == null) {
			// 20,000 ms, used both as the constructor timeout and as the socket timeout.
			final int TIME = 20 * 1000;
			client = new HttpUtils(TIME);
			client.configSoTimeout(TIME);
			// A cache size of zero means responses are never served from the HTTP cache.
			client.configHttpCacheSize(0);
		}

		COOKIEDATA = SharedPreferenceGenerator.getValueInSharedPreferences(mContext, MallApplication.COOKDATA);
		return client;
	}

	/**
	 * 魔法函数
	 * @param httpMethod   请求类型
	 * @param url          url地址
	 * @param params       封装的 body字段
	 * @param iBaseResponseCallback   数据回调函数
	 */
	public static void send(HttpRequest.HttpMethod httpMethod, String url, RequestParams params, final IBaseResponseCallback
			iBaseResponseCallback) {

		// Requires getInstence to have run, since client and mContext are used unchecked. The
		// token is MD5(MD5("android" + imei) + authKey), recomputed on each request.
		String tlToken = "android" + MallApplication.imei;
		String authKey = "AUTH_KEY_PLACEHOLDER";
		String md5tlToken = Md5Encrypt.MD5(Md5Encrypt.MD5(tlToken) + authKey);

		params.addHeader("M-TL-VERSION", "1.0.0");//1
		params.addHeader("M-TL-TOKEN", md5tlToken);//2
		params.addHeader("M-TL-WEBLOGID", SESSIONID);//3
		params.addHeader("M-TL-LANGUAGE", MallApplication.language); //4
		params.addHeader("M-TL-APPTYPE", "android");//5
		params.addHeader("M-TL-OSVERSION", CommonUtil.getVersionName(mContext));//6
		params.addHeader("M-TL-APPVERSION", "2.0.2");//7
		params.addHeader("M-TL-USERSIGN", MallApplication.imei);//8
		params.addHeader("M-TL-MAC", MallApplication.macAddress);//9
		// The device token, screen size and source code headers are always sent empty.
		params.addHeader("M-TL-DEVICETOKEN","");      //10推送的地方

		params.addHeader("M-TL-SCREENSIZE", "");//11
		params.addHeader("M-TL-SOURCECODE", "");//12

		// These logs are no-ops while LogUtil.isDeBug is false.
		LogUtil.d("Mylog", "===log   請求  " + COOKIEDATA);
		LogUtil.d("Mylog", "===log   請求 是否相等  " + (COOKIEDATA.equals(SharedPreferenceGenerator.getValueInSharedPreferences(mContext, MallApplication.COOKDATA))));


		params.addHeader("M-TL-COOKIEDATA", COOKIEDATA);
		// 请求网络传入的参数，如果new 不能用new对象赋值，因为 实现的接口，所以采用匿名的方式
		client.send(httpMethod, url, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				// All three callbacks forward straight to the caller's callback, so it must be
				// non-null.
				iBaseResponseCallback.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				iBaseResponseCallback.onLoading(total, current, isUploading);
				//isUploading 是否在上传
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// When the header is absent, the previous session id is kept.
				Header header = responseInfo.getFirstHeader("M-TL-WEBLOGID");

				if (header != null) {

					SESSIONID = header.getValue();
				}
				Header cookieDataHeader = responseInfo.getFirstHeader("M-TL-COOKIEDATA");
				LogUtil.d("Mylog", "===log   " + responseInfo.result);

				if (cookieDataHeader != null) {
					COOKIEDATA = cookieDataHeader.getValue();
					LogUtil.d("Mylog", "===log   更新  " + COOKIEDATA);
					LogUtil.d("Mylog", "===log   是否相等  " + (COOKIEDATA.equals(SharedPreferenceGenerator.getValueInSharedPreferences(mContext,
							MallApplication.COOKDATA))));

					// Persisted so that the next getInstence call reloads the updated value.
					SharedPreferenceGenerator.setValueInSharedPreferences(mContext, MallApplication.COOKDATA, COOKIEDATA);
				}

				// The checks run in this fixed order before the caller's onSuccess; an exception
				// in any of them means the caller never sees the body.
				openLoginIfLoggedOut(responseInfo.result);

				/**
				 *	请求商雁八券切是否在营业时间段
				 */
				requestTipDialog(responseInfo.result);

				/**
				 * 老是finish当前的fragment activity
				 */
				finishAllClass(responseInfo.result);
				//回到主页


				iBaseResponseCallback.onSuccess(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtil.e("Mylog", "===log   " + msg);
				// Only the message is passed on; the HttpException is dropped.
				iBaseResponseCallback.onFailure(msg);

			}
		});
	}


	/**
	 * 用户未登录
	 * @param responseStr
	 */
	private static void openLoginIfLoggedOut(String responseStr){
		// The code "7777" opens the login screen. FLAG_ACTIVITY_NEW_TASK is needed because
		// mContext may not be an Activity.
		UserInfoBean userInfoBean = CommonUtil.strToBean(responseStr, UserInfoBean.class);
		if (userInfoBean.getCode().equals("7777")) {

			ToastUser.showToastLong(mContext, "你需要先登录哦");
			Intent intent =	new Intent(mContext, RegistrationOrLoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}

	}
	/**
	 * 需要finish掉的class
	 */
	public static void finishAllClass(String responseStr){
		// Only for a failed response with code "8002": it switches MainActivity to fragment index
		// 2, then finishes each listed order, shop or address activity that AppManager still
		// holds, skipping any that are absent.
		BaseResponse baseResponseBean = CommonUtil.strToBean(responseStr, BaseResponse.class);
		if (!baseResponseBean.isSuccess() && baseResponseBean.getCode().equals("8002")) {
			/**
			 * 切换到订单那
			 */
			MainActivity.newInstance.switchFragment(2);

			Activity activity = AppManager.getInstance().getActivityByClass(ssConfirmOrderFragmentActivity.class);
			if (activity != null) {
				activity.finish();
			}


			Activity activityinvoice = AppManager.getInstance().getActivityByClass(ssConfirmOrderFragmentInvoiceActivity.class);
			if (activityinvoice != null) {
				activityinvoice.finish();

			}

			Activity activityPayMenthod = AppManager.getInstance().getActivityByClass(ssConfirmOrderPaymentFragmentActivity.class);
			if (activityPayMenthod != null) {
				activityPayMenthod.finish();

			}

			Activity activityOrderList = AppManager.getInstance().getActivityByClass(ssConfirmOrderShopListFragmentActivity.class);
			if (activityOrderList != null) {
				activityOrderList.finish();

			}

			Activity SSShopDetailFragment = AppManager.getInstance().getActivityByClass(SSShopDetailFragmentActivtiy.class);
			if (SSShopDetailFragment != null) {
				SSShopDetailFragment.finish();

			}


			Activity SSshopListFragment = AppManager.getInstance().getActivityByClass(ssShopListFragmentActivity.class);
			if (SSshopListFragment != null) {
				SSshopListFragment.finish();

			}

			Activity SSSelfLocationFragment = AppManager.getInstance().getActivityByClass(SelfLocationFragmentActivity.class);
			if (SSSelfLocationFragment != null) {
				SSSelfLocationFragment.finish();

			}

			Activity NewAddressFragmentActivity = AppManager.getInstance().getActivityByClass(ModifyAddressFromShopListFragment.class);
			if (NewAddressFragmentActivity != null) {
				NewAddressFragmentActivity.finish();

			}

			Activity dwfail = AppManager.getInstance().getActivityByClass(DWfailActivity.class);
			if (dwfail != null) {
				dwfail.finish();

			}

		}

	}

	/**
	 * 请求商雁八券切是否在营业时间段
	 */
	public static void requestTipDialog(String responseStr){
		// For a failed response with code "8001", it parses data into a TipDialogBean, copies its
		// texts, start times, end times and in-business flag, and shows MainActivity's dialog.
		// Every other response, including a successful one carrying 8001, resets is_business to 1.
		// MainActivity.newInstance must be non-null.
		BaseResponse baseResponseBean = CommonUtil.strToBean(responseStr, BaseResponse.class);
		if (!baseResponseBean.isSuccess() && baseResponseBean.getCode().equals("8001")) {
			TipDialogBean tipDialogBean = CommonUtil.strToBean(baseResponseBean.getData(), TipDialogBean.class);
			String title = tipDialogBean.getText().getTips();
			String notice = tipDialogBean.getText().getNotice();
			String message = tipDialogBean.getText().getMessage();
			String button_text = tipDialogBean.getText().getButton();
			String hrs = tipDialogBean.getText().getShour();
			String mins = tipDialogBean.getText().getSminute();
			String second = tipDialogBean.getText().getSecond();
			MainActivity.newInstance.is_business = tipDialogBean.getIn_business();
			ArrayList<String> start_time_arr = tipDialogBean.getStart_time_arr();
			ArrayList<String> end_time_err = tipDialogBean.getEnd_time_arr();
			MainActivity.newInstance.showDialog(title, message,button_text,hrs,mins,second,start_time_arr,end_time_err,notice);
		}else {
			MainActivity.newInstance.is_business =1;

		}

	}
}
