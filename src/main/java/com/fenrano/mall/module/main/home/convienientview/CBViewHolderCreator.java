/*
 * Declares one factory method, createHolder, supplying a Holder of the generic type.
 */
package com.fenrano.mall.module.main.home.convienientview;

public interface CBViewHolderCreator<Holder> {

	public Holder createHolder();
}
