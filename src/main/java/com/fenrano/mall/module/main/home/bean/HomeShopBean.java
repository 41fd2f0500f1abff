/*
 * Models a home-page shop response: six parallel product lists, a banner list, and three lookup
 * blocks for category ids, section titles and codes, each a nested type. getBean turns the
 * inherited getData() payload into a fresh HomeShopBean through CommonUtil.strToBean, so the lists
 * are read from the returned bean, not from the receiver. The nested types wrap every String
 * getter in a CheckUtil.isEmpty test and substitute "", while the outer getters return their
 * fields as they are.
 */
package com.fenrano.mall.module.main.home.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;

import java.util.ArrayList;

/**
 * Relies on BaseResponse for getData(), which getBean needs; the serialVersionUID only takes
 * effect if the hierarchy is Serializable, and changing it makes previously serialized instances
 * unreadable.
 */
public class HomeShopBean extends BaseResponse {

    private static final long serialVersionUID = 2812323724225780166L;
    /**
     * The six lists share the ShopBean element type; TextTitle has a title for each of the six,
     * while catidscid covers only shuiguo, shucai, yurou and xinxian.
     */
    private ArrayList<ShopBean> shuiguo;
    private ArrayList<ShopBean> shucai;
    private ArrayList<ShopBean> yurou;

    private ArrayList<ShopBean> xinxian;
    private ArrayList<ShopBean> haojia;
    private ArrayList<ShopBean> changcai;

    /**
     * Banner entries keep their stored order; nothing here filters them by language_id or
     * image_language_id, so any language selection happens elsewhere.
     */
    private ArrayList<BannersBean> banners;
    private catidscid catids;
    private TextTitle text;
    private Codes codes;

    /**
     * Does not fill this instance: strToBean builds a separate object from the getData() payload,
     * and its result is handed back without any check, so this bean's own list and block fields
     * remain exactly as they were.
     */
    public HomeShopBean getBean() {
        HomeShopBean bean = CommonUtil.strToBean(getData(), HomeShopBean.class);
        return bean;
    }


    /**
     * Returned with no empty-check, unlike the nested-type getters; a list that was never set
     * comes back null, so test it before iterating.
     */
    public ArrayList<ShopBean> getShuiguo() {
        return shuiguo;
    }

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
     * Each instance getter maps a field that CheckUtil.isEmpty reports as empty to "", so adapters
     * can bind the text directly.
     */
    public static class BannersBean extends BaseBean {
        private static final long serialVersionUID = -6053367992442528536L;
        private String banner_image_id;
        private String language_id;
        private String image_language_id;
        private String link;
        private String image;
        private String title;
        private String type;
        private String code;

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
         * Static accessor that returns the class constant and reads no instance state.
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

    /**
     * Category ids for four of the six lists; there is no id field for haojia or changcai, so code
     * that ties those two lists to a category cannot use this block.
     */
    public static class catidscid extends BaseBean {
        private String shuiguo_cid;
        private String shucai_cid;
        private String yurou_cid;
        private String xinxian_cid;

        public String getShuiguo_cid() {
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
     * Six titles matching the six list fields, each getter falling back to "" through
     * CheckUtil.isEmpty.
     */
    public static class TextTitle extends BaseBean {
        private String shuiguo_title;
        private String shucai_title;
        private String yurou_title;
        private String xinxian_title;
        private String changcai_title;
        private String haojia_title;

        public String getShuiguo_title() {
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
     * Four independent String values with no one-to-one match to the list fields; every getter
     * applies the same "" fallback.
     */
    public static class Codes extends BaseBean {
        private String office;
        private String deals;
        private String specialties;
        private String season;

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

}
