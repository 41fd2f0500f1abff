/*
 * Holds one order as a plain data object: its date, number, status and status id, payment status,
 * total, order_items text and list of products, plus two flags for whether payment and
 * cancellation are allowed. Each string getter passes its field through CheckUtil.isEmpty and
 * returns an empty string when that check reports it empty, so callers receive "" in place of the
 * stored value. The boolean flags and the product list are returned exactly as stored. ProductList
 * is the per-product entry and follows the same getter pattern.
 */
package com.fenrano.mall.module.main.me.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;

public class OreditBean extends BaseBean{
	private String order_date;

	/**
	 * Both flags are primitives, so they read false when never assigned.
	 */
	private boolean is_allow_payment;

	private String order_status_id;

	private String order_status;

	private String order_items;

	/**
	 * getProduct_list returns this list as stored with no default, so it is null until assigned
	 * and callers must check it before iterating.
	 */
	private ArrayList<ProductList> product_list;

	private boolean is_allow_cancel ;

	public boolean isIs_allow_cancel() {
		return is_allow_cancel;
	}

	public void setIs_allow_cancel(boolean is_allow_cancel) {
		this.is_allow_cancel = is_allow_cancel;
	}

	public String getOrder_status_id() {
		return CheckUtil.isEmpty(order_status_id) ? ""
				: order_status_id;
	}

	public void setOrder_status_id(String order_status_id) {
		this.order_status_id = order_status_id;
	}

	public boolean isIs_allow_payment() {
		return is_allow_payment;
	}

	public void setIs_allow_payment(boolean is_allow_payment) {
		this.is_allow_payment = is_allow_payment;
	}

	private String order_no;

	private String payment_status;

	public String getOrder_no() {
		return CheckUtil.isEmpty(order_no) ? ""
				: order_no; 
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getOrder_status() {
		return CheckUtil.isEmpty(order_status) ? ""
				: order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getPayment_status() {
		return CheckUtil.isEmpty(payment_status) ? ""
				: payment_status;
	}

	public void setPayment_status(String payment_status) {
		this.payment_status = payment_status;
	}

	public String getOrder_date() {
		return CheckUtil.isEmpty(order_date) ? "" : order_date;
	}

	public void setOrder_date(String order_date) {
		this.order_date = order_date;
	}

	public String getOrder_total() {
		return CheckUtil.isEmpty(order_total) ? ""
				: order_total;
	}

	public void setOrder_total(String order_total) {
		this.order_total = order_total;
	}

	public String getOrder_items() {
		return CheckUtil.isEmpty(order_items) ? ""
				: order_items;
	}

	public void setOrder_items(String order_items) {
		this.order_items = order_items;
	}

	public ArrayList<ProductList> getProduct_list() {
		return product_list;
	}

	public void setProduct_list(ArrayList<ProductList> product_list) {
		this.product_list = product_list;
	}

	/**
	 * Declared below the accessors; Java allows fields anywhere in the class body, and
	 * getOrder_total and setOrder_total above already use it.
	 */
	private String order_total;

	/**
	 * One product within an order. Each getter substitutes "" for a value that CheckUtil.isEmpty
	 * reports empty. Price and quantity stay strings, so any arithmetic on them needs parsing by
	 * the caller.
	 */
	public static class ProductList extends BaseBean {

		private String name;

		private String thumb;

		private String price;

		private String quantity;

		private String product_id;

		public String getName() {
			return CheckUtil.isEmpty(name) ? "" : name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getProduct_id() {
			return CheckUtil.isEmpty(product_id) ? ""
					: product_id;
		}

		public void setProduct_id(String product_id) {
			this.product_id = product_id;
		}

		public String getThumb() {
			return CheckUtil.isEmpty(thumb) ? "" : thumb;
		}

		public void setThumb(String thumb) {
			this.thumb = thumb;
		}

		public String getPrice() {
			return CheckUtil.isEmpty(price) ? ""
					: price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getQuantity() {
			return CheckUtil.isEmpty(quantity) ? ""
					: quantity;
		}

		public void setQuantity(String quantity) {
			this.quantity = quantity;
		}
	}

}
