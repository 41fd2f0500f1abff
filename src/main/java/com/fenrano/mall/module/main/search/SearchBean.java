/*
 * Holds the search config the server sends: hot keywords, the two tab titles and the default
 * search-box keyword.
 */
package com.fenrano.mall.module.main.search;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;

public class SearchBean extends BaseBean {

	/**
	 * 热门搜索
	 */
	private ArrayList<String> hot_keywords;

	/**
	 * Tab “热门搜索”
	 */
	private String text_tab_hot_search;

	/**
	 * Tab “历史搜索”
	 */
	private String text_tab_history_search;

	/**
	 * 最热词，即搜索框默认值
	 */
	private String default_keywords;


	public String getText_tab_hot_search() {
		// The three text getters return "" whenever CheckUtil.isEmpty reports the field empty, so
		// callers can pass them to setText without a null check.
		return CheckUtil.isEmpty(text_tab_hot_search) ? "" : text_tab_hot_search;
	}

	public void setText_tab_hot_search(String text_tab_hot_search) {
		this.text_tab_hot_search = text_tab_hot_search;
	}

	public String getText_tab_history_search() {
		return CheckUtil.isEmpty(text_tab_history_search) ? "" : text_tab_history_search;
	}

	public void setText_tab_history_search(String text_tab_history_search) {
		this.text_tab_history_search = text_tab_history_search;
	}

	public String getDefault_keywords() {
		return CheckUtil.isEmpty(default_keywords) ? "" : default_keywords;
	}

	public void setDefault_keywords(String default_keywords) {
		this.default_keywords = default_keywords;
	}

	/**
	 * Unlike the text getters, this returns the field as stored with no fallback, so it can be
	 * null.
	 */
	public ArrayList<String> getHot_keywords() {
		return hot_keywords;
	}

	public void setHot_keywords(ArrayList<String> hot_keywords) {
		this.hot_keywords = hot_keywords;
	}

}
