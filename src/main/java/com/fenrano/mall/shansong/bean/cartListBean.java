/*
 * Holds a cart listing: a checkout flag, a warning, a totals text, a totals object and a product
 * list, each stored and returned by plain setters and getters. Data nests from the outer object
 * into ProductsList, which holds a count and an ArrayList of subList rows, one per cart line,
 * while TotalsBean keeps a product count and a confirm label. Nearly every value, flags and
 * amounts included, is a String, so callers must parse or compare text themselves; the only int is
 * is_sale on subList. No value here is computed from another.
 */
package com.fenrano.mall.shansong.bean;

import com.fenrano.mall.module.base.BaseResponse;

import java.util.ArrayList;

public class cartListBean extends BaseResponse {

    /**
     * A String, not a boolean, so any check against it is a text comparison chosen by the caller.
     */
    private String is_allow_checkout;
    private String error_warning;
    /**
     * Kept as one string; this class neither builds nor parses it.
     */
    private String html_totals;
    private TotalsBean totals;
    private ProductsList products;

    public String getIs_allow_checkout() {
        return is_allow_checkout;
    }

    public void setIs_allow_checkout(String is_allow_checkout) {
        this.is_allow_checkout = is_allow_checkout;
    }

    public String getError_warning() {
        return error_warning;
    }

    public void setError_warning(String error_warning) {
        this.error_warning = error_warning;
    }

    public String getHtml_totals() {
        return html_totals;
    }

    public void setHtml_totals(String html_totals) {
        this.html_totals = html_totals;
    }

    public TotalsBean getTotals() {
        return totals;
    }

    public void setTotals(TotalsBean totals) {
        this.totals = totals;
    }

    public ProductsList getProducts() {
        return products;
    }

    public void setProducts(ProductsList products) {
        this.products = products;
    }

    public static class ProductsList {

        /**
         * The count is text kept apart from the list, so nothing here makes it match list.size().
         */
        private String nums;
        /**
         * The getter returns this same list, so changes to it are seen by every holder of this
         * ProductsList.
         */
        private ArrayList<subList> list;

        public String getNums() {
            return nums;
        }

        public void setNums(String nums) {
            this.nums = nums;
        }

        public ArrayList<subList> getList() {
            return list;
        }

        public void setList(ArrayList<subList> list) {
            this.list = list;
        }
    }

    /**
     * One cart line; price, total, show_price and show_total are separate strings, so total is not
     * worked out from price and quantity here, e.g. a price of 5 and a quantity of 3 leave total
     * as whatever string was set.
     */
    public static class subList {

        private String product_id;
        private String name;
        private String thumb ;
        private String subname;
        /**
         * quantity and stock are both text, so comparing them, e.g. to keep quantity within stock,
         * needs parsing first.
         */
        private String quantity;
        private String stock;
        private String price;
        private String total;
        private String show_price;
        private String show_total;
        private String is_allow_todo;
        private String is_gift;/* 0：普通; 1：赠品*/
        /**
         * Being an int, it reads 0 until set, so an unset row looks the same as one explicitly set
         * to 0.
         */
        private int is_sale;/*0：下架或默认;1上架*/
        /**
         * Kept as text rather than a boolean, so the selected state is read by comparing strings.
         */
        private String is_selected;
        private String is_limit_product;
        private String is_limit_buy;//是否是限购商品
        private String text_is_no_sale;

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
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

        public String getSubname() {
            return subname;
        }

        public void setSubname(String subname) {
            this.subname = subname;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getShow_price() {
            return show_price;
        }

        public void setShow_price(String show_price) {
            this.show_price = show_price;
        }

        public String getShow_total() {
            return show_total;
        }

        public void setShow_total(String show_total) {
            this.show_total = show_total;
        }

        public String getIs_allow_todo() {
            return is_allow_todo;
        }

        public void setIs_allow_todo(String is_allow_todo) {
            this.is_allow_todo = is_allow_todo;
        }

        public String getIs_gift() {
            return is_gift;
        }

        public void setIs_gift(String is_gift) {
            this.is_gift = is_gift;
        }

        public int getIs_sale() {
            return is_sale;
        }

        public void setIs_sale(int is_sale) {
            this.is_sale = is_sale;
        }

        public String getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(String is_selected) {
            this.is_selected = is_selected;
        }

        public String getIs_limit_product() {
            return is_limit_product;
        }

        public void setIs_limit_product(String is_limit_product) {
            this.is_limit_product = is_limit_product;
        }

        public String getIs_limit_buy() {
            return is_limit_buy;
        }

        public void setIs_limit_buy(String is_limit_buy) {
            this.is_limit_buy = is_limit_buy;
        }

        public String getText_is_no_sale() {
            return text_is_no_sale;
        }

        public void setText_is_no_sale(String text_is_no_sale) {
            this.text_is_no_sale = text_is_no_sale;
        }
    }


    /**
     * Its product_count is a separate string from ProductsList.nums, and nothing here keeps the
     * two equal.
     */
    public static class TotalsBean {

        private String product_count;
        private String text_confirm;

        public String getProduct_count() {
            return product_count;
        }

        public void setProduct_count(String product_count) {
            this.product_count = product_count;
        }

        public String getText_confirm() {
            return text_confirm;
        }

        public void setText_confirm(String text_confirm) {
            this.text_confirm = text_confirm;
        }

    }


}
