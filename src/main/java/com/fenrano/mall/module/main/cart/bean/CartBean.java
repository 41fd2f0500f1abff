/*
 * Models a cart response as a tree: CartBean wraps a success flag and a CartBeanData payload,
 * which holds a ProductsList of line items, price totals, two gift lists and a checkout permission
 * flag. The types only carry data: setters store values as given, and String getters substitute ""
 * for anything CheckUtil.isEmpty flags. List, object, int and boolean getters return the stored
 * value, so an unset list or payload reads back as null, an unset int as 0 and an unset flag as
 * false. Callers reach the items through data, then products, then list.
 */
package com.fenrano.mall.module.main.cart.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;

public class CartBean extends BaseBean {
    /**
     * Starts false until setSuccess is called; data may still be null whatever this flag holds,
     * because nothing here ties the two together.
     */
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Null until setData is called; getData returns it as is, so callers must check it before
     * walking down to the products.
     */
    private CartBeanData data;

    public CartBeanData getData() {
        return data;
    }

    public void setData(CartBeanData data) {
        this.data = data;
    }

    public static class CartBeanData extends BaseBean {
        /**
         * Read through getError_warning, which returns "" for any value CheckUtil.isEmpty flags,
         * so an empty warning reads back as "".
         */
        private String error_warning;

        /**
         * The items sit one level deeper, in ProductsList.list, next to the nums string.
         */
        private ProductsList products;
        /**
         * Kept as a single string; the Totals entries in the list below carry their own title,
         * code, text and value strings.
         */
        private String product_total;
        private ArrayList<Totals> totals;
        /**
         * The two gift lists use the same Products item type as the cart lines, and they are set
         * and returned independently of products and of each other.
         */
        private ArrayList<Products> sp_gift_products;
        private ArrayList<Products> gift_products;
        /**
         * The getter turns an empty value into "", so a check against "1" fails for a missing flag
         * just as it does for "0".
         */
        private String is_allow_checkout;  //（0不允许下单，1允许下单）

        public String getError_warning() {
            return CheckUtil.isEmpty(error_warning) ? "" : error_warning;
        }

        public void setError_warning(String error_warning) {
            this.error_warning = error_warning;
        }

        public ProductsList getProducts() {
            return products;
        }

        public void setProducts(ProductsList products) {
            this.products = products;
        }

        public String getProduct_total() {
            return CheckUtil.isEmpty(product_total) ? "" : product_total;
        }

        public void setProduct_total(String product_total) {
            this.product_total = product_total;
        }

        public ArrayList<Totals> getTotals() {
            return totals;
        }

        public void setTotals(ArrayList<Totals> totals) {
            this.totals = totals;
        }

        public ArrayList<Products> getSp_gift_products() {
            return sp_gift_products;
        }

        public void setSp_gift_products(ArrayList<Products> sp_gift_products) {
            this.sp_gift_products = sp_gift_products;
        }

        public ArrayList<Products> getGift_products() {
            return gift_products;
        }

        public void setGift_products(ArrayList<Products> gift_products) {
            this.gift_products = gift_products;
        }

        public String getIs_allow_checkout() {
            return CheckUtil.isEmpty(is_allow_checkout) ? "" : is_allow_checkout;
        }

        public void setIs_allow_checkout(String is_allow_checkout) {
            this.is_allow_checkout = is_allow_checkout;
        }

        /**
         * One entry of the totals list: four strings, each read back as "" when CheckUtil.isEmpty
         * flags it.
         */
        public static class Totals extends BaseBean {
            private String title;
            private String code;
            private String text;
            private String value;

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitle() {
                return CheckUtil.isEmpty(title) ? "" : title;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getCode() {
                return CheckUtil.isEmpty(code) ? "" : code;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getText() {
                return CheckUtil.isEmpty(text) ? "" : text;
            }

            public String getValue() {
                return CheckUtil.isEmpty(value) ? "" : value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * A cart line item; it is a different class from the top-level Products in this package,
         * which has more fields, so the two types are not interchangeable.
         */
        public static class Products extends BaseBean {
            /**
             * Selection state held only in this object; setCheck and isCheck write and read it,
             * and it is false on a new instance.
             */
            private boolean isCheck;
            private String key;
            private String product_id;
            private String thumb;
            private String name;
            private String model;
            /**
             * quantity, price and total are ints, so an unset one reads back as 0; show_price and
             * show_total are separate strings.
             */
            private int quantity;
            private String stock;
            private int price;
            private int total;
            private String show_price;
            private String show_total;
            private String is_allow_todo;
            /**
             * The getter turns an empty value into "", so a line whose value is empty compares
             * unequal to "1".
             */
            private String is_gift;  // 是否是赠品 （是：1，不是：null）
            /**
             * Stored as a string, not a boolean; an empty value reads back as "", which matches
             * neither "true" nor "false".
             */
            private String is_sale;  // true为有售，false为售完

            public boolean isCheck() {
                return isCheck;
            }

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
        }
    }

    /**
     * Declared directly in CartBean, not in CartBeanData, yet its list holds
     * CartBeanData.Products; CartBeanData.products refers to it.
     */
    public static class ProductsList extends BaseBean {
        /**
         * nums is text and may differ from list.size(); nothing here keeps the two in step.
         */
        private String nums;
        private ArrayList<CartBeanData.Products> list;

        /**
         * Returns the stored list itself, null when unset, so changes made to the returned list
         * change this bean.
         */
        public ArrayList<CartBeanData.Products> getList() {
            return list;
        }

        public void setList(ArrayList<CartBeanData.Products> list) {
            this.list = list;
        }

        public String getNums() {
            return CheckUtil.isEmpty(nums) ? "" : nums;
        }

        public void setNums(String nums) {
            this.nums = nums;
        }
    }
}
