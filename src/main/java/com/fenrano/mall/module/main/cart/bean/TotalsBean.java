/*
 * Holds the display strings for an order's price breakdown: product, coupon, shipping and order
 * totals, a formula line, a coupon tip and two labels. Every value is a String and the bean
 * computes nothing; each getter returns "" in place of any value CheckUtil.isEmpty flags.
 */
package com.fenrano.mall.module.main.cart.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.usage.CheckUtil;

public class TotalsBean extends BaseBean {
    /**
     * Carries its own minus sign, so the formula adds it: 78.00 + -9.00 gives 69.00 when shipping
     * is 0.
     */
    private String coupon_total;       // -9.00
    private String product_total;      // 78.00
    /**
     * May hold a label instead of a number, as the sample shows, so parsing it as a number can
     * fail.
     */
    private String shipping_total;      // 免运费
    private String order_total;      // 69.00
    /**
     * Supplied through the setter; nothing here checks that it agrees with order_total or the
     * other totals.
     */
    private String order_formula;      // 78.00 + -9.00 + 0 = 69.00
    private String coupon_tip;      // 用户通过Coupon获得的优惠
    private String free_express; // 免运费
    /**
     * Label text only; the amount it introduces is kept in order_total.
     */
    private String text_cart_total;      // 总计支付：

    public String getCoupon_total() {
        return CheckUtil.isEmpty(coupon_total) ? "" : coupon_total;
    }

    public void setCoupon_total(String coupon_total) {
        this.coupon_total = coupon_total;
    }

    public String getProduct_total() {
        return CheckUtil.isEmpty(product_total) ? "" : product_total;
    }

    public void setProduct_total(String product_total) {
        this.product_total = product_total;
    }

    public String getShipping_total() {
        return CheckUtil.isEmpty(shipping_total) ? "" : shipping_total;
    }

    public void setShipping_total(String shipping_total) {
        this.shipping_total = shipping_total;
    }

    public String getOrder_total() {
        return CheckUtil.isEmpty(order_total) ? "" : order_total;
    }

    public void setOrder_total(String order_total) {
        this.order_total = order_total;
    }

    public String getOrder_formula() {
        return CheckUtil.isEmpty(order_formula) ? "" : order_formula;
    }

    public void setOrder_formula(String order_formula) {
        this.order_formula = order_formula;
    }

    public String getCoupon_tip() {
        return CheckUtil.isEmpty(coupon_tip) ? "" : coupon_tip;
    }

    public void setCoupon_tip(String coupon_tip) {
        this.coupon_tip = coupon_tip;
    }

    public String getFree_express() {
        return CheckUtil.isEmpty(free_express) ? "" : free_express;
    }

    public void setFree_express(String free_express) {
        this.free_express = free_express;
    }

    public String getText_cart_total() {
        return CheckUtil.isEmpty(text_cart_total) ? "" : text_cart_total;
    }

    public void setText_cart_total(String text_cart_total) {
        this.text_cart_total = text_cart_total;
    }
}
