/*
 * Holds a server reply: a success flag, error text, code, data payload and language. Each string
 * getter returns an empty string in place of any value CheckUtil.isEmpty reports as empty, while
 * success is returned as stored and is false until set.
 */
package com.fenrano.mall.module.base;

import com.fenrano.mall.usage.CheckUtil;

/**
 * 请求的返回数据
 */
public class BaseResponse extends BaseBean {

	private static final long serialVersionUID = -3861170653890975999L;
	private boolean success; // 请求返回状态true服务器端处理正常，否则不正常
	private String error; // 错误信息

	/**
	 * Public, like language, so it can be assigned directly; getData still applies the
	 * empty-string rule on read.
	 */
	public String data;
	/** 本地使用语种 */
	public String language;
	private String code;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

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

	public String getData() {
		return CheckUtil.isEmpty(data) ? "" : data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getLanguage() {
		return CheckUtil.isEmpty(language) ? "" : language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}
}
