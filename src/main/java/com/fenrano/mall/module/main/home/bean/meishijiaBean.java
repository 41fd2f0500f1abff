/*
 * Wraps a response whose data and language strings are each converted into a meishijiaBean by
 * CommonUtil.strToBean. It holds a total and Meishijia entries, each with an id, image, name and
 * description. getBean and getBeanLanguage return the converted object and never assign this
 * instance's fields.
 */
package com.fenrano.mall.module.main.home.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;

import java.util.ArrayList;

public class meishijiaBean extends BaseResponse {

    private static  final long serialVersionUID=3396721506749593882l;
    /**
     * Text, not a number: getTotal gives "" when it is empty, which Integer.parseInt rejects, so
     * check before parsing.
     */
    private String total;
    private ArrayList<Meishijia> list;

    /**
     * Converts again on each call, so keep the result when reading several fields.
     */
    public meishijiaBean getBean(){
        meishijiaBean bean= CommonUtil.strToBean(getData(),meishijiaBean.class);
        return bean;
    }
    public meishijiaBean getBeanLanguage(){
        meishijiaBean bean= CommonUtil.strToBean(getLanguage(),meishijiaBean.class);
        return bean;
    }
    public String getTotal() {
        return CheckUtil.isEmpty(total)?"":total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Every getter of an entry swaps an empty field for "", matching the outer getTotal.
     */
    public static class Meishijia  extends BaseBean {
        private static  final long serialVersionUID=7594861348124936576l;
        private String id;
        private String image;
        private String name;
        private String description;

        public String getId() {
            return CheckUtil.isEmpty(id)?"":id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return CheckUtil.isEmpty(image)?"":image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return CheckUtil.isEmpty(name)?"":name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return CheckUtil.isEmpty(description)?"":description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
