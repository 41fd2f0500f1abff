/*
 * Adds nothing to ProgressFragment; behaves exactly like its parent class.
 */
package com.fenrano.mall.module.base;

public class BaseProgressFragment extends ProgressFragment {

}
