/*
 * Callback interface that receives a generated order id through onSuccess.
 */
package com.fenrano.mall.usage.meinterface;

/**
 *订单生成成功，编号的回调
 */
public interface OrderSuccess  {
    public void onSuccess(String orderid);
}
