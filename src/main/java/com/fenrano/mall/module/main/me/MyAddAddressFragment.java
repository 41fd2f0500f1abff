/*
 * Shows a form that adds a new address or, when the launching intent carries isUpdeta true, edits
 * the MyAddressBean passed with it. Area and address type come from picker activities that are
 * started through the host activity; the results are forwarded back here and stored in the static
 * zone_id and address_type_id plus the two static labels. Saving checks the area, name and phone,
 * builds a JSON body and sends it as POST for a new address or PUT for an edit. On a successful
 * reply the address parsed from the response is returned to the caller with RESULT_OK, and the
 * screen closes.
 */
package com.fenrano.mall.module.main.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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
import com.fenrano.mall.module.main.me.bean.AddressTypeBean;
import com.fenrano.mall.module.main.me.bean.CityBean;
import com.fenrano.mall.module.main.me.bean.MyAddressBean;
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

/**
 * 添加常用地址
 */
public class MyAddAddressFragment extends BaseFragment implements
		View.OnClickListener {

	@ViewInject(R.id.et_name)
	private EditText et_name;

	@ViewInject(R.id.et_phones)
	private EditText et_phones;

	@ViewInject(R.id.et_address)
	private EditText et_address;

	@ViewInject(R.id.btn_login)
	private Button btn_login;

	@ViewInject(R.id.cb_save_login_name)
	private CheckBox cb_save_login_name;

	/**
	 * Shows the chosen type's title; tapping it opens the type picker, and onActivityResult writes
	 * the picked title back here.
	 */
	@ViewInject(R.id.tv_address_type)
	public static TextView tv_address_type;

	/**
	 * Shows the chosen area's name; tapping it opens the area picker, and onActivityResult writes
	 * the picked name back here.
	 */
	@ViewInject(R.id.tv_select_city)
	public static TextView tv_select_city;

	@ViewInject(R.id.tv_select_area)
	private TextView mTvSelectArea;

	@ViewInject(R.id.tv_address_type_title)
	private TextView mTvAddressTypeTitle;

	@ViewInject(R.id.tv_detail_address)
	private TextView mTvDetailAddress;

	@ViewInject(R.id.tv_contact_name)
	private TextView mTvContactname;

	@ViewInject(R.id.tv_contact_phone)
	private TextView mTvContactPhone;

	private View view;

	/**
	 * Zone sent as zone_id; filled from the edited bean or from the area picker, and saving stops
	 * with a toast while it is empty.
	 */
	public static String zone_id = "";

	/**
	 * Reset to empty in onCreateView so a new form never posts the type picked earlier.
	 */
	public static String address_type_id = "";

	private MyAddressBean myAddressBean;

	/**
	 * Taken from the launching intent: true makes the form load myAddressBean, add its address_id
	 * to the body and send PUT instead of POST.
	 */
	private boolean isUpdeta;// 是否是更新地址

	private int REQUESTCODE = 1;

	private int REQUESTCODE2 = 2;

	private int REQUESTCODEADDRESS = 3;

	/**
	 * Created in the request's onStart and dismissed in onLoading once the upload phase ends, or
	 * in onFailure.
	 */
	DialogFragment showLoadingDialog;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A retained fragment keeps its instance across configuration changes, so isUpdeta and
		// myAddressBean survive a rotation.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_add_address, container, false);
		ViewUtils.inject(this, view);
		// Clears the zone and type left over from an earlier form before the update branch may
		// refill them from the bean.
		zone_id = "";
		address_type_id = "";

		isUpdeta = getActivity().getIntent().getBooleanExtra("isUpdeta", false);
		if (isUpdeta) {// 更新地址
			myAddressBean = (MyAddressBean) getActivity().getIntent()
					.getSerializableExtra("myAddressBean");
			// Runs after the reset above, so an edited address restores its own zone and type ids;
			// the intent must then carry a non-null bean.
			initView(myAddressBean);
			setTitle(getString(R.string.address_modification), view);
		} else {// 添加新地址
			setTitle(getActivity().getString(R.string.Add_Address), view);
		}
		// Runs in both modes and sets the click listeners and the labels taken from
		// lanParseObject.
		initView();
		return view;
	}

	/**
	 * Fills the form from the bean; its zone and type ids are sent again unchanged unless a picker
	 * replaces them.
	 */
	private void initView(MyAddressBean myAddressBean) {
		zone_id = myAddressBean.getZone_id();
		address_type_id = myAddressBean.getAddress_type_id();
		tv_select_city.setText(myAddressBean.getZone());
		et_address.setText(myAddressBean.getAddress());
		et_name.setText(myAddressBean.getName());
		et_phones.setText(myAddressBean.getTelephone());
		tv_address_type.setText(myAddressBean.getAddress_type());
	}

	private void initView() {
		btn_login.setOnClickListener(this);
		tv_select_city.setOnClickListener(this);
		tv_address_type.setOnClickListener(this);

		mTvAddressTypeTitle.setText(MallApplication.lanParseObject
				.getString("address_type"));
		mTvSelectArea.setText(MallApplication.lanParseObject
				.getString("area"));
		mTvDetailAddress.setText(MallApplication.lanParseObject
				.getString("detailed_address"));
		mTvContactname.setText(MallApplication.lanParseObject
				.getString("consignee"));
		mTvContactPhone.setText(MallApplication.lanParseObject
				.getString("mobile_phone"));
		cb_save_login_name.setText(MallApplication.lanParseObject
				.getString("addreInfo"));
		btn_login.setText(MallApplication.lanParseObject
				.getString("save"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:// 保存
			addAddress();
			break;
		case R.id.tv_select_city:// 选择地区
			Intent intent = new Intent(getActivity(),
					SelectCityFragmentActivity.class);
			// Started through the host activity, so the result reaches
			// MyAddAddressFragmentActivity, which forwards it to onActivityResult here.
			getActivity().startActivityForResult(intent, REQUESTCODE2);
			break;
		case R.id.tv_address_type:// 选择地址类型
			Intent intent_select_address_type = new Intent(getActivity(),
					SelectAddressTypeFragmentActivity.class);
			getActivity().startActivityForResult(intent_select_address_type,
					REQUESTCODEADDRESS);
			break;
		}
	}

	/**
	 * Checks the zone, then the name, then the phone; the first empty one shows a toast and stops
	 * the save. The address line is not checked.
	 */
	private void addAddress() {
		final String str_address = et_address.getText().toString();
		final String str_name = et_name.getText().toString();
		final String str_phone = et_phones.getText().toString();
		boolean isSelect = cb_save_login_name.isChecked();
		if (CheckUtil.isEmpty(zone_id)) {
			ToastUser.showToastLong(getActivity(), MallApplication.lanParseObject.getString("tips_fillin_address"));
			return;
		}
		if (CheckUtil.isEmpty(str_name)) {
			ToastUser.showToastLong(getActivity(), MallApplication.lanParseObject.getString("tips_fillin_name"));
			return;
		}
		if (CheckUtil.isEmpty(str_phone)) {
			ToastUser.showToastLong(getActivity(), MallApplication.lanParseObject.getString("tips_fillin_number"));
			return;
		}
		RequestParams params = new RequestParams();
		Map<String, String> map = new HashMap<String, String>();
		// The first character becomes firstname and the rest becomes lastname, so "Anna" gives "A"
		// and "nna". The name was checked as non-empty above, so substring(0, 1) has a character
		// to take.
		map.put("firstname", str_name.substring(0, 1));
		map.put("lastname", str_name.substring(1));
		map.put("address_1", str_address);
		map.put("telephone", str_phone);
		// Sent as the text "true" or "false", taken from the checkbox.
		map.put("default", isSelect + "");
		map.put("zone_id", zone_id);
		map.put("city_id", "1");
		// Stays "" when no type was loaded or picked.
		map.put("address_type", address_type_id);
		
		if (isUpdeta) {
			map.put("address_id", myAddressBean.getAddress_id());
		}
		
		// fastjson turns the map into a JSON object string, which is sent as a UTF-8 body.
		String json = JSON.toJSON(map).toString();
		try {
			StringEntity entity = new StringEntity(json, "utf-8");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpRequest.HttpMethod post = HttpRequest.HttpMethod.POST;
		if (isUpdeta) {
			post = HttpRequest.HttpMethod.PUT;
		}
		RequestClient.send(post, HttpAddressStatic.ACCOUNTADDRESS, params,
				new IBaseResponseCallback() {

					@Override
					public void onSuccess(String responseInfo) {
						// A reply that isResStrError flags ends here.
						if(CheckUtil.isResStrError(getActivity(), responseInfo))
							return;
						BaseResponse strToBean = CommonUtil.strToBean(
								responseInfo, BaseResponse.class);
						// The response's data is parsed into a MyAddressBean and handed back as
						// the "myAddressBean" extra; MyAddressManageFragmentActivity then passes
						// it on to its own caller.
						if (strToBean.isSuccess()) {
							MyAddressBean myAddressBean = CommonUtil.strToBean(
									strToBean.getData(), MyAddressBean.class);
							Intent intent_new = new Intent();
							intent_new.putExtra("myAddressBean", myAddressBean);
							getActivity().setResult(Activity.RESULT_OK,
									intent_new);
							getActivity().finish();
						} else {
							// The server's error text is shown and the form stays open.
							ToastUser.showToastLong(getActivity(),
									strToBean.getError());
						}
					}

					@Override
					public void onStart() {
						showLoadingDialog = DialogManager.showLoadingDialog(
								getActivity(),
								MallApplication.lanParseObject.getString("tips_waiting"), false);
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						// Progress with isUploading false means sending is done, so the waiting
						// dialog is hidden.
						if(!isUploading)
							showLoadingDialog.dismiss();
					}

					@Override
					public void onFailure(String errorMsg) {
						ToastUser.showToastLong(getActivity(), errorMsg);
						showLoadingDialog.dismiss();
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The branch is chosen by the picker's resultCode: 2 stores the returned Zone, and 3
		// stores the returned AddressTypeBean. Each branch reads its extra from data.
		if (requestCode != -1) {
			if (resultCode == REQUESTCODE2) {
				CityBean.Zone zone = (CityBean.Zone) data.getSerializableExtra("zone");
				zone_id = zone.getZone_id();
				tv_select_city.setText(zone.getName());
			}
			if (resultCode == REQUESTCODEADDRESS) {
				AddressTypeBean addressTypeBean = (AddressTypeBean) data
						.getSerializableExtra("addressTypeBean");
				address_type_id = addressTypeBean.getId();
				tv_address_type.setText(addressTypeBean.getTitle());
			}
		}
	}

}
