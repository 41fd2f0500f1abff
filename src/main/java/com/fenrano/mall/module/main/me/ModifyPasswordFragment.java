/*
 * Shows a change-password form labelled from MallApplication.lanParseObject, checks the three
 * inputs on the device, and sends the old and new password as a JSON body in a PUT to
 * HttpAddressStatic.MODIFYPASSWORD. onCreateView inflates the layout and injects the annotated
 * views before initView runs, because initView uses both btn_save and the view field. On a success
 * reply AppManager's AppExit is called and RegistrationOrLoginActivity is started; on an error
 * reply the server's error text is toasted. A loading dialog is opened in the request's onStart,
 * kept in showLoadingDialog, and dismissed by onLoading or onFailure.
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
import com.fenrano.mall.module.main.welcome.RegistrationOrLoginActivity;
import com.fenrano.mall.usage.AppManager;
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

public class ModifyPasswordFragment extends BaseFragment {
    /**
     * Filled by ViewUtils.inject in onCreateView, so these stay null until the view has been
     * created.
     */
    @ViewInject(R.id.et_old_pwd)
    private EditText et_old_pwd;

    @ViewInject(R.id.et_new_pwd)
    private EditText et_new_pwd;

    @ViewInject(R.id.et_confirm_pwd)
    private EditText et_confirm_pwd;

    @ViewInject(R.id.btn_save)
    private Button btn_save;

    private View view;

    private TextView old_passwd;
    private TextView new_passwd;
    private TextView comfirm_passwd;
    /**
     * Assigned in the request's onStart and read by onLoading and onFailure, so each new request
     * replaces the dialog stored by the one before.
     */
    private DialogFragment showLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance and its fields across re-creation of the activity, such as
        // a rotation; onCreateView still runs again and rebuilds the view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_modify_pwd, container, false);
        // Must come before initView, which calls btn_save.setText; without injection btn_save
        // would still be null there.
        ViewUtils.inject(this, view);
        setTitle(MallApplication.lanParseObject.getString("change_password"),view);
        initView();
        return view;
    }

    private void initView() {
        old_passwd = (TextView) view.findViewById(R.id.old_passwd);
        old_passwd.setText(MallApplication.lanParseObject.getString("old_password"));
        new_passwd = (TextView) view.findViewById(R.id.new_passwd);
        new_passwd.setText(MallApplication.lanParseObject.getString("new_password"));
        comfirm_passwd = (TextView) view.findViewById(R.id.comfirm_passwd);
        comfirm_passwd.setText(MallApplication.lanParseObject.getString("confirmPassword"));
        btn_save.setText(MallApplication.lanParseObject.getString("save"));
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String old_pwd = et_old_pwd.getText().toString();
                String new_pwd = et_new_pwd.getText().toString();
                String confirm_pwd = et_confirm_pwd.getText().toString();
                // The checks run in order and stop at the first failure, so only one toast
                // appears: empty old, empty new, empty confirm, then mismatch. Empty old and empty
                // new share the "tips_password_input" message.
                if (CheckUtil.isEmpty(old_pwd)) {
                    ToastUser.showToastLong(getActivity(),MallApplication.lanParseObject.getString("tips_password_input"));
                } else if (CheckUtil.isEmpty(new_pwd)) {
                    ToastUser.showToastLong(getActivity(),MallApplication.lanParseObject.getString("tips_password_input"));
                } else if (CheckUtil.isEmpty(confirm_pwd)) {
                    ToastUser.showToastLong(getActivity(),MallApplication.lanParseObject.getString("tips_password_confirm"));
                } else {
                    // String.equals is exact and case-sensitive, so "abc" and "abc " count as
                    // different and no request is sent.
                    if (!new_pwd.equals(confirm_pwd)) {
                        ToastUser.showToastLong(getActivity(),MallApplication.lanParseObject.getString("code_diff"));
                    } else {
                        // confirm_pwd equals new_pwd at this point, so the new password reaches
                        // the server as both "password" and "confirm".
                        modifyPwd(old_pwd,confirm_pwd);
                    }
                }
            }
        });
    }

    // 修改密码
    private void modifyPwd(String password,String confirm){
        com.lidroid.xutils.http.RequestParams params = new RequestParams();
        Map<String,String> map = new HashMap<String,String>();
        map.put("old_password",password);
        map.put("password", confirm);
        map.put("confirm", confirm);
        // The map becomes one JSON object, for example
        // {"old_password":"a1","password":"b2","confirm":"b2"}; HashMap does not fix the order of
        // the keys.
        String json = JSON.toJSON(map).toString();
        try{
            // If the charset were not supported, the exception is only printed, the body stays
            // unset and the request below is still sent.
            StringEntity entity = new  StringEntity(json ,"utf-8");
            params.setBodyEntity(entity);
        }catch(UnsupportedEncodingException e){
            e.printStackTrace();
        }
        RequestClient.send(HttpRequest.HttpMethod.PUT, HttpAddressStatic.MODIFYPASSWORD, params, new IBaseResponseCallback() {
            @Override
            public void onSuccess(String resultInfo) {
                // The reply is parsed into BaseResponse only when CheckUtil.isResStrError reports
                // no error for it.
                if (!CheckUtil.isResStrError(getActivity(), resultInfo)) {
                    BaseResponse bm = CommonUtil.strToBean(resultInfo, BaseResponse.class);
                    if (bm.isSuccess()) {
                        AppManager.getInstance().AppExit(getActivity());
                        startActivity(new Intent(getActivity(), RegistrationOrLoginActivity.class));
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
                // The dialog is closed here once loading reports a non-upload phase; onSuccess
                // does not close it itself.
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
        // Paired with onPageEnd in onPause; both calls must use the same page name so the
        // statistics match.
        StatService.onPageStart(getActivity(),   "myaccount_password");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(),  "myaccount_password");
    }
}
