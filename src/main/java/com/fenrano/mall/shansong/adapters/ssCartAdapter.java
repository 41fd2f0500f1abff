/*
 * Renders cart lines from cartListBean.subList items, each with image, title, quantity and price
 * plus add and reduce buttons, and sends quantity changes to the server. The add and reduce
 * handlers read the count from the row's own TextView. They then call updateNumber, a PUT with a
 * JSON body of product_id and quantity, or deleteShop, a DELETE with product_id, when the count
 * would reach zero. On success, either request asks the owning ssShopListFragment to reload the
 * cart through getCartList.
 */
package com.fenrano.mall.shansong.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.shansong.bean.cartListBean;
import com.fenrano.mall.shansong.shopAndCart.ssShopListFragment;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.callback.IBaseResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class ssCartAdapter extends BaseAdapter {
  
	private Context mContext;
	/**
	 * The list getView reads from, held by reference, so getProducts hands callers the same list
	 * the rows are drawn from.
	 */
	ArrayList<cartListBean.subList> products = new ArrayList<cartListBean.subList>();
	
	public ssCartAdapter(ArrayList<cartListBean.subList> products,Context mContext,
						 ssShopListFragment fragment){
		this.products = products;
		this.mContext = mContext;
		this.fragment = fragment;

	}
	public ArrayList<cartListBean.subList> getProducts() {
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

	/**
	 * Target of getCartList after any successful update or delete; a null fragment would throw
	 * inside those success callbacks.
	 */
	private ssShopListFragment fragment;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only inflation is skipped for a recycled row; the child views are looked up again
		// through CheckUtil.get on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ss_cart_item, parent, false);
		}

		ImageView img_shopping = CheckUtil.get(convertView, R.id.img_shopping);
		TextView tv_title = CheckUtil.get(convertView, R.id.tv_title);
		final TextView tv_numbers=CheckUtil.get(convertView, R.id.tv_numbers);
		final TextView tv_money=CheckUtil.get(convertView, R.id.tv_money);
		TextView tv_reduce=CheckUtil.get(convertView, R.id.tv_reduce);
		TextView tv_add=CheckUtil.get(convertView, R.id.tv_add);
		final cartListBean.subList productsbean = products.get(position);
		tv_title.setText(productsbean.getName());
		MallApplication.imageLoader.display(img_shopping, productsbean.getThumb());
		tv_numbers.setText(productsbean.getQuantity() + "");
		tv_money.setText(productsbean.getShow_price());
		if(productsbean.getIs_sale()==0){

		}

		tv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reading the displayed count rather than the bean lets quick taps stack: with the
				// text at 2, two taps show 3 and then 4 and send PUTs with quantity 3 and 4 before
				// any reload.
				int parseInt=Integer.parseInt(tv_numbers.getText().toString());
				parseInt++;
				// The text is updated before the request; if the request fails, the row is bound
				// again from the bean, which still holds the server's count.
				tv_numbers.setText(parseInt+"");
				updateNumber(productsbean.getProduct_id(), parseInt+"");
			}
		});

		// 数量减到0时从购物车删除该商品
		tv_reduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With the text at 3, the count becomes 2, is shown and is sent with updateNumber.
				// With the text at 1, it becomes 0, and deleteShop is called without changing the
				// text, so the row keeps showing 1 until the cart is reloaded.
				int parseInt=Integer.parseInt(tv_numbers.getText().toString());
				--parseInt;
				if(parseInt==0){
					deleteShop(productsbean.getProduct_id());
				}else {
					tv_numbers.setText(parseInt+"");
					updateNumber(productsbean.getProduct_id(), parseInt+"");
				}
			}
		});

		return convertView;
	}

	/**
	 * Serialises a map holding product_id and quantity with fastjson; both values are strings, so
	 * quantity is sent as text, such as "3".
	 */
	public void updateNumber(String product_id,String quantity){
		RequestParams params = new RequestParams();
		Map<String, String> map = new HashMap<>();
		map.put("product_id", product_id);
		map.put("quantity", quantity);
		String json_str = JSON.toJSON(map).toString();
		StringEntity entity = null;
		try {
			entity = new StringEntity(json_str, "utf-8");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		RequestClient.send(HttpRequest.HttpMethod.PUT, HttpAddressStatic.MODEFY_GOODS, params, new IBaseResponseCallback() {
			@Override
			public void onSuccess(String responseInfo) {
				fragment.getCartList();
			}


			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onFailure(String errorMsg) {
				notifyDataSetChanged();
			}
		});

	}

	/**
	 * Sends only the product id, as a JSON body on a DELETE request. On failure nothing is
	 * redrawn, so a row reduced from 1 still shows 1.
	 */
	public void deleteShop(String product_id){

		RequestParams params = new RequestParams();
		Map<String, String> map = new HashMap<>();
		map.put("product_id", product_id);
		String json_str = JSON.toJSON(map).toString();
		StringEntity entity = null;
		try {
			entity = new StringEntity(json_str, "utf-8");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		RequestClient.send(HttpRequest.HttpMethod.DELETE, HttpAddressStatic.DELETE_GOODS, params, new IBaseResponseCallback() {
			@Override
			public void onSuccess(String responseInfo) {
				fragment.getCartList();
			}


			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onFailure(String errorMsg) {

			}
		});

	}
}
