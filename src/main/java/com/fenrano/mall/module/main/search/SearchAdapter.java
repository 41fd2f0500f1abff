/*
 * Lists hot search keywords as rows of one TextView each; tapping a row writes its keyword into
 * the SearchGaiFragment's search box and swaps the visibility of that fragment's widgets.
 */
package com.fenrano.mall.module.main.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrano.mall.R;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter {
	/**
	 * 热门搜索
	 */
	private ArrayList<String> hotList = new ArrayList<String>();

	private Context mContext;
	private SearchGaiFragment fragment;

	/**
	 * The list is held by reference, so addAllData and the caller work on the same ArrayList.
	 */
	public SearchAdapter(ArrayList<String> hotList, Context mContext, SearchGaiFragment fragment) {
		this.hotList = hotList;
		this.mContext = mContext;
		this.fragment = fragment;
	}

	/**
	 * Only appends; callers must call notifyDataSetChanged for the rows to update.
	 */
	public void addAllData(List<String> mAllList) {
		hotList.addAll(mAllList);
	}

	public ArrayList<String> getHotList() {
		return hotList;
	}

	public void setHotList(ArrayList<String> hotList) {
		this.hotList = hotList;
	}

	@Override
	public int getCount() {
		return hotList.size();
	}

	@Override
	public Object getItem(int position) {
		return hotList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a new row is inflated only when none is offered, and text and
		// listener are rebound on every call so a reused row never keeps an old keyword.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hot_search_item, null);
		}
		final TextView tv_search = (TextView) CheckUtil.get(convertView, R.id.hot_search_text);
		tv_search.setText(hotList.get(position));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				fragment.mSearchText.setText(tv_search.getText().toString());
				// Hides mSearchDown and mSearchIcon and shows mSearchUp and mSearchCancel, all
				// read straight from the fragment's fields, so those must already be set when a
				// row is tapped.
				fragment.mSearchDown.setVisibility(View.GONE);
				fragment.mSearchUp.setVisibility(View.VISIBLE);
				fragment.mSearchIcon.setVisibility(View.GONE);
				fragment.mSearchCancel.setVisibility(View.VISIBLE);
			}
		});
		return convertView;
	}
}
