/*
 * Models a response whose payload string and language string are each turned into a ShareMenuBean
 * by CommonUtil.strToBean, giving header and label texts, a total and a list of Liebiao items. The
 * instance a caller holds acts as the envelope: getBean reads getData and getBeanLanguage reads
 * getLanguage. Each returns the converted object and never assigns this instance's own fields.
 * Every String getter, here and in Liebiao, swaps a value that CheckUtil.isEmpty reports as empty
 * for "", and only getList returns its field raw.
 */
package com.fenrano.mall.module.main.home.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;

import java.util.ArrayList;

public class ShareMenuBean extends BaseResponse {

    private static final long serialVersionUID = -4781811739768113998L;

    private String heading_title;
    private String text_blog_empty;
    private String text_blog_customer_empty;
    private String text_select_category;
    private String text_more;
    private String text_customer_title;
    /**
     * Kept as text, and getTotal returns "" when it is empty; Integer.parseInt("") throws
     * NumberFormatException, so check for emptiness before parsing a count from it.
     */
    private String total;
    /**
     * getList returns this field without any empty fallback: it is null until set, and the getter
     * hands out this same instance, so changes made through it alter the bean.
     */
    private ArrayList<Liebiao> list;

    /**
     * Converts the inherited data string again on every call, so a caller that reads several
     * fields should keep the returned bean rather than calling this repeatedly. Fields are then
     * read from that result, not from this instance.
     */
    public ShareMenuBean getBean() {
        ShareMenuBean shareMenuBean = CommonUtil.strToBean(getData(), ShareMenuBean.class);
        return shareMenuBean;
    }

    /**
     * Runs the same conversion on getLanguage instead of getData. The two results are not merged,
     * so callers read each text from whichever returned bean the source filled.
     */
    public ShareMenuBean getBeanLanguage() {
        ShareMenuBean shareMenuBean = CommonUtil.strToBean(getLanguage(), ShareMenuBean.class);
        return shareMenuBean;
    }

    public String getHeading_title() {
        return CheckUtil.isEmpty(heading_title) ? "" : heading_title;
    }

    public void setHeading_title(String heading_title) {
        this.heading_title = heading_title;
    }

    public String getText_blog_empty() {
        return CheckUtil.isEmpty(text_blog_empty) ? "" : text_blog_empty;
    }

    public void setText_blog_empty(String text_blog_empty) {
        this.text_blog_empty = text_blog_empty;
    }

    public String getText_blog_customer_empty() {
        return CheckUtil.isEmpty(text_blog_customer_empty) ? "" : text_blog_customer_empty;
    }

    public void setText_blog_customer_empty(String text_blog_customer_empty) {
        this.text_blog_customer_empty = text_blog_customer_empty;
    }

    public String getText_select_category() {
        return CheckUtil.isEmpty(text_select_category) ? "" : text_select_category;
    }

    public void setText_select_category(String text_select_category) {
        this.text_select_category = text_select_category;
    }

    public String getText_more() {
        return CheckUtil.isEmpty(text_more) ? "" : text_more;
    }

    public void setText_more(String text_more) {
        this.text_more = text_more;
    }

    public String getText_customer_title() {
        return CheckUtil.isEmpty(text_customer_title) ? "" : text_customer_title;
    }

    public void setText_customer_title(String text_customer_title) {
        this.text_customer_title = text_customer_title;
    }

    public ArrayList<Liebiao> getList() {
        return list;
    }

    public void setList(ArrayList<Liebiao> list) {
        this.list = list;
    }

    public String getTotal() {
        return CheckUtil.isEmpty(total) ? "" : total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * One list item whose every getter applies the same "" fallback as the outer class.
     */
    public static class Liebiao extends BaseBean {

        private String customer_id;
        private String image;
        /**
         * Kept separately from image, and neither getter falls back to the other, so an item with
         * only image set returns "" from getImage1.
         */
        private String image1;
        private String date_added;
        private String date_modified;
        private String status;
        private String add_user;
        private String update_user;
        /**
         * Stored as a String, so sorting by it compares text: "10" sorts before "9" unless the
         * caller parses it, and an empty value comes back as "".
         */
        private String sort_order;
        /**
         * Also text, so parsing it for arithmetic needs the same emptiness check as total, since
         * an unset count reads as "".
         */
        private String love_num;
        private String title;
        private String subtitle;
        private String description;
        private String name;
        private String id;

        /**
         * date and week are independent strings; nothing here derives the week from the date, so
         * each must be supplied on its own.
         */
        private String date;
        private String week;

        public String getCustomer_id() {

            return CheckUtil.isEmpty(customer_id) ? "" : customer_id;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public String getImage() {
            return CheckUtil.isEmpty(image) ? "" : image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImage1() {
            return CheckUtil.isEmpty(image1) ? "" : image1;
        }

        public void setImage1(String image1) {
            this.image1 = image1;
        }

        public String getDate_added() {
            return CheckUtil.isEmpty(date_added) ? "" : date_added;
        }

        public void setDate_added(String date_added) {
            this.date_added = date_added;
        }

        public String getDate_modified() {
            return CheckUtil.isEmpty(date_modified) ? "" : date_modified;
        }

        public void setDate_modified(String date_modified) {
            this.date_modified = date_modified;
        }

        public String getStatus() {
            return CheckUtil.isEmpty(status) ? "" : status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAdd_user() {
            return CheckUtil.isEmpty(add_user) ? "" : add_user;
        }

        public void setAdd_user(String add_user) {
            this.add_user = add_user;
        }

        public String getUpdate_user() {
            return CheckUtil.isEmpty(update_user) ? "" : update_user;
        }

        public void setUpdate_user(String update_user) {
            this.update_user = update_user;
        }

        public String getSort_order() {
            return CheckUtil.isEmpty(sort_order) ? "" : sort_order;
        }

        public void setSort_order(String sort_order) {
            this.sort_order = sort_order;
        }

        public String getLove_num() {
            return CheckUtil.isEmpty(love_num) ? "" : love_num;
        }

        public void setLove_num(String love_num) {
            this.love_num = love_num;
        }

        public String getTitle() {
            return CheckUtil.isEmpty(title) ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return CheckUtil.isEmpty(subtitle) ? "" : subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getDescription() {
            return CheckUtil.isEmpty(description) ? "" : description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getName() {
            return CheckUtil.isEmpty(name) ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDate() {
            return CheckUtil.isEmpty(date) ? "" : date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeek() {
            return CheckUtil.isEmpty(week) ? "" : week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getId() {
            return CheckUtil.isEmpty(id) ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

}
