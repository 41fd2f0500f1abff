/*
 * Maps the HOMEV2 reply: getBean parses the reply's data string into a fresh NewHomeShopBean2
 * whose banners, ads and list_view fields hold the home page. Banners and ads share one generic
 * wrapper pair, Block and BlockData, so both reach their entries through getData().getList(). Each
 * list_view section has a type, a head and a list of row items, and one item class holds the
 * product, blog and recipe fields side by side. The getters declared in ProductListSubList turn
 * empty values into "", while the container getters return their field as is, which is null when
 * the reply lacks it.
 */
package com.fenrano.mall.module.main.home.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;

import java.util.ArrayList;

/**
 * Home page data of HOMEV2 (version 2 of NewHomeShopBean):
 * {banners:{data:{list:[BannersContent]}}, ads:{data:{list:[HomeAdsSubList]}},
 * list_view:[ProductList]}. The entries keep the shapes of NewHomeShopBean's banner, ad and
 * product entries, so they extend those.
 */
public class NewHomeShopBean2 extends BaseResponse {

    /**
     * Each list is reached as getBanners().getData().getList(); any of these steps is null when
     * the reply lacks that level.
     */
    private Block<BannersContent> banners;
    private Block<HomeAdsSubList> ads;
    private ArrayList<ProductList> list_view;

    /**
     * As in NewHomeShopBean: a new bean parsed from getData(), not this object.
     */
    public NewHomeShopBean2 getBean() {
        // getData() is the reply's data string; the result is a separate object, and this one's
        // own banners, ads and list_view stay as they were, so callers must use the returned bean.
        NewHomeShopBean2 bean = CommonUtil.strToBean(getData(), NewHomeShopBean2.class);
        return bean;
    }

    public Block<BannersContent> getBanners() {
        return banners;
    }

    public void setBanners(Block<BannersContent> banners) {
        this.banners = banners;
    }

    public Block<HomeAdsSubList> getAds() {
        return ads;
    }

    public void setAds(Block<HomeAdsSubList> ads) {
        this.ads = ads;
    }

    public ArrayList<ProductList> getList_view() {
        return list_view;
    }

    public void setList_view(ArrayList<ProductList> list_view) {
        this.list_view = list_view;
    }

    /**
     * banners and ads: {data:{list:[...]}}
     */
    public static class Block<T> extends BaseBean {
        private BlockData<T> data;

        public BlockData<T> getData() {
            return data;
        }

        public void setData(BlockData<T> data) {
            this.data = data;
        }
    }

    public static class BlockData<T> extends BaseBean {
        /**
         * Element type comes from the Block field it sits under: BannersContent for banners,
         * HomeAdsSubList for ads.
         */
        private ArrayList<T> list;

        public ArrayList<T> getList() {
            return list;
        }

        public void setList(ArrayList<T> list) {
            this.list = list;
        }
    }

    /**
     * One banner {image, type, code, title}; also the payload of pushes and of MainActivity's
     * launch bundle.
     */
    public static class BannersContent extends NewHomeShopBean.BannersBean {
    }

    /**
     * One ad {title, type, code, image}.
     */
    public static class HomeAdsSubList extends NewHomeShopBean.home_ads_array {
    }

    /**
     * One section of list_view: {is_hidden, type, data:{head, list}}; type is one of discounts,
     * hots, news, enjoys, blogs, recipes.
     */
    public static class ProductList extends BaseBean {
        /**
         * Kept as the raw string from the reply and returned as is, possibly null.
         */
        private String is_hidden;
        private String type;
        private ProductListData data;

        public String getIs_hidden() {
            return is_hidden;
        }

        public void setIs_hidden(String is_hidden) {
            this.is_hidden = is_hidden;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public ProductListData getData() {
            return data;
        }

        public void setData(ProductListData data) {
            this.data = data;
        }
    }

    public static class ProductListData extends BaseBean {
        /**
         * head and list are separate fields, so a section can carry a header while its list is
         * missing; getList then returns null.
         */
        private ProductListHead head;
        private ArrayList<ProductListSubList> list;

        public ProductListHead getHead() {
            return head;
        }

        public void setHead(ProductListHead head) {
            this.head = head;
        }

        public ArrayList<ProductListSubList> getList() {
            return list;
        }

        public void setList(ArrayList<ProductListSubList> list) {
            this.list = list;
        }
    }

    /**
     * Section header: the routing fields {title, type, code} of an ad entry plus more, the "more"
     * caption.
     */
    public static class ProductListHead extends NewHomeShopBean.home_ads_array {
        /**
         * Returned as is, so null when the head has no more field.
         */
        private String more;

        public String getMore() {
            return more;
        }

        public void setMore(String more) {
            this.more = more;
        }
    }

    /**
     * One row item of a section: a product (the fields of NewHomeShopBean.ProductsNew plus
     * text_order), a blog or a recipe. showMore is set by the client from the section head.
     */
    public static class ProductListSubList extends NewHomeShopBean.ProductsNew {
        private String showMore;
        private String text_order;
        // blog
        private String blog_id;
        private String date_added;
        private String bloger_type;
        private String bloger_name;
        private String bloger_image;
        // recipe
        private String recipe_id;
        private String content;
        private String cook_image;
        private String text_recipe_total_time;
        private String recipe_total_time_text;

        public String getShowMore() {
            // Example: when the client never set showMore, or it holds a value CheckUtil.isEmpty
            // counts as empty, this returns "", so callers can use it without a null check; each
            // getter declared in this class works the same way.
            return CheckUtil.isEmpty(showMore) ? "" : showMore;
        }

        public void setShowMore(String showMore) {
            this.showMore = showMore;
        }

        public String getText_order() {
            return CheckUtil.isEmpty(text_order) ? "" : text_order;
        }

        public void setText_order(String text_order) {
            this.text_order = text_order;
        }

        public String getBlog_id() {
            return CheckUtil.isEmpty(blog_id) ? "" : blog_id;
        }

        public void setBlog_id(String blog_id) {
            this.blog_id = blog_id;
        }

        public String getDate_added() {
            return CheckUtil.isEmpty(date_added) ? "" : date_added;
        }

        public void setDate_added(String date_added) {
            this.date_added = date_added;
        }

        public String getBloger_type() {
            return CheckUtil.isEmpty(bloger_type) ? "" : bloger_type;
        }

        public void setBloger_type(String bloger_type) {
            this.bloger_type = bloger_type;
        }

        public String getBloger_name() {
            return CheckUtil.isEmpty(bloger_name) ? "" : bloger_name;
        }

        public void setBloger_name(String bloger_name) {
            this.bloger_name = bloger_name;
        }

        public String getBloger_image() {
            return CheckUtil.isEmpty(bloger_image) ? "" : bloger_image;
        }

        public void setBloger_image(String bloger_image) {
            this.bloger_image = bloger_image;
        }

        public String getRecipe_id() {
            return CheckUtil.isEmpty(recipe_id) ? "" : recipe_id;
        }

        public void setRecipe_id(String recipe_id) {
            this.recipe_id = recipe_id;
        }

        public String getContent() {
            return CheckUtil.isEmpty(content) ? "" : content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCook_image() {
            return CheckUtil.isEmpty(cook_image) ? "" : cook_image;
        }

        public void setCook_image(String cook_image) {
            this.cook_image = cook_image;
        }

        /**
         * text_recipe_total_time and recipe_total_time_text are separate fields, each mapped by
         * its own name from the reply; neither is derived from the other.
         */
        public String getText_recipe_total_time() {
            return CheckUtil.isEmpty(text_recipe_total_time) ? "" : text_recipe_total_time;
        }

        public void setText_recipe_total_time(String text_recipe_total_time) {
            this.text_recipe_total_time = text_recipe_total_time;
        }

        public String getRecipe_total_time_text() {
            return CheckUtil.isEmpty(recipe_total_time_text) ? "" : recipe_total_time_text;
        }

        public void setRecipe_total_time_text(String recipe_total_time_text) {
            this.recipe_total_time_text = recipe_total_time_text;
        }
    }
}
