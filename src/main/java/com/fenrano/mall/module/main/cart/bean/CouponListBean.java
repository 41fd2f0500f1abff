/*
 * Holds the label strings for a coupon list screen: title, coupon code prompt, empty-list message,
 * buttons, selection hints and an expiry prefix. Every field is a String with the same accessor
 * pair, where the getter returns "" in place of any value CheckUtil.isEmpty flags, so a missing
 * label yields "" and the screen shows nothing there.
 */
package com.fenrano.mall.module.main.cart.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.usage.CheckUtil;

public class CouponListBean extends BaseBean {
    private String heading_title;  // "我的优惠券列表"页面标题
    private String entry_coupon;   // 优惠券码:
    private String error_empty;    // 没有优惠券
    /**
     * Label text only; the bean holds no action for this button or for button_coupon_clear.
     */
    private String button_coupon;  // 保持
    /**
     * The two selection hints differ only in the kind of coupon they name; the bean does not
     * choose between them, so the caller picks which one to show.
     */
    private String entry_coupon_select;  // 点击可选用以下优惠券中一张
    private String entry_coupon_select_more;  // 点击可选用以下优惠兑换券中一张
    private String button_coupon_clear; // 清除
    private String entry_coupon_expiration; // 有效日期：

    public String getHeading_title() {
        return CheckUtil.isEmpty(heading_title) ? "" : heading_title;
    }

    public void setHeading_title(String heading_title) {
        this.heading_title = heading_title;
    }

    public String getEntry_coupon() {
        return CheckUtil.isEmpty(entry_coupon) ? "" : entry_coupon;
    }

    public void setEntry_coupon(String entry_coupon) {
        this.entry_coupon = entry_coupon;
    }

    public String getError_empty() {
        return CheckUtil.isEmpty(error_empty) ? "" : error_empty;
    }

    public void setError_empty(String error_empty) {
        this.error_empty = error_empty;
    }

    public String getButton_coupon() {
        return CheckUtil.isEmpty(button_coupon) ? "" : button_coupon;
    }

    public void setButton_coupon(String button_coupon) {
        this.button_coupon = button_coupon;
    }

    public String getEntry_coupon_select() {
        return CheckUtil.isEmpty(entry_coupon_select) ? "" : entry_coupon_select;
    }

    public void setEntry_coupon_select(String entry_coupon_select) {
        this.entry_coupon_select = entry_coupon_select;
    }

    /**
     * Same empty-to-"" rule as the other getters, so with both hints missing a caller cannot tell
     * from these fields which kind of list it has.
     */
    public String getEntry_coupon_select_more() {
        return CheckUtil.isEmpty(entry_coupon_select_more) ? "" : entry_coupon_select_more;
    }

    public void setEntry_coupon_select_more(String entry_coupon_select_more) {
        this.entry_coupon_select_more = entry_coupon_select_more;
    }

    public String getButton_coupon_clear() {
        return CheckUtil.isEmpty(button_coupon_clear) ? "" : button_coupon_clear;
    }

    public void setButton_coupon_clear(String button_coupon_clear) {
        this.button_coupon_clear = button_coupon_clear;
    }

    public String getEntry_coupon_expiration() {
        return CheckUtil.isEmpty(entry_coupon_expiration) ? "" : entry_coupon_expiration;
    }

    public void setEntry_coupon_expiration(String entry_coupon_expiration) {
        this.entry_coupon_expiration = entry_coupon_expiration;
    }
}
