/*
 * Holds the data for a gift panel: lists of title lines, tip lines and error lines, plus a list of
 * gift product entries. The list getters return the stored lists as they are, so an unset list
 * reads back as null and edits to a returned list change the bean. Each gift entry keeps every
 * value, including quantity and both prices, as a String whose getter returns "" in place of any
 * value CheckUtil.isEmpty flags.
 */
package com.fenrano.mall.module.main.cart.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;

public class GiftsBean extends BaseBean {
    /**
     * Fixed version id for Java serialization; if instances are serialized, changing this number
     * makes previously written forms fail to load.
     */
    private static final long serialVersionUID = -6092595494234603549L;
    /**
     * Held as lists of lines rather than single strings; nothing here pairs giftTitle, giftTips
     * and error by index.
     */
    private ArrayList<String> giftTitle; // 标题内容
    private ArrayList<String> giftTips; // 提示内容
    private ArrayList<String> error; // 报错提示
    /**
     * Entries use the nested giftProductsClass below, not the Products types elsewhere in this
     * package.
     */
    private ArrayList<giftProductsClass> giftProducts;

    public ArrayList<String> getGiftTitle() {
        return giftTitle;
    }

    public void setGiftTitle(ArrayList<String> giftTitle) {
        this.giftTitle = giftTitle;
    }

    public ArrayList<String> getGiftTips() {
        return giftTips;
    }

    public void setGiftTips(ArrayList<String> giftTips) {
        this.giftTips = giftTips;
    }

    public ArrayList<String> getError() {
        return error;
    }

    public void setError(ArrayList<String> error) {
        this.error = error;
    }

    public ArrayList<giftProductsClass> getGiftProducts() {
        return giftProducts;
    }

    public void setGiftProducts(ArrayList<giftProductsClass> giftProducts) {
        this.giftProducts = giftProducts;
    }

    /**
     * 赠品
     */
    public static class giftProductsClass extends BaseBean {
        private String product_id;  // 商品ID
        private String thumb;       // 商品缩略图
        private String name;        // 商品名称
        private String subname;     // 商品副标题
        /**
         * Quantity is text here, unlike the int quantity in Products, so callers must parse it; an
         * empty value reads back as "" and would make Integer.parseInt throw.
         */
        private String quantity;    // 数量
        private String description; // 按钮秒杀或赠送
        /**
         * price and special are both text; the bean does not compare them or work out a saving.
         */
        private String price;       // 原价
        private String special;     // 现价
        private String unit;         // 商品规格份数
        private String locationName;  //地址
        private String is_sale;   // 判断赠品是否有售

        public String getProduct_id() {
            return CheckUtil.isEmpty(product_id) ? "" : product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getThumb() {
            return CheckUtil.isEmpty(thumb) ? "" : thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getName() {
            return CheckUtil.isEmpty(name) ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubname() {
            return CheckUtil.isEmpty(subname) ? "" : subname;
        }

        public void setSubname(String subname) {
            this.subname = subname;
        }

        public String getQuantity() {
            return CheckUtil.isEmpty(quantity) ? "" : quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getDescription() {
            return CheckUtil.isEmpty(description) ? "" : description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPrice() {
            return CheckUtil.isEmpty(price) ? "" : price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSpecial() {
            return CheckUtil.isEmpty(special) ? "" : special;
        }

        public void setSpecial(String special) {
            this.special = special;
        }

        public String getUnit() {
            return CheckUtil.isEmpty(unit) ? "" : unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getLocationName() {
            return CheckUtil.isEmpty(locationName) ? "" : locationName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        public String getIs_sale() {
            return CheckUtil.isEmpty(is_sale) ? "" : is_sale;
        }

        public void setIs_sale(String is_sale) {
            this.is_sale = is_sale;
        }
    }
}
