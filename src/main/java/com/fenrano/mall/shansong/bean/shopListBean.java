/*
 * Holds a shop page's data: display text, product categories, a delivery station name, carousel
 * items and products, each in a field with a plain setter and getter. Text is the hub for the
 * display strings and in turn holds a Header, a Back_home and a Back_Alert, so reading an alert
 * button goes getText(), then getBack_alert(), then getButton_gohome(), with each step null if
 * never set. Products are ssProducts rows, which extend BaseBean, categories are ssCategorys and
 * carousel items are ss_kv, all in ArrayLists returned as the same list objects that were set. No
 * value is parsed, checked or derived.
 */
package com.fenrano.mall.shansong.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.module.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class shopListBean extends BaseResponse {

    /**
     * Null until setText is called, so getText().getHeader() throws NullPointerException before
     * then.
     */
    private Text text;
    /**
     * Set as an ArrayList but read through getCategorys as a List, so callers see only the List
     * interface, though it is the same object.
     */
    private ArrayList<ssCategorys> categorys;//商品分类
    private String delivery_station;//送货点名称
    private ArrayList<ss_kv> shansong_kv;//轮播图
    /**
     * Products, categories and carousel entries are separate lists, and nothing here links a
     * product to a category by id.
     */
    private ArrayList<ssProducts> products;

    public ArrayList<ss_kv> getShansong_kv() {
        return shansong_kv;
    }

    public void setShansong_kv(ArrayList<ss_kv> shansong_kv) {
        this.shansong_kv = shansong_kv;
    }

    public void setText(Text text) {
        this.text = text;
    }

    public Text getText() {
        return text;
    }

    public void setCategorys(ArrayList<ssCategorys> categorys) {
        this.categorys = categorys;
    }

    /**
     * The return type is widened to List while the setter still takes an ArrayList, so a value
     * read here cannot be passed back to setCategorys without a cast or copy.
     */
    public List<ssCategorys> getCategorys() {
        return categorys;
    }

    public void setDelivery_station(String delivery_station) {
        this.delivery_station = delivery_station;
    }

    public String getDelivery_station() {
        return delivery_station;
    }

    public void setProducts(ArrayList<ssProducts> products) {
        this.products = products;
    }

    public ArrayList<ssProducts> getProducts() {
        return products;
    }

    /**
     * Extends BaseBean, unlike the other nested classes here, so it also carries whatever BaseBean
     * declares.
     */
    public static class ssProducts extends BaseBean{
        private String product_id;//id
        private String location;
        /**
         * location and locationName are independent strings; setting one does not update the
         * other.
         */
        private String locationName;
        private String subname;//副标题
        private String name;//名字
        private String image;//照片
        /**
         * quantity, price, price_app, rest_num and sold_out are all strings, so any arithmetic,
         * such as checking quantity against rest_num, needs the caller to parse them first.
         */
        private String quantity;//可售卖的数量
        private String price;//会员价格
        /**
         * Stored separately from price; neither is derived from the other, so setting one leaves
         * the other unchanged.
         */
        private String price_app;//会员价格
        private String unit;//单位

        private String description;//规格介绍
        private String rest_num;//限购数量
        private String sku;//sku
        private String sold_out;
        private String special;
        /**
         * is_sale and is_limit_product are ints and read 0 until set, while the other product
         * values are strings that read null.
         */
        private int is_sale;

        private int is_limit_product;

        public void setPrice_app(String price_app) {
            this.price_app = price_app;
        }

        public String getPrice_app() {
            return price_app;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_id() {
            return product_id;
        }


        public void setIs_limit_product(int is_limit_product) {
            this.is_limit_product = is_limit_product;
        }

        public int getIs_limit_product() {
            return is_limit_product;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getLocation() {
            return location;
        }

        public void setSubname(String subname) {
            this.subname = subname;
        }

        public String getSubname() {
            return subname;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImage() {
            return image;
        }


        public void setSold_out(String sold_out) {
            this.sold_out = sold_out;
        }

        public String getSold_out() {
            return sold_out;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        public String getLocationName() {
            return locationName;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public String getSku() {
            return sku;
        }


        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getUnit() {
            return unit;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice() {
            return price;
        }

        public void setRest_num(String rest_num) {
            this.rest_num = rest_num;
        }

        public String getRest_num() {
            return rest_num;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setSpecial(String special) {
            this.special = special;
        }

        public String getSpecial() {
            return special;
        }


        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setIs_sale(int is_sale) {
            this.is_sale = is_sale;
        }

        public int getIs_sale() {
            return is_sale;
        }

    }

    /**
     * Does not extend BaseBean; category_id is a string, so any id match is text equality.
     */
    public static class ssCategorys{

        private String category_id;//分类ID
        private String name;//分类名
        private String icon;

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon() {
            return icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getCategory_id() {
            return category_id;
        }

    }


    /**
     * Holds a message in both plain and html form plus one button label; html_message is declared
     * after the first accessors but behaves like the other fields.
     */
    public static class Back_home {

        private String button;
        private String message;

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public String getButton() {
            return button;
        }
        /**
         * Set and read independently of message, so the two forms can differ.
         */
        private String html_message;

        public void setHtml_message(String html_message) {
            this.html_message = html_message;
        }

        public String getHtml_message() {
            return html_message;
        }
    }
    /**
     * Carries two separate button labels next to a title and message, unlike Back_home's single
     * button.
     */
    public static class Back_Alert {

        private String title;
        private String button_gohome;
        private String button_goshansong;
        private String message;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getButton_gohome() {
            return button_gohome;
        }

        public void setButton_gohome(String button_gohome) {
            this.button_gohome = button_gohome;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getButton_goshansong() {
            return button_goshansong;
        }

        public void setButton_goshansong(String button_goshansong) {
            this.button_goshansong = button_goshansong;
        }
    }

    /**
     * Groups the page's strings with three nested objects; each nested getter returns null until
     * its setter is called, so callers must check before chaining calls.
     */
    public static class Text {

        private String hour_served;
        private String more_product;
        private String more_product_desc;
        private String shipping_to;
        private String shipping_address;
        /**
         * This is shopListBean.Header, a static class, not ZDLanguageBean's inner Header.
         */
        private Header header;
        private Back_home back_home;
        private Back_Alert back_alert;

        public Back_Alert getBack_alert() {
            return back_alert;
        }

        public void setBack_alert(Back_Alert back_alert) {
            this.back_alert = back_alert;
        }

        public String getShipping_address() {
            return shipping_address;
        }

        public void setShipping_address(String shipping_address) {
            this.shipping_address = shipping_address;
        }

        public void setMore_product_desc(String more_product_desc) {
            this.more_product_desc = more_product_desc;
        }

        public String getMore_product_desc() {
            return more_product_desc;
        }

        public void setMore_product(String more_product) {
            this.more_product = more_product;
        }

        public String getMore_product() {
            return more_product;
        }

        public void setShipping_to(String shipping_to) {
            this.shipping_to = shipping_to;
        }

        public String getShipping_to() {
            return shipping_to;
        }

        public void setBack_home(Back_home back_home) {
            this.back_home = back_home;
        }

        public Back_home getBack_home() {
            return back_home;
        }

        public void setHour_served(String hour_served) {
            this.hour_served = hour_served;
        }

        public String getHour_served() {
            return hour_served;
        }

        public void setHeader(Header header) {
            this.header = header;
        }

        public Header getHeader() {
            return header;
        }

    }

    /**
     * Static, so it can be created without a shopListBean instance, e.g. new
     * shopListBean.Header().
     */
    public static class Header {

        private String title;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

    }
    /**
     * One entry of the shansong_kv list; link and image are kept as plain strings, so nothing here
     * checks their format.
     */
    public static class ss_kv {
        private String title;
        private String link;
        private String image;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
