/*
 * Shows the registration agreement page. onCreate requests HTML from the DANYE endpoint with code
 * "register_agreement" and renders the returned "content" field in a WebView. onResume and onPause
 * report the page to StatService under a single page name.
 */
package com.fenrano.mall.module.main.welcome;

import android.os.Bundle;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseFragmentActivity;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;

public class XieyiActivity extends BaseFragmentActivity{

	private WebView mXieyiView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_xieyi);
		
		mXieyiView = (WebView) findViewById(R.id.wv_xieyi);
		setTitle("用户注册协议");
		getData();
	}

	private void getData() {
        RequestParams params = new RequestParams();
        // This query value selects which page's content the server returns.
        params.addQueryStringParameter("code", "register_agreement");
        RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.DANYE, params, new IBaseResponseCallback() {
            
            @Override
            public void onSuccess(String resStr) {
                // When the response is not a success, and also in the empty onFailure, nothing is
                // shown and the WebView stays blank.
                BaseResponse response = CommonUtil.strToBean(resStr, BaseResponse.class);
                if (response.isSuccess()) {
                    JSONObject content = JSON.parseObject(response.getData());
                    String conString = content.getString("content");
                    // A null base URL and null history URL load the string as UTF-8 HTML with no
                    // origin for relative links.
                    mXieyiView.loadDataWithBaseURL(null, conString, "text/html", "UTF-8", null);

                }
            }


            @Override public void onStart() { }

            @Override public void onLoading(long total, long current,
                boolean isUploading) { }
            
            @Override
            public void onFailure(String msg) {
            }
        });
    }

    @Override
    public void onResume(){
		super.onResume();
		// Pairs with onPageEnd under the same name, so StatService measures the time between
		// resume and pause.
		StatService.onPageStart(this, "register_protocol");
	}

	@Override
	public void onPause(){
		super.onPause();
		// Must use the same page name as onPageStart for the visit to be closed.
		StatService.onPageEnd(this, "register_protocol");
	}
}
