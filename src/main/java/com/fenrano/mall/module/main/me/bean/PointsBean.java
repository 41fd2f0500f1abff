/*
 * Wraps a points response: error text, code, a success flag and a PointBean payload. The payload
 * holds a total, a history list of PointsList entries, the balance, the frozen points and an
 * Expire record. Getters substitute a default when CheckUtil.isEmpty reports the field empty.
 * Amounts (point_balance, point_frozen and Expire.points) fall back to "0", while the other
 * strings fall back to "", so a missing amount reads as zero rather than blank.
 */
package com.fenrano.mall.module.main.me.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;

public class PointsBean  extends BaseBean{

	/**
	 * Explicit serialization version id, so the id stays fixed when fields are added or removed.
	 */
	private static final long serialVersionUID = 8844518882084393360L;

	private String error;

	private String code;

	private boolean success;

	/**
	 * getData returns the payload as stored with no default, so it is null until assigned.
	 */
	private PointBean data;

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

	public PointBean getData() {
		return data;
	}

	public void setData(PointBean data) {
		this.data = data;
	}

	public static class PointBean extends BaseBean {
		private String total;

		/**
		 * Returned by getList without a default, so it is null until assigned.
		 */
		private ArrayList<PointsList> list;
		private String point_balance;

		private String point_frozen;

		/**
		 * Returned as stored, so a caller reading getPoint_expire().getPoints() must check the
		 * Expire object for null first.
		 */
		private Expire point_expire;

		public String getPoint_balance() {
			// Example: an empty point_balance yields "0", while a stored "120" is returned
			// unchanged.
			return CheckUtil.isEmpty(point_balance) ? "0" : point_balance;
		}

		public void setPoint_balance(String point_balance) {
			this.point_balance = point_balance;
		}

		public String getPoint_frozen() {
			return CheckUtil.isEmpty(point_frozen) ? "0" : point_frozen;
		}

		public void setPoint_frozen(String point_frozen) {
			this.point_frozen = point_frozen;
		}

		public Expire getPoint_expire() {
			return point_expire;
		}

		public void setPoint_expire(Expire point_expire) {
			this.point_expire = point_expire;
		}

		public ArrayList<PointsList> getList() {
			return list;
		}

		public void setList(ArrayList<PointsList> list) {
			this.list = list;
		}

		public String getTotal() {
			return CheckUtil.isEmpty(total) ? "" : total;
		}

		public void setTotal(String total) {
			this.total = total;
		}
	}

	public static class PointsList extends BaseBean {
		private String id;

		private String time;

		private String points;

		public String getId() {
			return CheckUtil.isEmpty(id) ? "" : id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTime() {
			return CheckUtil.isEmpty(time) ? "" : time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getPoints() {
			return CheckUtil.isEmpty(points) ? "" : points;
		}

		public void setPoints(String points) {
			this.points = points;
		}
	}

	public static class Expire extends BaseBean {
		private String points;

		private String end_date;

		public String getPoints() {
			return CheckUtil.isEmpty(points) ? "0" : points;
		}

		public void setPoints(String points) {
			this.points = points;
		}

		public String getEnd_date() {
			return CheckUtil.isEmpty(end_date) ? "" : end_date;
		}

		public void setEnd_date(String end_date) {
			this.end_date = end_date;
		}
	}

}
