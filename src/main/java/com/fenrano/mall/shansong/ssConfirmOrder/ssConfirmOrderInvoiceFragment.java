/*
 * Shows the invoice settings for an order, filled in from the launching activity's intent extras,
 * and sends the edited settings back as that activity's result. A checkbox shows or hides the
 * invoice section. One radio group picks the invoice type, with company as "1" and individual as
 * "2". Another picks the address, with the delivery address as "0" and a new address as "1". Both
 * groups report to onCheckedChanged, which updates the string code fields and the dependent views.
 * setRightOnclick reads the widgets again, checks the new-address fields when needed, then sets
 * result code 3 and finishes the activity.
 */
package com.fenrano.mall.shansong.ssConfirmOrder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragment;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.ToastUser;

public class ssConfirmOrderInvoiceFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
	private View view;
	/**
	 * Passed to setResult as the result code when the user confirms, so the caller can tell this
	 * screen's answer apart.
	 */
	private int REQUESTCODEINVOICEINFO=3;
	@ViewInject(R.id.invoice_title)
	private TextView mInvoiceTitle;
	@ViewInject(R.id.cb_open_close)
	private CheckBox cb_open_close;
	@ViewInject(R.id.rb_company)
	private RadioButton mRbCompany;
	@ViewInject(R.id.ll_address)
	private View ll_address;
	@ViewInject(R.id.rg_new_address)
	private RadioGroup rg_new_address;
	@ViewInject(R.id.et_invoice_new_address)
	private EditText et_invoice_new_address;
	@ViewInject(R.id.et_invoice_new_name)
	private EditText et_invoice_new_name;
	@ViewInject(R.id.et_invoice_new_tel)
	private EditText et_invoice_new_tel;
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
	@ViewInject(R.id.rb_individual)
	private RadioButton mRbIndividual;
	@ViewInject(R.id.ll_invoice)
	private View ll_invoice;
	@ViewInject(R.id.et_title)
	private EditText et_title;
	@ViewInject(R.id.rg_type)
	private RadioGroup rg_type;
	/**
	 * Code fields: type "1"/"2", address "0"/"1", status "1" on or "0" off; they stay "" until a
	 * radio change or setRightOnclick writes them.
	 */
	String invoice_type="";
	String invoice_address_type="";
	String invoice_status="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The retained instance keeps these fields across configuration changes, while
		// onCreateView rebuilds and re-injects the views.
		setRetainInstance(true);
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_invoiceinfo, container,false);
		// Injection must come before initView, which uses every annotated view field.
		ViewUtils.inject(this, view);
		setTitleSSView(R.drawable.ss_invoice,R.drawable.ok,true,view);
		initView();
		return view;
	}
	private void initView(){
		// Labels come from the language table on MallApplication, looked up by key.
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

		// Shows the invoice section only while the checkbox is checked.
		cb_open_close.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					ll_invoice.setVisibility(View.VISIBLE);
				}else {
					ll_invoice.setVisibility(View.GONE);
				}
			}
		});
		// One listener serves both groups; it switches on button ids, so the type and address
		// cases never overlap.
		rg_type.setOnCheckedChangeListener(this);
		rg_new_address.setOnCheckedChangeListener(this);

		// These keys match the extras setRightOnclick writes, so reopening the screen shows the
		// last confirmed choice.
		String invoice_select_title=getActivity().getIntent().getStringExtra("invoice_select_title");
		String invoice_new_address=getActivity().getIntent().getStringExtra("invoice_new_address");
		String invoice_new_name=getActivity().getIntent().getStringExtra("invoice_new_name");
		String invoice_new_tel=getActivity().getIntent().getStringExtra("invoice_new_tel");
		// These locals shadow the fields of the same names; the fields are not set here.
		String invoice_status=getActivity().getIntent().getStringExtra("invoice_status");
		String invoice_type=getActivity().getIntent().getStringExtra("invoice_type");
		if("1".equals(invoice_status)){
			cb_open_close.setChecked(true);
			// Visibility is also set directly because setChecked fires the listener only when the
			// checked state actually changes.
			ll_invoice.setVisibility(View.VISIBLE);
		}else if("0".equals(invoice_status)){
			cb_open_close.setChecked(false);
			ll_invoice.setVisibility(View.GONE);
		}
		// A missing "invoice_type" leaves both type buttons as the layout set them.
		if("1".equals(invoice_type)){
			// Checking a type button fires onCheckedChanged, which overwrites et_title (cleared
			// for company, the Individual string for individual).
			mRbCompany.setChecked(true);
			mRbIndividual.setChecked(false);
		}else if("2".equals(invoice_type)){
			mRbCompany.setChecked(false);
			mRbIndividual.setChecked(true);
		}
		String address_type=getActivity().getIntent().getStringExtra("invoice_address_type");
		// Checking an address button fires onCheckedChanged, which shows or hides ll_address.
		if("1".equals(address_type)){
			mRbNewAddress.setChecked(true);
		}else if("0".equals(address_type)){
			mRbSameAddress.setChecked(true);
		}
		// Comes after the type buttons are set, so the saved title replaces whatever
		// onCheckedChanged just wrote into et_title.
		et_title.setText(invoice_select_title);
		et_invoice_new_address.setText(invoice_new_address);
		et_invoice_new_name.setText(invoice_new_name);
		et_invoice_new_tel.setText(invoice_new_tel);
		CheckUtil.setEditTextCursorLocation(et_title);
		CheckUtil.setEditTextCursorLocation(et_invoice_new_address);
		CheckUtil.setEditTextCursorLocation(et_invoice_new_name);
		CheckUtil.setEditTextCursorLocation(et_invoice_new_tel);
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reads the group's current checked id; a cleared group gives -1 and falls to default.
		switch (group.getCheckedRadioButtonId()){
			case R.id.rb_individual:
				invoice_type="2";
				// Individual invoices get a fixed title, while company invoices start empty for
				// the user to type.
				et_title.setText(getString(R.string.Individual));
				break;
			case R.id.rb_company:
				invoice_type="1";
				et_title.setText("");
				break;
			case R.id.rb_same_address:
				invoice_address_type="0";
				ll_address.setVisibility(View.GONE);
				break;
			case R.id.rb_new_address:
				invoice_address_type="1";
				ll_address.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	@Override
	public void setRightOnclick() {
		super.setRightOnclick();
		Intent intent=new Intent();
		// Status mirrors the checkbox, "1" when open and "0" when closed.
		if(cb_open_close.isChecked()){
			invoice_status="1";
		}else {
			invoice_status="0";
		}
		// Company is tested second, so it wins if both read checked; if neither is checked,
		// invoice_type keeps its earlier value or "".
		if(mRbIndividual.isChecked()){
			invoice_type="2";
		}if(mRbCompany.isChecked()){
			invoice_type="1";
		}
		intent.putExtra("invoice_status",invoice_status);
		intent.putExtra("invoice_type",invoice_type);
		// Taken from the checked address button; stays "" if neither is checked.
		if(mRbSameAddress.isChecked()){
			invoice_address_type="0";
		}else if(mRbNewAddress.isChecked()){
			invoice_address_type="1";
		}
		intent.putExtra("invoice_address_type",invoice_address_type);
		intent.putExtra("invoice_select_title",et_title.getText().toString());
		String invoice_new_address=et_invoice_new_address.getText().toString();
		String invoice_new_name=et_invoice_new_name.getText().toString();
		String invoice_new_tel=et_invoice_new_tel.getText().toString();
		// Validation runs only for an open invoice with a new address, checking address, name and
		// phone in that order. The first empty field shows a toast and returns with no result set,
		// so the screen stays open.
		if(cb_open_close.isChecked()){
			if("1".equals(invoice_address_type)){
				if(CheckUtil.isEmpty(invoice_new_address)){
					ToastUser.showToastLong(getActivity(),MallApplication.lanParseObject.getString("tips_fillin_address"));
					return ;
				}
				if(CheckUtil.isEmpty(invoice_new_name)){
					ToastUser.showToastLong(getActivity(),MallApplication.lanParseObject.getString("tips_fillin_name"));
					return ;
				}
				if(CheckUtil.isEmpty(invoice_new_tel)){
					ToastUser.showToastLong(getActivity(),MallApplication.lanParseObject.getString("tips_fillin_number"));
					return ;
				}
			}
		}
		intent.putExtra("invoice_new_address",invoice_new_address);
		intent.putExtra("invoice_new_name",invoice_new_name);
		intent.putExtra("invoice_new_tel",invoice_new_tel);
		// The caller receives result code 3 and reads back the same keys that initView reads.
		getActivity().setResult(REQUESTCODEINVOICEINFO,intent);
		getActivity().finish();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
