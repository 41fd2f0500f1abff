/*
 * Splash screen that loads a language pack, checks the app version with the server, and then moves
 * on to MainActivity, an upgrade download, or an exit. onCreate starts downloadLanPackage. Only
 * its success path parses the pack into MallApplication.lanParseObject and then calls version(),
 * whose dialogs read their texts from that object. version() reads a status: "1" offers an
 * optional upgrade, "2" forces one, and anything else goes on to MainActivity after a delay.
 * Choosing to upgrade calls download, which saves the APK and opens the installer. onCreate also
 * sends a one-time install report and passes deep-link parameters to MainActivity through its
 * static fields.
 */
package com.fenrano.mall.module.main.welcome;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseFragmentActivity;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.main.MainActivity;
import com.fenrano.mall.usage.AppManager;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.DialogManager;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.ToastUser;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;
import com.fenrano.mall.usage.preference.SharedPreferenceGenerator;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import java.io.File;
import java.io.IOException;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseFragmentActivity {

    /**
     * Language pack parsed into languageBean; it is set only in downloadLanPackage's success path,
     * and only when one of the two language branches matches.
     */
    private languageBean strLan;
    /**
     * Created in download's onStart; onLoading and onSuccess call it directly, so they rely on
     * onStart having run first.
     */
    ProgressDialog dialog;
    private static final String SHARED_NAME = "lan_pack";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.welcome_view);

        // Starts the request chain. Navigation to MainActivity happens only further down that
        // chain, so if this request fails the user gets an exit dialog instead.
        downloadLanPackage();  //获取语言包
        
        // The "install" flag is written only when the install request succeeds, so the request is
        // sent again on every launch until one succeeds.
        String install = SharedPreferenceGenerator.getValueInSharedPreferences(this, "install");
        if(CheckUtil.isEmpty(install)){
        	install();
        }
        
		// These defaults apply only when no URI launched the activity. getQueryParameter returns
		// null for an absent parameter, so with a URI either value can end up null.
		String type = "";
		String code = "";
		Uri uri = getIntent().getData();
		if (uri != null) {
			type = uri.getQueryParameter("type");
			code = uri.getQueryParameter("code");
			
			// Only links with type "http" carry a Base64-encoded code. Decoding uses default flags
			// and the platform charset, and malformed Base64 throws IllegalArgumentException,
			// which clears code.
			if (type != null && type.equals("http") && code != null) {
				try {
					code = new String(Base64.decode(code.getBytes(), Base64.DEFAULT));
				} catch (IllegalArgumentException e) {
					code = "";
				}
			}
		}
		// MainActivity reads the link data from these static fields, so they are set here, before
		// it can be started.
		MainActivity.type=type;
		MainActivity.code=code;
    }
    
    /**
     * 跳到首页
     */
    private void toMainactivity() {
        // Waits 2000 ms on the main thread's Handler so the welcome layout stays visible before
        // the switch.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                Intent it = new Intent(WelcomeActivity.this, MainActivity.class);
                // Forwards the launchBundle extra unchanged, only when the launching intent had
                // one.
                if (getIntent().getSerializableExtra("launchBundle") != null) {
                    it.putExtra("launchBundle", getIntent().getSerializableExtra("launchBundle"));
                }
                startActivity(it);
                // Finishing removes the splash screen from the back stack, so Back in MainActivity
                // does not return here.
                finish();
            }
        }, 2000);
    }
    
    /**
     * POSTs empty parameters. A failure is ignored and simply leaves the flag unset.
     */
    private void install(){
    	RequestParams params = new RequestParams();
		RequestClient.send(HttpMethod.POST, HttpAddressStatic.INSTALL, params, new IBaseResponseCallback() {

			@Override
			public void onSuccess(String resStr) {
				SharedPreferenceGenerator.setValueInSharedPreferences(WelcomeActivity.this,"install","install");
			}

			@Override public void onStart() { }

			@Override public void onLoading(long total, long current,
					boolean isUploading) {}

			@Override
			public void onFailure(String msg) {
				
			}
		});
    }

    /**
     * Expects the response data to be a JSON object with "status", "content" (the dialog text) and
     * "link" (the APK URL).
     */
    private void version() {
        RequestParams params = new RequestParams();
        
        RequestClient.send(HttpMethod.GET, HttpAddressStatic.VERSION, params, new IBaseResponseCallback() {
            
            @Override
            public void onSuccess(String resStr) {
                // A response string that CheckUtil flags as an error is handled the same way as a
                // network failure.
                if (!CheckUtil.isResStrError(WelcomeActivity.this, resStr)) {
                    BaseResponse response = CommonUtil.strToBean(resStr, BaseResponse.class);
                    if (response.isSuccess()) {
                        JSONObject object = JSON.parseObject(response.data);
                        final String status = object.getString("status");
                        String content = object.getString("content");
                        final String link = object.getString("link");
                        if (!CheckUtil.isEmpty(status)) {
                            if ("1".equals(status)) {
                                // Status "1" is an optional upgrade: the positive button
                                // downloads, the other buttons continue to MainActivity, and the
                                // trailing true is passed where the forced case passes false.
                                DialogManager.showSimpleDialog(WelcomeActivity.this, MallApplication.lanParseObject.getString("tips_upgrade"), content,
                                        MallApplication.lanParseObject.getString("upgrade"), MallApplication.lanParseObject.getString("later"), new ISimpleDialogListener() {
                                            @Override
                                            public void onPositiveButtonClicked(int requestCode) {
                                                download(link);
                                            }
                                            @Override
                                            public void onNegativeButtonClicked(int requestCode) {
                                                toMainactivity();
                                            }

                                            @Override
                                            public void onNeutralButtonClicked(int requestCode) {
                                                toMainactivity();
                                            }
                                        }, true);
                            } else if ("2".equals(status)) {
                                // Status "2" is a forced upgrade. It has an empty second button
                                // label and passes false, and declining through either other
                                // callback exits the app.
                                DialogManager.showSimpleDialog(WelcomeActivity.this, MallApplication.lanParseObject.getString("tips_upgrade"), content,
                                        MallApplication.lanParseObject.getString("upgrade"), "", new ISimpleDialogListener() {
                                            @Override
                                            public void onPositiveButtonClicked(int requestCode) {
                                                download(link);
                                            }
                                            
                                            @Override
                                            public void onNegativeButtonClicked(int requestCode) {
                                                AppManager.getInstance().AppExit(WelcomeActivity.this);
                                                
                                            }
    
                                            @Override
                                            public void onNeutralButtonClicked(int requestCode) {
                                                AppManager.getInstance().AppExit(WelcomeActivity.this);
                                                
                                            }
                                        }, false);
                            } else {
                                // Any other status, such as "0", goes straight to MainActivity.
                                toMainactivity();
                            }
                        } else {
                            toMainactivity();
                        }
                    } else {
                        toMainactivity();
                    }
                } else {
                    onFailure(resStr);
                }
            }
            
            @Override
            public void onStart() {
            }
            
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }
            
            @Override
            public void onFailure(String msg) {
                // Its single positive button exits the app, and the other two callbacks do
                // nothing, so the user cannot get past this screen without a successful check.
                DialogManager.showSimpleDialog(WelcomeActivity.this, MallApplication.lanParseObject.getString("showTips"), MallApplication.lanParseObject.getString("net_failure"),
                        MallApplication.lanParseObject.getString("chect_later"), "", new ISimpleDialogListener() {
                            @Override
                            public void onPositiveButtonClicked(int requestCode) {
                                AppManager.getInstance().AppExit(WelcomeActivity.this);
                                
                            }

                            @Override
                            public void onNegativeButtonClicked(int requestCode) {
                                
                            }

                            @Override
                            public void onNeutralButtonClicked(int requestCode) {
                                
                            }
                        }, false);
            }
        });
    }
    
    private void download(String url) {
        String patch = "/sdcard/" + url.substring(url.lastIndexOf("/"));
        File file = new File(patch);
        // An existing file of the same name is deleted and recreated empty before the download
        // writes to it.
        if (file != null && file.exists()) {
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        RequestClient.client.download(url, patch, true, true, new RequestCallBack<File>() {
            
            @Override
            public void onStart() {
                dialog = DialogManager.showProgressDialog(WelcomeActivity.this, MallApplication.lanParseObject.getString("tips_dl_package"));
            }


            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // The double cast avoids integer division. For example, current 512 and total 2048
                // give 0.25 × 100 = 25. If total is 0, the quotient is Infinity or NaN, which the
                // int cast turns into Integer.MAX_VALUE or 0.
                int p = (int) (((double)current / total) * 100);
                dialog.setProgress(p);
            }
            
            @Override
            public void onFailure(HttpException error, String msg) {
                // Failure only shows a toast, so the activity stays on the welcome screen with no
                // navigation.
                ToastUser.showToastLong(WelcomeActivity.this, msg);
            }
            
            @Override
            public void onSuccess(ResponseInfo<File> info) {
                dialog.setProgress(100);
                File file = info.result;
                // Opens the package installer on the saved file through a file URI with the APK
                // MIME type. NEW_TASK lets the installer run in its own task, and finish closes
                // the splash screen.
                if (file.exists()) {
                    String absolutePath = file.getAbsolutePath();
                    Uri intentUri = Uri.fromFile(new File(absolutePath));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(intentUri, "application/vnd.android.package-archive");
                    startActivity(intent);
                    finish();
                }
            }
           
        });
        
    }
    
    /**
     * First step of the startup chain. Its success ends in version(), and every failure shows the
     * exit dialog.
     */
    private void downloadLanPackage() {
        RequestParams params = new RequestParams();
        RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.LANGUAGEPACKAGE, params, new IBaseResponseCallback() {
            
                @Override
                public void onSuccess(String resStr) {
                    if (!CheckUtil.isResStrError(WelcomeActivity.this, resStr)) {
                        BaseResponse response = CommonUtil.strToBean(resStr, BaseResponse.class);
                        if (response.isSuccess()) {
                            JSONObject object = JSON.parseObject(response.getData());
                            // The pack is chosen by MallApplication.language, "1" or "2". If
                            // neither branch runs, nothing is stored and strLan keeps its old
                            // value.
                            if (MallApplication.language == "1") {
                                String lan = object.getString("lan_1");
                                SharedPreferenceGenerator.setValueInSharedPreferences(WelcomeActivity.this, MallApplication.lan, lan);
                                strLan = CommonUtil.strToBean(lan, languageBean.class);
                            } else if (MallApplication.language == "2") {
                                String lan = object.getString("lan_2");
                                strLan = CommonUtil.strToBean(lan, languageBean.class);
                                SharedPreferenceGenerator.setValueInSharedPreferences(WelcomeActivity.this, MallApplication.lan, lan);
                            }
                            
                            // Reads the pack back from preferences rather than from the local
                            // string, so a pack saved earlier is used when no branch matched.
                            // version() must come after this line because its dialogs read strings
                            // from lanParseObject.
                            MallApplication.lanParseObject = JSON.parseObject(SharedPreferenceGenerator.getValueInSharedPreferences(WelcomeActivity.this, MallApplication.lan));
                            version();
                        } else {
                            onFailure(resStr);
                        }
                    } else {
                        onFailure(resStr);
                    }
                }
                
                @Override
                public void onStart() {}
                
                @Override
                public void onLoading(long total, long current, boolean isUploading) {}
                
                @Override
                public void onFailure(String msg) {
                    // Uses Android string resources instead of lanParseObject, because the
                    // language pack may not be loaded when this fails.
                    DialogManager.showSimpleDialog(WelcomeActivity.this, WelcomeActivity.this.getString(R.string.tip), WelcomeActivity.this.getString(R.string.net_fail),
                            WelcomeActivity.this.getString(R.string.chect_later), "", new ISimpleDialogListener() {
                                @Override
                                public void onPositiveButtonClicked(int requestCode) {
                                    AppManager.getInstance().AppExit(WelcomeActivity.this);
                                    
                                }

                                @Override
                                public void onNegativeButtonClicked(int requestCode) {
                                    
                                }

                                @Override
                                public void onNeutralButtonClicked(int requestCode) {
                                    
                                }
                            }, false);
                }
            });
    
    }
}
