/*
 * Declares a single callback, checkBoxChecked, that takes no arguments and returns nothing.
 */
package com.fenrano.mall.shansong.ss_interface;

public interface AddressCallBackInterface {

	
	public void checkBoxChecked();
}
