/*
 * Models one cart line with the fields of CartBean.CartBeanData.Products plus a subtitle, unit,
 * location, a selection string, a separate manual check flag and a limit-product type code.
 * Setters store values unchanged. String getters return "" in place of any value CheckUtil.isEmpty
 * flags, while quantity, price and total are ints that read 0 when unset and the two booleans read
 * false. The two types share field names but are separate classes, so a value of one cannot stand
 * in for the other.
 */
package com.fenrano.mall.module.main.cart.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.usage.CheckUtil;

public class Products extends BaseBean {
    private String subname;    // 商品副标题
    private String unit;        // 商品规格份数
    private String locationName; // 地址
    /**
     * Three selection fields with no link between them: is_selected is a string, isCheck and
     * setChecked are booleans, and no setter here updates one from another.
     */
    private String is_selected;
    private boolean isCheck;
    private String key;
    private String product_id;
    private String thumb;
    private String name;
    private String model;
    private int quantity;
    private String stock;
    /**
     * Integers, so a fractional price cannot be held here; show_price and show_total carry
     * separate text.
     */
    private int price;
    private int total;
    private String show_price;
    private String show_total;
    private String is_allow_todo;
    /**
     * Its accessors are isSetChecked and setSetChecked because the field name already starts with
     * set.
     */
    private boolean setChecked; // 手动点击选择状态
    private String is_gift;  // 是否是赠品 （是：1，不是：null）
    /**
     * Kept as a string; compare it with "true" or "false" and treat "" from an empty value as
     * neither.
     */
    private String is_sale;  // true为有售，false为售完
    /**
     * An empty code reads back as "", which equals none of "0" to "3", so a caller switching on
     * the listed codes needs a default branch.
     */
    private String is_limit_product;// 是否属于帖子(0:普通1:秒杀2:赠送3:兑换)

    public String getSubname() {
        return CheckUtil.isEmpty(subname) ? "" : subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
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

    public String getIs_selected() {
        return CheckUtil.isEmpty(is_selected) ? "" : is_selected;
    }

    public void setIs_selected(String is_selected) {
        this.is_selected = is_selected;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Named setCheck, so the boolean property is check while the field keeps the is prefix.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return CheckUtil.isEmpty(key) ? "" : key;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_id() {
        return CheckUtil.isEmpty(product_id) ? "" : product_id;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getThumb() {
        return CheckUtil.isEmpty(thumb) ? "" : thumb;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return CheckUtil.isEmpty(name) ? "" : name;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return CheckUtil.isEmpty(model) ? "" : model;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getStock() {
        return CheckUtil.isEmpty(stock) ? "" : stock;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public String getShow_price() {
        return CheckUtil.isEmpty(show_price) ? "" : show_price;
    }

    public void setShow_total(String show_total) {
        this.show_total = show_total;
    }

    public String getShow_total() {
        return CheckUtil.isEmpty(show_total) ? "" : show_total;
    }

    public void setIs_allow_todo(String is_allow_todo) {
        this.is_allow_todo = is_allow_todo;
    }

    public String getIs_allow_todo() {
        return CheckUtil.isEmpty(is_allow_todo) ? "" : is_allow_todo;
    }

    public void setIs_gift(String is_gift) {
        this.is_gift = is_gift;
    }

    public String getIs_gift() {
        return CheckUtil.isEmpty(is_gift) ? "" : is_gift;
    }

    public void setIs_sale(String is_sale) {
        this.is_sale = is_sale;
    }

    public String getIs_sale() {
        return CheckUtil.isEmpty(is_sale) ? "" : is_sale;
    }

    public boolean isSetChecked() {
        return setChecked;
    }

    public void setSetChecked(boolean setChecked) {
        this.setChecked = setChecked;
    }

    public String getIs_limit_product() {
        return CheckUtil.isEmpty(is_limit_product) ? "" : is_limit_product;
    }

    public void setIs_limit_product(String is_limit_product) {
        this.is_limit_product = is_limit_product;
    }
}
