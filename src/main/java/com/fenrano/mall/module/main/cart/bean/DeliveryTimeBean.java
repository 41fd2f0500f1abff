package com.fenrano.mall.module.main.cart.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.usage.CheckUtil;

/**
 * One button of the delivery date or time grid. text is the raw key sent back to checkout (the
 * date, or the time slot key "1", "2", "99"); value is its label.
 */
@SuppressWarnings("serial")
public class DeliveryTimeBean extends BaseBean {
	private String value; // 显示文字
	/**
	 * Checkout gets this value back, so it must stay the raw key, never the label.
	 */
	private String text; // 日期或时间段的键
	private boolean isSelect; // 已选中
	/**
	 * isCheck is whether the button can be picked, and isSelect is whether it is picked. A button
	 * can be pickable but not picked.
	 */
	private boolean isCheck; // 可选

	public String getValue() {
		// Returns "" when CheckUtil.isEmpty holds, so callers can display the value directly.
		return CheckUtil.isEmpty(value) ? "" : value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getText() {
		return CheckUtil.isEmpty(text) ? "" : text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean check) {
		isCheck = check;
	}
}
