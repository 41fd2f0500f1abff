/*
 * Models the home shop page response. getBean passes this response's data string, from
 * BaseResponse.getData(), to CommonUtil.strToBean and returns the resulting NewHomeShopBean. In
 * that bean the outer fields hold lists of ShopBean, NewShopBean, BannersBean and home_ads_array
 * items, plus three single nested objects. Every String getter in the nested classes passes the
 * stored value through CheckUtil.isEmpty and returns "" when that check reports it empty, while
 * list and object getters return the field itself. Fields get values only from a setter call or
 * from strToBean, since none is initialized here.
 */
package com.fenrano.mall.module.main.home.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;

import java.util.ArrayList;

/**
 * The object getBean is called on supplies the raw data; the page sections are read from the bean
 * getBean returns, not from this receiver.
 */
public class NewHomeShopBean extends BaseResponse {
    private static final long serialVersionUID = 2812323724225780166L;

    /**
     * Banner entries for the page; like every field here it stays null until a setter or strToBean
     * fills it.
     */
    private ArrayList<BannersBean> banners;
    /**
     * A single holder of four id strings rather than a list; its getter returns it without any
     * null check.
     */
    private catidscid catids;
    /**
     * The six ShopBean lists (changcai, haojia, shucai, shuiguo, xinxian, yurou) all share the
     * same element type, so one adapter type can display any of them.
     */
    private ArrayList<ShopBean> changcai;
    private Codes codes;
    private ArrayList<ShopBean> haojia;
    private ArrayList<home_ads_array> home_ads;

    /**
     * Plain strings; unlike the nested String getters, no empty-check is applied to the elements,
     * so blank or null entries reach callers as stored.
     */
    private ArrayList<String> kvs_v1;
    /**
     * Two levels deep: each NewShopBean here carries its own products list of ProductsNew, so
     * walking all products needs a nested loop.
     */
    private ArrayList<NewShopBean> productList_v1;
    private ArrayList<ShopBean> shucai;
    private ArrayList<ShopBean> shuiguo;
    /**
     * Title strings for the sections, read through TextTitle's empty-checked getters.
     */
    private TextTitle text;
    private ArrayList<ShopBean> xinxian;
    private ArrayList<ShopBean> yurou;

    /**
     * Does not fill this object: it returns whatever strToBean builds from getData(), so
     * getShuiguo() and the others on the receiver keep their old values. strToBean runs again on
     * each call, so keep the result when it is needed more than once.
     */
    public NewHomeShopBean getBean() {
        NewHomeShopBean bean = CommonUtil.strToBean(getData(), NewHomeShopBean.class);
        return bean;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this bean; it is null if never set.
     */
    public ArrayList<ShopBean> getShuiguo() {
        return shuiguo;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * up here too.
     */
    public void setShuiguo(ArrayList<ShopBean> shuiguo) {
        this.shuiguo = shuiguo;
    }

    public ArrayList<ShopBean> getShucai() {
        return shucai;
    }

    public void setShucai(ArrayList<ShopBean> shucai) {
        this.shucai = shucai;
    }

    public ArrayList<ShopBean> getYurou() {
        return yurou;
    }

    public void setYurou(ArrayList<ShopBean> yurou) {
        this.yurou = yurou;
    }

    public TextTitle getText() {
        return text;
    }

    public void setText(TextTitle text) {
        this.text = text;
    }

    /**
     * Object getters such as this one apply no empty-check, unlike the String getters of the
     * nested classes, so callers must handle null.
     */
    public Codes getCodes() {
        return codes;
    }

    public void setCodes(Codes codes) {
        this.codes = codes;
    }

    public ArrayList<ShopBean> getXinxian() {
        return xinxian;
    }

    public void setXinxian(ArrayList<ShopBean> xinxian) {
        this.xinxian = xinxian;
    }

    public ArrayList<ShopBean> getHaojia() {
        return haojia;
    }

    public void setHaojia(ArrayList<ShopBean> haojia) {
        this.haojia = haojia;
    }

    public ArrayList<ShopBean> getChangcai() {
        return changcai;
    }

    public void setChangcai(ArrayList<ShopBean> changcai) {
        this.changcai = changcai;
    }

    public ArrayList<BannersBean> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<BannersBean> banners) {
        this.banners = banners;
    }

    public catidscid getCatids() {
        return catids;
    }

    public void setCatids(catidscid catids) {
        this.catids = catids;
    }

    /**
     * The returned list may be null or empty; code that reads the first element must check size
     * before calling get(0) to avoid IndexOutOfBoundsException.
     */
    public ArrayList<NewShopBean> getProductList_v1() {
        return productList_v1;
    }

    public void setProductList_v1(ArrayList<NewShopBean> productList_v1) {
        this.productList_v1 = productList_v1;
    }

    public ArrayList<String> getKvs_v1() {
        return kvs_v1;
    }

    public void setKvs_v1(ArrayList<String> kvs_v1) {
        this.kvs_v1 = kvs_v1;
    }

    /**
     * Returns the ad list by reference; null when the payload carried no ads and nothing was set.
     */
    public ArrayList<home_ads_array> getHome_ads() {
        return home_ads;
    }

    public void setHome_ads(ArrayList<home_ads_array> home_ads) {
        this.home_ads = home_ads;
    }

    /**
     * Four id strings whose names share prefixes with four of the outer ShopBean lists; no code
     * here links an id to its list, so any pairing is left to callers.
     */
    public static class catidscid extends BaseBean {
        private String shucai_cid;
        private String shuiguo_cid;
        private String xinxian_cid;
        private String yurou_cid;

        public String getShuiguo_cid() {
            // Returns the stored id unless CheckUtil.isEmpty flags it, in which case ""; a stored
            // "12" that the check passes comes back as "12".
            return CheckUtil.isEmpty(shuiguo_cid) ? "" : shuiguo_cid;
        }

        public void setShuiguo_cid(String shuiguo_cid) {
            this.shuiguo_cid = shuiguo_cid;
        }

        public String getShucai_cid() {
            return CheckUtil.isEmpty(shucai_cid) ? "" : shucai_cid;
        }

        public void setShucai_cid(String shucai_cid) {
            this.shucai_cid = shucai_cid;
        }

        public String getYurou_cid() {
            return CheckUtil.isEmpty(yurou_cid) ? "" : yurou_cid;
        }

        public void setYurou_cid(String yurou_cid) {
            this.yurou_cid = yurou_cid;
        }

        public String getXinxian_cid() {
            return CheckUtil.isEmpty(xinxian_cid) ? "" : xinxian_cid;
        }

        public void setXinxian_cid(String xinxian_cid) {
            this.xinxian_cid = xinxian_cid;
        }

    }

    /**
     * Six title strings whose name prefixes match the six outer ShopBean lists; the pairing is by
     * name only.
     */
    public static class TextTitle extends BaseBean {
        private String changcai_title;
        private String haojia_title;
        private String shucai_title;
        private String shuiguo_title;
        private String xinxian_title;
        private String yurou_title;

        public String getShuiguo_title() {
            // An empty result can mean either that no title was stored or that CheckUtil.isEmpty
            // rejected the stored one; the getter does not tell the two apart.
            return CheckUtil.isEmpty(shuiguo_title) ? "" : shuiguo_title;
        }

        public void setShuiguo_title(String shuiguo_title) {
            this.shuiguo_title = shuiguo_title;
        }

        public String getShucai_title() {
            return CheckUtil.isEmpty(shucai_title) ? "" : shucai_title;
        }

        public void setShucai_title(String shucai_title) {
            this.shucai_title = shucai_title;
        }

        public String getYurou_title() {
            return CheckUtil.isEmpty(yurou_title) ? "" : yurou_title;
        }

        public void setYurou_title(String yurou_title) {
            this.yurou_title = yurou_title;
        }

        public String getXinxian_title() {
            return CheckUtil.isEmpty(xinxian_title) ? "" : xinxian_title;
        }

        public void setXinxian_title(String xinxian_title) {
            this.xinxian_title = xinxian_title;
        }

        public String getChangcai_title() {
            return CheckUtil.isEmpty(changcai_title) ? "" : changcai_title;
        }

        public void setChangcai_title(String changcai_title) {
            this.changcai_title = changcai_title;
        }

        public String getHaojia_title() {
            return CheckUtil.isEmpty(haojia_title) ? "" : haojia_title;
        }

        public void setHaojia_title(String haojia_title) {
            this.haojia_title = haojia_title;
        }
    }

    /**
     * Four code strings, each read through the same empty-to-"" getter pattern.
     */
    public static class Codes extends BaseBean {
        private String deals;
        private String office;
        private String season;
        private String specialties;

        public String getSeason() {
            return CheckUtil.isEmpty(season) ? "" : season;
        }

        public void setSeason(String season) {
            this.season = season;
        }

        public String getDeals() {
            return CheckUtil.isEmpty(deals) ? "" : deals;
        }

        public void setDeals(String deals) {
            this.deals = deals;
        }

        public String getSpecialties() {
            return CheckUtil.isEmpty(specialties) ? "" : specialties;
        }

        public void setSpecialties(String specialties) {
            this.specialties = specialties;
        }

        public String getOffice() {
            return CheckUtil.isEmpty(office) ? "" : office;
        }

        public void setOffice(String office) {
            this.office = office;
        }
    }

    /**
     * One entry of productList_v1: category fields plus a products list whose getter, unlike the
     * String getters beside it, has no empty-check and may return null.
     */
    public static class NewShopBean extends BaseBean {
        private String cate_id;
        private String cate_name;
        private String cate_type;
        private String code;
        /**
         * Kept as text, not a boolean, so any flag test must compare strings; this class does no
         * conversion.
         */
        private String is_hiden;
        private String module_id;
        private ArrayList<ProductsNew> products;
        /**
         * Held as a String, so sorting by it with String.compareTo orders "10" before "9"; parse
         * to a number first for numeric order.
         */
        private String sort_order;

        public String getModule_id() {
            return CheckUtil.isEmpty(module_id) ? "" : module_id;
        }

        public void setModule_id(String module_id) {
            this.module_id = module_id;
        }

        public String getCate_id() {
            return CheckUtil.isEmpty(cate_id) ? "" : cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getCate_type() {
            return CheckUtil.isEmpty(cate_type) ? "" : cate_type;
        }

        public void setCate_type(String cate_type) {
            this.cate_type = cate_type;
        }

        public String getCate_name() {
            return CheckUtil.isEmpty(cate_name) ? "" : cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getSort_order() {
            return CheckUtil.isEmpty(sort_order) ? "" : sort_order;
        }

        public void setSort_order(String sort_order) {
            this.sort_order = sort_order;
        }

        public String getCode() {
            return CheckUtil.isEmpty(code) ? "" : code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getIs_hiden() {
            return CheckUtil.isEmpty(is_hiden) ? "" : is_hiden;
        }

        public void setIs_hiden(String is_hiden) {
            this.is_hiden = is_hiden;
        }

        /**
         * Returns the stored list by reference; callers iterating it must guard against null
         * themselves.
         */
        public ArrayList<ProductsNew> getProducts() {
            return products;
        }

        public void setProducts(ArrayList<ProductsNew> products) {
            this.products = products;
        }
    }

    /**
     * A product entry inside NewShopBean.products; all twenty fields are Strings, and each getter
     * swaps an empty-flagged value for "".
     */
    public static class ProductsNew extends BaseBean {
        private String cate_id;
        private String cate_name_sort;
        private String cate_type;
        private String code;
        private String description;
        private String grouping;
        private String image;
        private String is_sale;
        private String locationName;
        private String name;
        /**
         * Prices stay text; a getPrice result of "" passed to Double.parseDouble would throw
         * NumberFormatException, so test for "" before parsing.
         */
        private String price;
        /**
         * A second price field, stored and returned apart from price; neither getter derives one
         * from the other.
         */
        private String price_app;
        private String product_id;
        private String showType;
        private String special;
        private String subname;
        private String thumb;
        private String title;
        private String type;
        private String unit;

        public String getTitle() {
            return CheckUtil.isEmpty(title) ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return CheckUtil.isEmpty(image) ? "" : image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getType() {
            return CheckUtil.isEmpty(type) ? "" : type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCode() {
            return CheckUtil.isEmpty(code) ? "" : code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getShowType() {
            return CheckUtil.isEmpty(showType) ? "" : showType;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        public String getGrouping() {
            return CheckUtil.isEmpty(grouping) ? "" : grouping;
        }

        public void setGrouping(String grouping) {
            this.grouping = grouping;
        }

        public String getCate_id() {
            return CheckUtil.isEmpty(cate_id) ? "" : cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getCate_type() {
            return CheckUtil.isEmpty(cate_type) ? "" : cate_type;
        }

        public void setCate_type(String cate_type) {
            this.cate_type = cate_type;
        }

        public String getCate_name_sort() {
            return CheckUtil.isEmpty(cate_name_sort) ? "" : cate_name_sort;
        }

        public void setCate_name_sort(String cate_name_sort) {
            this.cate_name_sort = cate_name_sort;
        }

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

        /**
         * Returns "" rather than a number when the stored price is flagged empty, e.g. a stored ""
         * yields "" if CheckUtil.isEmpty treats it as empty.
         */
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

        /**
         * Text rather than a boolean, like is_hiden on NewShopBean; callers compare the string.
         */
        public String getIs_sale() {
            return CheckUtil.isEmpty(is_sale) ? "" : is_sale;
        }

        public void setIs_sale(String is_sale) {
            this.is_sale = is_sale;
        }

        public String getPrice_app() {
            return CheckUtil.isEmpty(price_app) ? "" : price_app;
        }

        public void setPrice_app(String price_app) {
            this.price_app = price_app;
        }
    }

    /**
     * One item of home_ads: four strings, each read through an empty-checked getter.
     */
    public static class home_ads_array extends BaseBean {
        private String code;
        private String image;
        private String title;
        private String type;

        public String getTitle() {
            return CheckUtil.isEmpty(title) ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return CheckUtil.isEmpty(image) ? "" : image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getType() {
            return CheckUtil.isEmpty(type) ? "" : type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCode() {
            return CheckUtil.isEmpty(code) ? "" : code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * Banner item with its own serialVersionUID constant, apart from the outer class's one.
     */
    public static class BannersBean extends BaseBean {
        private static final long serialVersionUID = -6053367992442528536L;

        private String code;
        private String image;

        /**
         * Separate from language_id; each has its own getter and setter and neither is derived
         * from the other.
         */
        private String image_language_id;
        private String language_id;
        private String link;

        private String title;
        private String type;
        private String banner_image_id;

        public String getType() {
            return CheckUtil.isEmpty(type) ? "" : type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCode() {
            return CheckUtil.isEmpty(code) ? "" : code;
        }

        public void setCode(String code) {
            this.code = code;
        }


        /**
         * Static accessor that just returns the class's serialVersionUID constant; it reads no
         * instance state.
         */
        public static long getSerialversionuid() {
            return serialVersionUID;
        }

        public String getLanguage_id() {
            return CheckUtil.isEmpty(language_id) ? "" : language_id;
        }

        public void setLanguage_id(String language_id) {
            this.language_id = language_id;
        }

        public String getImage_language_id() {
            return CheckUtil.isEmpty(image_language_id) ? "" : image_language_id;
        }

        public void setImage_language_id(String image_language_id) {
            this.image_language_id = image_language_id;
        }

        public String getBanner_image_id() {
            return CheckUtil.isEmpty(banner_image_id) ? "" : banner_image_id;
        }

        public void setBanner_image_id(String banner_image_id) {
            this.banner_image_id = banner_image_id;
        }

        /**
         * The link text is returned as stored, with "" in place of an empty-flagged value, so
         * callers opening it must handle "".
         */
        public String getLink() {
            return CheckUtil.isEmpty(link) ? "" : link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getImage() {
            return CheckUtil.isEmpty(image) ? "" : image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return CheckUtil.isEmpty(title) ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
