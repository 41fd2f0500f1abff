/*
 * Holds the parsed data for the checkout page: the shipping address, invoice and payment settings,
 * the product list with its total, the order totals, and the payment and discount methods on
 * offer. Each part is a nested bean that extends BaseBean. Data only goes in through the setters
 * and comes out through the getters, and no method calls another member of this class. Many string
 * getters return "" in place of any value that CheckUtil.isEmpty flags, while the getters of Text,
 * Address, Header and PaymentMethods return what was stored. DeliveryCond and DateMap keep raw
 * JSON strings and turn them into maps with CheckUtil each time they are read.
 */
package com.fenrano.mall.shansong.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.module.main.cart.bean.CartBean;
import com.fenrano.mall.module.main.cart.bean.Products;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * 结算页面
 */
public class ssCheckOutBean extends BaseBean {

    /**
     * Page labels and tip strings, plus a nested Header title; none of them pass through an empty
     * guard.
     */
    private Text text;
    private Invoice invoice;
    private Payment payment;
    private Address address;
    /**
     * The products to check out, together with their total, which is kept as a string.
     */
    private ProductsCheckout products;
    /**
     * Reuses the cart's Totals type from CartBean, so the checkout and the cart share one totals
     * layout, and a change to that type affects both.
     */
    private ArrayList<CartBean.CartBeanData.Totals> totals;
    /**
     * Each entry has its own string selection fields and a separate boolean isCheck flag; see
     * PaymentMethods.
     */
    private ArrayList<PaymentMethods> payment_methods;
    /**
     * Kept in a list apart from payment_methods, although both entry types carry code, title, type
     * and selection strings.
     */
    private ArrayList<Discount> discount_payment_methods;

    public Text getText() {
        return text;
    }

    public void setText(Text text) {
        this.text = text;
    }

    public Invoice getInvoice() {
        return invoice;
    }

    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public ProductsCheckout getProducts() {
        return products;
    }

    public void setProducts(ProductsCheckout products) {
        this.products = products;
    }

    public ArrayList<CartBean.CartBeanData.Totals> getTotals() {
        return totals;
    }

    public void setTotals(ArrayList<CartBean.CartBeanData.Totals> totals) {
        this.totals = totals;
    }

    public ArrayList<PaymentMethods> getPayment_methods() {
        return payment_methods;
    }

    public void setPayment_methods(ArrayList<PaymentMethods> payment_methods) {
        this.payment_methods = payment_methods;
    }

    public ArrayList<Discount> getDiscount_payment_methods() {
        return discount_payment_methods;
    }

    public void setDiscount_payment_methods(ArrayList<Discount> discount_payment_methods) {
        this.discount_payment_methods = discount_payment_methods;
    }

    /**
     * Display strings only; every getter returns the stored value unchanged, so a field that was
     * never set reads as null.
     */
    public static class Text extends BaseBean{
        private String product_list;
        private String name;
        private String address;
        private String telephone;
        private String delivery_time;
        private String delivery_within;
        private String name_tip;
        private String telephone_tip;
        private String payment_method;
        private String payment_method_tip;
        private Header header;


        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName_tip() {
            return name_tip;
        }

        public void setName_tip(String name_tip) {
            this.name_tip = name_tip;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getTelephone_tip() {
            return telephone_tip;
        }

        public void setTelephone_tip(String telephone_tip) {
            this.telephone_tip = telephone_tip;
        }

        public String getDelivery_time() {
            return delivery_time;
        }

        public void setDelivery_time(String delivery_time) {
            this.delivery_time = delivery_time;
        }

        public String getDelivery_within() {
            return delivery_within;
        }

        public void setDelivery_within(String delivery_within) {
            this.delivery_within = delivery_within;
        }

        public String getPayment_method() {
            return payment_method;
        }

        public void setPayment_method(String payment_method) {
            this.payment_method = payment_method;
        }

        public String getPayment_method_tip() {
            return payment_method_tip;
        }

        public void setPayment_method_tip(String payment_method_tip) {
            this.payment_method_tip = payment_method_tip;
        }

        public String getProduct_list() {
            return product_list;
        }

        public void setProduct_list(String product_list) {
            this.product_list = product_list;
        }

        public Header getHeader() {
            return header;
        }

        public void setHeader(Header header) {
            this.header = header;
        }
    }

    /**
     * The substitution happens only on read: setters store whatever they are given, and each
     * getter returns "" when CheckUtil.isEmpty flags the stored value, otherwise the value itself.
     */
    public static class Invoice extends BaseBean{
        private String invoice_status;
        private String invoice_type;
        private String invoice_select_title;

        private String invoice_address_type;
        private String invoice_new_address;
        private String invoice_new_name;
        private String invoice_new_tel;

        public String getInvoice_status() {
            // For example, after setInvoice_status is given a value that CheckUtil.isEmpty flags,
            // the field still holds that value, but this getter returns "".
            return CheckUtil.isEmpty(invoice_status) ? "" : invoice_status;
        }

        public void setInvoice_status(String invoice_status) {
            this.invoice_status = invoice_status;
        }

        public String getInvoice_type() {
            return CheckUtil.isEmpty(invoice_type) ? "" : invoice_type;
        }

        public void setInvoice_type(String invoice_type) {
            this.invoice_type = invoice_type;
        }

        public String getInvoice_select_title() {
            return CheckUtil.isEmpty(invoice_select_title) ? "" : invoice_select_title;
        }

        public void setInvoice_select_title(String invoice_select_title) {
            this.invoice_select_title = invoice_select_title;
        }

        public String getInvoice_address_type() {
            return CheckUtil.isEmpty(invoice_address_type) ? "" : invoice_address_type;
        }

        public void setInvoice_address_type(String invoice_address_type) {
            this.invoice_address_type = invoice_address_type;
        }

        public String getInvoice_new_address() {
            return CheckUtil.isEmpty(invoice_new_address) ? "" : invoice_new_address;
        }

        public void setInvoice_new_address(String invoice_new_address) {
            this.invoice_new_address = invoice_new_address;
        }

        public String getInvoice_new_name() {
            return CheckUtil.isEmpty(invoice_new_name) ? "" : invoice_new_name;
        }

        public void setInvoice_new_name(String invoice_new_name) {
            this.invoice_new_name = invoice_new_name;
        }

        public String getInvoice_new_tel() {
            return CheckUtil.isEmpty(invoice_new_tel) ? "" : invoice_new_tel;
        }

        public void setInvoice_new_tel(String invoice_new_tel) {
            this.invoice_new_tel = invoice_new_tel;
        }
    }

    /**
     * Date and time strings, both read through the same guard as Invoice, so a flagged value comes
     * back as "".
     */
    public static class Delivery extends BaseBean{
        private String time;
        private String date;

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
     * Holds only the title, and getTitle applies no empty guard.
     */
    public static class Header extends BaseBean{
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Shipping name, address and telephone; unlike Invoice, these getters return the stored
     * strings as they are.
     */
    public static class Address extends BaseBean{
        private String shipping_name;
        private String address;
        private String shipping_telephone;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getShipping_name() {
            return shipping_name;
        }

        public void setShipping_name(String shipping_name) {
            this.shipping_name = shipping_name;
        }

        public String getShipping_telephone() {
            return shipping_telephone;
        }

        public void setShipping_telephone(String shipping_telephone) {
            this.shipping_telephone = shipping_telephone;
        }
    }

    //这个是checkout那个页面
    public static class ProductsCheckout extends BaseBean{
        /**
         * getTotal swaps a value that CheckUtil.isEmpty flags for "", but getList returns the list
         * field itself, which is null if it was never set.
         */
        private String total;
        private ArrayList<Products> list;

        public ArrayList<Products> getList() {
            return list;
        }

        public void setList(ArrayList<Products> list) {
            this.list = list;
        }

        public String getTotal() {
            return CheckUtil.isEmpty(total) ? "" : total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * Every string getter here applies the guard and returns "" for a flagged value, while remind,
     * a list of strings, is returned as stored.
     */
    public static class Discount extends BaseBean{
        private String code;
        private String title;
        private String type;
        private String reward;
        /**
         * The selection flags are strings, not booleans, so any check on them must compare string
         * values.
         */
        private String is_allow_more_select;
        private String is_selected;
        private ArrayList<String> remind;

        public String getCode() {
            return CheckUtil.isEmpty(code) ? "" : code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getTitle() {
            return CheckUtil.isEmpty(title) ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return CheckUtil.isEmpty(type) ? "" : type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getReward() {
            return CheckUtil.isEmpty(reward) ? "" : reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getIs_allow_more_select() {
            return CheckUtil.isEmpty(is_allow_more_select) ? "" : is_allow_more_select;
        }

        public void setIs_allow_more_select(String is_allow_more_select) {
            this.is_allow_more_select = is_allow_more_select;
        }

        public String getIs_selected() {
            return CheckUtil.isEmpty(is_selected) ? "" : is_selected;
        }

        public void setIs_selected(String is_selected) {
            this.is_selected = is_selected;
        }

        public ArrayList<String> getRemind() {
            return remind;
        }

        public void setRemind(ArrayList<String> remind) {
            this.remind = remind;
        }
    }

    /**
     * Unlike Discount, these getters return the stored strings with no empty guard.
     */
    public static class PaymentMethods extends BaseBean{
        private String code;
        private String title;
        private String type;
        private String is_allow_more_select;
        private String is_selected;
        /**
         * is_select and is_selected are separate fields, each with its own getter and setter, so
         * setting one leaves the other unchanged.
         */
        private String is_select;
        private String icon;
        /**
         * A plain boolean that starts as false and is changed only through setCheck; it is kept
         * apart from the string selection fields.
         */
        private boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIs_allow_more_select() {
            return is_allow_more_select;
        }

        public void setIs_allow_more_select(String is_allow_more_select) {
            this.is_allow_more_select = is_allow_more_select;
        }

        public String getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(String is_selected) {
            this.is_selected = is_selected;
        }

        public String getIs_select() {
            return is_select;
        }

        public void setIs_select(String is_select) {
            this.is_select = is_select;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * condMap is stored as a raw string but read back as a Map, so its setter and getter use
     * different types.
     */
    public static class DeliveryCond extends BaseBean{
        private String condMap;
        private DateMap dateMap;

        /**
         * Parses the stored string with CheckUtil.parseJSON2Map on every call; the field stays a
         * string, so edits to the returned map never change condMap.
         */
        public Map<String, Object> getCondMap() {
            Map<String, Object> map = CheckUtil.parseJSON2Map(condMap);
            return map;
        }

        public void setCondMap(String condMap) {
            this.condMap = condMap;
        }

        public DateMap getDateMap() {
            return dateMap;
        }

        public void setDateMap(DateMap dateMap) {
            this.dateMap = dateMap;
        }
    }

    //日期
    public static class DateMap extends BaseBean{
        /**
         * x is stored and returned as a list, while y and show_x are stored as strings and parsed
         * only when read.
         */
        private ArrayList<String> x;
        private String y;
        private String show_x;

        public ArrayList<String> getX () {
            return x;
        }

        public void setX(ArrayList<String> x) {
            this.x = x;
        }

        /**
         * Parses y with CheckUtil.parseJSON2TreeMap on each call; the TreeMap keeps its entries in
         * key order, and edits to it leave y unchanged.
         */
        public TreeMap<String, Object> getY() {
            TreeMap<String, Object> treeMap = CheckUtil.parseJSON2TreeMap(y);
            return treeMap;
        }

        public void setY(String y) {
            this.y = y;
        }

        /**
         * Parses show_x the same way on each call, so each read reflects the string held at that
         * moment.
         */
        public TreeMap<String, Object> getShow_x() {
            TreeMap<String, Object> treeMap = CheckUtil.parseJSON2TreeMap(show_x);
            return treeMap;
        }

        public void setShow_x(String show_x) {
            this.show_x = show_x;
        }
    }

    /**
     * Each value getter applies the empty guard, and each field also has a matching getter ending
     * in _str.
     */
    public static class Payment extends BaseBean{
        private String credit_payment;
        private String reward_payment;
        private String payment_method;
        private String payment_bank;

        public String getCredit_payment() {
            return CheckUtil.isEmpty(credit_payment) ? "" : credit_payment;
        }

        /**
         * Returns the field's own name as a fixed string, whatever the stored value; for example,
         * it gives "credit_payment" even when credit_payment is unset. The other _str getters do
         * the same for their fields.
         */
        public String getCredit_payment_str() {
            return "credit_payment";
        }

        public void setCredit_payment(String credit_payment) {
            this.credit_payment = credit_payment;
        }

        public String getReward_payment() {
            return CheckUtil.isEmpty(reward_payment) ? "" : reward_payment;
        }

        public String getReward_payment_str() {
            return "reward_payment";
        }

        public void setReward_payment(String reward_payment) {
            this.reward_payment = reward_payment;
        }

        public String getPayment_method() {
            return CheckUtil.isEmpty(payment_method) ? "" : payment_method;
        }

        public String getPayment_method_str() {
            return "payment_method";
        }

        public void setPayment_method(String payment_method) {
            this.payment_method = payment_method;
        }

        public String getPayment_bank() {
            return CheckUtil.isEmpty(payment_bank) ? "" : payment_bank;
        }

        public String getPayment_bank_str() {
            return "payment_bank";
        }

        public void setPayment_bank(String payment_bank) {
            this.payment_bank = payment_bank;
        }

    }
}
