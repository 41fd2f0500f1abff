/*
 * Shows a list of SortBean categories, each row holding a name and a thumbnail loaded through the
 * application's shared ImageLoader.
 */
package com.fenrano.mall.module.main.sort.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrano.mall.MallApplication;
import com.fenrano.mall.R;
import com.fenrano.mall.module.main.sort.bean.SortBean;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The initial empty list is replaced by the constructor's argument, whose reference is kept,
	 * so later changes to the caller's list are what the adapter reads.
	 */
	private List<SortBean> sortBeans = new ArrayList<>();
	private ImageLoader imageLoader;

	public SortAdapter(Context mContext, List<SortBean> sortBeans) {
		this.mContext = mContext;
		imageLoader = MallApplication.imageLoader;
		this.sortBeans = sortBeans;
	}

	@Override
	public int getCount() {
		return sortBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return sortBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when no recycled view is offered. Both the title and the image are
		// set on every bind, so reused rows show the current category.
		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_me_item_new, null);
		}
		TextView tv_title = (TextView) CheckUtil.get(convertView, R.id.tv_title);
		ImageView img_src = (ImageView) CheckUtil.get(convertView, R.id.img_src);
		SortBean sortBean = sortBeans.get(position);
		
		tv_title.setText(sortBean.getName());
		imageLoader.display(img_src, sortBean.getThumb());
		return convertView;
	}

}
