/*
 * Carries a key and a message for an alert; both getters hand back "" whenever CheckUtil.isEmpty
 * flags the stored value, while the setters store input unchanged.
 */
package com.fenrano.mall.module.main.cart.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.usage.CheckUtil;

public class AlertBean extends BaseBean {
    private String key;  // 错误key
    private String msg;  // 错误message

    public String getKey() {
        return CheckUtil.isEmpty(key) ? "" : key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMsg() {
        return CheckUtil.isEmpty(msg) ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
