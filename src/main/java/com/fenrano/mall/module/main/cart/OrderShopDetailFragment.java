/*
 * Lists the products of an order being confirmed, read from ConfirmOrderFragment's static detail
 * list. The count comes from the host activity's "size" intent extra and appears in the title.
 * Each row shows name, thumbnail, price, quantity, total, subname, unit and origin, with the unit
 * and origin labels taken from lanParseObject. A tap on a row opens ShopNewDetailFragmentActivity
 * with the product id as "shopId". While resumed, the page is reported to StatService as
 * "checkout_list".
 */
package com.fenrano.mall.module.main.cart;

import android.content.Intent;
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
import com.fenrano.mall.module.main.cart.bean.Products;
import com.fenrano.mall.module.main.sort.ShopNewDetailFragmentActivity;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;

public class OrderShopDetailFragment extends BaseFragment implements
		View.OnClickListener {

	private View view;
	@ViewInject(R.id.listview_shoplist)
	private ListView mListView;
	private ShopListAdpater mShopListAdpaters;
	private ArrayList<Products> mList;
	/**
	 * Replaced in initView by the activity's "size" extra before the title is built.
	 */
	private String mNumber = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance across configuration changes, while initView still rereads the extra
		// and the shared list each time the view is rebuilt.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_order_shop_detail, container,
				false);
		// Must run before initView, which uses the injected mListView.
		ViewUtils.inject(this, view);
		initView();

		initData();
		return view;
	}

	private void initView() {
		// Safe to call getActivity here because initView runs from onCreateView, while the
		// fragment is attached.
		mNumber = getActivity().getIntent().getStringExtra("size");
		// Holds a reference to the static list rather than a copy, so the adapter sees whatever
		// ConfirmOrderFragment stored there.
		mList = ConfirmOrderFragment.mList_detailArrayList;
		// Puts the count between the two string resources; for example, a size of "3" gives the
		// total_goods text, then 3, then the number text.
		setTitle(getString(R.string.total_goods) + mNumber
				+ getString(R.string.number), view);
		mShopListAdpaters = new ShopListAdpater();
		mListView.setAdapter(mShopListAdpaters);
		mShopListAdpaters.notifyDataSetChanged();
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
		StatService.onPageStart(getActivity(), "checkout_list");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), "checkout_list");
	}

	public class ShopListAdpater extends BaseAdapter {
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
			// Reuses a recycled row when one is given and inflates fragment_order_shop_fill only
			// for new rows.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.fragment_order_shop_fill, null);
			}
			// Declared final so the click listener below can capture this row's product.
			final Products productsbean = mList.get(position);
			ImageView img_shopping = CheckUtil.get(convertView,
					R.id.img_shopping);

			TextView tv_title = CheckUtil.get(convertView, R.id.tv_title);
			TextView tv_money = CheckUtil.get(convertView, R.id.tv_price);
			TextView tv_sub = CheckUtil.get(convertView, R.id.tv_sub);
			TextView tv_unit = CheckUtil.get(convertView, R.id.tv_unit_content);
			TextView tv_unit_title = CheckUtil.get(convertView, R.id.tv_unit);
			TextView tv_location = CheckUtil
					.get(convertView, R.id.tv_location_content);
			TextView tv_location_title = CheckUtil.get(convertView,
					R.id.tv_location);
			TextView tv_qunaty = CheckUtil.get(convertView, R.id.tv_shuliang);
			TextView tv_total = CheckUtil.get(convertView, R.id.tv_total_jishu);
			tv_title.setText(productsbean.getName());
			MallApplication.imageLoader.display(img_shopping,
					productsbean.getThumb());
			tv_money.setText(productsbean.getShow_price());
			// Appending an empty string turns the quantity into a String, so setText shows it as
			// plain text.
			tv_qunaty.setText(productsbean.getQuantity() + "");
			tv_total.setText(productsbean.getShow_total());
			tv_sub.setText(productsbean.getSubname());
			tv_unit.setText(productsbean.getUnit());
			tv_location.setText(productsbean.getLocationName());
			// The label texts come from lanParseObject on every bind, while the values come from
			// the product.
			tv_unit_title.setText(MallApplication.lanParseObject
					.getString("unit"));
			tv_location_title.setText(MallApplication.lanParseObject
					.getString("origins"));
			// Sets a new listener on every bind, so a recycled row opens the product now at this
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(getActivity(),
							ShopNewDetailFragmentActivity.class);
					// The detail screen reads the product id under the "shopId" key.
					intent.putExtra("shopId", productsbean.getProduct_id());
					getActivity().startActivity(intent);
				}
			});

			return convertView;
		}

	}

}
