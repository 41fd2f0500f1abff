/*
 * Takes a gift card code from the user and POSTs it as a JSON object with one "code" key to
 * HttpAddressStatic.GIFTCART. onCreateView inflates the layout, sets the title, injects the views
 * and then runs initView, which wires the button and labels the tip text from
 * MallApplication.lanParseObject. The reply is shown as a toast: the response data on success, the
 * error text otherwise. showLoadingDialog is created in the request's onStart and dismissed by the
 * later callbacks.
 */
package com.fenrano.mall.module.main.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseFragment;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.DialogManager;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.ToastUser;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class MyActivityGiftCardFragment extends BaseFragment {
    /**
     * Filled by ViewUtils.inject in onCreateView and null before it runs.
     */
    @ViewInject(R.id.et_coupon_code)
    private EditText et_coupon_code;


    @ViewInject(R.id.btn_activite)
    private Button btn_activite;

    private View view;

    DialogFragment showLoadingDialog;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its fields when the activity is re-created; the view is rebuilt
        // each time.
        setRetainInstance(true);
    }

    private TextView gift_card_tip;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_activity_gift_card, container, false);
        setTitle(MallApplication.lanParseObject.getString("activate_gift_card"),view);
        // Must run before initView, which sets a listener on btn_activite.
        ViewUtils.inject(this, view);
        initView();
        return view;
    }

    private void initView() {
        btn_activite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed text is passed to getCoupon without any check on the device, so an
                // empty string is sent too.
                String coupon_code = et_coupon_code.getText().toString();
                getCoupon(coupon_code);
            }
        });
        gift_card_tip = (TextView) view.findViewById(R.id.gift_card_tip);
        gift_card_tip.setText(MallApplication.lanParseObject.getString("action"));
    }

    // 操作卡券
    private void getCoupon(String coupon_code) {
        com.lidroid.xutils.http.RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<String, String>();
        map.put("code", coupon_code);
        // For the code ABC123 this gives {"code":"ABC123"}.
        String json = JSON.toJSON(map).toString();
        try {
            StringEntity entity = new StringEntity(json, "utf-8");
            // If the charset were not supported, the exception is only printed and the POST goes
            // out without a body.
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestClient.send(HttpRequest.HttpMethod.POST, HttpAddressStatic.GIFTCART, params, new IBaseResponseCallback() {
            @Override
            public void onSuccess(String resultInfo) {
                // onSuccess closes the dialog before parsing, so it is hidden whether or not
                // onLoading already closed it.
                showLoadingDialog.dismiss();
                if (!CheckUtil.isResStrError(getActivity(),
                        resultInfo)) {
                    BaseResponse bm = CommonUtil.strToBean(resultInfo,
                            BaseResponse.class);
                    if (bm.isSuccess()) {
                        // On success the response's data string itself is the message shown to the
                        // user.
                        ToastUser.showToastLong(getActivity(),bm.getData());
                    } else {
                        ToastUser.showToastLong(getActivity(),bm.getError());
                    }
                }
            }

            @Override
            public void onStart() {
                showLoadingDialog = DialogManager.showLoadingDialog(getActivity(),MallApplication.lanParseObject.getString("tips_waiting"),false);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // The dialog is also closed once loading reports a non-upload phase.
                if(!isUploading){
                    showLoadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(String msg) {
                showLoadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the statistics match.
        StatService.onPageStart(getActivity(),   "myaccount_gift");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(),  "myaccount_gift");
    }
}
