/*
 * Lists the payment methods passed in as a string extra, marks those flagged as selected, and
 * returns the tapped method to the caller. A row tap goes through selectMetch, which updates the
 * check flags on the shared strToList and stores the tapped method's code, type and title. It then
 * posts a runnable that runs after 500 ms. That runnable sets result code 4 with the stored values
 * and finishes the activity, provided some method is still checked. The adapter, selectMetch and
 * the runnable all read the same list.
 */
package com.fenrano.mall.shansong.ssConfirmOrder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragment;
import com.fenrano.mall.shansong.bean.ssCheckOutBean;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class ssConfirmOrderPaymentFragment extends BaseFragment {
    private View view;
    @ViewInject(R.id.listview)
    private ListView listview;
    /**
     * Replaced in initView by the intent extra, which may be null.
     */
    private String address_id="";
    private ParmentTypeAdapter parmentTypeAdapter;
    private int REQUESTCODEPARMENTTYPE=4;
    /**
     * Backing list for the adapter; initView rebuilds it.
     */
    ArrayList<ssCheckOutBean.PaymentMethods> strToList=new ArrayList<>();
    /**
     * Code, type and title of the last tapped method, written by selectMetch and sent by the
     * runnable.
     */
    private String method;
    private String type;
    private String titleString;
    private boolean isConfirmOrder;
    @ViewInject(R.id.ic_title)
    private View ic_title;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ss_public_fragment_view, container,false);
        ViewUtils.inject(this, view);
        initView();
        setTitleSSView(R.drawable.ss_payment,view);
        return view;
    }
    private void initView(){
        address_id=getActivity().getIntent().getStringExtra("address_id");
       ic_title.setVisibility(View.VISIBLE);
        String paymentMethods_string=getActivity().getIntent().getStringExtra("payment_methods");
        isConfirmOrder=getActivity().getIntent().getBooleanExtra("isConfirmOrder",false);
        // A local list shadows the field; its entries are copied into the cleared field list, so a
        // retained fragment that rebuilds its view does not duplicate rows.
        ArrayList<ssCheckOutBean.PaymentMethods> strToList=CommonUtil.strToList(paymentMethods_string,
                ssCheckOutBean.PaymentMethods.class);
        this.strToList.clear();
        for (int i=0;i<strToList.size();i++){
            ssCheckOutBean.PaymentMethods paymentMethods=strToList.get(i);
            // Only an is_selected of "1" checks a method; any other value leaves the bean's own
            // flag as parsed.
            if("1".equals(paymentMethods.getIs_selected())){
                paymentMethods.setCheck(true);
            }
            this.strToList.add(paymentMethods);
        }
        parmentTypeAdapter=new ParmentTypeAdapter();
        listview.setAdapter(parmentTypeAdapter);
    }
    private void updetaPaymentType(){
        Map<String, String> map = new HashMap<>();
        if (strToList != null) {
            for (int i=0;i<strToList.size();i++){
                ssCheckOutBean.PaymentMethods paymentMethods=strToList.get(i);
                if(paymentMethods.isCheck()){
                    map.put("payment_method",paymentMethods.getCode());
                }
            }
        }
        RequestParams params = new RequestParams();
        map.put("address_id", address_id);
        String test = JSON.toJSON(map).toString();
        StringEntity entity = null;
        try {
            entity = new StringEntity(test, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    public class ParmentTypeAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return strToList.size();
        }

        @Override
        public Object getItem(int position) {
            return strToList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every widget is rebound below for the current position.
            if(convertView==null){
                convertView=LayoutInflater.from(getActivity()).inflate(R.layout.ss_parment_type,null);
            }
            final ssCheckOutBean.PaymentMethods paymentMethods=strToList.get(position);
            CheckBox cb_payment=(CheckBox)CheckUtil.get(convertView,R.id.cb_payment);
            ImageView img_icon=(ImageView)CheckUtil.get(convertView,R.id.img_payment);
            TextView tv_title=(TextView)CheckUtil.get(convertView,R.id.tv_title);
            tv_title.setText(paymentMethods.getTitle());
            MallApplication.imageLoader.display(img_icon,paymentMethods.getIcon());
            cb_payment.setChecked(paymentMethods.isCheck());
            // A fresh listener is set on each bind, so a recycled row acts on the bean now shown.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox is checked first so the bean below takes its new state;
                    // selectMetch also checks the clicked bean, so a tap on a checked row
                    // keeps it selected.
                    cb_payment.setChecked(true);
                    selectMetch(paymentMethods);

                    paymentMethods.setCheck(cb_payment.isChecked());
                }
            });
            return convertView;
        }
    }

    /**
     * Matches by title, not by object, so every bean with the tapped title is checked and the last
     * one's code, type and title are kept. Other beans are unchecked only when
     * is_allow_more_select is empty or "0". For example, with A "0", B "1" and C empty, tapping C
     * unchecks A, leaves B as it was and checks C. Each match posts the runnable once.
     */
    private void selectMetch(ssCheckOutBean.PaymentMethods paymentMethods){
        for (int i=0;i<strToList.size();i++){
            ssCheckOutBean.PaymentMethods paymentMethodsBean=strToList.get(i);
            if(paymentMethodsBean.getTitle().equals(paymentMethods.getTitle())){
                paymentMethodsBean.setCheck(true);
                method=paymentMethodsBean.getCode();
                Log.d("hello","initvalue"+paymentMethodsBean.getCode());
                type=paymentMethodsBean.getType();
                titleString=paymentMethodsBean.getTitle();
                handler.postDelayed(runnable,DELYED);
            }else {
                if(CheckUtil.isEmpty(paymentMethodsBean.getIs_allow_more_select())){
                    paymentMethodsBean.setCheck(false);
                }else if("0".equals(paymentMethodsBean.getIs_allow_more_select())){
                    paymentMethodsBean.setCheck(false);
                }
            }
        }
        // Redraws the rows so the checkboxes follow the updated bean flags.
        parmentTypeAdapter.notifyDataSetChanged();
    }
    private int DELYED=500;
    Handler handler=new Handler();
    /**
     * Finishes at the first checked bean, but sends the stored fields from the last tap rather
     * than that bean's values. If no bean is checked, nothing happens. getActivity() returns null
     * once the fragment is detached, and the catch then absorbs the exception.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            try {
                for (int i=0;i<strToList.size();i++) {
                    ssCheckOutBean.PaymentMethods paymentMethodsBean = strToList.get(i);
                    if(paymentMethodsBean.isCheck()) {
                        Intent intent=new Intent(getActivity(),ssConfirmOrderFragmentActivity.class);
                        intent.putExtra("paymentMethods_string",method);
                        intent.putExtra("paymentMethods_type",type);
                        intent.putExtra("paymentMethods_title",titleString);
                        // Result code 4 marks this as the payment answer for the caller.
                        getActivity().setResult(REQUESTCODEPARMENTTYPE,intent);
                        Log.d("hello","setresult");
                        Log.d("hello","before"+method);

                        getActivity().finish();
                        return;
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
