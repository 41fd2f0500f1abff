/*
 * Holds a located address, a list of saved addresses and several groups of display strings, each
 * as a plain field with a setter and getter that store and return the value unchanged. Header,
 * Alter and Text group strings for a title, an alert and the address screen, and Addresses
 * describes one saved address plus a local selection flag. The nested classes are inner, not
 * static, so each of their instances needs an enclosing ZDLanguageBean and is created as outer.new
 * Header() and so on. No value is checked or derived here; unset objects read as null and unset
 * ints as 0.
 */
package com.fenrano.mall.shansong.bean;

import com.fenrano.mall.module.base.BaseResponse;

import java.util.List;

public class ZDLanguageBean extends BaseResponse {

	private String address; // 所定位到的地址
	/**
	 * The getter returns this same list object, so edits to the list or to its elements are seen
	 * through this bean.
	 */
	private List<Addresses> addresses; // 地址列表
	private Header header; // 标题
	/**
	 * Reads 0 when never set; it is stored apart from the alter object, and nothing here ties the
	 * two together.
	 */
	private int do_alter;
	private Alter alter;
	private Text text;

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setAddresses(List<Addresses> addresses) {
		this.addresses = addresses;
	}

	public List<Addresses> getAddresses() {
		return addresses;
	}

	public void setHeader(Header header) {
		this.header = header;
	}

	public Header getHeader() {
		return header;
	}

	public void setDo_alter(int do_alter) {
		this.do_alter = do_alter;
	}

	public int getDo_alter() {
		return do_alter;
	}

	public void setAlter(Alter alter) {
		this.alter = alter;
	}

	public Alter getAlter() {
		return alter;
	}

	public void setText(Text text) {
		this.text = text;
	}

	public Text getText() {
		return text;
	}

	/**
	 * A separate type from shopListBean.Header, even though both hold only a title.
	 */
	public class Header {

		private String title;

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

	}

	public class Alter {

		private String title;
		private String msg;
		private String button;

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public String getMsg() {
			return msg;
		}

		public void setButton(String button) {
			this.button = button;
		}

		public String getButton() {
			return button;
		}

	}

	public class Text {

		private String tips;
		private String positioning;
		private String addformat;
		private String button_submit;
		private String button_edit;
		private String select_myaddress;

		public void setTips(String tips) {
			this.tips = tips;
		}

		public String getTips() {
			return tips;
		}

		public void setPositioning(String positioning) {
			this.positioning = positioning;
		}

		public String getPositioning() {
			return positioning;
		}

		public void setAddformat(String addformat) {
			this.addformat = addformat;
		}

		public String getAddformat() {
			return addformat;
		}

		public void setButton_submit(String button_submit) {
			this.button_submit = button_submit;
		}

		public String getButton_submit() {
			return button_submit;
		}

		public void setButton_edit(String button_edit) {
			this.button_edit = button_edit;
		}

		public String getButton_edit() {
			return button_edit;
		}

		public void setSelect_myaddress(String select_myaddress) {
			this.select_myaddress = select_myaddress;
		}

		public String getSelect_myaddress() {
			return select_myaddress;
		}

	}

	/**
	 * Each entry keeps a selection flag next to the address values; the flag starts false and
	 * changes only through setIsSelected.
	 */
	public class Addresses {

		private String address_id;
		private String name; // 姓名
		private String telephone; // 电话号码
		private String address; // 详细地址
		private String address_type_id; // 地址类型ID
		private String address_type; // 地址类型
		/**
		 * Being an int, an unset value reads as 0.
		 */
		private int isdefault; // 是否为默认地址

		/**
		 * The getter is isSelected() and the setter is setIsSelected(); it reads false until set.
		 */
		private boolean isSelected;

		public boolean isSelected() {
			return isSelected;
		}

		public void setIsSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

		public void setAddress_id(String address_id) {
			this.address_id = address_id;
		}

		public String getAddress_id() {
			return address_id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setTelephone(String telephone) {
			this.telephone = telephone;
		}

		public String getTelephone() {
			return telephone;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress_type_id(String address_type_id) {
			this.address_type_id = address_type_id;
		}

		public String getAddress_type_id() {
			return address_type_id;
		}

		public void setAddress_type(String address_type) {
			this.address_type = address_type;
		}

		public String getAddress_type() {
			return address_type;
		}

		public void setIsdefault(int isdefault) {
			this.isdefault = isdefault;
		}

		public int getIsdefault() {
			return isdefault;
		}

	}
}
