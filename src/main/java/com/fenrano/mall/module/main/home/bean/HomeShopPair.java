/*
 * Groups two NewHomeShopBean2.ProductListSubList entries into a left slot and a right slot with
 * plain getters and setters; either slot stays null until its setter is called, so readers must
 * check both.
 */
package com.fenrano.mall.module.main.home.bean;

public class HomeShopPair {

    private NewHomeShopBean2.ProductListSubList mLeftShopDetail;

    private NewHomeShopBean2.ProductListSubList mRightShopDetail;

    public NewHomeShopBean2.ProductListSubList getmLeftShopDetail() {
        return mLeftShopDetail;
    }

    public void setmLeftShopDetail(NewHomeShopBean2.ProductListSubList mLeftShopDetail) {
        this.mLeftShopDetail = mLeftShopDetail;
    }

    public NewHomeShopBean2.ProductListSubList getmRightShopDetail() {
        return mRightShopDetail;
    }

    public void setmRightShopDetail(NewHomeShopBean2.ProductListSubList mRightShopDetail) {
        this.mRightShopDetail = mRightShopDetail;
    }
}
