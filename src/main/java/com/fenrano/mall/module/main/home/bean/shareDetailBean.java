/*
 * Models a parsed response as a bean of string fields, plus a nested product block and a nested
 * share block. getBean and getBeanLanguage turn the inherited data and language strings into new
 * instances of this same class, and callers then read the result through the getters. Every String
 * getter, in the outer class and in all three nested classes, returns "" when CheckUtil.isEmpty
 * flags the stored value. Setters store their input unchanged. ProductsSide holds a list of
 * ProductInside items with summary strings, and ShareData holds a title, thumbnail, description
 * and url.
 */
package com.fenrano.mall.module.main.home.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;

import java.util.ArrayList;

/**
 * Extending BaseResponse gives this class the inherited getData and getLanguage strings that the
 * two parse helpers read. The same class therefore serves both as the response envelope and as the
 * type of the parsed result.
 */
public class shareDetailBean extends BaseResponse {

    /**
     * All scalar fields of the outer class are Strings, including ids, counts and sort keys. Any
     * numeric use needs parsing by the caller, and the empty guard in each getter can hand back ""
     * where a number was expected.
     */
    private String id;
    private String category_id;
    private String customer_id;
    private String image;
    private String image1;
    private String date_added;
    private String status;
    private String sort_order;
    private String love_num;
    private String blog_id;
    private String language_id;
    private String title;
    private String subtitle;
    private String description;
    private String content;
    private String name;
    private String c_description;
    /**
     * date and week are kept as free text; no date parsing or formatting happens in this class,
     * and date_added is a separate field with no link to either.
     */
    private String date;
    private String week;
    /**
     * text_product, text_story, heading_title, text_unit, text_location and button_cart are plain
     * strings like the rest. Either parse helper can fill any field, since both parse into this
     * same class.
     */
    private String text_product;
    private String text_story;
    private String heading_title;
    private String text_unit;
    private String text_location;
    private String button_cart;

    /**
     * Unlike the String fields, this nested block has no empty fallback. It stays null until it is
     * set or parsed in.
     */
    private ProductsSide products;

    /**
     * Also returned without a fallback, so it is null until it is set or parsed in.
     */
    private ShareData shareData;


    /**
     * Parses the string from the inherited getData() into a separate shareDetailBean through
     * CommonUtil.strToBean. The receiver's own fields are left untouched, so callers must use the
     * returned instance.
     */
    public shareDetailBean getBean() {
        shareDetailBean bean = CommonUtil.strToBean(getData(), shareDetailBean.class);
        return bean;
    }

    /**
     * Works like getBean but parses the inherited getLanguage() string instead, giving a second,
     * independent bean. Which fields it fills depends on that payload.
     */
    public shareDetailBean getBeanLanguage() {
        shareDetailBean bean = CommonUtil.strToBean(getLanguage(), shareDetailBean.class);
        return bean;
    }

    /**
     * Returns "" instead of the raw value whenever CheckUtil.isEmpty judges the field empty, so
     * display code can use the result without a check. The same guard is repeated in every String
     * getter of this file.
     */
    public String getId() {
        return CheckUtil.isEmpty(id) ? "" : id;
    }

    /**
     * Stores the value as given. The empty-to-"" substitution happens only on read, so the field
     * itself can still hold whatever was set.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getCategory_id() {
        return CheckUtil.isEmpty(category_id) ? "" : category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCustomer_id() {
        return CheckUtil.isEmpty(customer_id) ? "" : customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getImage() {
        return CheckUtil.isEmpty(image) ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage1() {
        return CheckUtil.isEmpty(image1) ? "" : image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getDate_added() {
        return CheckUtil.isEmpty(date_added) ? "" : date_added;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    public String getStatus() {
        return CheckUtil.isEmpty(status) ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The sort key is text, so comparing it as a string puts "10" before "9". Parse it before
     * ordering numerically.
     */
    public String getSort_order() {
        return CheckUtil.isEmpty(sort_order) ? "" : sort_order;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public String getLove_num() {
        return CheckUtil.isEmpty(love_num) ? "" : love_num;
    }

    public void setLove_num(String love_num) {
        this.love_num = love_num;
    }

    public String getBlog_id() {
        return CheckUtil.isEmpty(blog_id) ? "" : blog_id;
    }

    public void setBlog_id(String blog_id) {
        this.blog_id = blog_id;
    }

    public String getLanguage_id() {
        return CheckUtil.isEmpty(language_id) ? "" : language_id;
    }

    public void setLanguage_id(String language_id) {
        this.language_id = language_id;
    }

    public String getTitle() {
        return CheckUtil.isEmpty(title) ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return CheckUtil.isEmpty(subtitle) ? "" : subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return CheckUtil.isEmpty(description) ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return CheckUtil.isEmpty(content) ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return CheckUtil.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getC_description() {
        return CheckUtil.isEmpty(c_description) ? "" : c_description;
    }

    public void setC_description(String c_description) {
        this.c_description = c_description;
    }

    public String getDate() {
        return CheckUtil.isEmpty(date) ? "" : date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return CheckUtil.isEmpty(week) ? "" : week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getText_product() {
        return CheckUtil.isEmpty(text_product) ? "" : text_product;
    }

    public void setText_product(String text_product) {
        this.text_product = text_product;
    }

    public String getText_story() {
        return CheckUtil.isEmpty(text_story) ? "" : text_story;
    }

    public void setText_story(String text_story) {
        this.text_story = text_story;
    }

    public String getHeading_title() {
        return CheckUtil.isEmpty(heading_title) ? "" : heading_title;
    }

    public void setHeading_title(String heading_title) {
        this.heading_title = heading_title;
    }

    public String getText_unit() {
        return CheckUtil.isEmpty(text_unit) ? "" : text_unit;
    }

    public void setText_unit(String text_unit) {
        this.text_unit = text_unit;
    }

    public String getText_location() {
        return CheckUtil.isEmpty(text_location) ? "" : text_location;
    }

    public void setText_location(String text_location) {
        this.text_location = text_location;
    }

    public String getButton_cart() {
        return CheckUtil.isEmpty(button_cart) ? "" : button_cart;
    }

    public void setButton_cart(String button_cart) {
        this.button_cart = button_cart;
    }

    /**
     * Returns the nested object itself, so changes made through it affect this bean.
     */
    public ProductsSide getProducts() {
        return products;
    }

    /**
     * Keeps the caller's object by reference, not as a copy.
     */
    public void setProducts(ProductsSide products) {
        this.products = products;
    }

    /**
     * Groups a product list with its summary strings. These are independent fields, so nothing
     * here keeps product_select_num or product_subtotal in step with the list contents.
     */
    public static class ProductsSide extends BaseBean {
        /**
         * Fixed serialization id; changing it makes instances serialized under the old id
         * unreadable.
         */
        private static final long serialVersionUID = -9164881730904623073L;
        private String product_select_num;
        private String product_subtotal;
        /**
         * Null until set or parsed. An absent list is not replaced with an empty one, so iterate
         * only after a null check.
         */
        private ArrayList<ProductInside> products;
        private String text_total_product;
        private String text_total_subtotal;

        public String getText_total_product() {
            return CheckUtil.isEmpty(text_total_product) ? "" : text_total_product;
        }

        public void setText_total_product(String text_total_product) {
            this.text_total_product = text_total_product;
        }

        public String getText_total_subtotal() {
            return CheckUtil.isEmpty(text_total_subtotal) ? "" : text_total_subtotal;
        }

        public void setText_total_subtotal(String text_total_subtotal) {
            this.text_total_subtotal = text_total_subtotal;
        }


        /**
         * Returned as text, and as "" when empty. A caller doing arithmetic must parse it, and
         * Integer.parseInt("") throws NumberFormatException.
         */
        public String getProduct_select_num() {
            return CheckUtil.isEmpty(product_select_num) ? "" : product_select_num;
        }

        public void setProduct_select_num(String product_select_num) {
            this.product_select_num = product_select_num;
        }

        public String getProduct_subtotal() {
            return CheckUtil.isEmpty(product_subtotal) ? "" : product_subtotal;
        }

        public void setProduct_subtotal(String product_subtotal) {
            this.product_subtotal = product_subtotal;
        }

        /**
         * Returns the live list, so adding or removing items changes this bean.
         */
        public ArrayList<ProductInside> getProducts() {
            return products;
        }

        /**
         * Keeps the caller's list by reference; later changes to that list show through this bean.
         */
        public void setProducts(ArrayList<ProductInside> products) {
            this.products = products;
        }
    }

    /**
     * One product entry inside ProductsSide's list. Every field except quantity is a String with
     * the same empty guard as the outer class.
     */
    public static class ProductInside extends BaseBean {
        /**
         * Fixed serialization id for this nested class, kept separate from ProductsSide's id.
         */
        private static final long serialVersionUID = -9213465787500861270L;

        private String product_id;
        private String thumb;
        private String name;
        private String subname;
        private String description;
        /**
         * The only primitive field in the file. It defaults to 0 when never set and has no empty
         * guard.
         */
        private int quantity;

        /**
         * price, special, price_value and special_value are four separate strings. Nothing here
         * derives one from another or checks that they agree.
         */
        private String price;
        private String special;
        private String price_value;
        private String special_value;

        private String unit;
        private String locationName;
        /**
         * Flag-like values stored as strings. Compare them as text, since the getters return ""
         * rather than a boolean when empty.
         */
        private String is_sale;
        private String checked;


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

        public String getDescription() {
            return CheckUtil.isEmpty(description) ? "" : description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getQuantity() {
            return quantity;
        }

        /**
         * Accepts any int, including negative values; no range check is made here.
         */
        public void setQuantity(int quantity) {
            this.quantity = quantity;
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

        public String getPrice_value() {
            return CheckUtil.isEmpty(price_value) ? "" : price_value;
        }

        public void setPrice_value(String price_value) {
            this.price_value = price_value;
        }

        public String getSpecial_value() {
            return CheckUtil.isEmpty(special_value) ? "" : special_value;
        }

        public void setSpecial_value(String special_value) {
            this.special_value = special_value;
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

        public String getChecked() {
            return CheckUtil.isEmpty(checked) ? "" : checked;
        }

        public void setChecked(String checked) {
            this.checked = checked;
        }
    }

    /**
     * Returned without fallback, so it is null when no share block was set or parsed.
     */
    public ShareData getShareData() {
        return shareData;
    }

    public void setShareData(ShareData shareData) {
        this.shareData = shareData;
    }

    /**
     * Every getter here falls back to "", so a share item with an empty value yields an empty
     * string in the share content.
     */
    public static class ShareData extends BaseBean {

        /**
         * These fields are separate from the outer bean's title, image and description; nothing
         * copies values between them.
         */
        private String title;
        private String thumb;
        private String description;
        private String url;

        public String getTitle() {
            return CheckUtil.isEmpty(title) ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumb() {
            return CheckUtil.isEmpty(thumb) ? "" : thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getDescription() {
            return CheckUtil.isEmpty(description) ? "" : description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Gives "" when empty, so check for "" before using the result as an address.
         */
        public String getUrl() {
            return CheckUtil.isEmpty(url) ? "" : url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
