/*
 * Describes one product for display: id, thumbnail, name, subname, description, original, special
 * and app prices, unit and a location name. It also holds two grouping names with their category
 * ids, a SlideView reference and a nested SubCat filter group. Every String getter, including
 * those of SubCat, returns "" when CheckUtil.isEmpty flags the field. slideView, filterCategorys,
 * categorys and is_selected are returned as stored.
 */
package com.fenrano.mall.module.main.home.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.module.main.me.view.SlideView;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;

public class ShopBean extends BaseBean {

    private static final long serialVersionUID = 6221833521193058577L;



    /**
     * product_id :
     * thumb :
     * name :
     * subname : 8
     * price : 35.00
     * special : 22.00
     * unit : 直径6-8   8   3  2  1  10
     * Description
     * <p>
     * subname	string	口味特点
     * Description	string	产品编号
     * price	string	原价
     * special	string	现价
     * unit	string	计量单位
     */
    private SlideView slideView;

    private String product_id;//商品编号

    private String thumb;//  图片

    private String name;//产品名称

    private String subname;//口味特点

    private String description;//产品编号

    /**
     * Prices are strings, e.g. price "35.00" and special "22.00" in the sample. Working out the
     * saving means parsing both, and an empty value comes back as "", which new BigDecimal("")
     * rejects with NumberFormatException.
     */
    private String price;//原价

    private String special;//折扣价

    private String unit;//计量单位

    private String locationName;

    /**
     * getIs_sale returns "" for an empty flag, so a check such as "1".equals(getIs_sale()) is
     * simply false for an unset value rather than throwing.
     */
    private String is_sale;//1:代表打折

    /**
     * gtouping_en_cid and grouping_cid are kept apart, as are gtouping_en and grouping, and no
     * getter falls back to its partner. An empty gtouping_en_cid reads as "" even when
     * grouping_cid is set.
     */
    private String gtouping_en_cid; //分类id
    private String grouping_cid; // 分类id

    private String gtouping_en;
    private String grouping;

    /**
     * A third price with its own getter; nothing here chooses between price, special and
     * price_app, so that choice lies with the caller.
     */
    private String price_app;



    /**
     * Returned as stored, with no empty fallback; it is null until set, so callers must check
     * before reading its category id or option list.
     */
    private SubCat filterCategorys; // 分组

    /**
     * The SlideView is held by reference and returned as is, with no fallback, so it is null until
     * setSlideView is called.
     */
    public SlideView getSlideView() {
        return slideView;
    }

    public void setSlideView(SlideView slideView) {
        this.slideView = slideView;
    }

    public String getGtouping_en() {
        return CheckUtil.isEmpty(gtouping_en) ? "" : gtouping_en;
    }

    public void setGtouping_en(String gtouping_en) {
        this.gtouping_en = gtouping_en;
    }

    public String getGrouping() {
        return CheckUtil.isEmpty(grouping) ? "" : grouping;

    }

    public void setGrouping(String grouping) {
        this.grouping = grouping;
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

    public String getIs_sale() {
        return   CheckUtil.isEmpty(is_sale)?"":is_sale;
    }

    public void setIs_sale(String is_sale) {
        this.is_sale = is_sale;
    }

    public String getGtouping_en_cid() {
        return CheckUtil.isEmpty(gtouping_en_cid) ? "" : gtouping_en_cid;

    }

    public void setGtouping_en_cid(String gtouping_en_cid) {
        this.gtouping_en_cid = gtouping_en_cid;
    }

    public String getGrouping_cid() {
        return  CheckUtil.isEmpty(grouping_cid) ? "" : grouping_cid;

    }

    public void setGrouping_cid(String grouping_cid) {
        this.grouping_cid = grouping_cid;
    }

    public SubCat getFilterCategorys() {
        return filterCategorys;
    }

    public void setFilterCategorys(SubCat filterCategorys) {
        this.filterCategorys = filterCategorys;
    }

    public String getPrice_app() {
        return CheckUtil.isEmpty(price_app) ? "" : price_app;
    }

    public void setPrice_app(String price_app) {
        this.price_app = price_app;
    }


    /**
     * One filter group: an id, a name, a selected flag and the option strings under categorys.
     */
    public static class SubCat extends BaseBean {

        /**
         * category_id : 20
         * name : 尺寸
         * categorys : ["8","10","12","14"]
         */

        private static final long serialVersionUID = -6978812770957288997L;
        private String category_id;
        private String name;
        /**
         * An int, so an unset flag reads as 0.
         */
        private int is_selected;

        /**
         * getCategorys returns this same list, possibly null, with no fallback; edits made through
         * it change the bean.
         */
        private ArrayList<String> categorys;

        public ArrayList<String> getCategorys() {
            return categorys;
        }

        public void setCategorys(ArrayList<String> categorys) {
            this.categorys = categorys;
        }

        public int getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(int is_selected) {
            this.is_selected = is_selected;
        }


        public String getCategory_id() {
            return  CheckUtil.isEmpty(category_id)?"":category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }


        public String getName() {
            return CheckUtil.isEmpty(name) ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }


}
