/*
 * Holds the zone list of the GETAREAS reply, filled through the setters. The Zone getters return
 * "" whenever CheckUtil.isEmpty reports the id or name empty, so callers need no null checks
 * there. getZone itself can still return null when the reply has no zone.
 */
package com.fenrano.mall.module.main.me.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;

/**
 * The zones of GETAREAS: {"zone":[{"zone_id":"","name":""}]}.
 */
@SuppressWarnings("serial")
public class CityBean extends BaseBean {
	private ArrayList<Zone> zone;

	public ArrayList<Zone> getZone() {
		return zone;
	}

	public void setZone(ArrayList<Zone> zone) {
		this.zone = zone;
	}

	public static class Zone extends BaseBean {
		private String zone_id;
		private String name;

		public String getZone_id() {
			return CheckUtil.isEmpty(zone_id) ? "" : zone_id;
		}

		public void setZone_id(String zone_id) {
			this.zone_id = zone_id;
		}

		public String getName() {
			return CheckUtil.isEmpty(name) ? "" : name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
