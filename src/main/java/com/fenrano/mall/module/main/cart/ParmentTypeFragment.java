/*
 * Lets the user pick a payment method during checkout and returns the choice to the activity that
 * opened this one. The list arrives as a JSON string in the intent extra "payment_methods" and is
 * kept in strToList, which the adapter, selectMetch, the delayed runnable and updetaPaymentType
 * all read or change. A tap checks the item and clears the others that forbid multiple selection.
 * It also stores the item's code, type and title. Half a second later the runnable sets the result
 * and finishes the activity. updetaPaymentType sends the checked code and address_id to the
 * checkout call and rebuilds the list from its answer.
 */
package com.fenrano.mall.module.main.cart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragment;
import com.fenrano.mall.module.main.cart.adapter.CheckuOutBean;
import com.fenrano.mall.module.main.cart.adapter.CheckuOutBean.PaymentMethods;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.meinterface.UpdetaPaymentType;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class ParmentTypeFragment extends BaseFragment {
	@ViewInject(R.id.ic_title)private View ic_title;
	@ViewInject(R.id.listview)private ListView listview;
	private ParmentTypeAdapter parmentTypeAdapter;
	private View view;
	/**
	 * Milliseconds between a tap and returning the result, which leaves time for the redrawn check
	 * marks to show.
	 */
	private int DELYED = 500;
	private String address_id = "";
	/**
	 * Passed to setResult as the result code, not used as a request code.
	 */
	private int REQUESTCODEPARMENTTYPE = 4;
	private String method;
	private String type;
	private boolean isConfirmOrder;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}
	
	private String titleString;
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.public_fragment_view, container, false);
		ViewUtils.inject(this, view);
		initView();
		setTitle(getString(R.string.Payment_Methods), view);
		return view;
	}
	
	private void initView() {
		address_id = getActivity().getIntent().getStringExtra("address_id");
		ic_title.setVisibility(View.VISIBLE);
		String stringExtra = getActivity().getIntent().getStringExtra("payment_methods");
		isConfirmOrder = getActivity().getIntent().getBooleanExtra("isConfirmOrder", false);
		ArrayList<PaymentMethods> strToList2 = CommonUtil.strToList(stringExtra, PaymentMethods.class);
		// Clearing matters because the retained instance keeps strToList while onCreateView, and
		// so this method, runs again after a configuration change; without it every item would be
		// listed twice.
		strToList.clear();
		for (int i = 0; i < strToList2.size(); i++) {
			PaymentMethods paymentMethods = strToList2.get(i);
			// Only the server flag "1" preselects an item; any other value leaves its check state
			// as it was.
			if ("1".equals(paymentMethods.getIs_selected())) {
				paymentMethods.setCheck(true);
			}
			strToList.add(paymentMethods);
		}
		parmentTypeAdapter = new ParmentTypeAdapter();
		listview.setAdapter(parmentTypeAdapter);
		
	}

	private void updetaPaymentType() {
		Map<String, String> map = new HashMap<String, String>();
		if (strToList != null) {
			for (int i = 0; i < strToList.size(); i++) {
				PaymentMethods paymentMethods = strToList.get(i);
				if (paymentMethods.isCheck()) {
					// When several items are checked, each one overwrites this key, so the last
					// checked item in list order is the one sent.
					map.put("payment_method", paymentMethods.getCode());
				}
			}
		}
		RequestParams params = new RequestParams();
		map.put("address_id", address_id);
		// The map becomes a JSON object body such as {"payment_method":"cod","address_id":"12"};
		// key order follows the HashMap and is not fixed.
		String json = JSON.toJSON(map).toString();
		StringEntity entity;
		try {
			entity = new StringEntity(json, "utf-8");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		CommonUtil.checkuOut(getActivity(), params, new UpdetaPaymentType() {
			

			@Override
			public void onSuccess(CheckuOutBean checkuOutBean) {
				// The server's list replaces the local one entirely, so local checks are dropped
				// and only items flagged is_selected "1" come back checked.
				strToList.clear();
				ArrayList<PaymentMethods> payment_methods = checkuOutBean.getPayment_methods();
				for (int i = 0; i < payment_methods.size(); i++) {
					PaymentMethods paymentMethods = payment_methods.get(i);
					if ("1".equals(paymentMethods.getIs_selected())) {
						paymentMethods.setCheck(true);
					}
					strToList.add(paymentMethods);
				}
				parmentTypeAdapter.notifyDataSetChanged();
			}

		});
	
	}

	ArrayList<PaymentMethods> strToList = new ArrayList<PaymentMethods>();
	Handler handler = new Handler();
	Runnable runnable = new Runnable(){

	    @Override
	    public void run() {
	        // Returns the chosen payment method to the confirm order screen
	    			try {
						// The loop only confirms that some item is checked; the extras come from
						// method, type and titleString as last set by selectMetch, not from that
						// item. If nothing is checked, no result is set and the screen stays open.
						for (int i = 0; i < strToList.size(); i++) {
							PaymentMethods paymentMethods = strToList.get(i);
							if (paymentMethods.isCheck()) {
								Intent intent = new Intent(getActivity(),ConfirmOrderFragmentActivity.class );
								JSON.toJSON(strToList).toString();
								intent.putExtra("paymentMethods_string", method);
								intent.putExtra("paymentMethods_type", type);
								intent.putExtra("paymentMethods_title", titleString);
								getActivity().setResult(REQUESTCODEPARMENTTYPE, intent);
					            getActivity().finish();
								return;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
	    			
	    }
	    };
	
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
			// Rows are recycled through convertView, so the title and check state are set again
			// for the row's current item on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.parment_type, null);
			}
			final PaymentMethods paymentMethods = strToList.get(position);
			final CheckBox cb_payment = CheckUtil.get(convertView, R.id.cb_payment);
			TextView tv_title = CheckUtil.get(convertView, R.id.tv_title);
			TextView tv_illustrate = CheckUtil.get(convertView, R.id.tv_illustarate);
			tv_title.setText(paymentMethods.getTitle());
			if (!CheckUtil.isEmpty(paymentMethods.getRemind())) {
				tv_illustrate.setVisibility(View.VISIBLE);
				tv_illustrate.setText(paymentMethods.getRemind());
			}
			cb_payment.setChecked(paymentMethods.isCheck());
			// The listener covers the whole row, so a tap anywhere on it selects that method.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Check first, then selectMetch, then store the checkbox state, so tapping a
					// checked item keeps it selected.
					cb_payment.setChecked(true);
					selectMetch(paymentMethods);
					paymentMethods.setCheck(cb_payment.isChecked());
				}
			});
			return convertView;
		}
		
	}
	
	/**
	 * Items are matched by title, not code. Each other item is unchecked when its
	 * is_allow_more_select is empty or "0" and keeps its state otherwise. Example: with A ("0"), B
	 * ("") and C ("1") all checked, tapping B leaves B and C checked and unchecks A.
	 */
	private void selectMetch(PaymentMethods paymentMethods) {
		for (int i = 0; i < strToList.size(); i++) {
			PaymentMethods paymentMethods2 = strToList.get(i);
			if (paymentMethods2.getTitle().equals(paymentMethods.getTitle())) {
				paymentMethods2.setCheck(true);
				method = paymentMethods2.getCode();
				type = paymentMethods2.getType();
				titleString = paymentMethods2.getTitle();
				// Each item whose title matches posts its own runnable, so duplicate titles
				// schedule the return more than once.
				handler.postDelayed(runnable, DELYED);
			}else if(CheckUtil.isEmpty(paymentMethods2.getIs_allow_more_select())){
				paymentMethods2.setCheck(false);
			}else if("0".equals(paymentMethods2.getIs_allow_more_select())){
				paymentMethods2.setCheck(false);
			}
		}
		// Redraws the list so the unchecked items lose their marks before the delayed return.
		parmentTypeAdapter.notifyDataSetChanged();
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name for visit timing.
		StatService.onPageStart(getActivity(), "checkout_payment");
	}
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), "checkout_payment");
	}
}
