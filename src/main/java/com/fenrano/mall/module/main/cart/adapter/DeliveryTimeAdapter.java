/*
 * Shows one button per DeliveryTimeBean and turns a button tap into an OnItemClickListener call
 * that carries the row position. Selection state lives in the beans: selected(p) flags one bean
 * and redraws, and getView picks each button's colors and enabled state from the bean's select and
 * check flags. A tap reaches a handler only after setOnItemClickListener has been called.
 */
package com.fenrano.mall.module.main.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.fenrano.mall.R;
import com.fenrano.mall.module.main.cart.DeliveryTimeFragment;
import com.fenrano.mall.module.main.cart.bean.DeliveryTimeBean;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;
import java.util.Map;

public class DeliveryTimeAdapter extends BaseAdapter implements View.OnClickListener {

	private ArrayList<DeliveryTimeBean> list;
	private Context mContext;
	private DeliveryTimeFragment fragment;
	private Map<String, Object> condMap;

	public ArrayList<DeliveryTimeBean> getList() {
		return list;
	}

	public void setList(ArrayList<DeliveryTimeBean> list) {
		this.list = list;
	}

	public DeliveryTimeAdapter(ArrayList<DeliveryTimeBean> list, Context mContext, DeliveryTimeFragment fragment, Map<String, Object> condMap) {
		this.list = list;
		this.mContext = mContext;
		this.fragment = fragment;
		this.condMap = condMap;
	}

	/**
	 * Does nothing for a null or empty list. An index outside the list clears every flag, since no
	 * row matches.
	 */
	public void selected(int p) {
		if (list == null || list.isEmpty()) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			// Marks only index p as selected. For example, with three beans, selected(1) leaves
			// the flags false, true, false.
			list.get(i).setSelect(i == p);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Unlike selected, this assumes the list is already set.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.select_time_item, null);
		}

		Button btn_data = (Button) CheckUtil.get(convertView, R.id.btn_data);
		// The row's position is stored on the button each bind because rows are recycled. onClick
		// reads it back from the tag.
		btn_data.setTag(position);
		btn_data.setOnClickListener(this);

		DeliveryTimeBean deliveryTimeBean = list.get(position);
		btn_data.setText(deliveryTimeBean.getValue());
		// Four cases are handled: selected and checkable gives an enabled highlighted button;
		// checkable but not selected gives an enabled white one.
		if (deliveryTimeBean.isSelect()) {
			if (deliveryTimeBean.isCheck()) {
				btn_data.setEnabled(true);
				btn_data.setBackgroundResource(R.color.address_title_2);
				btn_data.setTextColor(mContext.getResources().getColor(R.color.white));
			} else {
				// When isCheck is false the button is disabled and grayed whether selected or not,
				// so its taps never reach onClick.
				btn_data.setEnabled(false);
				btn_data.setBackgroundResource(R.color.button_normal_gray);
				btn_data.setTextColor(mContext.getResources().getColor(R.color.text_05));
			}
		} else {
			if (deliveryTimeBean.isCheck()) {
				btn_data.setEnabled(true);
				btn_data.setBackgroundResource(R.color.white);
				btn_data.setTextColor(mContext.getResources().getColor(R.color.text_05));
			} else {
				btn_data.setEnabled(false);
				btn_data.setBackgroundResource(R.color.button_normal_gray);
				btn_data.setTextColor(mContext.getResources().getColor(R.color.text_05));
			}
		}

		return convertView;
	}

	private AdapterView.OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public void onClick(View v) {
		if (onItemClickListener != null) {
			Object positionObj = v.getTag();
			if (positionObj != null) {
				// The tag is parsed back into the row index. The listener gets a null parent and
				// an id of -1, so handlers must rely only on the position.
				onItemClickListener.onItemClick(null, v, Integer.parseInt(positionObj.toString()), -1);
			}
		}
	}
}
