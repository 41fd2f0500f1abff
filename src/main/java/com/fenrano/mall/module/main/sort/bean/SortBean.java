/*
 * Holds one category as three strings with plain getters and setters. category_id is a String, so
 * callers compare it as text, and every field stays null until set.
 */
package com.fenrano.mall.module.main.sort.bean;

import com.fenrano.mall.module.base.BaseBean;

/**
 * A top-level category of CATEGORYINDEX: {category_id, name, thumb}.
 */
public class SortBean extends BaseBean {

    private String category_id;
    private String name;
    private String thumb;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
