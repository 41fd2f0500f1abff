/*
 * Holds an address type's id and title. Both getters return an empty string in place of any value
 * CheckUtil.isEmpty flags.
 */
package com.fenrano.mall.module.main.me.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.usage.CheckUtil;

/**
 * The class declares no serialVersionUID, so the serial warning is suppressed.
 */
@SuppressWarnings("serial")
public class AddressTypeBean extends BaseBean {
    private String id;
    private String title;

    public String getId() {
        return CheckUtil.isEmpty(id) ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return CheckUtil.isEmpty(title) ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
