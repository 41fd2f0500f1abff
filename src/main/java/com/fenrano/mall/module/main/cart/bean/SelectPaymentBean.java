/*
 * Holds the reply to a payment selection: a jump status, an amount, the order id, two payment URL
 * strings and two lists of CheckuOutBean.PaymentMethods. Scalar getters return "" in place of any
 * value CheckUtil.isEmpty flags; the list getters return the stored lists, which are null when
 * unset.
 */
package com.fenrano.mall.module.main.cart.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.module.main.cart.adapter.CheckuOutBean;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;

public class SelectPaymentBean extends BaseBean {
    private String jump_status; // success, your order has been placed, 先跳转到“等候付款”界面
    private ArrayList<CheckuOutBean.PaymentMethods> payment_methods;
    /**
     * Amount is text; the bean does no currency or number handling, so parse it before doing
     * arithmetic.
     */
    private String amount;  // 总支付金额
    /**
     * Empty until an order id is set; an empty value reads back as "".
     */
    private String order_id; //下单成功后生成的订单号
    /**
     * payment_methods and payment_method are separate fields of the same list type; each has its
     * own accessors and neither is filled from the other.
     */
    private ArrayList<CheckuOutBean.PaymentMethods> payment_method;
    private String payment_url; // 富友支付接口
    private String notify_url; // 融保通支付接口

    public String getJump_status() {
        return CheckUtil.isEmpty(jump_status) ? "" : jump_status;
    }

    public void setJump_status(String jump_status) {
        this.jump_status = jump_status;
    }

    public ArrayList<CheckuOutBean.PaymentMethods> getPayment_methods() {
        return payment_methods;
    }

    public void setPayment_methods(ArrayList<CheckuOutBean.PaymentMethods> payment_methods) {
        this.payment_methods = payment_methods;
    }

    public String getAmount() {
        return CheckUtil.isEmpty(amount) ? "" : amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrder_id() {
        return CheckUtil.isEmpty(order_id) ? "" : order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public ArrayList<CheckuOutBean.PaymentMethods> getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(ArrayList<CheckuOutBean.PaymentMethods> payment_method) {
        this.payment_method = payment_method;
    }

    public String getPayment_url() {
        return CheckUtil.isEmpty(payment_url) ? "" : payment_url;
    }

    public void setPayment_url(String payment_url) {
        this.payment_url = payment_url;
    }

    public String getNotify_url() {
        return CheckUtil.isEmpty(notify_url) ? "" : notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }
}
