/*
 * Callback interface that passes a CheckuOutBean to its single onSuccess method.
 */
package com.fenrano.mall.usage.meinterface;

import com.fenrano.mall.module.main.cart.adapter.CheckuOutBean;

public interface UpdetaPaymentType {
    public void onSuccess(CheckuOutBean checkuOutBean);
}
