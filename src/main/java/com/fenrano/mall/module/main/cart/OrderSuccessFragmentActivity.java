/*
 * Builds the method list from the Intent's JSON and keeps each method's checked state on its
 * PaymentMethods object, so the adapter only renders those flags and select only rewrites them.
 * Taps go through select, which updates the flags and refreshes the list. The pay button sends the
 * whole list to CommonUtil.ParmentSelect with this activity as the OrderSuccess callback;
 * onSuccess then opens the returned payment URL and closes this screen.
 */
package com.fenrano.mall.module.main.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragmentActivity;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.main.cart.adapter.CheckuOutBean.PaymentMethods;
import com.fenrano.mall.module.main.cart.bean.SelectPaymentBean;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.ToastUser;
import com.fenrano.mall.usage.meinterface.OrderSuccess;
import com.fenrano.mall.usage.view.webview.CrimeListActivity;

import java.util.ArrayList;

/**
 * 支付: the pay screen of a placed order (CommonUtil.Parment) or of a balance top-up
 * (MyCreditRechargeFragment). Shows the order number, item count and total, lists
 * the payment methods of str_paymennt with Code_str preselected, sends the choice with
 * CommonUtil.ParmentSelect and then opens the payment page in CrimeListActivity.
 */
public class OrderSuccessFragmentActivity extends BaseFragmentActivity implements OrderSuccess {

	@ViewInject(R.id.tv_pay_order_label)
	private TextView tv_pay_order_label;
	@ViewInject(R.id.tv_pay_order_no)
	private TextView tv_pay_order_no;
	@ViewInject(R.id.tv_pay_size)
	private TextView tv_pay_size;
	@ViewInject(R.id.tv_pay_total_label)
	private TextView tv_pay_total_label;
	@ViewInject(R.id.tv_pay_total)
	private TextView tv_pay_total;
	@ViewInject(R.id.tv_pay_methods_label)
	private TextView tv_pay_methods_label;
	@ViewInject(R.id.lv_pay_methods)
	private ListView lv_pay_methods;
	@ViewInject(R.id.btn_pay_confirm)
	private Button btn_pay_confirm;

	private String order_id;
	/**
	 * Shared by the adapter, select and the pay button; the check flags on these objects are the
	 * selection state.
	 */
	private ArrayList<PaymentMethods> paymentMethods = new ArrayList<PaymentMethods>();
	private PaymentAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_pay);
		// Must run after setContentView and before initView, since initView uses the injected
		// views.
		ViewUtils.inject(this);
		setTitle(MallApplication.lanParseObject.getString("pay_now"));
		initView();
	}

	private void initView() {
		Intent intent = getIntent();
		order_id = intent.getStringExtra("order_id");
		String code_str = intent.getStringExtra("Code_str");

		tv_pay_order_label.setText(MallApplication.lanParseObject.getString("order_Number"));
		tv_pay_order_no.setText(order_id);
		tv_pay_total_label.setText(MallApplication.lanParseObject.getString("total_payment"));
		tv_pay_total.setText(intent.getStringExtra("total"));
		// Example: a size extra of "3" shows "3" followed by the R.string.number text.
		tv_pay_size.setText(intent.getStringExtra("size") + getString(R.string.number));
		tv_pay_methods_label.setText(MallApplication.lanParseObject.getString("payment_methods"));

		ArrayList<PaymentMethods> list = CommonUtil.strToList(intent.getStringExtra("str_paymennt"), PaymentMethods.class);
		for (PaymentMethods method : list) {
			// Example: with Code_str "A" only the method whose code is "A" starts checked; with no
			// Code_str none does, including the methods that allow several at once.
			method.setCheck(!CheckUtil.isEmpty(code_str) && code_str.equals(method.getCode()));
			paymentMethods.add(method);
		}
		adapter = new PaymentAdapter();
		lv_pay_methods.setAdapter(adapter);

		btn_pay_confirm.setText(MallApplication.lanParseObject.getString("pay_now"));
		btn_pay_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At least one checked method is required; the whole list, not just the checked
				// entries, is passed on, and the return makes it a single call even when several
				// are checked.
				for (PaymentMethods method : paymentMethods) {
					if (method.isCheck()) {
						CommonUtil.ParmentSelect(OrderSuccessFragmentActivity.this, order_id, paymentMethods,
								OrderSuccessFragmentActivity.this);
						return;
					}
				}
				// Nothing checked: only a toast, no request.
				ToastUser.showToastLong(mActivity, MallApplication.lanParseObject.getString("select_pament"));
			}
		});
	}

	/**
	 * The reply of the PUT to UPDATE_PAYMENT: its payment_url is the payment page.
	 */
	@Override
	public void onSuccess(String responseInfo) {
		BaseResponse baseResponse = CommonUtil.strToBean(responseInfo, BaseResponse.class);
		// On an error reply the screen stays open so the user can pick again and retry.
		if (!baseResponse.isSuccess()) {
			ToastUser.showToastLong(mActivity, baseResponse.getError());
			return;
		}
		SelectPaymentBean selectPaymentBean = CommonUtil.strToBean(baseResponse.getData(), SelectPaymentBean.class);
		Bundle bundle = new Bundle();
		bundle.putString("result", selectPaymentBean.getPayment_url());
		startActivity(new Intent(this, CrimeListActivity.class).putExtras(bundle));
		// Finished so that going back from the payment page does not return to this screen.
		finish();
	}

	/**
	 * A tap checks a method. Methods that allow several at once (balance, points) toggle on their
	 * own; any other method replaces the other single ones.
	 */
	private void select(PaymentMethods selected) {
		// Example: A and B are single methods with A checked, C allows several and is checked.
		// Tapping B checks B and unchecks A, leaving C; tapping C unchecks only C. Tapping a
		// checked single method keeps it checked, since method == selected is still true.
		if ("1".equals(selected.getIs_allow_more_select())) {
			selected.setCheck(!selected.isCheck());
		} else {
			for (PaymentMethods method : paymentMethods) {
				if (!"1".equals(method.getIs_allow_more_select())) {
					method.setCheck(method == selected);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	private class PaymentAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return paymentMethods.size();
		}

		@Override
		public Object getItem(int position) {
			return paymentMethods.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, so every field and the click listener are set again on each call;
			// otherwise a reused row would show or select the method it held before.
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.parment_type, null);
			}
			final PaymentMethods method = paymentMethods.get(position);
			CheckBox cb_payment = CheckUtil.get(convertView, R.id.cb_payment);
			TextView tv_title = CheckUtil.get(convertView, R.id.tv_title);
			TextView tv_illustrate = CheckUtil.get(convertView, R.id.tv_illustarate);
			tv_title.setText(method.getTitle());
			if (CheckUtil.isEmpty(method.getRemind())) {
				tv_illustrate.setVisibility(View.GONE);
			} else {
				tv_illustrate.setVisibility(View.VISIBLE);
				tv_illustrate.setText(method.getRemind());
			}
			// The checkbox mirrors the flag; the row's listener below is what changes it.
			cb_payment.setChecked(method.isCheck());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					select(method);
				}
			});
			return convertView;
		}
	}
}
