/*
 * Holds one parsed recipe detail as a tree of plain getter and setter beans: the top level keeps
 * the page header, share block, recipe info, cook, ingredient products and steps, and each branch
 * is its own nested class. No method here computes or checks a value; each field is a String, a
 * nested bean or a list, and any block never set stays null. The core and seasoning lists have one
 * shape because IngredProduct extends CoreProduct, and both hold their rows as RealList items.
 */
package com.fenrano.mall.module.main.home.bean;

import com.fenrano.mall.module.base.BaseBean;

import java.util.ArrayList;

/**
 * Recipe detail of RecipeDetailV2: {header:{title}, shareData, recipe, cooker,
 * products:{header, core:{header,list}, ingred:{header,list}, html_tips}, steps:{header,
 * html_content}}. Texts arrive ready to show.
 */
public class RecipeNewDetailBean extends BaseBean {

    /**
     * Same type as the headers of the core list and of the steps; null until setHeader is called,
     * so callers check it before reading.
     */
    private CommentDetailBean.HeaderText header;
    private Share shareData;
    /**
     * Reached through getRecipe; like every block here it may be null, so a chain such as
     * getRecipe().getRecipe_title() needs a null check first.
     */
    private RecipeInfo recipe;
    private Cooker cooker;
    /**
     * Holds the ingredient header, both ingredient lists and the HTML tips; null when the detail
     * carries no products.
     */
    private Products products;
    /**
     * The steps come as one HTML string under a header, not as a list, so single steps are not
     * separate objects in this bean.
     */
    private RecipeStep steps;

    public CommentDetailBean.HeaderText getHeader() {
        return header;
    }

    public void setHeader(CommentDetailBean.HeaderText header) {
        this.header = header;
    }

    public Share getShareData() {
        return shareData;
    }

    public void setShareData(Share shareData) {
        this.shareData = shareData;
    }

    public RecipeInfo getRecipe() {
        return recipe;
    }

    public void setRecipe(RecipeInfo recipe) {
        this.recipe = recipe;
    }

    public Cooker getCooker() {
        return cooker;
    }

    public void setCooker(Cooker cooker) {
        this.cooker = cooker;
    }

    public Products getProducts() {
        return products;
    }

    public void setProducts(Products products) {
        this.products = products;
    }

    public RecipeStep getSteps() {
        return steps;
    }

    public void setSteps(RecipeStep steps) {
        this.steps = steps;
    }


    /**
     * Share block {title, url, description, thumb}, the same block as the blog detail's.
     */
    public static class Share extends shareDetailBean.ShareData {
    }

    /**
     * Every value, times and portions included, is kept as a String and never parsed, so text such
     * as a range or a unit passes through unchanged.
     */
    public static class RecipeInfo extends BaseBean {
        private String recipe_title;
        private String recipe_content;
        private String recipe_image;
        /**
         * The ready time is split into three separate strings; a caller showing one line joins
         * them in order pre, value, suff, so pieces "Ready in ", "30" and " min" would read "Ready
         * in 30 min".
         */
        private String recipe_ready_time_pre;
        private String recipe_ready_time;
        private String recipe_ready_time_suff;
        /**
         * Cook time has a leading piece but no recipe_cook_time_suff field, so any trailing text
         * can only come inside recipe_cook_time itself.
         */
        private String recipe_cook_time_pre;
        private String recipe_cook_time;
        /**
         * Portions follow the same three-piece pattern as the ready time: pre, value, suff.
         */
        private String recipe_portions_pre;
        private String recipe_portions;
        private String recipe_portions_suff;

        public String getRecipe_title() {
            return recipe_title;
        }

        public void setRecipe_title(String recipe_title) {
            this.recipe_title = recipe_title;
        }

        public String getRecipe_content() {
            return recipe_content;
        }

        public void setRecipe_content(String recipe_content) {
            this.recipe_content = recipe_content;
        }

        public String getRecipe_image() {
            return recipe_image;
        }

        public void setRecipe_image(String recipe_image) {
            this.recipe_image = recipe_image;
        }

        public String getRecipe_ready_time_pre() {
            return recipe_ready_time_pre;
        }

        public void setRecipe_ready_time_pre(String recipe_ready_time_pre) {
            this.recipe_ready_time_pre = recipe_ready_time_pre;
        }

        public String getRecipe_ready_time() {
            return recipe_ready_time;
        }

        public void setRecipe_ready_time(String recipe_ready_time) {
            this.recipe_ready_time = recipe_ready_time;
        }

        public String getRecipe_ready_time_suff() {
            return recipe_ready_time_suff;
        }

        public void setRecipe_ready_time_suff(String recipe_ready_time_suff) {
            this.recipe_ready_time_suff = recipe_ready_time_suff;
        }

        public String getRecipe_cook_time_pre() {
            return recipe_cook_time_pre;
        }

        public void setRecipe_cook_time_pre(String recipe_cook_time_pre) {
            this.recipe_cook_time_pre = recipe_cook_time_pre;
        }

        public String getRecipe_cook_time() {
            return recipe_cook_time;
        }

        public void setRecipe_cook_time(String recipe_cook_time) {
            this.recipe_cook_time = recipe_cook_time;
        }

        public String getRecipe_portions_pre() {
            return recipe_portions_pre;
        }

        public void setRecipe_portions_pre(String recipe_portions_pre) {
            this.recipe_portions_pre = recipe_portions_pre;
        }

        public String getRecipe_portions() {
            return recipe_portions;
        }

        public void setRecipe_portions(String recipe_portions) {
            this.recipe_portions = recipe_portions;
        }

        public String getRecipe_portions_suff() {
            return recipe_portions_suff;
        }

        public void setRecipe_portions_suff(String recipe_portions_suff) {
            this.recipe_portions_suff = recipe_portions_suff;
        }
    }

    /**
     * The cook: cook_name, cook_description and cook_image as in RecipeDetailBean's cooker, plus
     * the captions before the name and the description.
     */
    public static class Cooker extends RecipeDetailBean.CookerData {
        /**
         * Added to the fields inherited from RecipeDetailBean.CookerData, so a Cooker can be
         * passed wherever a CookerData is expected.
         */
        private String cook_name_pre;
        private String cook_description_pre;

        public String getCook_name_pre() {
            return cook_name_pre;
        }

        public void setCook_name_pre(String cook_name_pre) {
            this.cook_name_pre = cook_name_pre;
        }

        public String getCook_description_pre() {
            return cook_description_pre;
        }

        public void setCook_description_pre(String cook_description_pre) {
            this.cook_description_pre = cook_description_pre;
        }
    }

    /**
     * products: the ingredient header, the core (main) and ingred (seasoning) lists and the tips
     * as HTML.
     */
    public static class Products extends BaseBean {
        private HeaderProduct header;
        private CoreProduct core;
        private IngredProduct ingred;
        /**
         * This is HTML, not plain text: set as plain text on a view, its tags would show
         * literally.
         */
        private String html_tips;

        public HeaderProduct getHeader() {
            return header;
        }

        public void setHeader(HeaderProduct header) {
            this.header = header;
        }

        public CoreProduct getCore() {
            return core;
        }

        public void setCore(CoreProduct core) {
            this.core = core;
        }

        public IngredProduct getIngred() {
            return ingred;
        }

        public void setIngred(IngredProduct ingred) {
            this.ingred = ingred;
        }

        public String getHtml_tips() {
            return html_tips;
        }

        public void setHtml_tips(String html_tips) {
            this.html_tips = html_tips;
        }
    }

    /**
     * Header of the ingredient block: title, dosage caption, total (HTML) and the buy button text.
     */
    public static class HeaderProduct extends BaseBean {
        private String title;
        private String dosage;
        /**
         * Kept as one preformatted string; no total is summed from the rows of the lists.
         */
        private String total_string;
        private String button;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDosage() {
            return dosage;
        }

        public void setDosage(String dosage) {
            this.dosage = dosage;
        }

        public String getTotal_string() {
            return total_string;
        }

        public void setTotal_string(String total_string) {
            this.total_string = total_string;
        }

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }
    }

    /**
     * Also the base of IngredProduct, so code written against CoreProduct handles both the main
     * and the seasoning lists.
     */
    public static class CoreProduct extends BaseBean {
        private CommentDetailBean.HeaderText header;
        /**
         * May be null when not set, and getList returns this very ArrayList, so a caller that adds
         * or removes rows changes the bean.
         */
        private ArrayList<RealList> list;

        public CommentDetailBean.HeaderText getHeader() {
            return header;
        }

        public void setHeader(CommentDetailBean.HeaderText header) {
            this.header = header;
        }

        public ArrayList<RealList> getList() {
            return list;
        }

        public void setList(ArrayList<RealList> list) {
            this.list = list;
        }
    }

    /**
     * The seasoning list, shaped as the core list.
     */
    public static class IngredProduct extends CoreProduct {
    }

    public static class RecipeStep extends BaseBean {
        private CommentDetailBean.HeaderText header;
        private String html_content;

        public CommentDetailBean.HeaderText getHeader() {
            return header;
        }

        public void setHeader(CommentDetailBean.HeaderText header) {
            this.header = header;
        }

        public String getHtml_content() {
            return html_content;
        }

        public void setHtml_content(String html_content) {
            this.html_content = html_content;
        }
    }

    /**
     * One ingredient product; is_sale "1" means it can be bought, is_checked "1" means ticked.
     */
    public static class RealList extends BaseBean {
        /**
         * The product id is a String, so it is compared with equals, not ==.
         */
        private String product_id;
        private String name;
        private String unit_recipe;
        private String unit;
        private String price_text;
        /**
         * Both flags are Strings, so test them as "1".equals(getIs_sale()); calling equals on the
         * getter's result throws NullPointerException when the flag was never set.
         */
        private String is_sale;
        /**
         * Has a setter, so a caller can record a tick in the bean itself and read it back later
         * through getIs_checked.
         */
        private String is_checked;
        /**
         * Also a String: arithmetic needs Integer.parseInt first, which throws on null or
         * non-numeric text.
         */
        private String quantity;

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

        public String getUnit_recipe() {
            return unit_recipe;
        }

        public void setUnit_recipe(String unit_recipe) {
            this.unit_recipe = unit_recipe;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getPrice_text() {
            return price_text;
        }

        public void setPrice_text(String price_text) {
            this.price_text = price_text;
        }

        public String getIs_sale() {
            return is_sale;
        }

        public void setIs_sale(String is_sale) {
            this.is_sale = is_sale;
        }

        public String getIs_checked() {
            return is_checked;
        }

        public void setIs_checked(String is_checked) {
            this.is_checked = is_checked;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }
    }
}
