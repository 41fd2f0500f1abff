/*
 * Holds a recipe page: three columns of SubRecipeBean items, a heading, three column titles and a
 * text_love string. getBean runs CommonUtil.strToBean on getData(), and getBeanLanguage runs it on
 * getLanguage(). Each returns its own RecipeBean and leaves this one's fields unchanged.
 */
package com.fenrano.mall.module.main.home.bean;

import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;

import java.util.ArrayList;

public class RecipeBean extends BaseResponse{
    private static final long serialVersionUID = -6154073687816532766L;
    /**
     * The three column lists are returned by reference and stay null until set; their getters have
     * no empty-check, unlike the title getters.
     */
    private ArrayList<SubRecipeBean> col1;
    private ArrayList<SubRecipeBean> col2;
    private ArrayList<SubRecipeBean> col3;
    private String heading_title;
    private String text_col1_title;
    private String text_col2_title;
    private String text_col3_title;
    private String text_love;

    public RecipeBean getBean() {
        RecipeBean bean = CommonUtil.strToBean(getData(), RecipeBean.class);
        return bean;
    }

    /**
     * Same conversion as getBean over a different source string; the two results are independent
     * beans, and neither is merged into the other or into this one.
     */
    public RecipeBean getBeanLanguage() {
        RecipeBean bean = CommonUtil.strToBean(getLanguage(), RecipeBean.class);
        return bean;
    }

    public ArrayList<SubRecipeBean> getCol1() {
        return col1;
    }

    public void setCol1(ArrayList<SubRecipeBean> col1) {
        this.col1 = col1;
    }

    public ArrayList<SubRecipeBean> getCol2() {
        return col2;
    }

    public void setCol2(ArrayList<SubRecipeBean> col2) {
        this.col2 = col2;
    }

    public ArrayList<SubRecipeBean> getCol3() {
        return col3;
    }

    public void setCol3(ArrayList<SubRecipeBean> col3) {
        this.col3 = col3;
    }

    /**
     * The title getters return "" for any value CheckUtil.isEmpty flags, so callers can set them
     * on a view without their own null check only if that check treats null as empty.
     */
    public String getHeading_title() {
        return CheckUtil.isEmpty(heading_title)?"":heading_title;
    }

    public void setHeading_title(String heading_title) {
        this.heading_title = heading_title;
    }

    public String getText_love() {
        return CheckUtil.isEmpty(text_love)?"":text_love;
    }

    public void setText_love(String text_love) {
        this.text_love = text_love;
    }

    public String getText_col1_title() {
        return CheckUtil.isEmpty(text_col1_title)?"":text_col1_title;
    }

    public void setText_col1_title(String text_col1_title) {
        this.text_col1_title = text_col1_title;
    }

    public String getText_col2_title() {
        return CheckUtil.isEmpty(text_col2_title)?"":text_col2_title;
    }

    public void setText_col2_title(String text_col2_title) {
        this.text_col2_title = text_col2_title;
    }

    public String getText_col3_title() {
        return CheckUtil.isEmpty(text_col3_title)?"":text_col3_title;
    }

    public void setText_col3_title(String text_col3_title) {
        this.text_col3_title = text_col3_title;
    }
}
