/*
 * Runs once per process start to fill the static state that screens share: it settles the UI
 * language, reloads the saved language pack, reads device identifiers, sets up the request client
 * and image loaders, and registers the two share SDKs. Screens read and write the public static
 * fields directly to hand state to each other, such as the login flag, the tab and refresh flags,
 * the current order and the user's details, so those values live as long as the process and start
 * over with each new one.
 */
package com.fenrano.mall;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenrano.mall.module.main.home.convienientview.ConvenientBanner;
import com.fenrano.mall.module.main.me.bean.UserInfoBean;
import com.fenrano.mall.module.main.sort.ImageLoaderSina;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.ImageLoader;
import com.fenrano.mall.usage.ImageLoaderBanner;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.preference.SharedPreferenceGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Locale;

/**
 * 应用：全局状态（都是静态的）和启动时的初始化
 */
public class MallApplication extends Application {

	/**
	 * Identifiers passed to the share SDKs when onCreate registers them.
	 */
	public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

	/* SharedPreferences 的 key */
	/** 用户选择的语言 "1" 英文 / "2" 中文 */
	public static final String languagesettinsString = "languagesettinsString";
	/** 当前语言的语言包（JSON） */
	public static final String lan = "lan";
	/** 记住的登录手机号 */
	public static final String PHONEKEY = "PHONEKEY";
	/** 服务器下发的 M-TL-COOKIEDATA */
	public static final String COOKDATA = "COOKDATA";
	/** 本地头像文件路径 */
	public static final String IMGURL = "IMGURL";

	/** 当前语言包 */
	public static JSONObject lanParseObject;
	/** 当前语言 "1" 英文 / "2" 中文 */
	public static String language;

	/**
	 * onCreate does not set this, so each new process starts as logged out until other code sets
	 * it.
	 */
	public static boolean islogin = false;
	/** 下次创建主页时打开“我的” */
	public static boolean item4 = false;
	public static boolean item2 = false;
	public static boolean backConfirmOrder = false;
	public static boolean OnrefreshOrder = false;
	public static boolean OnrefeshMe = false;
	public static boolean showIcon = false;

	public static String imei;
	public static String macAddress;
	public static String notify_url;
	public static String OrderID;
	/** "1" 可以结算 */
	public static String is_allow_checkout;

	public static ImageLoader imageLoader;
	public static ImageLoaderBanner imageLoaderBanner;
	public static ImageLoaderSina imageLoaderSina;
	/** 首页轮播（IndexFragment 设置） */
	public static ConvenientBanner viewPager;
	public static IWXAPI api;
	public static IWeiboShareAPI mWeiboShareAPI;
	public static UserInfoBean.UserInfoDetailBean userInfoDetailBean;

	@Override
	public void onCreate() {
		super.onCreate();

		// 语言：用户选过的，否则跟随系统（中文为 "2"，其他为 "1"）。取字面量，WelcomeActivity 用 == 比较。
		String setting = SharedPreferenceGenerator.getValueInSharedPreferences(this, languagesettinsString);
		// Example: a saved "2" gives Chinese whatever the locale; with nothing saved, a locale
		// language of "zh" gives "2" and "en" gives "1".
		if ("1".equals(setting)) {
			language = "1";
		} else if ("2".equals(setting)) {
			language = "2";
		} else if (Locale.getDefault().getLanguage().endsWith("zh")) {
			language = "2";
		} else {
			language = "1";
		}
		// 上次保存的语言包，WelcomeActivity 下载后会更新
		lanParseObject = JSON.parseObject(SharedPreferenceGenerator.getValueInSharedPreferences(this, lan));

		imei = CommonUtil.getIMEI(this);
		macAddress = CommonUtil.getMacAddress(this);

		// Its return value is unused; the call is made for what it sets up with the application
		// context.
		RequestClient.getInstence(this);

		// The library singleton must be initialised before any image is displayed through it, so
		// this comes before the wrapper loaders below.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.init(ImageLoaderConfiguration.createDefault(this));
		imageLoader = new ImageLoader();
		imageLoaderBanner = new ImageLoaderBanner();
		imageLoaderSina = new ImageLoaderSina();

		api = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
		api.registerApp(WECHAT_APP_ID);
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, WEIBO_APP_KEY);
		mWeiboShareAPI.registerApp();
	}
}
