/*
 * Holds a dialog's opening-hours values and its display strings in plain fields, each with a
 * setter and getter that store and return the value unchanged. The outer class keeps start and end
 * times both as single strings and as lists, next to an in-business int, while the static nested
 * Text groups the dialog's strings. Nothing is parsed or derived, so unset fields read as null, or
 * 0 for the int.
 */
package com.fenrano.mall.shansong.bean;

import com.fenrano.mall.module.base.BaseResponse;

import java.util.ArrayList;

public class TipDialogBean extends BaseResponse {

	private String start_time;
	private String end_time;
	/**
	 * The list forms are set separately from start_time and end_time, and nothing here keeps the
	 * two consistent; the getters return the stored list itself, so a caller's edits show up in
	 * this bean.
	 */
	private ArrayList<String> start_time_arr;
	private ArrayList<String> end_time_arr;

	/**
	 * Being an int, it reads 0 until set, so an unset value cannot be told apart from an explicit
	 * 0.
	 */
	private int in_business;
	private Text text;

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setIn_business(int in_business) {
		this.in_business = in_business;
	}

	public int getIn_business() {
		return in_business;
	}

	public void setText(Text text) {
		this.text = text;
	}

	public Text getText() {
		return text;
	}

	public ArrayList<String> getStart_time_arr() {
		return start_time_arr;
	}

	public void setStart_time_arr(ArrayList<String> start_time_arr) {
		this.start_time_arr = start_time_arr;
	}

	public ArrayList<String> getEnd_time_arr() {
		return end_time_arr;
	}

	public void setEnd_time_arr(ArrayList<String> end_time_arr) {
		this.end_time_arr = end_time_arr;
	}

	/**
	 * Static, so new TipDialogBean.Text() works without an outer instance; shour, sminute and
	 * second stay strings, so any time arithmetic needs parsing by the caller.
	 */
	public static class Text {

		private String tips;
		private String message;
		private String notice;
		private String button;
		private String shour;
		private String sminute;
		private String second;

		public void setTips(String tips) {
			this.tips = tips;
		}

		public String getTips() {
			return tips;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getMessage() {
			return message;
		}

		public void setNotice(String notice) {
			this.notice = notice;
		}

		public String getNotice() {
			return notice;
		}

		public void setButton(String button) {
			this.button = button;
		}

		public String getButton() {
			return button;
		}

		public void setShour(String shour) {
			this.shour = shour;
		}

		public String getShour() {
			return shour;
		}

		public void setSminute(String sminute) {
			this.sminute = sminute;
		}

		public String getSminute() {
			return sminute;
		}

		public void setSecond(String second) {
			this.second = second;
		}

		public String getSecond() {
			return second;
		}

	}

}
