/*
 * Edits a checkout's invoice settings: whether an invoice is wanted, individual or company type,
 * the title, and whether it goes to the delivery address or to a new address with name and phone.
 * initView fills the widgets from the activity's intent. Checking radio buttons there also runs
 * onCheckedChanged, which keeps the invoice_type and invoice_address_type fields and the dependent
 * views in step. setRightOnclick validates the new-address fields when they apply and returns
 * everything as intent extras with result code 3.
 */
package com.fenrano.mall.module.main.cart;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragment;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.ToastUser;

public class InvoiceInfoFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {


    private View view;

    @ViewInject(R.id.cb_open_close)
    private CheckBox cb_open_close;

    @ViewInject(R.id.rg_type)
    private RadioGroup rg_type;

    @ViewInject(R.id.et_title)
    private EditText et_title;

    @ViewInject(R.id.et_invoice_new_address)
    private EditText et_invoice_new_address;

    @ViewInject(R.id.et_invoice_new_name)
    private EditText et_invoice_new_name;

    @ViewInject(R.id.et_invoice_new_tel)
    private EditText et_invoice_new_tel;
    @ViewInject(R.id.rg_new_address)
    private RadioGroup rg_new_address;

    @ViewInject(R.id.ll_invoice)
    private View ll_invoice;
    @ViewInject(R.id.ll_address)
    private View ll_address;
    @ViewInject(R.id.rb_individual)
    private RadioButton mRbIndividual;
    @ViewInject(R.id.rb_company)
    private RadioButton mRbCompany;
    @ViewInject(R.id.invoice_title)
    private TextView mInvoiceTitle;
    @ViewInject(R.id.tv_invoice_title)
    private TextView mTvInvoiceTitle;
    @ViewInject(R.id.tv_deliver_to)
    private TextView mTvDeliverTo;
    @ViewInject(R.id.tv_receiving_info)
    private TextView mTvReceivingInfo;
    @ViewInject(R.id.tv_recipient)
    private TextView mTvRecipient;
    @ViewInject(R.id.tv_mobile_phone)
    private TextView mTvMobile;
    @ViewInject(R.id.rb_same_address)
    private RadioButton mRbSameAddress;
    @ViewInject(R.id.rb_new_address)
    private RadioButton mRbNewAddress;


    /**
     * Passed to setResult as the result code.
     */
    private int REQUESTCODEINVOICEINFO = 3;

    /**
     * These fields hold the user's current choices. initView declares locals with the same names,
     * so intent values reach these fields only where initView assigns them explicitly.
     */
    String invoice_type = "";
    String invoice_address_type = "";
    String invoice_status = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fields across configuration changes; onCreateView still rebuilds the view and
        // reruns initView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_invoiceinfo, container, false);
        ViewUtils.inject(this, view);
        setTitle(MallApplication.lanParseObject.getString("invoice_Info"), R.drawable.ok, true, view);
        initView();
        return view;
    }

    private void initView() {
        mInvoiceTitle.setText(MallApplication.lanParseObject.getString("invoice"));
        mRbIndividual.setText(MallApplication.lanParseObject.getString("individual"));
        mRbCompany.setText(MallApplication.lanParseObject.getString("company"));
        mTvInvoiceTitle.setText(MallApplication.lanParseObject.getString("invoice_title"));
        mTvDeliverTo.setText(MallApplication.lanParseObject.getString("deliver_to"));
        mTvReceivingInfo.setText(MallApplication.lanParseObject.getString("receiving_info"));
        mTvRecipient.setText(MallApplication.lanParseObject.getString("the_recipient"));
        mTvMobile.setText(MallApplication.lanParseObject.getString("contact_phone"));
        mRbSameAddress.setText(MallApplication.lanParseObject.getString("use_the_same_delivery_address"));
        mRbNewAddress.setText(MallApplication.lanParseObject.getString("new_address"));
        // Shows the invoice details only while invoicing is on. The intent handling below also
        // sets visibility directly, because setChecked does not fire this listener when the state
        // doesn't change.
        cb_open_close.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_invoice.setVisibility(View.VISIBLE);
                } else {
                    ll_invoice.setVisibility(View.GONE);
                }
            }
        });
        // Both radio groups share one handler, which tells them apart by the checked button's id.
        rg_type.setOnCheckedChangeListener(this);
        rg_new_address.setOnCheckedChangeListener(this);

        String invoice_select_title = getActivity().getIntent().getStringExtra("invoice_select_title");
        String invoice_new_address = getActivity().getIntent().getStringExtra("invoice_new_address");
        String invoice_new_name = getActivity().getIntent().getStringExtra("invoice_new_name");
        String invoice_new_tel = getActivity().getIntent().getStringExtra("invoice_new_tel");
        String invoice_status = getActivity().getIntent().getStringExtra("invoice_status");
        String invoice_type = getActivity().getIntent().getStringExtra("invoice_type");
        String invoice_address_type = getActivity().getIntent().getStringExtra("invoice_address_type");


        // Only "1" turns invoicing on; any other or empty status leaves it off.
        if (!CheckUtil.isEmpty(invoice_status)) {
            if ("1".equals(invoice_status)) {
                cb_open_close.setChecked(true);
                ll_invoice.setVisibility(View.VISIBLE);
            } else {
                cb_open_close.setChecked(false);
                ll_invoice.setVisibility(View.GONE);
            }
        } else {
            cb_open_close.setChecked(false);
            ll_invoice.setVisibility(View.GONE);
        }
        Log.d("hello", "initview" + invoice_type);
        // Checking a button fires onCheckedChanged, which sets the invoice_type field and rewrites
        // et_title ("" for company, the Individual string for individual). "1" is company and "2"
        // is individual; any other value leaves both buttons as they are.
        if (invoice_type.equals("1")) {
            mRbCompany.setChecked(true);
            mRbIndividual.setChecked(false);
        } else if (invoice_type.equals("2")) {
            mRbCompany.setChecked(false);
            mRbIndividual.setChecked(true);
        }
        // Sets the field explicitly and, through the radio listener, toggles ll_address; any other
        // value checks neither button and leaves ll_address as laid out.
        if ("1".equals(invoice_address_type)) {
            this.invoice_address_type = "1";
            mRbNewAddress.setChecked(true);
        } else if ("0".equals(invoice_address_type)) {
            this.invoice_address_type = "0";
            mRbSameAddress.setChecked(true);
        }
        // Must come after the type buttons above, because their listener overwrites et_title;
        // setting it here restores the title carried in the intent.
        et_title.setText(invoice_select_title);
        et_invoice_new_address.setText(invoice_new_address);
        et_invoice_new_name.setText(invoice_new_name);
        et_invoice_new_tel.setText(invoice_new_tel);


        CheckUtil.setEditTextCursorLocation(et_title);
        CheckUtil.setEditTextCursorLocation(et_invoice_new_address);
        CheckUtil.setEditTextCursorLocation(et_invoice_new_name);
        CheckUtil.setEditTextCursorLocation(et_invoice_new_tel);
    }

    /**
     * Reads group.getCheckedRadioButtonId() rather than checkedId, and each case's id belongs to
     * only one of the two groups. When nothing is checked the id is -1, and the default case
     * changes nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {


        switch (group.getCheckedRadioButtonId()) {

            // 个人
            case R.id.rb_individual:
                invoice_type = "2";
                // Individuals get a fixed title from a string resource, which stays editable;
                // choosing company clears the title.
                et_title.setText(getString(R.string.Individual));
                break;
            case R.id.rb_company:
                invoice_type = "1";
                et_title.setText("");
                break;
            case R.id.rb_same_address:
                invoice_address_type = "0";
                // The invoice goes to the delivery address, so the separate address fields are
                // hidden.
                ll_address.setVisibility(View.GONE);
                break;
            case R.id.rb_new_address:
                invoice_address_type = "1";
                ll_address.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    @Override
    public void setRightOnclick() {
        super.setRightOnclick();


        Intent intent = new Intent();

        if (cb_open_close.isChecked()) {
            invoice_status = "1";
        } else {
            invoice_status = "0";
        }

        if (mRbIndividual.isChecked()) {
            invoice_type = "2";
        }
        if (mRbCompany.isChecked()) {
            invoice_type = "1";
        }

        intent.putExtra("invoice_status", invoice_status);
        // 发票类型
        intent.putExtra("invoice_type", invoice_type);
        // 地址类型
        intent.putExtra("invoice_address_type", invoice_address_type);
        // 发票抬头
        intent.putExtra("invoice_select_title", et_title.getText()
                .toString());

        //收货人地址
        String invoice_new_address = et_invoice_new_address.getText().toString();
        // 收货人名字
        String invoice_new_name = et_invoice_new_name.getText().toString();
        //手机号
        String invoice_new_tel = et_invoice_new_tel.getText().toString();

        // The new-address fields are required only when invoicing is on and a new address is
        // chosen. The first empty one shows its toast and returns with no result, leaving the
        // screen open; e.g. invoice on, address type "1", name blank gives tips_fillin_name.
        if (cb_open_close.isChecked() &&   "1".equals(invoice_address_type) ) {
                if (CheckUtil.isEmpty(invoice_new_address)) {
                    ToastUser.showToastLong(getActivity(), MallApplication.lanParseObject.getString("tips_fillin_address"));
                    return;
                }

                if (CheckUtil.isEmpty(invoice_new_name)) {
                    ToastUser.showToastLong(getActivity(), MallApplication.lanParseObject.getString("tips_fillin_name"));
                    return;
                }

                if (CheckUtil.isEmpty(invoice_new_tel)) {
                    ToastUser.showToastLong(getActivity(), MallApplication.lanParseObject.getString("tips_fillin_number"));
                    return;
                }
        }

        // Sent even when invoicing is off or the delivery address is used, so the caller always
        // gets whatever was typed.
        intent.putExtra("invoice_new_address", invoice_new_address);
        intent.putExtra("invoice_new_name", invoice_new_name);
        intent.putExtra("invoice_new_tel", invoice_new_tel);

        getActivity().setResult(REQUESTCODEINVOICEINFO, intent);
        getActivity().finish();
    }

    @Override
    public void onResume() {
        // The page name matches onPause's onPageEnd so the statistics SDK can pair the two calls.
        super.onResume();
        //baidu 统计sdk
        StatService.onPageStart(getActivity(), "checkout_fapiao");
    }

    @Override
    public void onPause() {
        super.onPause();
        //baidu统计sdk
        StatService.onPageEnd(getActivity(), "checkout_fapiao");
    }


}
