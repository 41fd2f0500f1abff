/*
 * Builds and sends a Weibo share request for a web page, and reports a finished share to the app's
 * server. sendMultiMessage stores the title, description, thumbnail and link in static fields, and
 * getWebpageObj then reads those fields, so they must be set before the page object is built. The
 * request goes through the application-wide Weibo share API against the current activity.
 * shareDataCollection works on its own: it posts the share details as JSON and, when the server
 * answers with a message, shows that message in a dialog on the main activity.
 */
package com.fenrano.mall.module.main.sinaShare;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.utils.Utility;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.main.MainActivity;
import com.fenrano.mall.usage.AppManager;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

/**
 *分享到新浪相关类
 */

public class sinaShareClass {



    /**
     * Shared with getWebpageObj and written on every sendMultiMessage call, so each call replaces
     * the values of the previous share.
     */
    private static String mTitleWeb;
    private static String mDescription;
    private static String mActionUrl;
    private static Bitmap mBitmap;

    /**
     * 检查是否安装了微博客户端
     */
   public static void checkSinaVersin(){
       // 如果未安装微博，提示用户
       boolean isInstalledWeibo = MallApplication.mWeiboShareAPI.isWeiboAppInstalled();
       // This only shows a warning and does not block a later sendMultiMessage call. The text
       // comes from the app's language table under the key sina_not_install.
       if(!isInstalledWeibo){
           Toast.makeText(AppManager.getInstance().currentActivity(), MallApplication.lanParseObject.getString("sina_not_install"), Toast.LENGTH_SHORT).show();
       }

    }


    /**
     * 发送多媒体消息。目前只处理网页类型。
     *
     * @param hasText 是否有文本
     * @param hasImage 是否有图片
     * @param hasWebpage 是否有网页
     * @param hasMusic 是否有音乐
     * @param hasVideo 是否有视频
     * @param hasVoice 是否有声音
     */
    public static void sendMultiMessage(boolean hasText, boolean hasImage, boolean hasWebpage,
                                        boolean hasMusic, boolean hasVideo, boolean hasVoice,String mTitleWeb ,String mDescription,Bitmap mBitmap,String mActionUrl) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息

        // These must be stored before getWebpageObj runs, because it reads the static fields
        // rather than these parameters.
        sinaShareClass.mTitleWeb = mTitleWeb;
        sinaShareClass.mDescription = mDescription;
        sinaShareClass.mActionUrl = mActionUrl;
        sinaShareClass.mBitmap = mBitmap;

        // Only the web page flag is acted on. The text, image, music, video and voice flags are
        // accepted but ignored, so with hasWebpage false the message carries no media object.
        if (hasWebpage) {
            weiboMessage.mediaObject = getWebpageObj();
        }

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();//初始化发送给微博的消息请求
        request.transaction = String.valueOf(System.currentTimeMillis());//用transation唯一标识一个请求
        request.multiMessage = weiboMessage;

        // 2. 发送请求消息到微博，唤起微博分享界面
        MallApplication.mWeiboShareAPI.sendRequest(AppManager.getInstance().currentActivity(),request);
    }



    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private static WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        // The Weibo SDK generates a fresh GUID to identify each page object. The title is also
        // used as the default text.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = mTitleWeb;
        mediaObject.description = mDescription;
        // 设置缩略图
        mediaObject.setThumbImage(mBitmap);
        mediaObject.actionUrl = mActionUrl;
        mediaObject.defaultText = mTitleWeb;
        return mediaObject;
    }


    /**
     * Sends the share record as a UTF-8 JSON body, with to_type fixed to sina. The key names are
     * the fields the server endpoint receives. The start, progress and failure callbacks are
     * empty, so a failed report produces no visible effect.
     */
    public static void shareDataCollection(String share_type,String share_value,String cot_title ,String cot_description ,String cot_link
        ,String cot_thumb) {
        RequestParams params = new RequestParams();

        Map<String ,String> map = new HashMap<String ,String >();
        map.put("share_type",share_type);
        map.put("share_value",share_value);
        map.put("to_type","sina");
        map.put("to_openId","");
        map.put("cot_title",cot_title);
        map.put("cot_description",cot_description);
        map.put("cot_link",cot_link);
        map.put("cot_thumb",cot_thumb);

        String json = JSON.toJSON(map).toString();
        try {
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);

        }catch (UnsupportedEncodingException e){
            // If the entity cannot be built, the request is still sent, just without a body.
            e.printStackTrace();
        }
        RequestClient.send(HttpRequest.HttpMethod.POST, HttpAddressStatic.SHARECOLLECT, params, new IBaseResponseCallback() {
            @Override
            public void onSuccess(String responseInfo) {

                BaseResponse baseResponse = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                // A dialog appears only when the call succeeded and the data object carries a
                // non-empty message field.
                if (baseResponse.isSuccess()) {
                    String str = JSON.parseObject(baseResponse.getData()).getString("message");

                    if (!CheckUtil.isEmpty(str)) {
                        Log.d("hello", str);
                        createDialog(str);
                    }
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    private static void createDialog(String messgae){
        // The dialog is attached to the MainActivity instance that AppManager finds, not to the
        // current activity. Its OK button only closes it.
        new AlertDialog.Builder(AppManager.getInstance().getActivityByClass(MainActivity.class))
                .setMessage(""+messgae)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whih) {
                    }
                })
                .setNegativeButton(null, null).show();
    }
}
