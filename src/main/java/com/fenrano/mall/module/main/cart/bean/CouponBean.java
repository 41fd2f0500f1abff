/*
 * Holds one coupon's fields, all as strings: code, id, name, expiry date, total, discount and a
 * used flag. Setters store input as given and each getter returns "" in place of any value
 * CheckUtil.isEmpty flags, so numeric-looking fields such as total and discount still need parsing
 * by the caller.
 */
package com.fenrano.mall.module.main.cart.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.usage.CheckUtil;

public class CouponBean extends BaseBean {
    private String code;
    private String coupon_id;
    private String name;
    private String expire_date;
    private String total;
    private String discount;
    /**
     * Read through getIs_used; an empty value comes back as "", so callers should not take "" to
     * mean a definite used or unused state.
     */
    private String is_used;

    public String getCode() {
        return CheckUtil.isEmpty(code) ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCoupon_id() {
        return CheckUtil.isEmpty(coupon_id) ? "" : coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getName() {
        return CheckUtil.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExpire_date() {
        return CheckUtil.isEmpty(expire_date) ? "" : expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public String getTotal() {
        return CheckUtil.isEmpty(total) ? "" : total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getDiscount() {
        return CheckUtil.isEmpty(discount) ? "" : discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getIs_used() {
        return CheckUtil.isEmpty(is_used) ? "" : is_used;
    }

    public void setIs_used(String is_used) {
        this.is_used = is_used;
    }
}
