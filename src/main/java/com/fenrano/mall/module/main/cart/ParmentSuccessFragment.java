/*
 * Shows the confirmation screen after a payment. The order id comes from the hosting activity's
 * intent and is shown at once. It is then sent as the order_id query parameter of a GET request,
 * and the JSON data that comes back fills the address, delivery date and time, total and two
 * headings, and replaces the screen title. The button opens the order detail screen for that id
 * and closes this screen. Page-view timing is reported to StatService between onResume and
 * onPause.
 */
package com.fenrano.mall.module.main.cart;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.fenrano.mall.module.main.me.MyOrderDetailFragmentActivity;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.ToastUser;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;

public class ParmentSuccessFragment extends BaseFragment {
	@ViewInject(R.id.tv_address)private TextView tv_address;
	@ViewInject(R.id.tv_time)private TextView tv_time;
	@ViewInject(R.id.tv_money)private TextView tv_money;
	@ViewInject(R.id.btn_submit)private Button btn_submit;
	@ViewInject(R.id.tv_order_id)private TextView tv_order_id;
	@ViewInject(R.id.order_num)private TextView tv_order_number;
	@ViewInject(R.id.tv_success_title)private TextView tv_success_title;
	@ViewInject(R.id.tv_total_title)private TextView tv_total_title;
	private View view;
	String orderId="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With the instance retained across configuration changes, orderId survives, but
		// onCreateView still runs again, so the views are rebuilt and the request is sent once
		// more.
		setRetainInstance(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.parment_success, container, false);
		setTitle(MallApplication.lanParseObject.getString("pay_success"), view);
		// Injection must come before initView, since every @ViewInject field is null until then;
		// setTitle above works on the inflated view directly and so can run earlier.
		ViewUtils.inject(this,view);
		initView();
		// getData must run after initView because it reads orderId, which initView fills from the
		// intent.
		getData();
		return view;
	}
	
	private void initView() {

		tv_order_number.setText(MallApplication.lanParseObject.getString("order_Number"));
		btn_submit.setText(MallApplication.lanParseObject.getString("outLookO"));
		// When the intent has no "orderId" extra, orderId becomes null and the concatenation below
		// shows the text "null".
		orderId = getActivity().getIntent().getStringExtra("orderId");
		tv_order_id.setText(""+orderId);
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), MyOrderDetailFragmentActivity.class);
				intent.putExtra("id", orderId);
				getActivity().startActivity(intent);
				// Finishing removes this screen, so going back from the order detail does not
				// return here.
				getActivity().finish();
			}
		});
	}

	private void getData() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("order_id", orderId);
		RequestClient.send(HttpRequest.HttpMethod.GET, HttpAddressStatic.SUCCESSPAYMENT, params, new IBaseResponseCallback() {
			
			@Override
			public void onSuccess(String responseInfo) {
				// When CheckUtil.isResStrError flags the raw response, nothing is parsed and no
				// view changes.
				if (CheckUtil.isResStrError(getActivity(), responseInfo)) {
					return;
				}
				BaseResponse strToBean = CommonUtil.strToBean(responseInfo, BaseResponse.class);
				if (strToBean.isSuccess()) {
					// The data field is itself a JSON string and is parsed a second time; any
					// missing key is shown as "null" through the "" + concatenation.
					JSONObject parseObject = JSON.parseObject(strToBean.getData());
					tv_address.setText(""+parseObject.getString("shipping_address"));
					// Date and time arrive as separate fields and are joined with one space, e.g.
					// "Mon" and "10:00-12:00" give "Mon 10:00-12:00".
					tv_time.setText(parseObject.getString("shipping_date")+" "+parseObject.getString("shipping_time"));
					tv_money.setText(""+parseObject.getString("total"));
					tv_success_title.setText(""+parseObject.getString("success_title"));
					tv_total_title.setText(""+parseObject.getString("total_title"));
					// The server's success_title replaces the localized "pay_success" title set in
					// onCreateView.
					setTitle(""+parseObject.getString("success_title"), view);
				}else {
					ToastUser.showToastLong(getActivity(), strToBean.getError());
				}
			}
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}
			
			// Network failures are ignored, so the views keep the texts the layout started with.
			@Override
			public void onFailure(String errorMsg) {
				
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name, so the statistics service can
		// time the visit.
		StatService.onPageStart(getActivity(), "checkout_paymentdone");
	}
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), "checkout_paymentdone");
	}
	
}
