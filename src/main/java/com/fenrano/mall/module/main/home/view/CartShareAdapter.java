/*
 * Backs a list of shared-menu products where each row shows the product and lets the user check it
 * and change its quantity. The checkbox and the +/- controls edit the ProductInside bean in place
 * and then call the owning shareDetailMenu's updateNumber so it can recompute. Tapping the
 * quantity opens a dialog that keeps a working count in the quantity field; confirming sends a PUT
 * to the cart endpoint with the product id and the typed amount. On success the dialog closes, the
 * cart badge is refreshed and the fragment reloads through getData. The loading dialog is created
 * in the request's onStart and dismissed by its other callbacks.
 */
package com.fenrano.mall.module.main.home.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.module.main.MainActivity;
import com.fenrano.mall.module.main.home.bean.shareDetailBean;
import com.fenrano.mall.module.main.home.shareDetailMenu;
import com.fenrano.mall.module.main.home.ShareDetailActivity;
import com.fenrano.mall.module.main.sort.ShopNewDetailFragmentActivity;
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

public class CartShareAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's own list, so row edits change the objects
	 * the caller holds.
	 */
	ArrayList<shareDetailBean.ProductInside> products = new ArrayList<shareDetailBean.ProductInside>();
	private Context mContext;
	/**
	 * Working count of the quantity dialog, seeded from the bean when it opens and changed only by
	 * its +/- buttons.
	 */
	int quantity;
	/**
	 * The quantity dialog last opened; dismissed by its cancel button or after a successful
	 * update.
	 */
	Dialog showAlert;
	/**
	 * Assigned in onStart only when the context is a MainActivity or a ShareDetailActivity.
	 */
	DialogFragment showLoadingDialog;
	private shareDetailMenu fragment;
	
	public CartShareAdapter(ArrayList<shareDetailBean.ProductInside> products, Context context, shareDetailMenu fragment) {
		super();
		this.products = products;
		mContext = context;
		this.fragment = fragment;
	}

	/**
	 * Returns the live list, including the checked flags and quantities edited by the rows.
	 */
	public ArrayList<shareDetailBean.ProductInside> getProducts() {
		return products;
	}


	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled; inflating with the parent but attach=false keeps the layout's own
		// params.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.share_cart_item, parent, false);
		}
		final CheckBox check = (CheckBox) CheckUtil.get(convertView, R.id.check);
		ImageView img_shopping = (ImageView) CheckUtil.get(convertView, R.id.img_shopping);
		TextView tv_title = (TextView) CheckUtil.get(convertView, R.id.tv_title);
		TextView tv_money = (TextView) CheckUtil.get(convertView, R.id.tv_price);
		TextView tv_sub = (TextView) CheckUtil.get(convertView, R.id.tv_sub);
		TextView tv_unit = (TextView) CheckUtil.get(convertView, R.id.tv_unit_content);
		TextView tv_location = (TextView) CheckUtil.get(convertView, R.id.tv_location_content);
		final TextView tv_numbers = (TextView) CheckUtil.get(convertView, R.id.tv_numbers);
		TextView tv_reduce = (TextView) CheckUtil.get(convertView, R.id.tv_reduce);
		TextView tv_add = (TextView) CheckUtil.get(convertView, R.id.tv_add);
		// Final so the listeners created below act on this row's bean; every bind replaces all
		// listeners, so a recycled row never edits its previous item.
		final shareDetailBean.ProductInside productsbean = products.get(position);
		
		tv_title.setText(productsbean.getName());
		MallApplication.imageLoader.display(img_shopping, productsbean.getThumb());
		// The +/- handlers read the count back from this text rather than from the bean, so it
		// must always hold a plain integer.
		tv_numbers.setText(productsbean.getQuantity() + "");
		
		tv_money.setText(productsbean.getPrice());
		
		tv_sub.setText(productsbean.getSubname());
		tv_unit.setText(productsbean.getUnit());
		tv_location.setText(productsbean.getLocationName());

		// a recycled row still carries the listener of its previous item
		check.setOnCheckedChangeListener(null);
		// Only "1" shows as checked; any other value shows unchecked.
		if (productsbean.getChecked().equals("1")) {
			check.setChecked(true);
		} else {
			check.setChecked(false);
		}
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Toggles from the bean's stored string rather than isChecked: "0" becomes "1",
				// "1" becomes "0", and any other value is left as is.
				if(productsbean.getChecked().equals("0")){
					productsbean.setChecked("1");
				} else if (productsbean.getChecked().equals("1")){
					productsbean.setChecked("0");
				}
				fragment.updateNumber();
			}
		});
		tv_reduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Lowest allowed count is 1, e.g. 3 becomes 2; at 1 a toast is shown and nothing
				// changes.
				int quantity = Integer.parseInt(tv_numbers.getText().toString());
				if(quantity > 1){
					quantity = quantity - 1;
					tv_numbers.setText(quantity + "");
					productsbean.setQuantity(quantity);
					fragment.updateNumber();
				} else {
					ToastUser.showToastLong(mContext, MallApplication.lanParseObject.getString("goodsNum"));
				}
			}
		});
		tv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No upper limit here: 5 becomes 6 in both the text and the bean.
				int quantity = Integer.parseInt(tv_numbers.getText().toString());
				quantity = quantity+1;
				tv_numbers.setText(quantity + "");
				productsbean.setQuantity(quantity);
				fragment.updateNumber();
			}
		});
		tv_numbers.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				updateNumber(productsbean);
			}
		});
		// Tapping anywhere else on the row opens the product detail screen, passing the product id
		// as "shopId".
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, ShopNewDetailFragmentActivity.class);
				intent.putExtra("shopId", productsbean.getProduct_id());
				mContext.startActivity(intent);
			}
		});
		return convertView;

	}
	
	/**
	 * 数量选择弹框
	 */
	private void updateNumber(final shareDetailBean.ProductInside productsbean) {
		// Built fresh on each tap; the handlers below capture this view's buttons and text field.
		final View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_modify_quantity, null);
		showAlert = DialogManager.showCustomAlert(mContext, inflate);
		Button btn_reduction = (Button) CheckUtil.get(inflate, R.id.btn_reduction);
		Button btn_add = (Button) CheckUtil.get(inflate, R.id.btn_add);
		Button btn_cancel = (Button) CheckUtil.get(inflate, R.id.btn_cancel);
		Button btn_confirm = (Button) CheckUtil.get(inflate, R.id.btn_confirm);
		final EditText et_numbers = (EditText) CheckUtil.get(inflate, R.id.et_numbers);
		
		// The bean itself is not changed by the dialog; its quantity changes only through the
		// server reload after a successful confirm.
		quantity = productsbean.getQuantity();
		et_numbers.setText(quantity+"");
		CheckUtil.setEditTextCursorLocation(et_numbers);
		
		btn_reduction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same floor of 1 as the row's minus control, but without a toast.
				if(quantity > 1){
					quantity = quantity - 1;
					et_numbers.setText(quantity + "");
					CheckUtil.setEditTextCursorLocation(et_numbers);
				}
				
			}
		});
		btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				quantity = quantity+1;
				et_numbers.setText(quantity + "");
				CheckUtil.setEditTextCursorLocation(et_numbers);
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAlert.dismiss();
			}
		});
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the text field's contents as typed, so a value entered by keyboard is used
				// as well as one set by the buttons.
				updateNumber(productsbean.getProduct_id(), et_numbers.getText().toString());
			}
		});
		
	}
	
	/**
	 * PUTs a JSON body to the cart endpoint and drives the dialogs and the fragment refresh from
	 * the callback.
	 */
	private void updateNumber(String product_id, String quantity) {

		RequestParams params = new RequestParams();
		Map<String, String> map = new HashMap<String, String>();
		map.put("product_id", product_id);
		map.put("quantity", quantity);
		// Both values go out as strings, e.g. product_id "12" with quantity "3".
		String json_str = JSON.toJSON(map).toString();
		try {
            StringEntity entity = new StringEntity(json_str, "utf-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
		}
		
		RequestClient.send(HttpRequest.HttpMethod.PUT, HttpAddressStatic.CARTINDEX, params, new IBaseResponseCallback() {
			@Override
			public void onSuccess(String responseInfo) {
				// The loading dialog is closed before the response is checked, so it goes away on
				// both outcomes.
				showLoadingDialog.dismiss();
	              if(!CheckUtil.isResStrError(mContext,responseInfo)){
	            	  BaseResponse mResponse = CommonUtil.strToBean(responseInfo, BaseResponse.class);
	            	  // On success the dialog, the cart badge and the list are updated in that
	            	  // order; otherwise the server's error text is shown.
	            	  if(mResponse.isSuccess()) {
	            		  if(showAlert != null) {
	            			  if(showAlert.isShowing()) {
	            				  showAlert.dismiss();
	            			  }
	            		  }
	            		  // The badge is refreshed only while MainActivity's static tv_point is
	            		  // set.
	            		  if(MainActivity.tv_point != null) {
		            		  CommonUtil.getCartTotals(mContext, MainActivity.tv_point);
	            		  }
	            		  fragment.getData();
	            	  } else {
	            		  ToastUser.showToastLong(mContext, mResponse.getError());
	            	  }
	              }
			}

			@Override
			public void onStart() {
		        // The host type decides which loading dialog call is made; no dialog is assigned
		        // for any other context.
		        if(mContext instanceof MainActivity) {
		        	showLoadingDialog = DialogManager.showLoadingDialog(((MainActivity) mContext),MallApplication.lanParseObject.getString("tips_waiting"), false);
				}else if(mContext instanceof ShareDetailActivity) {
					 showLoadingDialog = DialogManager.showLoadingDialog(((ShareDetailActivity) mContext),MallApplication.lanParseObject.getString("tips_waiting"), false);
				}
				
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				// Closes the loading dialog as soon as download progress is reported.
				if(!isUploading) {
					showLoadingDialog.dismiss();
				}
			}

			@Override
			public void onFailure(String errorMsg) {
				showLoadingDialog.dismiss();
			}
        });
	}
	
}
