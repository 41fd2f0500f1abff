/*
 * Callback interface through which a chosen fragment passes an untyped data object.
 */
package com.fenrano.mall.module.main.sort.callback;

public interface OnFragmentChoose {
	public void setOnFragmentChoose(Object data);
}
