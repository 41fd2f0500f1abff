/*
 * Lets the user enter a recharge amount and posts it as a JSON body to
 * HttpAddressStatic.ACCOUNTRECHARGE. A successful response carries an order and its payment
 * methods, which are handed to OrderSuccessFragmentActivity before this activity finishes; a
 * server error is shown as a toast. A loading dialog is created in the request's onStart and
 * dismissed from onLoading or onFailure, so those callbacks depend on onStart having run first.
 */
package com.fenrano.mall.module.main.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseFragment;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.main.cart.OrderSuccessFragmentActivity;
import com.fenrano.mall.module.main.cart.adapter.CheckuOutBean;
import com.fenrano.mall.module.main.cart.bean.SelectPaymentBean;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.DialogManager;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.ToastUser;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class MyCreditRechargeFragment extends BaseFragment {

    private View view;
    /**
     * Set in onStart and dismissed by the later request callbacks.
     */
    private DialogFragment showLoadingDialog;
    @ViewInject(R.id.et_coupon_code)
    private EditText et_coupon_code;

    @ViewInject(R.id.btn_activite)
    private Button btn_activite;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its fields across activity recreation on configuration changes.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recharge, container, false);
        setTitle("余额充值",view);
        ViewUtils.inject(this, view);
        initView();
        return view;
    }

    private void initView() {

        btn_activite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = et_coupon_code.getText().toString();
                // An empty amount only raises a prompt toast and sends no request; the text gets
                // no other check here.
                if (CheckUtil.isEmpty(money)){
                    ToastUser.showToastLong(getActivity(), "请输入你要充值的金额");
                }else{
                    Recharge(money);
                }
            }
        });
    }

    private void Recharge(String money) {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<String, String>();
        map.put("amount", money);
        // The amount goes out as a string: typing 50 gives the body {"amount":"50"}.
        String json = JSON.toJSON(map).toString();
        try {
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e1) {
            // If UTF-8 were unsupported, the request would go out with no body entity set.
            e1.printStackTrace();
        }
        RequestClient.send(HttpRequest.HttpMethod.POST, HttpAddressStatic.ACCOUNTRECHARGE,params , new IBaseResponseCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                if (!CheckUtil.isResStrError(getActivity(),responseInfo)){
                    BaseResponse basRsp = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                    if (basRsp.isSuccess()){
                        // The data field is itself parsed as SelectPaymentBean, which holds the
                        // order id, the amount and the payment methods.
                        SelectPaymentBean selectPaymentBean = CommonUtil.strToBean(basRsp.getData(), SelectPaymentBean.class);
                        Intent intent=new Intent(getActivity(),OrderSuccessFragmentActivity.class);
                        intent.putExtra("order_id",selectPaymentBean.getOrder_id());
                        ArrayList<CheckuOutBean.PaymentMethods> payment_methods = selectPaymentBean.getPayment_methods();
                        // Payment methods travel through the Intent as a JSON string, or as an
                        // empty string when absent.
                        String str_paymennt="";
                        if (payment_methods!=null){
                            str_paymennt= JSON.toJSON(payment_methods).toString();
                        }
                        intent.putExtra("order_id",selectPaymentBean.getOrder_id());
                        intent.putExtra("str_paymennt",str_paymennt);
                        // The next screen receives a count of one, the amount as total, and a
                        // recharge flag.
                        intent.putExtra("size","1");
                        intent.putExtra("total", selectPaymentBean.getAmount());
                        intent.putExtra("recharge",true);
                        getActivity().startActivity(intent);
                        // Finishing keeps the recharge form out of the back stack once the order
                        // screen opens.
                        getActivity().finish();
                    }else{
                        ToastUser.showToastLong(getActivity(),basRsp.getError() );
                    }
                }
            }

            @Override
            public void onStart() {
                showLoadingDialog = DialogManager.showLoadingDialog(getActivity(), MallApplication.lanParseObject.getString("tips_waiting"), false);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // The dialog closes once progress reports the download side rather than the
                // upload.
                if (!isUploading){
                    showLoadingDialog.dismiss();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // On failure the dialog closes, and no message is shown here.
                showLoadingDialog.dismiss();
            }
        });

    }

}
