/*
 * Holds the checkout screen's data as a tree of beans. There are top-level slots for invoice,
 * payment, delivery, delivery conditions, address, products and totals, plus lists of payment and
 * discount options. Each nested static class extends BaseBean and mirrors one section, with
 * snake_case field names. Most String getters return "" whenever CheckUtil.isEmpty reports the
 * stored value empty, so callers can treat "" as the one unset value. Three fields keep raw JSON
 * text (condMap, and DateMap's y and show_x), and their getters hand that text to CheckUtil for
 * parsing on every call.
 */
package com.fenrano.mall.module.main.cart.adapter;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.module.main.cart.bean.CartBean;
import com.fenrano.mall.module.main.cart.bean.Products;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class CheckuOutBean extends BaseBean {

	private Invoice invoice;
	private Payment payment;
	private Delivery delivery;
	private DeliveryCond delivery_cond;
	private Address address;
	private ProductsCheckout products;
	/**
	 * Reuses the Totals type nested in CartBean, so checkout and cart totals share one shape; this
	 * getter returns the stored list as is, with no empty-to-"" normalizing.
	 */
	private ArrayList<CartBean.CartBeanData.Totals> totals;

	private ArrayList<PaymentMethods> payment_methods;
	/**
	 * Discount options sit in their own list, apart from payment_methods, because Discount carries
	 * remind as a list of strings while PaymentMethods keeps it as one string.
	 */
	private ArrayList<Discount> discount_payment_methods;
	//是否需要补差价
	private String also_need_pay;
	/**
	 * Read through getDatemap_y_hiden, which gives "" when CheckUtil.isEmpty judges the value
	 * empty.
	 */
	private String datemap_y_hiden;

	public Invoice getInvoice() {
		return invoice;
	}

	public void setInvoice(Invoice invoice) {
		this.invoice = invoice;
	}

	public Payment getPayment() {
		return payment;
	}

	public void setPayment(Payment payment) {
		this.payment = payment;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public Delivery getDelivery() {
		return delivery;
	}

	public void setDelivery(Delivery delivery) {
		this.delivery = delivery;
	}

	public ProductsCheckout getProducts() {
		return products;
	}

	public void setProducts(ProductsCheckout products) {
		this.products = products;
	}

	public ArrayList<CartBean.CartBeanData.Totals> getTotals() {
		return totals;
	}

	public void setTotals(ArrayList<CartBean.CartBeanData.Totals> totals) {
		this.totals = totals;
	}

	public ArrayList<PaymentMethods> getPayment_methods() {
		return payment_methods;
	}

	public void setPayment_methods(ArrayList<PaymentMethods> payment_methods) {
		this.payment_methods = payment_methods;
	}

	public DeliveryCond getDelivery_cond() {
		return delivery_cond;
	}

	public void setDelivery_cond(DeliveryCond delivery_cond) {
		this.delivery_cond = delivery_cond;
	}

	public String getAlso_need_pay() {

		// Any empty value comes out as "", so a caller can test with "".equals(...) instead of
		// checking the empty form itself.
		return CheckUtil.isEmpty(also_need_pay)?"":also_need_pay;
	}

	public void setAlso_need_pay(String also_need_pay) {
		this.also_need_pay = also_need_pay;
	}

	public String getDatemap_y_hiden() {

		return CheckUtil.isEmpty(datemap_y_hiden)?"":datemap_y_hiden;
	}

	public void setDatemap_y_hiden(String datemap_y_hiden) {
		this.datemap_y_hiden = datemap_y_hiden;
	}

	public ArrayList<Discount> getDiscount_payment_methods() {
		return discount_payment_methods;
	}

	public void setDiscount_payment_methods(ArrayList<Discount> discount_payment_methods) {
		this.discount_payment_methods = discount_payment_methods;
	}

	/**
	 * Every invoice field is a String, and each getter folds an empty value into "", so an
	 * unfilled invoice reads as a row of "" values.
	 */
	public static class Invoice extends BaseBean {
		private String invoice_status ;
		private String invoice_type;//类型
		private String invoice_select_title;//发票抬头
		private String invoice_address_type;
		private String invoice_new_address;
		private String invoice_new_name;
		private String invoice_new_tel;

		public String getInvoice_status() {

			return CheckUtil.isEmpty(invoice_status)?"":invoice_status;
		}

		public void setInvoice_status(String invoice_status) {
			this.invoice_status = invoice_status;
		}

		public String getInvoice_type() {

			return CheckUtil.isEmpty(invoice_type)?"":invoice_type;
		}

		public void setInvoice_type(String invoice_type) {
			this.invoice_type = invoice_type;
		}

		public String getInvoice_select_title() {
			return CheckUtil.isEmpty(invoice_select_title)?"":invoice_select_title;
		}

		public void setInvoice_select_title(String invoice_select_title) {
			this.invoice_select_title = invoice_select_title;
		}

		public String getInvoice_address_type() {

			return CheckUtil.isEmpty(invoice_address_type)?"":invoice_address_type;
		}

		public void setInvoice_address_type(String invoice_address_type) {
			this.invoice_address_type = invoice_address_type;
		}

		public String getInvoice_new_address() {

			return CheckUtil.isEmpty(invoice_new_address)?"":invoice_new_address;
		}

		public void setInvoice_new_address(String invoice_new_address) {
			this.invoice_new_address = invoice_new_address;
		}

		public String getInvoice_new_name() {
			return CheckUtil.isEmpty(invoice_new_name)?"":invoice_new_name;
		}

		public void setInvoice_new_name(String invoice_new_name) {
			this.invoice_new_name = invoice_new_name;
		}

		public String getInvoice_new_tel() {

			return CheckUtil.isEmpty(invoice_new_tel)?"":invoice_new_tel;
		}

		public void setInvoice_new_tel(String invoice_new_tel) {
			this.invoice_new_tel = invoice_new_tel;
		}
	}

	/**
	 * Each payment field has a plain getter and a matching *_str getter that returns the field's
	 * own name as a constant key.
	 */
	public static class Payment extends BaseBean {
		private String credit_payment;
		private String reward_payment;                //e积分
		private String payment_method;
		private String payment_bank;                //银行卡

		public String getCredit_payment() {
			return CheckUtil.isEmpty(credit_payment) ? "" : credit_payment;
		}
		/**
		 * Returns the literal "credit_payment", the same text as the field name, so a caller can
		 * pair this key with getCredit_payment() without retyping the string.
		 */
		public String getCredit_payment_str() {
			return "credit_payment";
		}

		public void setCredit_payment(String credit_payment) {
			this.credit_payment = credit_payment;
		}

		public String getReward_payment() {
			return CheckUtil.isEmpty(reward_payment) ? "" : reward_payment;
		}
		public String getReward_payment_str() {
			return "reward_payment";
		}

		public void setReward_payment(String reward_payment) {
			this.reward_payment = reward_payment;
		}


		public String getPayment_method() {
			return CheckUtil.isEmpty(payment_method) ? "" : payment_method;
		}
		public String getPayment_method_str() {
			return "payment_method";
		}

		public void setPayment_method(String payment_method) {
			this.payment_method = payment_method;
		}

		public String getPayment_bank() {
			return CheckUtil.isEmpty(payment_bank) ? "" : payment_bank;
		}

		public String getPayment_bank_str() {
			return "payment_bank";
		}

		public void setPayment_bank(String payment_bank) {
			this.payment_bank = payment_bank;
		}
	}

	/**
	 * Date and time are kept as two separate strings; nothing here joins or checks them.
	 */
	public static class Delivery extends BaseBean {
		private String time;    //配送时间
		private String date;    //配送日期

		public String getDate() {
			return CheckUtil.isEmpty(date) ? "" : date;
		}

		public void setDate(String date) {
			this.date = date;
		}


		public String getTime() {
			return CheckUtil.isEmpty(time) ? "" : time;
		}

		public void setTime(String time) {
			this.time = time;
		}

	}

	/**
	 * Each getter returns "" for an empty field, so an address missing, for example, zone_name can
	 * still be joined into display text.
	 */
	public static class Address extends BaseBean {
		private String address_id;
		private String city_name;
		private String zone_name;
		private String address_detail;
		private String customer_name;
		private String telephone;

		public String getAddress_id() {
			return CheckUtil.isEmpty(address_id) ? "" : address_id;
		}

		public void setAddress_id(String address_id) {
			this.address_id = address_id;
		}

		public String getCity_name() {
			return CheckUtil.isEmpty(city_name) ? "" : city_name;
		}

		public void setCity_name(String city_name) {
			this.city_name = city_name;
		}

		public String getZone_name() {
			return CheckUtil.isEmpty(zone_name) ? "" : zone_name;
		}

		public void setZone_name(String zone_name) {
			this.zone_name = zone_name;
		}

		public String getAddress_detail() {
			return CheckUtil.isEmpty(address_detail) ? "" : address_detail;
		}

		public void setAddress_detail(String address_detail) {
			this.address_detail = address_detail;
		}

		public String getCustomer_name() {
			return CheckUtil.isEmpty(customer_name) ? "" : customer_name;
		}

		public void setCustomer_name(String customer_name) {
			this.customer_name = customer_name;
		}

		public String getTelephone() {
			return CheckUtil.isEmpty(telephone) ? "" : telephone;
		}

		public void setTelephone(String telephone) {
			this.telephone = telephone;
		}
	}

	/**
	 * Pairs the product list with a total kept as a String; getList returns the stored reference,
	 * which stays unset until setList is called.
	 */
	public static class ProductsCheckout extends BaseBean {
		private ArrayList<Products> list;
		private String total;

		public ArrayList<Products> getList() {
			return list;
		}

		public void setList(ArrayList<Products> list) {
			this.list = list;
		}

		public String getTotal() {
			return CheckUtil.isEmpty(total) ? "" : total;
		}

		public void setTotal(String total) {
			this.total = total;
		}
	}

	public static class PaymentMethods extends BaseBean {
		private String code;        //    payment_bank
		private String title;        //    银行卡
		private String remind;        //    提醒
		private String type;        //    payment_method
		private String reward;
		/**
		 * This is the only boolean flag in the class and is unrelated to the string flags below.
		 * With isCheck() and setCheck(), JavaBeans naming exposes it as the property "check".
		 */
		private boolean isCheck;//是否被选中
		/**
		 * These selection flags stay as strings, each normalized to "" when empty, rather than
		 * being converted to booleans.
		 */
		private String is_allow_more_select;
		private String is_select ;
		private String is_selected;

		public String getIs_select() {
			return CheckUtil.isEmpty(is_select)?"":is_select;
		}

		public void setIs_select(String is_select) {
			this.is_select = is_select;
		}

		public String getIs_selected() {
			return CheckUtil.isEmpty(is_selected)?"":is_selected;
		}

		public void setIs_selected(String is_selected) {
			this.is_selected = is_selected;
		}

		public boolean isCheck() {
			return isCheck;
		}

		public void setCheck(boolean check) {
			isCheck = check;
		}

		public String getCode() {
			return CheckUtil.isEmpty(code) ? "" : code;

		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getTitle() {
			return CheckUtil.isEmpty(title) ? "" : title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getRemind() {

			return CheckUtil.isEmpty(remind) ? "" : remind;
		}

		public void setRemind(String remind) {
			this.remind = remind;
		}

		public String getType() {

			return CheckUtil.isEmpty(type) ? "" : type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getReward() {
			return CheckUtil.isEmpty(reward) ? "" : reward;
		}

		public void setReward(String reward) {
			this.reward = reward;
		}

		public String getIs_allow_more_select() {
			return CheckUtil.isEmpty(is_allow_more_select) ? "" : is_allow_more_select;
		}

		public void setIs_allow_more_select(String is_allow_more_select) {
			this.is_allow_more_select = is_allow_more_select;
		}
	}



	public static class DeliveryCond extends BaseBean {
		private String condMap;
		private DateMap dateMap;

		/**
		 * The field holds JSON text, and each call passes it to CheckUtil.parseJSON2Map again, so
		 * the parse repeats on every call. The setter takes a String while the getter returns a
		 * Map.
		 */
		public Map<String, Object> getCondMap() {
			Map<String, Object> condMap2 = CheckUtil.parseJSON2Map(condMap);
			return  condMap2;
		}

		public void setCondMap(String condMap) {
			this.condMap = condMap;
		}

		public DateMap getDateMap() {
			return dateMap;
		}

		public void setDateMap(DateMap dateMap) {
			this.dateMap = dateMap;
		}
	}

	/**
	 * x is a plain list of strings, while y and show_x are stored as JSON text and parsed only
	 * when read.
	 */
	public static class DateMap extends BaseBean {
		private  ArrayList<String> x;
		private  String  y;
		private  String  show_x;

		public ArrayList<String> getX() {
			return x;
		}


		public void setX(ArrayList<String> x) {
			this.x = x;
		}
		/**
		 * The parse yields a TreeMap, whose String keys iterate in lexicographic order. For
		 * example, keys "10" and "9" come out as "10" then "9", because '1' sorts before '9'.
		 */
		public TreeMap<String ,Object> getY() {

			return CheckUtil.parseJSON2TreeMap(y);
		}

		public void setY(String y) {
			this.y = y;
		}

		/**
		 * Same as getY: show_x is re-parsed into a key-sorted TreeMap on each call.
		 */
		public TreeMap<String, Object> getShow_x() {
			return CheckUtil.parseJSON2TreeMap(show_x);
		}

		public void setShow_x(String show_x) {
			this.show_x = show_x;
		}
	}


	/**
	 * Differs from PaymentMethods in keeping remind as a list and having no boolean check flag.
	 */
	public static class Discount extends BaseBean {
		private String code;
		private String title;    //拥有满400元的优惠
		private String type;    //coupon
		private String reward;//0.00
		private ArrayList<String> remind;//请输入优惠券密码
		private String is_allow_more_select;
		private String is_selected;

		public String getCode() {
			return CheckUtil.isEmpty(code) ? "" : code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getTitle() {
			return CheckUtil.isEmpty(title) ? "" : title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getType() {
			return CheckUtil.isEmpty(type) ? "" : type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getReward() {
			return CheckUtil.isEmpty(reward) ? "" : reward;
		}

		public void setReward(String reward) {
			this.reward = reward;
		}

		public String getIs_allow_more_select() {
			return CheckUtil.isEmpty(is_allow_more_select) ? "" : is_allow_more_select;
		}

		public void setIs_allow_more_select(String is_allow_more_select) {
			this.is_allow_more_select = is_allow_more_select;
		}

		public String getIs_selected() {
			return CheckUtil.isEmpty(is_selected) ? "" : is_selected;
		}

		public void setIs_selected(String is_selected) {
			this.is_selected = is_selected;
		}

		/**
		 * Returned as the stored list, with no empty normalizing, unlike the String getters.
		 */
		public ArrayList<String> getRemind() {
			return remind;
		}

		public void setRemind(ArrayList<String> remind) {
			this.remind = remind;
		}
	}
}
