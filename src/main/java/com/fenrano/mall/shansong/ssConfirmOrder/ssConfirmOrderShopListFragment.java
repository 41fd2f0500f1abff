/*
 * Shows a read-only list of the order's products, taken from a static list on
 * ssConfirmOrderFragment. Each row is filled from one Products bean: image, name, price, quantity,
 * total, subname, unit and origin. Page start and end are reported to Baidu StatService from
 * onResume and onPause.
 */
package com.fenrano.mall.shansong.ssConfirmOrder;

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
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;

public class ssConfirmOrderShopListFragment extends BaseFragment {
	private View view;

	@ViewInject(R.id.listview_shoplist)
	private ListView mListView;

	private ssShopListAdpater mShopListAdpaters;
	private ArrayList<Products> mList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_order_shop_detail, container,false);
		ViewUtils.inject(this, view);
		setTitleSSView(R.drawable.ss_shop_list,view);
		initView();
		initData();
		return view;
	}
	private void initView(){
		// Refers to the shared static list itself, so it must be filled before this view is
		// created. Later changes to it appear after notifyDataSetChanged.
		mList = ssConfirmOrderFragment.mList_detailArrayList;
		mShopListAdpaters = new ssShopListAdpater();
		mListView.setAdapter(mShopListAdpaters);
		mShopListAdpaters.notifyDataSetChanged();
	}

	public void initData() {

	}
	public class ssShopListAdpater extends BaseAdapter{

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
			// Recycled rows are reused; every text and the image are rebound below for the current
			// product.
			if(convertView==null){
				convertView= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_order_shop_fill,null);
			}
			Products productsbean=mList.get(position);
			ImageView img_shopping=(ImageView)CheckUtil.get(convertView,R.id.img_shopping);
			TextView tv_title=(TextView)CheckUtil.get(convertView,R.id.tv_title);
			TextView tv_money=(TextView)CheckUtil.get(convertView,R.id.tv_price);
			TextView tv_sub=(TextView)CheckUtil.get(convertView,R.id.tv_sub);
			TextView tv_unit=(TextView)CheckUtil.get(convertView,R.id.tv_unit_content);
			TextView tv_unit_title=(TextView)CheckUtil.get(convertView,R.id.tv_unit);
			TextView tv_location=(TextView)CheckUtil.get(convertView,R.id.tv_location_content);
			TextView tv_location_title=(TextView)CheckUtil.get(convertView,R.id.tv_location);
			TextView tv_qunaty=(TextView)CheckUtil.get(convertView,R.id.tv_shuliang);
			TextView tv_total=(TextView)CheckUtil.get(convertView,R.id.tv_total_jishu);
			tv_title.setText(productsbean.getName());
			MallApplication.imageLoader.display(img_shopping,productsbean.getThumb());
			tv_money.setText(productsbean.getShow_price());
			// Appending "" turns the quantity into text; an int passed straight to setText would
			// be read as a string resource id.
			tv_qunaty.setText(productsbean.getQuantity()+"");
			tv_total.setText(productsbean.getShow_total());
			tv_sub.setText(productsbean.getSubname());
			tv_unit.setText(productsbean.getUnit());
			tv_location.setText(productsbean.getLocationName());
			// The unit and origin captions come from the language table rather than from the
			// product.
			tv_unit_title.setText(MallApplication.lanParseObject.getString("unit"));
			tv_location_title.setText(MallApplication.lanParseObject.getString("origins"));
			return convertView;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd under the same page name, so the time spent on this list is
		// measured between resume and pause.
		StatService.onPageStart(getActivity(), "checkout_list");

	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), "checkout_list");

	}
}
