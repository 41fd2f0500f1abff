/*
 * Holds two shopListBean.ssProducts references, one for the left side and one for the right, each
 * set and read on its own with no check that both are filled, so an unset side reads as null.
 */
package com.fenrano.mall.shansong.bean;

/**
 * 左右匹配
 * 将两个商品配对到左右位置上
 */
public class ssShopPair {

    private shopListBean.ssProducts mLeftShop;
    private shopListBean.ssProducts mRightShop;

    public shopListBean.ssProducts getmLeftShop() {
        return mLeftShop;
    }

    public void setmLeftShop(shopListBean.ssProducts mLeftShop) {
        this.mLeftShop = mLeftShop;
    }

    public shopListBean.ssProducts getmRightShop() {
        return mRightShop;
    }

    public void setmRightShop(shopListBean.ssProducts mRightShop) {
        this.mRightShop = mRightShop;
    }
}
