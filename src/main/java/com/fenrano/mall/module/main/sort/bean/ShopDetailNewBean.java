/*
 * Holds one product's detail as plain fields with getters and setters and no logic, so each getter
 * returns exactly what was last set. A field that was never set returns null, or 0 for the int.
 * Most values are strings, including prices and flags, and captions sit beside their values in
 * paired text_* fields such as text_brand with brand. Nested static classes give the sub-objects
 * their shape; Share and ReviewShop add no members and reuse the shapes they extend. Setters store
 * the references they receive, so a list passed in stays shared with the caller.
 */
package com.fenrano.mall.module.main.sort.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.module.main.home.bean.CommentDetailBean;

import java.util.ArrayList;

/**
 * Product detail of SHOPDETAILV2 (the newer model after ShopDetailBean): images, HTML content,
 * prices, attribute rows with their captions (text_*), the "table lady" blurb, related recipes,
 * unit variants, share data and the first comments.
 */
public class ShopDetailNewBean extends BaseBean {

    /**
     * Kept in the order set; nothing here checks for empty entries or an empty list.
     */
    private ArrayList<String> images;
    /**
     * One string, stored as given; no parsing or stripping happens in this class.
     */
    private String content;
    private String name;
    private String subname;
    /**
     * Prices are strings, so any comparison or arithmetic needs parsing by the caller, and a price
     * never set is null rather than zero.
     */
    private String price_app;
    /**
     * special is another string with no tie in code to price or price_app.
     */
    private String special;
    /**
     * text_price captions price; the pairing is only by name, and nothing ties the two in code.
     */
    private String text_price;
    private String price;
    private String text_is_favorite;
    /**
     * A string flag, not a boolean, so callers test its text; it is null when never set.
     */
    private String is_favorite;
    /**
     * Also a string flag, with no caption field of its own.
     */
    private String is_sale;
    private String text_delivery;
    /**
     * delivery pairs with text_delivery above; delivery_tip has no caption field.
     */
    private String delivery;
    private String delivery_tip;
    /**
     * text_unit has no plain value field here; the variants are in unit_products as Unit entries.
     */
    private String text_unit;
    /**
     * A caption with no matching value field in this class.
     */
    private String text_product_info;
    /**
     * From here to dosing each caption precedes its value: locationName, brand, shelf_life,
     * stroage, how_many_use and dosing each have a text_ partner.
     */
    private String text_locationName;
    private String locationName;
    private String text_brand;
    private String brand;
    private String text_shelf_life;
    private String shelf_life;
    private String text_stroage;
    private String stroage;
    private String text_how_many_use;
    private String how_many_use;
    private String text_dosing;
    private String dosing;
    /**
     * text_combines pairs with html_combine rather than with a field named combines.
     */
    private String text_combines;
    private String html_combine;
    /**
     * A nested object that is null until set, so readers of its name, image or description must
     * check it first.
     */
    private TableLady tablelady;
    /**
     * text_recipes captions the recipes list below.
     */
    private String text_recipes;
    /**
     * Null and empty differ here: null means the list was never set, and an empty list means it
     * was set with no recipes.
     */
    private ArrayList<RecipeRelated> recipes;
    /**
     * The outer class has no product id field; ids appear only inside these Unit entries.
     */
    private ArrayList<Unit> unit_products;
    private Share shareData;
    /**
     * Null until set, and its getHeader and getReviews may also return null.
     */
    private CommentShop comments;

    public ArrayList<String> getImages() {
        return images;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getImages.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public String getPrice_app() {
        return price_app;
    }

    public void setPrice_app(String price_app) {
        this.price_app = price_app;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getText_price() {
        return text_price;
    }

    public void setText_price(String text_price) {
        this.text_price = text_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getText_is_favorite() {
        return text_is_favorite;
    }

    public void setText_is_favorite(String text_is_favorite) {
        this.text_is_favorite = text_is_favorite;
    }

    public String getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getIs_sale() {
        return is_sale;
    }

    public void setIs_sale(String is_sale) {
        this.is_sale = is_sale;
    }

    public String getText_delivery() {
        return text_delivery;
    }

    public void setText_delivery(String text_delivery) {
        this.text_delivery = text_delivery;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getDelivery_tip() {
        return delivery_tip;
    }

    public void setDelivery_tip(String delivery_tip) {
        this.delivery_tip = delivery_tip;
    }

    public String getText_unit() {
        return text_unit;
    }

    public void setText_unit(String text_unit) {
        this.text_unit = text_unit;
    }

    public String getText_product_info() {
        return text_product_info;
    }

    public void setText_product_info(String text_product_info) {
        this.text_product_info = text_product_info;
    }

    public String getText_locationName() {
        return text_locationName;
    }

    public void setText_locationName(String text_locationName) {
        this.text_locationName = text_locationName;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getText_brand() {
        return text_brand;
    }

    public void setText_brand(String text_brand) {
        this.text_brand = text_brand;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getText_shelf_life() {
        return text_shelf_life;
    }

    public void setText_shelf_life(String text_shelf_life) {
        this.text_shelf_life = text_shelf_life;
    }

    public String getShelf_life() {
        return shelf_life;
    }

    public void setShelf_life(String shelf_life) {
        this.shelf_life = shelf_life;
    }

    public String getText_stroage() {
        return text_stroage;
    }

    public void setText_stroage(String text_stroage) {
        this.text_stroage = text_stroage;
    }

    public String getStroage() {
        return stroage;
    }

    public void setStroage(String stroage) {
        this.stroage = stroage;
    }

    public String getText_how_many_use() {
        return text_how_many_use;
    }

    public void setText_how_many_use(String text_how_many_use) {
        this.text_how_many_use = text_how_many_use;
    }

    public String getHow_many_use() {
        return how_many_use;
    }

    public void setHow_many_use(String how_many_use) {
        this.how_many_use = how_many_use;
    }

    public String getText_dosing() {
        return text_dosing;
    }

    public void setText_dosing(String text_dosing) {
        this.text_dosing = text_dosing;
    }

    public String getDosing() {
        return dosing;
    }

    public void setDosing(String dosing) {
        this.dosing = dosing;
    }

    public String getText_combines() {
        return text_combines;
    }

    public void setText_combines(String text_combines) {
        this.text_combines = text_combines;
    }

    public String getHtml_combine() {
        return html_combine;
    }

    public void setHtml_combine(String html_combine) {
        this.html_combine = html_combine;
    }

    public TableLady getTablelady() {
        return tablelady;
    }

    public void setTablelady(TableLady tablelady) {
        this.tablelady = tablelady;
    }

    public String getText_recipes() {
        return text_recipes;
    }

    public void setText_recipes(String text_recipes) {
        this.text_recipes = text_recipes;
    }

    public ArrayList<RecipeRelated> getRecipes() {
        return recipes;
    }

    /**
     * Like setImages, this keeps the given list by reference.
     */
    public void setRecipes(ArrayList<RecipeRelated> recipes) {
        this.recipes = recipes;
    }

    public ArrayList<Unit> getUnit_products() {
        return unit_products;
    }

    /**
     * Also stored by reference, so changing selected on an entry changes the list this bean holds.
     */
    public void setUnit_products(ArrayList<Unit> unit_products) {
        this.unit_products = unit_products;
    }

    public Share getShareData() {
        return shareData;
    }

    public void setShareData(Share shareData) {
        this.shareData = shareData;
    }

    public CommentShop getComments() {
        return comments;
    }

    public void setComments(CommentShop comments) {
        this.comments = comments;
    }


    /**
     * "Words at the table": {description, image, name}.
     */
    public static class TableLady extends BaseBean {
        /**
         * Three plain strings; nothing here requires any of them to be set.
         */
        private String name;
        private String image;
        private String description;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * A recipe that uses this product.
     */
    public static class RecipeRelated extends BaseBean {
        /**
         * recipe_id is a string, so it is passed on as text without conversion.
         */
        private String recipe_id;
        private String title;
        private String image;
        private String content;
        private String cook_image;
        /**
         * Caption and value again form a text_ pair, and the total time is a string, not a number.
         */
        private String text_recipe_total_time;
        private String recipe_total_time;

        public String getRecipe_id() {
            return recipe_id;
        }

        public void setRecipe_id(String recipe_id) {
            this.recipe_id = recipe_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCook_image() {
            return cook_image;
        }

        public void setCook_image(String cook_image) {
            this.cook_image = cook_image;
        }

        public String getText_recipe_total_time() {
            return text_recipe_total_time;
        }

        public void setText_recipe_total_time(String text_recipe_total_time) {
            this.text_recipe_total_time = text_recipe_total_time;
        }

        public String getRecipe_total_time() {
            return recipe_total_time;
        }

        public void setRecipe_total_time(String recipe_total_time) {
            this.recipe_total_time = recipe_total_time;
        }
    }

    /**
     * A unit variant of the product; selected is 1 for the product shown.
     */
    public static class Unit extends BaseBean {
        /**
         * Each Unit's product_id is a string and is compared as text.
         */
        private String product_id;
        private String unit;
        /**
         * An int that reads 0 when never set, which differs from the 1 that marks the shown
         * product.
         */
        private int selected;
        /**
         * discount, text_discount and discount_num are all strings; text_discount is the caption,
         * and none of them is parsed here.
         */
        private String discount;
        private String text_discount;
        private String discount_num;

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getText_discount() {
            return text_discount;
        }

        public void setText_discount(String text_discount) {
            this.text_discount = text_discount;
        }

        public String getDiscount_num() {
            return discount_num;
        }

        public void setDiscount_num(String discount_num) {
            this.discount_num = discount_num;
        }
    }

    /**
     * Share block {title, url, description, thumb}, as in ShopDetailBean.
     */
    public static class Share extends ShopDetailBean.ShopDetailBeanData.ShareInfo {
    }

    /**
     * comments: {header:{text_comment_title}, reviews:[...], button_comment_all}.
     */
    public static class CommentShop extends BaseBean {
        /**
         * header and reviews are separate objects, so either may be null while the other is set.
         */
        private CommentHeader header;
        private ArrayList<ReviewShop> reviews;
        /**
         * The button caption is a plain string; nothing here holds where that button leads.
         */
        private String button_comment_all;

        public CommentHeader getHeader() {
            return header;
        }

        public void setHeader(CommentHeader header) {
            this.header = header;
        }

        public ArrayList<ReviewShop> getReviews() {
            return reviews;
        }

        public void setReviews(ArrayList<ReviewShop> reviews) {
            this.reviews = reviews;
        }

        public String getButton_comment_all() {
            return button_comment_all;
        }

        public void setButton_comment_all(String button_comment_all) {
            this.button_comment_all = button_comment_all;
        }
    }

    /**
     * Wraps a single caption string. A missing header leaves getHeader null rather than returning
     * an empty CommentHeader.
     */
    public static class CommentHeader extends BaseBean {
        private String text_comment_title;

        public String getText_comment_title() {
            return text_comment_title;
        }

        public void setText_comment_title(String text_comment_title) {
            this.text_comment_title = text_comment_title;
        }
    }

    /**
     * One review {username, date_added, text, score}, a review as in CommentDetailBean.
     */
    public static class ReviewShop extends CommentDetailBean.Review {
    }
}
