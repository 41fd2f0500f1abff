/*
 * Shows the gift products held in MyCartFragment's static detail list and lets the user pick one.
 * onCreateView reads that shared list and the shared error entries, then initView binds an adapter
 * to the injected ListView. A tap on a row calls CommonUtil.use_gift with the product id only
 * while MyCartFragment.errorText is empty; otherwise it shows a tips dialog with the error text
 * captured when the view was built. While resumed, the page is reported to StatService as
 * "shopcart_gift".
 */
package com.fenrano.mall.module.main.cart;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.base.BaseFragment;
import com.fenrano.mall.module.main.cart.bean.GiftsBean;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.DialogManager;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import java.util.ArrayList;

public class ManZengShopDetailFragment extends BaseFragment implements View.OnClickListener {

	private View view;
	@ViewInject(R.id.listview_shoplist)
	private ListView mListView;
	
	/**
	 * Reads mList on every call, so it always reflects the list as it was assigned in
	 * onCreateView.
	 */
	private giftProductsAdapter mGiftListadapter;
	private ArrayList<GiftsBean.giftProductsClass> mList;
	/**
	 * Built once in onCreateView, so the dialog shows the errors as they stood then, even if
	 * errorText changes later.
	 */
	private String mErrorString;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance across configuration changes, but onCreateView still reassigns mList
		// and mErrorString each time the view is rebuilt.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_order_shop_detail, container,
                false);
		// Must run before initView, which uses the injected mListView.
		ViewUtils.inject(this, view);
		// Assigns a reference to the static list rather than a copy, so rows follow whatever
		// MyCartFragment puts in it.
		mList = MyCartFragment.mList_detailArrayList;
		if (!MyCartFragment.errorText.isEmpty()) {
			// Joins the first three entries in order, for example "A", "B" and "C" give "ABC", so
			// a non-empty errorText must hold at least three entries.
			mErrorString = MyCartFragment.errorText.get(0).toString()+MyCartFragment.errorText.get(1).toString()+MyCartFragment.errorText.get(2).toString();
		}
		
		initView();
		
		initData();
		return view;
	}

	private void initView() {
		setTitle(MallApplication.lanParseObject.getString("title_choose_gift"),view);
		mGiftListadapter = new giftProductsAdapter();
		mListView.setAdapter(mGiftListadapter);
		mGiftListadapter.notifyDataSetChanged();
	}

	public void initData() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), "shopcart_gift");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), "shopcart_gift");
	}
	public class giftProductsAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given and inflates gift_cart_item only for new
			// rows.
			if (convertView == null) {
				convertView =  LayoutInflater.from(getActivity()).inflate(R.layout.gift_cart_item, null);
			}
			final GiftsBean.giftProductsClass productsbean =  mList.get(position);
			ImageView img_shopping = CheckUtil.get(convertView, R.id.img_shopping);
			TextView tv_title = CheckUtil.get(convertView, R.id.tv_title);
			TextView tv_money= CheckUtil.get(convertView, R.id.tv_new_price);
			TextView tv_money_old = CheckUtil.get(convertView, R.id.tv_original_price);
			tv_title.setText(productsbean.getName());
			MallApplication.imageLoader.display(img_shopping, productsbean.getThumb());
			tv_money.setText(productsbean.getSpecial());
			tv_money_old.setText(productsbean.getPrice());
			// Draws the original price struck through next to the special price.
			tv_money_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
			// Sets a new listener on every bind, so a recycled row acts on the product now at this
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The two checks are exclusive: an empty errorText applies the gift, and a
					// non-empty one only shows the stored message.
					if (MyCartFragment.errorText.isEmpty()) {
						CommonUtil.use_gift(getActivity(), productsbean.getProduct_id());
					}
					if (!MyCartFragment.errorText.isEmpty()) {
						DialogManager.showSimpleDialog(getActivity(), MallApplication.lanParseObject.getString("showTips"), ""+mErrorString, MallApplication.lanParseObject.getString("confirm"), "", new ISimpleDialogListener() {
							@Override
							public void onPositiveButtonClicked(int requestCode) {
							}

							@Override
							public void onNeutralButtonClicked(int requestCode) {
							}

							@Override
							public void onNegativeButtonClicked(int requestCode) {
							}
						}, false);
					}
				}
				});

			return convertView;
		}

	}

}
