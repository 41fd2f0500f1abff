/*
 * Builds a detached row layout: a nested list bound to an InnerListViewAdapter over the given
 * model, plus four label TextViews filled with fixed text. Callers place the inflated layout that
 * getView returns, not this View itself.
 */
package com.fenrano.mall.module.main.me.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenrano.mall.R;
import com.fenrano.mall.module.main.home.view.MyListView;
import com.fenrano.mall.module.main.me.adapter.InnerListViewAdapter;

import java.util.List;

public class OutListViewView extends View {
	private MyListView myListView;
	private Context context;
	private InnerListViewAdapter adapter;
	private View outListView;
	private TextView tv_order_time, tv_time, tv_order_number, tv_number;
	private List<Object> model;

	public OutListViewView(Context context) {
		super(context);
	}

	/**
	 * Only this constructor builds the layout; the other two leave outListView null, so getView
	 * returns null for them.
	 */
	public OutListViewView(Context context, List<Object> model) {
		super(context);
		this.context = context;
		this.model = model;
		this.adapter = new InnerListViewAdapter(context, model);
		initView();
	}

	private void initView() {
		// Inflated with a null parent, so the root's layout params are dropped and the result
		// belongs to no container until a caller adds it.
		outListView = LayoutInflater.from(context).inflate(R.layout.outlistview_item, null);
		myListView = (MyListView) outListView.findViewById(R.id.my_listview);
		myListView.setAdapter(adapter);
		tv_order_time = (TextView) outListView.findViewById(R.id.tv_order_time);
		tv_time = (TextView) outListView.findViewById(R.id.tv_time);
		tv_number = (TextView) outListView.findViewById(R.id.tv_number);
		tv_order_number = (TextView) outListView.findViewById(R.id.tv_order_number);
		tv_order_time.setText("下单时间");
		tv_time.setText("20151010");
		tv_order_number.setText("代码");
		tv_number.setText("daima ");
	}

	public OutListViewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public View getView() {
		return outListView;
	}
}
