/*
 * Static helpers for the Android client of a shopping app. They cover device and package lookups,
 * string and number formatting, fastjson parsing into BaseBean subclasses, and server calls for
 * cart, login, checkout, payment, coupon, order and address actions. Each server call builds a
 * JSON body from a map (or query parameters), sends it through RequestClient.send, and handles the
 * reply in an IBaseResponseCallback: CheckUtil.isResStrError screens the raw text, strToBean turns
 * it into a BaseResponse, and isSuccess decides between moving on and toasting the server's error.
 * Loading dialogs live in public static DialogFragment fields so that the dialog opened in onStart
 * can be dismissed later from onSuccess, onLoading or onFailure. Results flow back through caller
 * callbacks, static flags on MallApplication, MyCartFragment and MainActivity, and activity starts
 * and finishes through AppManager.
 */
package com.fenrano.mall.usage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.main.MainActivity;
import com.fenrano.mall.module.main.cart.ConfirmOrderFragmentActivity;
import com.fenrano.mall.module.main.cart.MyCartFragment;
import com.fenrano.mall.module.main.cart.OrderSuccessFragmentActivity;
import com.fenrano.mall.module.main.cart.adapter.CheckuOutBean;
import com.fenrano.mall.module.main.cart.bean.SelectPaymentBean;
import com.fenrano.mall.module.main.me.MyOrderDetailFragmentActivity;
import com.fenrano.mall.module.main.me.MyOrderFragmentActivity;
import com.fenrano.mall.module.main.welcome.RegistrationOrLoginActivity;
import com.fenrano.mall.shansong.shopAndCart.ssShopListFragmentActivity;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;
import com.fenrano.mall.usage.meinterface.OrderSuccess;
import com.fenrano.mall.usage.meinterface.RequestSuccess;
import com.fenrano.mall.usage.meinterface.UpdetaPaymentType;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 * Description: 通用工具类
 *
 */
@SuppressLint("SimpleDateFormat") public class CommonUtil {

    /**
     * 获取mac地址
     *
     * @param context
     * @return mac 地址，获取失败时返回空字符串
     */
    public static String getMacAddress(Context context) {
        // Starts as the empty string, so every failure path (no Wi-Fi service, no connection info,
        // a blank MAC, or any exception) returns "" rather than null, as the Javadoc promises.
        String result = "";
        try {
            WifiManager wifiMgr = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            // getSystemService can give null here; the ternary keeps that case away from
            // getConnectionInfo and leaves wifiInfo null, which the next check then skips.
            WifiInfo wifiInfo = (null == wifiMgr ? null : wifiMgr
                    .getConnectionInfo());
            if (null != wifiInfo) {

                // Only a MAC that CheckUtil.isEmpty does not reject replaces the "" default; the
                // getter is read twice, once to test it and once to store it.
                if (!CheckUtil.isEmpty(wifiInfo.getMacAddress())) {
                    result = wifiInfo.getMacAddress();
                }
            }
        } catch (Exception e) {
            // Catch-all for any runtime failure while reaching the Wi-Fi service: the trace is
            // logged and result, normally still "", is returned.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取手机IMEI值的方法
     *
     * @param context
     * @return
     */
    public static String getIMEI(Context context) {
        // Unlike getMacAddress there is no try/catch: getDeviceId needs the READ_PHONE_STATE
        // permission and throws SecurityException without it, and whatever it returns, null
        // included, is passed straight back.
        TelephonyManager mTelephonyMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei = mTelephonyMgr.getDeviceId();
        return imei;
    }

    /**
     * 简单密码验证
     *
     * @param strpwd
     * @return
     */
    public static boolean verifyPwdFormat(String strpwd) {
        // Returns true when the password counts as simple and false otherwise; only passwords of
        // six characters or fewer can be judged simple, so "1111111" (seven characters) returns
        // false. strpwd must be non-null because toCharArray is called on it directly.
        HashSet<String> set = new HashSet<String>();
        char[] tem = strpwd.toCharArray();

        // 检查同一性
        if (tem.length <= 6) {
            // Each char is added as a one-character String so the set ends up holding the distinct
            // characters; "aaaaaa" gives a set of size 1.
            for (char tmp : tem) {
                set.add(String.valueOf(tmp));
            }
            // The test is size <= 1 rather than == 1, so it also covers the empty string (size 0):
            // "" is reported as simple.
            if (set.size() <= 1) {
                return true; // 全部为相同字符
            }
            // 常见的简单组合
            if (strpwd.equals("112233") || strpwd.equals("123123")
                    || strpwd.equals("123321") || strpwd.equals("123456")
                    || strpwd.equals("654321") || strpwd.equals("abcdef")
                    || strpwd.equals("abcabc")) {
                return true;// 简单密码
            }
        }

        // Reached for any password longer than six characters, or one of up to six with at least
        // two distinct characters that is not in the fixed list above, for example "a1b2c3".
        return false;
    }


    /**
     * 判断一个字符串是否为空，为空时返回 showStr，否则为原始字符串
     *
     * @param checkString 判断的字符串
     * @param showStr 为空时返回的字符串
     * @return
     */
    public static String replaceEmptyString(String checkString, String showStr) {

        // The result starts as the fallback and is overwritten only when checkString passes
        // CheckUtil.isEmpty, so whatever that check treats as empty yields showStr unchanged.
        String result = showStr;
        if (!CheckUtil.isEmpty(checkString)) {
            result = checkString;
        }

        return result;
    }

    /**
     * 将json字符串解析成一个集合对象
     *
     * @param dataStr
     * @param targetClass Description:
     *                    异常处理：解析错误，返回空数组
     */
    @SuppressWarnings({"rawtypes"})
    public static <T extends BaseBean> ArrayList<T> strToList(String dataStr,
                                                              Class<T> targetClass) {
        // fastjson maps each array element onto targetClass; a JSONException from malformed text
        // becomes an empty list instead of propagating, while other exception types are not caught
        // here.
        List<T> orderModes;
        try {
            orderModes = JSON.parseArray(dataStr, targetClass);
        } catch (JSONException e) {
            return new ArrayList<T>();
        }
        ArrayList<T> list;
        // parseArray can yield null, and this branch guarantees callers never receive null. The
        // copy also gives them an ArrayList whatever List type fastjson returned.
        if (orderModes != null) {
            list = new ArrayList<T>(orderModes);
        } else {
            list = new ArrayList<T>();
        }

        return list;
    }


    /**
     * @param dataStr
     * @param targetClass Description: 异常处理：如果解析失败，返回 targetClass 的一个新实例
     */
    @SuppressWarnings({})
    public static <T extends BaseBean> T strToBean(String dataStr,
                                                   Class<T> targetClass) {
        // Parse errors are swallowed on purpose, so a failed parse and a parse that yields null
        // both fall through to the fallback below.
        T t = null;
        try {
            t = JSON.parseObject(dataStr, targetClass);
        } catch (JSONException e2) {
        }
        // Fallback: an empty targetClass is built through its no-arg constructor, so callers can
        // call methods such as isSuccess on the result. Only if that reflective construction also
        // fails does the method return null.
        if (t == null) {
            try {
                t = targetClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return t;
    }

    /**
     * 深度复制集合
     *
     * @param context
     * @param dataList
     * @return
     */
    public static LinkedList<? extends BaseBean> listDeepCopy(Context context,
                                                              LinkedList<? extends BaseBean> dataList) {

        // Copies element by element through each bean's own deepCopy, keeping the source order and
        // leaving the source list as it is; dataList must be non-null. The elements are collected
        // as BaseBean, so callers get the wildcard type back, not a list typed to the subclass.
        LinkedList<BaseBean> resultList = new LinkedList<BaseBean>();
        for (BaseBean baseBean : dataList) {
            BaseBean copyBean = baseBean.deepCopy();
            resultList.add(copyBean);
        }

        return resultList;
    }


    /**
     * Description: 保留小数点后几位
     *
     * @param doublelength
     * @param initValue
     * @return
     */
    public static String saveDouleLength(int doublelength, double initValue) {
        String resultString;
        // A zero or negative length skips formatting and truncates toward zero through intValue,
        // so (0, 3.7) gives "3" and (0, -3.7) gives "-3".
        if (doublelength <= 0) {
            resultString = "" + Double.valueOf(initValue).intValue();
        } else {
            // Builds a pattern such as "#.00" for length 2. The "#" before the point lets the
            // integer digit be omitted for values below one, which the branches below then patch.
            StringBuffer formatStr = new StringBuffer("#.");
            for (int i = 0; i < doublelength; i++) {
                formatStr.append("0");
            }
            // DecimalFormat rounds with its default HALF_EVEN mode, so the digits shown are
            // rounded rather than cut off.
            DecimalFormat df = new DecimalFormat(formatStr.toString());
            resultString = df.format(initValue);
            // Only an exact ".00" ending is stripped, along with its point: (2, 3.0) formats as
            // "3.00" and becomes "3", while (3, 3.0) gives "3.000" and stays as it is.
            if (resultString.endsWith(".00")) {
                resultString = new StringBuffer(resultString).delete(
                        resultString.length() - 3, resultString.length())
                        .toString();
                // For 0.0 with length 2 the pattern yields ".00", which strips down to "", so "0"
                // is put back to avoid returning an empty string.
                if (resultString.length() == 0) {
                    resultString = "0";
                }
            } else if (resultString.startsWith(".")) {
                // Values under one lose their leading zero under the "#" pattern: (2, 0.5) formats
                // as ".50" and is returned as "0.50".
                resultString = "0" + resultString;
            }
        }

        return resultString;
    }

    public static String getAndroidId(Context context) {

        try {
            // Reads Settings.Secure.ANDROID_ID. An empty value and any exception both map to the
            // same fixed fallback string, so the method never returns null or an empty string.
            String android_id = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
            android_id = CheckUtil.isEmpty(android_id) ? "000000000000000"
                    : android_id;
            return android_id;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "000000000000000";
    }

    /**
     * 统计字符串长度：非 ASCII 字符计为 1，ASCII 字符计为半个
     *
     * @param s
     * @return
     */
    public static int getCount(String s) {
        // count tallies characters above 127, that is anything outside ASCII, Chinese included, at
        // full weight; sum tallies ASCII characters. s must be non-null.
        int count = 0, sum = 0;
        char cStr[] = s.toCharArray();
        for (char c : cStr) {
            if (c > 127) {
                count++;
            } else {
                sum++;
            }
        }
        // Integer division halves the ASCII tally and drops any remainder: "ab中" gives 1 + 2/2 =
        // 2, and "abc" gives 0 + 3/2 = 1.
        return count + sum / 2;
    }

    /**
     * 获取版本的更新号
     *
     * @param context
     *
     * @return
     */
    public static int getVersionCode(Context context) {
        // Looks up this app's own package with flags 0; version keeps its 0 default if the lookup
        // throws NameNotFoundException.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        int version = 0;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(),
                    0);
            version = packInfo.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取版本号
     *
     * @param context activity args:
     */
    public static String getVersionName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // Same lookup as getVersionCode, returning versionName instead; the catch path gives
            // "" rather than null.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 取屏幕宽度@
     * @param context
     */
    public static int getScreenWidth(Activity context) {
        // Fills a fresh DisplayMetrics from the activity's default display, which is why an
        // Activity rather than a plain Context is needed; the value is in pixels, not dp.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
    /**
     * 取屏幕高度@
     * @param context
     */
    public static int getScreenHight(Activity context) {
        // Same measurement as getScreenWidth, returning heightPixels.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return  dm.heightPixels;
    }


    public static void hideIme(Activity activity) {
        // The decor view's window token stands for the activity's whole window, so no particular
        // focused view has to be passed in; flag 0 places no restriction on hiding.
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView()
                .getWindowToken(), 0);
    }


    public static void showIme(final Activity activity) {
        // The 100 ms pause runs on a new worker thread so the caller's UI thread is not blocked;
        // the keyboard call itself is posted back with runOnUiThread.
        Thread actionThread = new Thread() {

            @Override
            public void run() {

                super.run();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // toggleSoftInput flips the keyboard's current state rather than forcing
                        // it open, so the outcome depends on whether the keyboard is already
                        // showing when this runs.
                        InputMethodManager inputManager = (InputMethodManager) activity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(0,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
            }
        };
        actionThread.start();
    }

    /**
     * Callback for addCommodity, run on a successful add before the toast and the badge refresh.
     */
    public interface addCommodityOnsuccess {
        void onSuccess();
    }

    /**
     * Static dialog holders, used here by use_gift. Each request stores the dialog it opens in
     * onStart in one of these fields so its later callbacks can reach it. Because the fields are
     * static and some are shared, only one request per field should be in flight at a time, or the
     * later one replaces the reference the earlier one would dismiss.
     */
    public static DialogFragment showLoadingDialog_gift;
    /**
     * Set by both checkuOut(activity, params, type) and checkuOut_new.
     */
    public static DialogFragment showLoadingDialog_checkOut_uodeta;
    /**
     * Holds cartSelect's dialog between its onStart and the dismiss calls.
     */
    public static DialogFragment cartSelectDialogFragment;
    public static DialogFragment showLoadingDialog_checkOut_uodeta_new;
    public static DialogFragment showLoadingDialog_select_update;

    /**
     * 加入购物车
     *
     * @param product_id
     */
    public static void addCommodity(final Context mContext, String product_id, final addCommodityOnsuccess aOnsuccess) {
        // Builds the JSON body {"product_id": ..., "quantity": "1"}: each call adds exactly one
        // unit, sent as the string "1".
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<String, String>();
        map.put("product_id", product_id);
        map.put("quantity", "1");
        String json = JSON.toJSON(map).toString();
        StringEntity entity;
        try {
            // UTF-8 is a charset every Java runtime must support, so this catch is not expected to
            // fire; if it did, the request would still be sent without a body.
            entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        RequestClient.send(HttpRequest.HttpMethod.POST,
                HttpAddressStatic.CARTINDEX, params,
                new IBaseResponseCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String responseInfo) {
                        // isResStrError screens the raw reply first; when it reports an error
                        // nothing else happens here, and aOnsuccess is not called.
                        if (!CheckUtil.isResStrError(mContext, responseInfo)) {
                            // Any exception from parsing, from aOnsuccess or from the toast is
                            // caught by the empty catch below, so a throwing callback ends this
                            // handler without the toast or the badge refresh.
                            try {
                                BaseResponse baseResponse = strToBean(responseInfo,
                                        BaseResponse.class);
                                // On success the caller's callback runs first, then a centered
                                // long toast with the localized "added_new" text, then the cart
                                // badge refresh.
                                if (baseResponse.isSuccess()) {

                                    aOnsuccess.onSuccess();
                                    //加入购物车成功
                                    Toast toast = Toast.makeText(mContext, MallApplication.lanParseObject.getString("added_new"), Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    // The badge refresh is skipped while MainActivity.tv_point is
                                    // null.
                                    if (MainActivity.tv_point != null) {

                                        getCartTotals(mContext, MainActivity.tv_point);
                                    }
                                } else {
                                    // Falls back to "添加失败" when the server's error text is empty.
                                    ToastUser
                                            .showToastLong(
                                                    mContext,
                                                    CheckUtil
                                                            .isEmpty(baseResponse.getError()) ? "添加失败"
                                                            : baseResponse.getError());
                                }
                            } catch (Exception e) {

                            }

                        }

                    }

                    @Override
                    public void onLoading(long count, long current,
                                          boolean isUploading) {

                    }

                    // A network failure is not reported to the user or to aOnsuccess.
                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });
    }

    /**
     * 移除购物车的商品
     *
     * @param product_id
     * @param context
     * @param removeCallback
     */

    public static void remove(String product_id, final Context context, final RemoveCallback removeCallback) {
        // Sends a DELETE to the same CARTINDEX endpoint that addCommodity posts to, with the
        // product id in a JSON body.
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<String, String>();
        map.put("product_id", product_id);
        String json = JSON.toJSON(map).toString();
        StringEntity entity;
        try {
            entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }

        RequestClient.send(HttpRequest.HttpMethod.DELETE,
                HttpAddressStatic.CARTINDEX, params,
                new IBaseResponseCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String responseInfo) {
                        // removeCallback hears back only when the reply passes isResStrError: true
                        // on server success, false (with the error toasted) otherwise. Error
                        // replies and onFailure never call it.
                        if (!CheckUtil.isResStrError(context, responseInfo)) {
                            BaseResponse baseResponse = strToBean(responseInfo,
                                    BaseResponse.class);
                            if (baseResponse.isSuccess()) {
                                removeCallback.Onsucess(true);
                            } else {
                                removeCallback.Onsucess(false);
                                ToastUser.showToastLong(context,
                                        baseResponse.getError());
                            }

                        }

                    }

                    @Override
                    public void onLoading(long count, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });
    }

    public static void getCartTotals(final Context context, final TextView view) {
        // Empty params make this a plain GET; the reply carries the cart count in
        // data.cartProductTotal.
        RequestParams params = new RequestParams();

        RequestClient.send(HttpRequest.HttpMethod.GET,
                HttpAddressStatic.CARTTOTALS, params,
                new IBaseResponseCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String responseInfo) {
                        // The badge TextView is hidden for an error reply, a blank count, a count
                        // of "0" and a network failure, and is shown with the count otherwise; for
                        // example "3" makes it visible with the text 3.
                        if (CheckUtil.isResStrError(context, responseInfo)) {
                            view.setVisibility(View.GONE);
                        } else {
                            BaseResponse baseResponse = strToBean(responseInfo, BaseResponse.class);
                            // When the server answers with isSuccess false, the badge keeps
                            // whatever visibility and text it already had.
                            if (baseResponse.isSuccess()) {
                                // data is a JSON object string; getString on its cartProductTotal
                                // key yields the count as text for the checks below.
                                String total = JSON.parseObject(baseResponse.getData()).getString("cartProductTotal");
                                if (CheckUtil.isEmpty(total)) {
                                    view.setVisibility(View.GONE);
                                } else {
                                    if ("0".equals(total)) {
                                        view.setVisibility(View.GONE);
                                    } else {
                                        view.setVisibility(View.VISIBLE);
                                        view.setText(total);

                                    }
                                }

                            }

                        }

                    }


                    @Override
                    public void onLoading(long count, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        view.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * Result hook for remove: true when the server accepted the removal, false when it returned an
     * error.
     */
    public interface RemoveCallback {
        void Onsucess(boolean success);
    }


    /**
     * Login dialog, assigned in login's onStart and dismissed from onLoading or onFailure.
     */
    public static DialogFragment showLoadingDialog;

    /**
     * 登录
     *
     * @param mContext
     * @param username
     * @param password
     */
    public static void login(final FragmentActivity mContext,
                             String username, String password) {
        // The body marks this as a "private" login and carries the given username and password.
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<String, String>();
        map.put("logintype", "private");
        map.put("username", username);
        map.put("password", password);
        String json = JSON.toJSON(map).toString();
        StringEntity entity;
        try {
            entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        RequestClient.send(HttpRequest.HttpMethod.POST,
                HttpAddressStatic.LOGINURL, params,
                new IBaseResponseCallback() {
                    @Override
                    public void onStart() {
                        // The dialog text comes from R.string.logining, while the other requests
                        // here read "tips_waiting" from MallApplication.lanParseObject.
                        showLoadingDialog = DialogManager.showLoadingDialog(
                                mContext, mContext.getString(R.string.logining), false);
                    }

                    @Override
                    public void onSuccess(String responseInfo) {
                        if (!CheckUtil.isResStrError(mContext, responseInfo)) {
                            // This parse goes through CheckUtil.strToBean rather than this class's
                            // strToBean.
                            BaseResponse baseResponse = CheckUtil.strToBean(
                                    responseInfo, BaseResponse.class);

                            // Success sets the global islogin and backConfirmOrder flags, closes
                            // RegistrationOrLoginActivity if AppManager still tracks one, then
                            // closes the calling screen. A refused login only toasts the server's
                            // error and leaves the screen open.
                            if (baseResponse.isSuccess()) {
                                MallApplication.islogin = true;
                                MallApplication.backConfirmOrder = true;
                                Activity activityByClass2 = AppManager.getInstance()
                                        .getActivityByClass(RegistrationOrLoginActivity.class);

                                if (activityByClass2 != null) {
                                    activityByClass2.finish();
                                }
                                mContext.finish();
                            } else {
                                ToastUser.showToastLong(mContext,
                                        baseResponse.getError());
                            }
                        }
                    }

                    @Override
                    public void onLoading(long count, long current,
                                          boolean isUploading) {
                        // onSuccess never dismisses this dialog itself, so it closes here on a
                        // progress report with isUploading false, or in onFailure.
                        if (!isUploading) {
                            showLoadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // The null check lets this run even when the field was never assigned.
                        if (showLoadingDialog != null) {
                            showLoadingDialog.dismiss();
                        }
                    }
                });

    }

    /**
     * Shared by Parment, ParmentSelect and ParmentSelect_update.
     */
    public static DialogFragment showLoadingDialog_parment;

    public static void Parment(final FragmentActivity fragmentActivity, String order_id) {


        RequestParams params = new RequestParams();
        // order_id travels as a query-string parameter on this GET, not in a JSON body.
        params.addQueryStringParameter("order_id", order_id);
        RequestClient.send(HttpRequest.HttpMethod.GET,
                HttpAddressStatic.UPDATE_PAYMENT, params,
                new IBaseResponseCallback() {
                    @Override
                    public void onStart() {

                        showLoadingDialog_parment = DialogManager
                                .showLoadingDialog(fragmentActivity, MallApplication.lanParseObject.getString("tips_waiting"), false);
                    }

                    @Override
                    public void onSuccess(String responseInfo) {
                        // The dialog is closed before the reply is examined, so every outcome
                        // below runs with it already gone.
                        showLoadingDialog_parment.dismiss();
                        if (CheckUtil.isResStrError(fragmentActivity, responseInfo)) {
                        } else {
                            BaseResponse baseResponse = strToBean(responseInfo,
                                    BaseResponse.class);

                            if (baseResponse.isSuccess()) {

                                String data = baseResponse.getData();
                                // An empty data field ends the flow quietly, with no navigation
                                // and no toast.
                                if (!CheckUtil.isEmpty(data)) {
                                    String str_paymennt = "";
                                    String Code_str = "";
                                    // data is read twice: as a raw JSONObject for notify_url,
                                    // order_id, items, total and total_value, and as a
                                    // SelectPaymentBean for the typed fields.
                                    JSONObject parseObject = JSON.parseObject(data);

                                    SelectPaymentBean selectPaymentBean = strToBean(baseResponse.getData(), SelectPaymentBean.class);

                                    Intent intent = new Intent(fragmentActivity, OrderSuccessFragmentActivity.class);
                                    // order_id is put again further down with the same value from
                                    // the bean; jump_status is set only here.
                                    intent.putExtra("order_id", selectPaymentBean.getOrder_id());
                                    intent.putExtra("jump_status", selectPaymentBean.getJump_status());

                                    ArrayList<CheckuOutBean.PaymentMethods> payment_method = selectPaymentBean.getPayment_method();
                                    // str_paymennt carries the whole payment list as JSON text;
                                    // when the list is null, both str_paymennt and Code_str stay
                                    // "".
                                    if (payment_method != null) {
                                        str_paymennt = JSON.toJSON(payment_method).toString();
                                        // The loop has no break, so when several methods have
                                        // is_select "1" the last one's code wins: with [a:"0",
                                        // b:"1", c:"1"], Code_str is c's code. Each entry's
                                        // is_select must be non-null because equals is called on
                                        // it.
                                        for (int i = 0; i < payment_method.size(); i++) {
                                            if (payment_method.get(i).getIs_select().equals("1")) {

                                                Code_str = payment_method.get(i).getCode();
                                            }
                                        }
                                    }
                                    // These globals hold the order's notify URL and id for code
                                    // that does not have this intent.
                                    MallApplication.notify_url = parseObject.getString("notify_url");
                                    MallApplication.OrderID = parseObject.getString("order_id");

                                    intent.putExtra("payment_url", selectPaymentBean.getPayment_url());
                                    intent.putExtra("order_id", selectPaymentBean.getOrder_id());
                                    intent.putExtra("str_paymennt", str_paymennt);
                                    // Extra names as they stand: "size" carries items and
                                    // "total_valye" carries total_value.
                                    intent.putExtra("size", parseObject.getString("items"));
                                    intent.putExtra("total", parseObject.getString("total"));
                                    intent.putExtra("Code_str", Code_str);
                                    intent.putExtra("total_valye", parseObject.getString("total_value"));
                                    fragmentActivity.startActivity(intent);
                                    // ConfirmOrderFragmentActivity is closed through
                                    // AppManager.finishActivity and, if getActivityByClass still
                                    // returns an instance, finished directly as well, after
                                    // OrderSuccessFragmentActivity has been started.
                                    AppManager.getInstance().finishActivity(ConfirmOrderFragmentActivity.class);

                                    Activity activityByClass = AppManager.getInstance()
                                            .getActivityByClass(ConfirmOrderFragmentActivity.class);

                                    if (activityByClass != null) {
                                        activityByClass.finish();
                                    }
                                }
                            } else {
                                ToastUser.showToastLong(fragmentActivity,
                                        baseResponse.getError());
                            }
                        }
                    }

                    @Override
                    public void onLoading(long count, long current,
                                          boolean isUploading) {
                        if (!isUploading) {
                            showLoadingDialog_parment.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        showLoadingDialog_parment.dismiss();
                    }
                });
    }

    /**
     * Used by Parment_Agian and also by use_coupon.
     */
    public static DialogFragment showLoadingDialog_bugAgian;

    public static void Parment_Agian(final FragmentActivity fragmentActivity, String order_id) {


        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<String, String>();

        // order_id is the only field posted to BUYAGIAN.
        map.put("order_id", order_id);
        String json = JSON.toJSON(map).toString();

        StringEntity entity;
        try {
            entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        RequestClient.send(HttpRequest.HttpMethod.POST,
                HttpAddressStatic.BUYAGIAN, params,
                new IBaseResponseCallback() {
                    @Override
                    public void onStart() {

                        showLoadingDialog_bugAgian = DialogManager
                                .showLoadingDialog(fragmentActivity, MallApplication.lanParseObject.getString("tips_waiting"), false);
                    }

                    @Override
                    public void onSuccess(String responseInfo) {
                        showLoadingDialog_bugAgian.dismiss();
                        if (CheckUtil.isResStrError(fragmentActivity, responseInfo)) {

                        } else {
                            BaseResponse baseResponse = strToBean(responseInfo,
                                    BaseResponse.class);

                            if (baseResponse.isSuccess()) {
                                // This assumes MainActivity is still tracked by AppManager; a
                                // missing instance gives a null here. The cart tab (index 3) is
                                // selected before the current screen closes.
                                MainActivity activity = (MainActivity) AppManager.getInstance().getActivityByClass(MainActivity.class);
                                activity.setCurrentItem(3);

                                // When the caller is an order detail screen, the order list screen
                                // behind it is closed too, so both order screens go rather than
                                // just the detail one.
                                if (fragmentActivity instanceof MyOrderDetailFragmentActivity) {

                                    Activity activityByClass = AppManager.getInstance()
                                            .getActivityByClass(MyOrderFragmentActivity.class);
                                    if (activityByClass != null) {
                                        activityByClass.finish();
                                    }
                                }

                                // The calling screen is finished last in every success case.
                                fragmentActivity.finish();


                            } else {
                                ToastUser.showToastLong(fragmentActivity, baseResponse.getError());
                            }
                        }
                    }

                    @Override
                    public void onLoading(long count, long current,
                                          boolean isUploading) {
                        if (!isUploading) {
                            showLoadingDialog_bugAgian.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        showLoadingDialog_bugAgian.dismiss();
                    }
                });
    }


    /**
     * Dialog for the two-argument checkuOut only.
     */
    public static DialogFragment showLoadingDialog_checkOut;

    /**
     * checkOut
     *
     * @param fragmentActivity
     */

    public static void checkuOut(final FragmentActivity fragmentActivity, RequestParams params) {

        // params are built by the caller and sent as they are; this method adds nothing to them.
        RequestClient.send(HttpRequest.HttpMethod.POST,
                HttpAddressStatic.CHECKOUTINDEX, params,
                new IBaseResponseCallback() {
                    @Override
                    public void onStart() {
                        showLoadingDialog_checkOut = DialogManager
                                .showLoadingDialog(fragmentActivity, MallApplication.lanParseObject.getString("tips_waiting"), false);
                    }

                    @Override
                    public void onSuccess(String responseInfo) {
                        showLoadingDialog_checkOut.dismiss();
                        if (CheckUtil.isResStrError(fragmentActivity, responseInfo)) {
                        } else {
                            BaseResponse baseResponse = strToBean(responseInfo,
                                    BaseResponse.class);

                            if (baseResponse.isSuccess()) {
                                // The checkout data is parsed into a CheckuOutBean, which is an
                                // empty bean if parsing fails, following strToBean's fallback.
                                CheckuOutBean checkuOutBean = strToBean(baseResponse.getData(), CheckuOutBean.class);

                                // On the confirm screen already, the bean is stored on the static
                                // confirmOrderFragment and the screen is redrawn in place through
                                // initData, which requires that static fragment to be non-null.
                                // From any other screen, a new ConfirmOrderFragmentActivity is
                                // started with the bean as the "checkuOutBean" extra.
                                if (fragmentActivity instanceof ConfirmOrderFragmentActivity) {
                                    ConfirmOrderFragmentActivity.confirmOrderFragment.checkuOutBean = checkuOutBean;
                                    ConfirmOrderFragmentActivity.confirmOrderFragment.initData(checkuOutBean);

                                } else {
                                    Intent confirmOrder = new Intent(fragmentActivity, ConfirmOrderFragmentActivity.class);
                                    confirmOrder.putExtra("checkuOutBean", checkuOutBean);
                                    fragmentActivity.startActivity(confirmOrder);

                                }
                            } else {
                                ToastUser.showToastLong(fragmentActivity,
                                        baseResponse.getError());
                            }

                        }
                    }

                    @Override
                    public void onLoading(long count, long current,
                                          boolean isUploading) {
                        if (!isUploading) {
                            showLoadingDialog_checkOut.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        showLoadingDialog_checkOut.dismiss();
                    }
                });
    }


    public static DialogFragment showLoadingDialog_select;

    public static void ParmentSelect(final FragmentActivity fragmentActivity, String order_id,
                                     ArrayList<CheckuOutBean.PaymentMethods> paymentMethods, final OrderSuccess orderSuccess) {

        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<String, String>();

        map.put("order_id", order_id);

        // Builds the payment selection from checked entries only; a null list sends just order_id.
        if (paymentMethods != null) {
            for (int i = 0; i < paymentMethods.size(); i++) {
                CheckuOutBean.PaymentMethods paymentMethods2 = paymentMethods.get(i);
                if (paymentMethods2.isCheck()) {
                    // Checked entries with is_allow_more_select "1" go under their own keys, and
                    // only the codes "credit" and "reward" are sent that way; any other code in
                    // that group adds nothing. Every other checked entry writes payment_method, so
                    // with several of them the last wins. Example: checked credit (more "1") and
                    // card (more "0") gives {order_id, credit_payment:"credit",
                    // payment_method:"card"}.
                    if ("1".equals(paymentMethods2.getIs_allow_more_select())) {
                        if ("credit".equals(paymentMethods2.getCode())) {
                            map.put("credit_payment", paymentMethods2.getCode());
                        }
                        if ("reward".equals(paymentMethods2.getCode())) {
                            map.put("reward_payment", paymentMethods2.getCode());

                        }

                    } else {
                        map.put("payment_method", paymentMethods2.getCode());
                    }

                }
            }
        }
        String json = JSON.toJSON(map).toString();
        StringEntity entity;
        try {
            entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // PUT to the same UPDATE_PAYMENT path that Parment reads with GET.
        RequestClient.send(HttpRequest.HttpMethod.PUT,
                HttpAddressStatic.UPDATE_PAYMENT, params,
                new IBaseResponseCallback() {
                    @Override
                    public void onStart() {

                        showLoadingDialog_parment = DialogManager
                                .showLoadingDialog(fragmentActivity, MallApplication.lanParseObject.getString("tips_waiting"), false);
                    }

                    @Override
                    public void onSuccess(String responseInfo) {
                        showLoadingDialog_parment.dismiss();
                        // The raw reply text goes to orderSuccess without an isSuccess check, so
                        // the callback must judge the result itself; on an error reply it is not
                        // called.
                        if (CheckUtil.isResStrError(fragmentActivity, responseInfo)) {
                        } else {
                            //下一步
                            orderSuccess.onSuccess(responseInfo);
                        }
                    }

                    @Override
                    public void onLoading(long count, long current,
                                          boolean isUploading) {
                        if (!isUploading) {
                            showLoadingDialog_parment.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        showLoadingDialog_parment.dismiss();
                    }
                });
    }

    public static DialogFragment showLoadingDialog_coupon;

    /**
     * use_coupon
     *
     * @param fragmentActivity
     */
    public static void use_coupon(final FragmentActivity fragmentActivity, String coupon) {

        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<String, String>();
        // Posts {"coupon": code} to CARTCOUPON; the dialog is kept in showLoadingDialog_bugAgian,
        // the field Parment_Agian also uses.
        map.put("coupon", coupon);
        String json = JSON.toJSON(map).toString();
        StringEntity entity;
        try {
            entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        RequestClient.send(HttpRequest.HttpMethod.POST,
                HttpAddressStatic.CARTCOUPON, params,
                new IBaseResponseCallback() {
                    @Override
                    public void onStart() {

                        showLoadingDialog_bugAgian = DialogManager
                                .showLoadingDialog(fragmentActivity, MallApplication.lanParseObject.getString("tips_waiting"), false);
                    }

                    @Override
                    public void onSuccess(String responseInfo) {
                        showLoadingDialog_bugAgian.dismiss();
                        if (CheckUtil.isResStrError(fragmentActivity, responseInfo)) {

                        } else {
                            BaseResponse baseResponse = strToBean(responseInfo,
                                    BaseResponse.class);

                            // An accepted coupon closes the calling screen; a refused one keeps it
                            // open and toasts the server's error.
                            if (baseResponse.isSuccess()) {

                                fragmentActivity.finish();
                            } else {
                                ToastUser.showToastLong(fragmentActivity,
                                        baseResponse.getError());
                            }

                        }


                    }

                    @Override
                    public void onLoading(long count, long current,
                                          boolean isUploading) {
                        if (!isUploading) {
                            showLoadingDialog_bugAgian.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        showLoadingDialog_bugAgian.dismiss();
                    }
                });

    }

    /**
     * 购物车中的cartselect
     *
     * @param fragmentActivity
     * @param product_ids
     * @param requestSuccess
     */

    public static void cartSelect(final FragmentActivity fragmentActivity, String product_ids, final RequestSuccess requestSuccess) {


        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<String, String>();

        // product_ids is passed on as a single string value; this method does not split or check
        // it.
        map.put("product_ids", product_ids);
        String json = JSON.toJSON(map).toString();
        StringEntity entity;
        try {
            entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        RequestClient.send(HttpRequest.HttpMethod.POST,
                HttpAddressStatic.CARTSELECT, params,
                new IBaseResponseCallback() {
                    @Override
                    public void onStart() {

                        cartSelectDialogFragment = DialogManager
                                .showLoadingDialog(fragmentActivity, MallApplication.lanParseObject.getString("tips_waiting"), false);
                    }

                    @Override
                    public void onSuccess(String responseInfo) {
                        // The dialog is dismissed here only on success, after requestSuccess runs.
                        // Error replies and refusals leave it to onLoading or onFailure, and a
                        // refusal shows no toast.
                        if (CheckUtil.isResStrError(fragmentActivity, responseInfo)) {
                        } else {
                            BaseResponse baseResponse = strToBean(responseInfo,
                                    BaseResponse.class);

                            if (baseResponse.isSuccess()) {
                                requestSuccess.onSuccess();
                                cartSelectDialogFragment.dismiss();

                            }
                        }
                    }

                    @Override
                    public void onLoading(long count, long current,
                                          boolean isUploading) {
                        if (!isUploading) {
                            cartSelectDialogFragment.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        cartSelectDialogFragment.dismiss();
                    }
                });
    }

    /**
     * Dialog for calcel only.
     */
    public static DialogFragment showLoadingDialog_calcel;

    /**
     * calcel
     *
     * @param fragmentActivity
     * @param order_id
     * @param requestSuccess
     */

    //取消订单


    public static void calcel(final FragmentActivity fragmentActivity, String order_id, final RequestSuccess requestSuccess) {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<String, String>();

        // Sends {"order_id": ...} in the body of a DELETE to CANCEL.
        map.put("order_id", order_id);
        String json = JSON.toJSON(map).toString();
        StringEntity entity;
        try {
            entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        RequestClient.send(HttpRequest.HttpMethod.DELETE,
                HttpAddressStatic.CANCEL, params,
                new IBaseResponseCallback() {
                    @Override
                    public void onStart() {
                        showLoadingDialog_calcel = DialogManager.showLoadingDialog(fragmentActivity, MallApplication.lanParseObject.getString("tips_waiting"), false);

                    }

                    @Override
                    public void onSuccess(String responseInfo) {
                        if (CheckUtil.isResStrError(fragmentActivity, responseInfo)) {

                        } else {
                            BaseResponse baseResponse = strToBean(responseInfo,
                                    BaseResponse.class);

                            // On success: callback, toast, and the global OnrefreshOrder flag
                            // raised; the calling screen is finished unless it is
                            // MyOrderFragmentActivity itself.
                            if (baseResponse.isSuccess()) {
                                requestSuccess.onSuccess();
                                ToastUser.showToastLong(fragmentActivity, MallApplication.lanParseObject.getString("cCancelled_the_order_successfully"));
                                MallApplication.OnrefreshOrder = true;

                                if (!(fragmentActivity instanceof MyOrderFragmentActivity)) {
                                    fragmentActivity.finish();
                                }
                            } else {
                                ToastUser.showToastLong(fragmentActivity, baseResponse.getError());
                            }
                            // Dismissed after either outcome of a parsed reply; an error reply
                            // skips this and relies on onLoading or onFailure.
                            showLoadingDialog_calcel.dismiss();
                        }
                    }

                    @Override
                    public void onLoading(long count, long current,
                                          boolean isUploading) {
                        if (!isUploading) {
                            showLoadingDialog_calcel.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        showLoadingDialog_calcel.dismiss();
                    }
                });
    }


    /**
     * Overload of checkuOut that posts the same CHECKOUTINDEX request but hands the parsed
     * CheckuOutBean to type instead of updating or starting ConfirmOrderFragmentActivity; its
     * dialog lives in showLoadingDialog_checkOut_uodeta.
     */
    public static void checkuOut(final FragmentActivity fragmentActivity, RequestParams params, final UpdetaPaymentType type) {

        RequestClient.send(HttpRequest.HttpMethod.POST,
                HttpAddressStatic.CHECKOUTINDEX, params,
                new IBaseResponseCallback() {
                    @Override
                    public void onStart() {
                        showLoadingDialog_checkOut_uodeta = DialogManager
                                .showLoadingDialog(fragmentActivity, MallApplication.lanParseObject.getString("tips_waiting"), false);
                    }

                    @Override
                    public void onSuccess(String responseInfo) {
                        showLoadingDialog_checkOut_uodeta.dismiss();
                        if (CheckUtil.isResStrError(fragmentActivity, responseInfo)) {
                        } else {
                            BaseResponse baseResponse = strToBean(responseInfo,
                                    BaseResponse.class);

                            if (baseResponse.isSuccess()) {
                                CheckuOutBean checkuOutBean = strToBean(baseResponse.getData(), CheckuOutBean.class);
                                // type receives the bean only on success; a refusal is toasted,
                                // and an error reply leads to nothing further.
                                type.onSuccess(checkuOutBean);

                            } else {
                                ToastUser.showToastLong(fragmentActivity,
                                        baseResponse.getError());
                            }

                        }
                    }

                    @Override
                    public void onLoading(long count, long current,
                                          boolean isUploading) {
                        if (!isUploading) {
                            showLoadingDialog_checkOut_uodeta.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        showLoadingDialog_checkOut_uodeta.dismiss();
                    }
                });

    }

    public static DialogFragment showLoadingDialog_couponClear;

    /**
     * couponClear
     */

    public static void couponClear(final FragmentActivity fragmentActivity, final RequestSuccess requestSuccess) {

        // DELETE to COUPONCLEAR with empty params and no body.
        RequestParams params = new RequestParams();
        RequestClient.send(HttpRequest.HttpMethod.DELETE,
                HttpAddressStatic.COUPONCLEAR, params,
                new IBaseResponseCallback() {
                    @Override
                    public void onStart() {
                        showLoadingDialog_couponClear = DialogManager
                                .showLoadingDialog(fragmentActivity, MallApplication.lanParseObject.getString("tips_waiting"), false);
                    }

                    @Override
                    public void onSuccess(String responseInfo) {

                        if (CheckUtil.isResStrError(fragmentActivity, responseInfo)) {
                        } else {
                            BaseResponse baseResponse = strToBean(responseInfo,
                                    BaseResponse.class);

                            // requestSuccess runs only when the server accepts; the dialog is
                            // closed after either branch.
                            if (baseResponse.isSuccess()) {
                                requestSuccess.onSuccess();
                            } else {
                                ToastUser.showToastLong(fragmentActivity,
                                        baseResponse.getError());
                            }
                            showLoadingDialog_couponClear.dismiss();
                        }

                    }

                    @Override
                    public void onLoading(long count, long current,
                                          boolean isUploading) {
                        if (!isUploading) {
                            showLoadingDialog_couponClear.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        showLoadingDialog_couponClear.dismiss();
                    }
                });

    }

    public static void isLogin(final Context context) {

        // Asks the server whether the session is active and copies the answer into
        // MallApplication.islogin.
        RequestParams params = new RequestParams();
        RequestClient.send(HttpRequest.HttpMethod.GET,
                HttpAddressStatic.ISACTIVECUSTOMER, params,
                new IBaseResponseCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String responseInfo) {

                        if (!CheckUtil.isResStrError(context, responseInfo)) {

                            BaseResponse baseResponse = strToBean(responseInfo,
                                    BaseResponse.class);
                            // isSuccess false clears the flag; error replies and network failures
                            // leave the previous value in place.
                            MallApplication.islogin = baseResponse.isSuccess();
                        }

                    }

                    @Override
                    public void onLoading(long count, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });
    }

    /**
     * 礼品券

     */
    public static void use_gift(final FragmentActivity fragmentActivity, String gift) {


        // gift is sent under the "product_id" key to the GIFT endpoint.
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<String, String>();
        map.put("product_id", gift);
        String json = JSON.toJSON(map).toString();
        StringEntity entity;
        try {
            entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        RequestClient.send(HttpRequest.HttpMethod.POST,
                HttpAddressStatic.GIFT, params,
                new IBaseResponseCallback() {
                    @Override
                    public void onStart() {
                        showLoadingDialog_gift = DialogManager.showLoadingDialog(fragmentActivity, MallApplication.lanParseObject.getString("tips_waiting"), false);
                    }

                    @Override
                    public void onSuccess(String responseInfo) {
                        showLoadingDialog_gift.dismiss();
                        if (CheckUtil.isResStrError(fragmentActivity, responseInfo)) {
                        } else {
                            BaseResponse baseResponse = strToBean(responseInfo,
                                    BaseResponse.class);

                            // Success shows the same "added_new" toast as addCommodity and closes
                            // the calling screen; a refusal keeps it open and toasts the server's
                            // error.
                            if (baseResponse.isSuccess()) {
                                ToastUser.showToastLong(fragmentActivity, MallApplication.lanParseObject.getString("added_new"));
                                fragmentActivity.finish();
                                // 已加入购物车
                            } else {
                                ToastUser.showToastLong(fragmentActivity, baseResponse.getError());
                            }


                        }

                    }

                    @Override
                    public void onLoading(long count, long current,
                                          boolean isUploading) {
                        if (!isUploading) {
                            showLoadingDialog_gift.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        showLoadingDialog_gift.dismiss();
                    }
                });

    }

    /**
     * Same request, dialog field and result handling as the three-argument checkuOut overload.
     */
    public static void checkuOut_new(final FragmentActivity fragmentActivity, RequestParams params, final UpdetaPaymentType type) {

        RequestClient.send(HttpRequest.HttpMethod.POST,
                HttpAddressStatic.CHECKOUTINDEX, params,
                new IBaseResponseCallback() {
                    @Override
                    public void onStart() {
                        showLoadingDialog_checkOut_uodeta = DialogManager
                                .showLoadingDialog(fragmentActivity, MallApplication.lanParseObject.getString("tips_waiting"), false);
                    }

                    @Override
                    public void onSuccess(String responseInfo) {
                        showLoadingDialog_checkOut_uodeta.dismiss();
                        if (CheckUtil.isResStrError(fragmentActivity, responseInfo)) {
                        } else {
                            BaseResponse baseResponse = strToBean(responseInfo,
                                    BaseResponse.class);

                            if (baseResponse.isSuccess()) {
                                CheckuOutBean checkuOutBean = strToBean(baseResponse.getData(), CheckuOutBean.class);
                                type.onSuccess(checkuOutBean);

                            } else {
                                ToastUser.showToastLong(fragmentActivity,
                                        baseResponse.getError());
                            }

                        }
                    }

                    @Override
                    public void onLoading(long count, long current,
                                          boolean isUploading) {
                        if (!isUploading) {
                            showLoadingDialog_checkOut_uodeta.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        showLoadingDialog_checkOut_uodeta.dismiss();
                    }
                });

    }

    /**
     * Like ParmentSelect, but sends the single payment_method code given by the caller instead of
     * building keys from a list.
     */
    public static void ParmentSelect_update(final FragmentActivity fragmentActivity, String order_id, String pay_type, final OrderSuccess orderSuccess) {

        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<String, String>();

        map.put("order_id", order_id);
        map.put("payment_method", pay_type);

        String json = JSON.toJSON(map).toString();
        StringEntity entity;
        try {
            entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestClient.send(HttpRequest.HttpMethod.PUT,
                HttpAddressStatic.UPDATE_PAYMENT, params,
                new IBaseResponseCallback() {
                    @Override
                    public void onStart() {
                        showLoadingDialog_parment = DialogManager
                                .showLoadingDialog(fragmentActivity, MallApplication.lanParseObject.getString("tips_waiting"), false);
                    }

                    @Override
                    public void onSuccess(String responseInfo) {
                        showLoadingDialog_parment.dismiss();
                        if (CheckUtil.isResStrError(fragmentActivity, responseInfo)) {
                        } else {
                            // The raw reply goes to orderSuccess unchecked, as in ParmentSelect.
                            orderSuccess.onSuccess(responseInfo);
                        }
                    }

                    @Override
                    public void onLoading(long count, long current,
                                          boolean isUploading) {
                        if (!isUploading) {
                            showLoadingDialog_parment.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        showLoadingDialog_parment.dismiss();
                    }
                });
    }

    /**
     * 系统提醒加入购物车提醒
     *
     * @param msg
     */
    public static void closeRemindCart(final FragmentActivity fragmentActivity, String msg) {

        // Posts {"remind_key": msg} to ADDREMIND with no dialog and no feedback to the user.
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<String, String>();
        map.put("remind_key", msg);
        String json = JSON.toJSON(map).toString();
        StringEntity entity;
        try {
            entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestClient.send(HttpRequest.HttpMethod.POST,
                HttpAddressStatic.ADDREMIND, params,
                new IBaseResponseCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String responseInfo) {

                        if (CheckUtil.isResStrError(fragmentActivity, responseInfo)) {
                        } else {
                            BaseResponse baseResponse = strToBean(responseInfo,
                                    BaseResponse.class);

                            if (baseResponse.isSuccess()) {
                                // The only effect of success is the static
                                // MyCartFragment.canResume flag; errors and failures leave it
                                // unchanged.
                                MyCartFragment.canResume = true;
                            }
                        }
                    }

                    @Override
                    public void onLoading(long count, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });
    }


    /**
     * 大地址
     *
     * @param fragmentActivity
     * @param address_prefix
     * @param address_suffix
     * @param addressIds
     */
    public static void initAddress(final FragmentActivity fragmentActivity, String address_prefix, String address_suffix, String addressIds) {

        // The three address parts go into the body under address_prefix, address_suffix and
        // address_id.
        RequestParams params = new RequestParams();

        Map<String, String> map = new HashMap<String, String>();
        map.put("address_prefix", address_prefix);
        map.put("address_suffix", address_suffix);
        map.put("address_id", addressIds);
        String json = JSON.toJSON(map).toString();
        StringEntity entity;
        try {
            entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Start, progress and failure are only logged; this request shows no dialog.
        RequestClient.send(HttpRequest.HttpMethod.POST, HttpAddressStatic.SS_INIT,
                params, new IBaseResponseCallback() {
                    @Override
                    public void onStart() {
                        Log.d("hello", "startmethod");
                    }

                    @Override
                    public void onSuccess(String responseInfo) {
                        if (!CheckUtil.isResStrError(fragmentActivity, responseInfo)) {
                            BaseResponse strToBean = strToBean(responseInfo, BaseResponse.class);
                            // On success the reply is logged and ssShopListFragmentActivity is
                            // started while the current screen stays open; a refused reply does
                            // nothing.
                            if (strToBean.isSuccess()) {
                                Log.e("address", responseInfo);
                                Intent intent = new Intent(fragmentActivity, ssShopListFragmentActivity.class);
                                fragmentActivity.startActivity(intent);
                            }
                        }

                    }

                    @Override
                    public void onLoading(long count, long current,
                                          boolean isUploading) {
                        Log.d("hello", "loading");
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        Log.d("hello", "failure");
                    }
                });


    }

    /**
     * Mirrors addCommodity against ADD_GOODS, still one unit per call, but does not refresh any
     * badge afterwards.
     */
    public static void addCommoditySS(final Context mContext, String product_id, final addCommoditySSOnsuccess aOnsuccess) {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<String, String>();
        map.put("product_id", product_id);
        map.put("quantity", "1");
        String json = JSON.toJSON(map).toString();
        StringEntity entity;
        try {
            entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        RequestClient.send(HttpRequest.HttpMethod.POST,
                HttpAddressStatic.ADD_GOODS, params,
                new IBaseResponseCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String responseInfo) {
                        if (!CheckUtil.isResStrError(mContext, responseInfo)) {
                            try {
                                BaseResponse baseResponse = strToBean(responseInfo,
                                        BaseResponse.class);
                                if (baseResponse.isSuccess()) {

                                    // Same order as addCommodity: the caller's callback first,
                                    // then the centered toast; any exception is swallowed by the
                                    // empty catch.
                                    aOnsuccess.onSuccess();
                                    //加入购物车成功
                                    Toast toast = Toast.makeText(mContext, MallApplication.lanParseObject.getString("added_new"), Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();

                                } else {
                                    ToastUser
                                            .showToastLong(
                                                    mContext,
                                                    CheckUtil
                                                            .isEmpty(baseResponse.getError()) ? "添加失败"
                                                            : baseResponse.getError());
                                }
                            } catch (Exception e) {

                            }

                        }

                    }

                    @Override
                    public void onLoading(long count, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onFailure(String errorMsg) {

                    }
                });
    }

    /**
     * Callback for addCommoditySS, run before its success toast.
     */
    public interface addCommoditySSOnsuccess {
        void onSuccess();
    }

    /**
     * Same badge logic as getCartTotals, reading cartProductTotal from the CART_TOTAL endpoint
     * instead.
     */
    public static void getCartSSTotals(final Context context, final TextView view) {
        RequestParams params = new RequestParams();

        RequestClient.send(HttpRequest.HttpMethod.GET,
                HttpAddressStatic.CART_TOTAL, params,
                new IBaseResponseCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String responseInfo) {
                        if (CheckUtil.isResStrError(context, responseInfo)) {
                            view.setVisibility(View.GONE);
                        } else {
                            BaseResponse baseResponse = strToBean(responseInfo, BaseResponse.class);
                            if (baseResponse.isSuccess()) {
                                String total = JSON.parseObject(baseResponse.getData()).getString("cartProductTotal");
                                if (CheckUtil.isEmpty(total)) {
                                    view.setVisibility(View.GONE);
                                } else {
                                    if ("0".equals(total)) {
                                        view.setVisibility(View.GONE);
                                    } else {
                                        view.setVisibility(View.VISIBLE);
                                        view.setText(total);

                                    }
                                }

                            }

                        }

                    }


                    @Override
                    public void onLoading(long count, long current,
                                          boolean isUploading) {

                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        view.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * 检查指定包是否拥有某项权限
     * @param context
     * @param permissionString
     * @param packageName
     * @return
     */
    public static boolean hasPerssion(Context context, String permissionString, String packageName) {
        // checkPermission can ask about any named package, not only this app; only
        // PERMISSION_GRANTED counts, and every other result returns false.
        PackageManager pm = context.getPackageManager();
        boolean hasPermission = (PackageManager.PERMISSION_GRANTED ==pm.checkPermission(permissionString, packageName));
        return hasPermission;
    }

}
