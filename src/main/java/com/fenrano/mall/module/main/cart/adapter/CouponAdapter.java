/*
 * Binds coupon rows for an AdapterView. Each row shows a coupon's discount, name and expiry date,
 * and its select mark is visible only when is_used equals "1". The adapter reads from the very
 * list passed to it, so later appends change what is shown.
 */
package com.fenrano.mall.module.main.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrano.mall.R;
import com.fenrano.mall.module.main.cart.bean.CouponBean;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {

	/**
	 * The empty list here is replaced as soon as the constructor runs, so from then on the adapter
	 * works on the caller's list.
	 */
	private ArrayList<CouponBean> couponBeans = new ArrayList<>();
	private Context mContext;

	public CouponAdapter(ArrayList<CouponBean> couponBeans, Context mContext) {
		this.couponBeans = couponBeans;
		this.mContext = mContext;
	}
	/**
	 * Appends into the shared list, which also changes the caller's list. It does not call
	 * notifyDataSetChanged, so the view refreshes only when the caller does that.
	 */
	public void addAllData(List<CouponBean> mAllList) {
		couponBeans.addAll(mAllList);
	}

	public ArrayList<CouponBean> getCouponBeans() {
		return couponBeans;
	}

	public void setCouponBeans(ArrayList<CouponBean> couponBeans) {
		this.couponBeans = couponBeans;
	}

	@Override
	public int getCount() {
		return couponBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return couponBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused and a new one is inflated only when there is none, so each
			// bind must reset every field below.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.coupon_item, null);
		}
		TextView tv_couponn = CheckUtil.get(convertView, R.id.tv_couponn);
		TextView tv_coupon_title = CheckUtil.get(convertView, R.id.tv_coupon_title);
		TextView tv_time = CheckUtil.get(convertView, R.id.tv_time);
		ImageView img_select = CheckUtil.get(convertView, R.id.img_select);
		CouponBean couponBean = couponBeans.get(position);
		tv_couponn.setText(couponBean.getDiscount());
		tv_coupon_title.setText(couponBean.getName());
		tv_time.setText(couponBean.getExpire_date());
		// Both branches set the visibility, so a recycled row never keeps an earlier coupon's
		// mark.
		if (couponBean.getIs_used().equals("1")){
			img_select.setVisibility(View.VISIBLE);
		}
		else {
			img_select.setVisibility(View.GONE);
		}
		return convertView;
	}
}
