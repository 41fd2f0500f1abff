/*
 * Models an order detail result: a success flag, error text and code around a data part. The data
 * part holds the order number, comment, status and status id, date, total, item count and
 * announcement text, and flags for whether paying and cancelling are allowed. It also holds
 * delivery contact and schedule, payment method, invoice title and recipient, a list of
 * title-value total lines, and the products. Products use OreditBean.ProductList, the same type
 * the order list adapter reads thumbnails from. String getters return an empty string for any
 * value CheckUtil.isEmpty flags, while nested objects, lists and booleans come back as stored.
 */
package com.fenrano.mall.module.main.me.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 * 
 */
public class OrderDetailBean extends BaseBean {

    private String error;
    private String code;
    /**
     * False unless set.
     */
    private boolean success;
    private OrderDetailDataBean data;

    public static class OrderDetailDataBean extends BaseBean {
        /**
         * Each nested class fixes its own serialVersionUID so its serialized form stays readable
         * while fields remain compatible.
         */
        private static final long serialVersionUID = -1146386111120026444L;
        private String order_no;
        private String order_comment;
        private String order_status;
        private String order_date;
        private String order_total;
        private Delivery delivery;
        private List<OreditBean.ProductList> product_list;
        private Payment payment;
        private Invoice invoice;
        private String order_announce;
        private String order_items;
        private String order_status_id;
        /**
         * Both flags default to false, so an order with neither set reads as not payable and not
         * cancellable. OreditAdapter makes the same checks against OreditBean's matching flags.
         */
        private boolean is_allow_payment;
        private boolean is_allow_cancel;
        /**
         * Title-value pairs, both strings. The list itself may be null.
         */
        private ArrayList<Totals> totals ;

        public String getOrder_announce() {
            return CheckUtil.isEmpty(order_announce) ? "" : order_announce;
        }

        public void setOrder_announce(String order_announce) {
            this.order_announce = order_announce;
        }

        public String getOrder_items() {
            return CheckUtil.isEmpty(order_items) ? "" : order_items;
        }

        public void setOrder_items(String order_items) {
            this.order_items = order_items;
        }

        public String getOrder_status_id() {
            return CheckUtil.isEmpty(order_status_id) ? "" : order_status_id;
        }

        public void setOrder_status_id(String order_status_id) {
            this.order_status_id = order_status_id;
        }

        public boolean isIs_allow_payment() {
            return is_allow_payment;
        }

        public void setIs_allow_payment(boolean is_allow_payment) {
            this.is_allow_payment = is_allow_payment;
        }

        public boolean isIs_allow_cancel() {
            return is_allow_cancel;
        }

        public void setIs_allow_cancel(boolean is_allow_cancel) {
            this.is_allow_cancel = is_allow_cancel;
        }

        /**
         * Returned as stored, with no empty fallback, unlike the string getters.
         */
        public ArrayList<Totals> getTotals() {
            return totals;
        }

        public void setTotals(ArrayList<Totals> totals) {
            this.totals = totals;
        }

        public String getOrder_no() {
            return CheckUtil.isEmpty(order_no) ? "" : order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getOrder_comment() {
            return CheckUtil.isEmpty(order_comment) ? "" : order_comment;
        }

        public void setOrder_comment(String order_comment) {
            this.order_comment = order_comment;
        }

        public String getOrder_status() {
            return CheckUtil.isEmpty(order_status) ? "" : order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getOrder_date() {
            return CheckUtil.isEmpty(order_date) ? "" : order_date;
        }

        public void setOrder_date(String order_date) {
            this.order_date = order_date;
        }

        public String getOrder_total() {
            return CheckUtil.isEmpty(order_total) ? "" : order_total;
        }

        public void setOrder_total(String order_total) {
            this.order_total = order_total;
        }

        /**
         * Delivery, payment and invoice objects are returned as stored and may be null, though
         * their own string getters give empty strings.
         */
        public Delivery getDelivery() {
            return delivery;
        }

        public void setDelivery(Delivery delivery) {
            this.delivery = delivery;
        }

        public Payment getPayment() {
            return payment;
        }

        public void setPayment(Payment payment) {
            this.payment = payment;
        }

        public Invoice getInvoice() {
            return invoice;
        }

        public void setInvoice(Invoice invoice) {
            this.invoice = invoice;
        }

        /**
         * Returned as stored and may be null.
         */
        public List<OreditBean.ProductList> getProduct_list() {
            return product_list;
        }

        public void setProduct_list(List<OreditBean.ProductList> product_list) {
            this.product_list = product_list;
        }

    }

    /**
     * Recipient name, phone, city, zone and address, plus delivery date and time, all strings with
     * empty-string fallbacks.
     */
    public static class Delivery extends BaseBean {

        private static final long serialVersionUID = -3787011961770720953L;
        private String name;
        private String phone;
        private String city;
        private String zone;
        private String address;
        private String date;
        private String time;

        public String getName() {
            return CheckUtil.isEmpty(name) ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return CheckUtil.isEmpty(phone) ? "" : phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCity() {
            return CheckUtil.isEmpty(city) ? "" : city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getZone() {
            return CheckUtil.isEmpty(zone) ? "" : zone;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }

        public String getAddress() {
            return CheckUtil.isEmpty(address) ? "" : address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDate() {
            return CheckUtil.isEmpty(date) ? "" : date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTime() {
            return CheckUtil.isEmpty(time) ? "" : time;
        }

        public void setTime(String time) {
            this.time = time;
        }

    }

    /**
     * Holds only the payment method text.
     */
    public static class Payment extends BaseBean {
        private static final long serialVersionUID = -3866888541967099017L;
        private String method;

        public String getMethod() {
            return CheckUtil.isEmpty(method) ? "" : method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

    }

    /**
     * Invoice title and the party it is delivered to.
     */
    public static class Invoice extends BaseBean {

        private static final long serialVersionUID = 260714046562623241L;
        private String title;
        private String delivery_to;

        public String getTitle() {
            return CheckUtil.isEmpty(title) ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDelivery_to() {
            return CheckUtil.isEmpty(delivery_to) ? "" : delivery_to;
        }

        public void setDelivery_to(String delivery_to) {
            this.delivery_to = delivery_to;
        }

    }

    /**
     * One line of the order's totals: a title and its value, both text.
     */
    public static class Totals extends BaseBean {

        private static final long serialVersionUID = -3937329193021544896L;
        private String title;
        private String value;

        public String getTitle() {
            return CheckUtil.isEmpty(title) ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return CheckUtil.isEmpty(value) ? "" : value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

    public String getError() {
        return CheckUtil.isEmpty(error) ? "" : error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getCode() {
        return CheckUtil.isEmpty(code) ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * False by default.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * May be null, so check it before reading any order field.
     */
    public OrderDetailDataBean getData() {
        return data;
    }

    public void setData(OrderDetailDataBean data) {
        this.data = data;
    }

}
