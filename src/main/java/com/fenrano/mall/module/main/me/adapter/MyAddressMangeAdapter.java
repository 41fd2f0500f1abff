/*
 * Shows a user's saved addresses in a list and turns taps on each row's icons into actions. Delete
 * and set-as-default go out as HTTP requests through delete_or_default, and edit opens
 * MyAddAddressFragmentActivity with the address. When isSelect is set, tapping a row hands its
 * address back to the calling screen as an activity result and closes the screen; the set-default
 * tap does the same right after starting its request. A successful server reply makes the owning
 * fragment reload through onRefresh, which is how the list shows the change. The loading dialog
 * opened when a request starts is kept in a field that the later callbacks dismiss.
 */
package com.fenrano.mall.module.main.me.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.main.cart.ConfirmOrderFragmentActivity;
import com.fenrano.mall.module.main.me.MyAddAddressFragmentActivity;
import com.fenrano.mall.module.main.me.MyAddressManageFragment;
import com.fenrano.mall.module.main.me.MyAddressManageFragmentActivity;
import com.fenrano.mall.module.main.me.bean.MyAddressBean;
import com.fenrano.mall.usage.AppManager;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.DialogManager;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.ToastUser;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class MyAddressMangeAdapter extends BaseAdapter {

    private int REQUESTCODE = 1;
    /**
     * Fixed at construction; in getView it decides whether tapping a whole row returns that row's
     * address.
     */
    private boolean isSelect = false;
    /**
     * Held by reference, so addAllData writes into the list the caller passed in.
     */
    private ArrayList<MyAddressBean> myAddressBeans;
    private MyAddressManageFragment fragment;
    public MyAddressMangeAdapter(ArrayList<MyAddressBean> myAddressBeans, MyAddressManageFragment fragment, boolean isSelect) {
        super();
        this.myAddressBeans = myAddressBeans;
        this.fragment = fragment;
        this.isSelect = isSelect;
    }



    public void addAllData(List<MyAddressBean> mAllList) {
        myAddressBeans.addAll(mAllList);

    }

    public ArrayList<MyAddressBean> getMyAddressBeans() {
        return myAddressBeans;
    }

    public void setMyAddressBeans(ArrayList<MyAddressBean> myAddressBeans) {
        this.myAddressBeans = myAddressBeans;
    }

    @Override
    public int getCount() {

        return myAddressBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return myAddressBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null) {
            // Inflated with the fragment's activity, so the fragment must still be attached
            // whenever the list draws.
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.fragmet_myaddress_item, null);
        }
        LinearLayout lly_bg = CheckUtil.get(convertView,R.id.lly_bg);
        TextView tv_province_zone = CheckUtil.get(convertView, R.id.tv_province_zone);
        TextView tv_address = CheckUtil.get(convertView, R.id.tv_address);
        TextView tv_name_phone = CheckUtil.get(convertView, R.id.tv_name_phone);

        ImageView img_delete = CheckUtil.get(convertView,R.id.img_delete);
        ImageView img_edit = CheckUtil.get(convertView,R.id.img_edit);
        ImageView img_ok = CheckUtil.get(convertView,R.id.img_ok);

        final MyAddressBean myAddressBean = myAddressBeans.get(position);
        // Overwritten on every bind, so after a pass the static field holds the last row drawn,
        // not the row the user tapped.
        MyAddressManageFragment.myAddressBeanFrag=myAddressBean;
        tv_province_zone.setText(myAddressBean.getProvince()+" "+myAddressBean.getZone());
        tv_address.setText(myAddressBean.getAddress());
        tv_name_phone.setText(myAddressBean.getName()+" "+myAddressBean.getTelephone());
        String isdefault = myAddressBean.getIsdefault();
        // Only the string "1" marks the default address and gives the orange background. "0", null
        // or any other value gives the white background.
        if("1".equals(isdefault)){
            lly_bg.setBackgroundResource(R.drawable.btn_corners_bg_oragen);
        }else {
            lly_bg.setBackgroundResource(R.drawable.btn_corners_bg_white);
        }


        // Listeners are set anew on each bind so that a recycled row acts on the address it now
        // shows; myAddressBean is final so the listeners can capture it.
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete_or_default(HttpRequest.HttpMethod.DELETE,HttpAddressStatic.ACCOUNTADDRESS,myAddressBean);
            }
        });
        img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(),MyAddAddressFragmentActivity.class);
                intent.putExtra("isUpdeta",true);
                intent.putExtra("myAddressBean",myAddressBean);
                fragment.startActivity(intent);
            }
        });

        // Starts the PUT that makes this address the default, then returns the address to the
        // caller at once and finishes the activity without waiting for the reply.
        img_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete_or_default(HttpRequest.HttpMethod.PUT,HttpAddressStatic.SETDEFAULTADDRESS,myAddressBean);
                Intent intent = new Intent(fragment.getActivity(),ConfirmOrderFragmentActivity.class);
                intent.putExtra("myAddressBean",myAddressBean);
                fragment.getActivity().setResult(Activity.RESULT_OK,intent);
                fragment.getActivity().finish();
            }
        });
        // Set only in selection mode. Because isSelect never changes after construction, every row
        // this adapter binds behaves the same way.
        if(isSelect) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(fragment.getActivity(), ConfirmOrderFragmentActivity.class);
                    intent.putExtra("myAddressBean", myAddressBean);
                    fragment.getActivity().setResult(Activity.RESULT_OK, intent);
                    fragment.getActivity().finish();
                }
            });
        }
        return convertView;
    }

    /**
     * Shared by delete and set-default. Both send only the address id, as a JSON body like
     * {"address_id":"12"}, and differ just in HTTP method and URL. Each reply is first checked by
     * isResStrError. A BaseResponse with isSuccess true calls fragment.onRefresh; otherwise its
     * error text is shown as a toast on the current activity.
     */
    private void delete_or_default(HttpRequest.HttpMethod method,String url,final MyAddressBean myAddressBean) {

        RequestParams params = new RequestParams();
        Map<String,String> map = new HashMap<>();
        map.put("address_id",myAddressBean.getAddress_id());
        String json = JSON.toJSON(map).toString();
        // UTF-8 is always available in Java, so in practice the catch never runs; if it did, the
        // request would be sent with no body.
        try {
            StringEntity entity = new StringEntity(json, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestClient.send(method,url,params, new IBaseResponseCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                if (CheckUtil.isResStrError(fragment.getActivity(), responseInfo))
                    return;
                BaseResponse resBase = CommonUtil.strToBean(responseInfo, BaseResponse.class);
                if (resBase.isSuccess()) {
                    fragment.onRefresh();
                }else {
                    ToastUser.showToastLong(AppManager.getInstance().currentActivity(), resBase.getError());
                }
            }
            @Override
            public void onFailure(String errorMsg) {
                // The null and attachment checks cover a dialog that was never shown or is already
                // detached. dismissAllowingStateLoss avoids an exception if the activity has
                // already saved its state.
                if (showLoadingDialog != null && showLoadingDialog.getActivity() != null) showLoadingDialog.dismissAllowingStateLoss();
                ToastUser.showToastLong(AppManager.getInstance().currentActivity(), errorMsg);
            }

            @Override
            public void onStart() {
                // The cast needs the fragment to be hosted by MyAddressManageFragmentActivity. The
                // dialog text is looked up under the key tips_waiting.
                showLoadingDialog = DialogManager.showLoadingDialog((MyAddressManageFragmentActivity)fragment.getActivity(), MallApplication.lanParseObject.getString("tips_waiting"), false);
            }
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Closes the dialog on the first progress update that reports isUploading as
                // false.
                if (!isUploading) showLoadingDialog.dismiss();
            }
        });
    }
    /**
     * Set in onStart and read by the later callbacks. The field is shared by all rows, so a second
     * request overwrites the first one's dialog.
     */
    private DialogFragment showLoadingDialog;
}
