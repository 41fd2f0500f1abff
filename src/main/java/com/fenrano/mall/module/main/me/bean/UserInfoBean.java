/*
 * Wraps a user-info response: error text, code, a success flag and a UserInfoDetailBean payload.
 * The payload groups a list of CountryList entries, one CustomerInfo with the customer's profile
 * and account figures, and a CustomerMenu of ten string entries. Most CustomerInfo and CountryList
 * getters replace a value that CheckUtil.isEmpty reports empty with "". CustomerMenu getters and
 * every object or list getter return the field exactly as stored, so they can yield null. Reading
 * a nested value such as the customer name goes through getData(), then getCustomer_info(), then
 * getCustomer_name(), and each object step needs a null check.
 */
package com.fenrano.mall.module.main.me.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;

public class UserInfoBean extends BaseBean  {

	private String error;

	private String code;

	/**
	 * Primitive, so it reads false when never assigned.
	 */
	private boolean success;

	/**
	 * getData has no default, so this is null until assigned.
	 */
	private UserInfoDetailBean data;
	
	public String getError() {
		return CheckUtil.isEmpty(error) ? "" : error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getCode() {
		return CheckUtil.isEmpty(code) ? "" : code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public UserInfoDetailBean getData() {
		return data;
	}

	public void setData(UserInfoDetailBean data) {
		this.data = data;
	}
 
	/**
	 * Payload of the response; its three getters return the stored list and objects without
	 * defaults.
	 */
	public static class UserInfoDetailBean extends BaseBean{

		private ArrayList<CountryList> country_list;

		/**
		 * getCustomer_info returns this as stored, and every profile read goes through this
		 * object, so a null here blocks all of them.
		 */
		private CustomerInfo customer_info;

		private CustomerMenu customer_menu;
		
		public ArrayList<CountryList> getCountry_list() {
			return country_list;
		}

		public void setCountry_list(ArrayList<CountryList> country_list) {
			this.country_list = country_list;
		}

		public CustomerInfo getCustomer_info() {
			return customer_info;
		}

		public void setCustomer_info(CustomerInfo customer_info) {
			this.customer_info = customer_info;
		}

		public CustomerMenu getCustomer_menu() {
			return customer_menu;
		}

		public void setCustomer_menu(CustomerMenu customer_menu) {
			this.customer_menu = customer_menu;
		}

	}
	
	/**
	 * Ten string entries with plain accessors. Unlike the other nested classes, no getter here
	 * calls CheckUtil.isEmpty, so an unset entry comes back null and callers must check it before
	 * use.
	 */
	public static class CustomerMenu extends BaseBean {

		private String order;

		private String coupon;

		private String point;

		private String credit;

		private String gift_card;

		private String favorites;

		private String information;

		private String security;

		private String address;
		
		private String notification;
		

		public String getOrder() {
			return order;
		}

		public void setOrder(String order) {
			this.order = order;
		}

		public String getCoupon() {
			return coupon;
		}

		public void setCoupon(String coupon) {
			this.coupon = coupon;
		}

		public String getPoint() {
			return point;
		}

		public void setPoint(String point) {
			this.point = point;
		}

		public String getCredit() {
			return credit;
		}

		public void setCredit(String credit) {
			this.credit = credit;
		}

		public String getGift_card() {
			return gift_card;
		}

		public void setGift_card(String gift_card) {
			this.gift_card = gift_card;
		}

		public String getFavorites() {
			return favorites;
		}

		public void setFavorites(String favorites) {
			this.favorites = favorites;
		}

		public String getInformation() {
			return information;
		}

		public void setInformation(String information) {
			this.information = information;
		}

		public String getSecurity() {
			return security;
		}

		public void setSecurity(String security) {
			this.security = security;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getNotification() {
			return notification;
		}

		public void setNotification(String notification) {
			this.notification = notification;
		}

	}

	/**
	 * Customer profile and account figures, all kept as strings, so customer_point and
	 * customer_balance need parsing before any arithmetic.
	 */
	public static class CustomerInfo extends BaseBean{

		private String customer_id;

		private String telephone;

		private String sex;

		private String sex_text;

		private String firstname;

		private String lastname;
		private String customer_name;

		private String email;

		private String birthday;

		private String country_id;

		private String country_name;
		
		private String customer_point;
		
		private String customer_balance;
		
		/**
		 * Example: if CheckUtil.isEmpty reports customer_id empty, this returns ""; otherwise the
		 * stored id comes back unchanged.
		 */
		public String getCustomer_id() {
			return CheckUtil.isEmpty(customer_id) ? "" : customer_id;
		}

		public void setCustomer_id(String customer_id) {
			this.customer_id = customer_id;
		}

		public String getTelephone() {
			return CheckUtil.isEmpty(telephone) ? "" : telephone;
		}

		public void setTelephone(String telephone) {
			this.telephone = telephone;
		}

		public String getSex() {
			return CheckUtil.isEmpty(sex) ? "" : sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getSex_text() {
			return CheckUtil.isEmpty(sex_text) ? "" : sex_text;
		}

		public void setSex_text(String sex_text) {
			this.sex_text = sex_text;
		}

		public String getFirstname() {
			return CheckUtil.isEmpty(firstname) ? "" : firstname;
		}

		public void setFirstname(String firstname) {
			this.firstname = firstname;
		}

		public String getLastname() {
			return CheckUtil.isEmpty(lastname) ? "" : lastname;
		}

		public void setLastname(String lastname) {
			this.lastname = lastname;
		}

		/**
		 * customer_name is stored separately from firstname and lastname; this getter does not
		 * combine them.
		 */
		public String getCustomer_name() {
			return CheckUtil.isEmpty(customer_name) ? "" : customer_name;
		}

		public void setCustomer_name(String customer_name) {
			this.customer_name = customer_name;
		}

		public String getEmail() {
			return CheckUtil.isEmpty(customer_id) ? "" : email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public String getBirthday() {
			return CheckUtil.isEmpty(customer_id) ?"" : birthday;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public String getCountry_id() {
			return CheckUtil.isEmpty(customer_id) ? "" : country_id;
		}

		public void setCountry_id(String country_id) {
			this.country_id = country_id;
		}

		public String getCountry_name() {
			return CheckUtil.isEmpty(country_name) ? "" : country_name;
		}

		public void setCountry_name(String country_name) {
			this.country_name = country_name;
		}

		/**
		 * Returned as a string; a value that CheckUtil.isEmpty reports empty becomes "", not "0"
		 * as in the point getters of PointsBean.
		 */
		public String getCustomer_point() {
			return CheckUtil.isEmpty(customer_point) ? "" : customer_point;
		}

		public void setCustomer_point(String customer_point) {
			this.customer_point = customer_point;
		}

		public String getCustomer_balance() {
			return CheckUtil.isEmpty(customer_balance) ? "" : customer_balance;
		}

		public void setCustomer_balance(String customer_balance) {
			this.customer_balance = customer_balance;
		}

		/**
		 * Builds the text from the raw fields, not the getters, so an unset field is printed as
		 * "null" and the getters' emptiness defaults are not applied.
		 */
		@Override
		public String toString() {
			return "CustomerInfo [customer_id=" + customer_id + ", telephone="
					+ telephone + ", sex=" + sex + ", sex_text=" + sex_text
					+ ", firstname=" + firstname + ", lastname=" + lastname
					+ ", customer_name=" + customer_name + ", email=" + email
					+ ", birthday=" + birthday + ", country_id=" + country_id
					+ ", country_name=" + country_name + ", customer_point="
					+ customer_point + ", customer_balance=" + customer_balance
					+ "]";
		}
	}

	/**
	 * One country entry pairing a country_id with a name; both getters fall back to "" when
	 * CheckUtil.isEmpty reports the field empty.
	 */
	public static class CountryList extends BaseBean{

		private String name;

		private String country_id;

		public String getCountry_id() {
			return CheckUtil.isEmpty(country_id) ? "" : country_id;
		}

		public void setCountry_id(String country_id) {
			this.country_id = country_id;
		}

		public String getName() {
			return CheckUtil.isEmpty(name) ? "" : name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

}
