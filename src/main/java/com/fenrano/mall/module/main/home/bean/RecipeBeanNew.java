/*
 * Wraps a recipe list response: getBean and getBeanLanguage pass getData() and getLanguage()
 * respectively to CommonUtil.strToBean and return the resulting RecipeBeanNew, leaving this object
 * untouched. That bean's recipeList_v1 holds RecipeList items, each a flat set of nine strings
 * with empty-checked getters.
 */
package com.fenrano.mall.module.main.home.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.module.base.BaseResponse;
import com.fenrano.mall.usage.CheckUtil;
import com.fenrano.mall.usage.CommonUtil;

import java.util.ArrayList;

public class RecipeBeanNew extends BaseResponse {
    private static final long serialVersionUID = -4103930649148946254L;
    /**
     * Returned by reference and null until set or filled by strToBean; its getter has no
     * empty-check, so callers must handle null.
     */
    private ArrayList<RecipeList> recipeList_v1;

    public RecipeBeanNew getBean() {
        RecipeBeanNew bean = CommonUtil.strToBean(getData(), RecipeBeanNew.class);
        return bean;
    }

    /**
     * Converts the language string rather than the data string; a caller wanting both must call
     * both methods and keep two separate beans.
     */
    public RecipeBeanNew getBeanLanguage() {
        RecipeBeanNew bean = CommonUtil.strToBean(getLanguage(), RecipeBeanNew.class);
        return bean;
    }


    public ArrayList<RecipeList> getRecipeList_v1() {
        return recipeList_v1;
    }

    public void setRecipeList_v1(ArrayList<RecipeList> recipeList_v1) {
        this.recipeList_v1 = recipeList_v1;
    }

    /**
     * One recipe entry; each String getter swaps a value flagged by CheckUtil.isEmpty for "", so a
     * stored "7" in recipe_id comes back as "7" while a flagged one comes back as "".
     */
    public static class RecipeList extends BaseBean {
        private static final long serialVersionUID = -7256115060002731674L;

        private String cate_id;
        private String cate_name;
        private String recipe_id;
        private String thumb;
        private String title;
        /**
         * The cooker fields sit on each recipe entry itself, so the same cooker appearing in
         * several entries is repeated, not shared.
         */
        private String cooker_id;
        private String cooker_name;
        private String cooker_image;
        /**
         * Kept as text rather than a boolean; any test of it must compare strings, and an
         * empty-flagged value reads as "".
         */
        private String is_title;


        public String getCate_id() {
            return CheckUtil.isEmpty(cate_id) ? "" : cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getCate_name() {
            return CheckUtil.isEmpty(cate_name) ? "" : cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getRecipe_id() {
            return CheckUtil.isEmpty(recipe_id) ? "" : recipe_id;
        }

        public void setRecipe_id(String recipe_id) {
            this.recipe_id = recipe_id;
        }

        public String getThumb() {
            return CheckUtil.isEmpty(thumb) ? "" : thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getTitle() {
            return CheckUtil.isEmpty(title) ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCooker_id() {
            return CheckUtil.isEmpty(cooker_id) ? "" : cooker_id;
        }

        public void setCooker_id(String cooker_id) {
            this.cooker_id = cooker_id;
        }

        public String getCooker_name() {
            return CheckUtil.isEmpty(cooker_name) ? "" : cooker_name;
        }

        public void setCooker_name(String cooker_name) {
            this.cooker_name = cooker_name;
        }

        public String getCooker_image() {
            return CheckUtil.isEmpty(cooker_image) ? "" : cooker_image;
        }

        public void setCooker_image(String cooker_image) {
            this.cooker_image = cooker_image;
        }

        public String getIs_title() {
            return CheckUtil.isEmpty(is_title) ? "" : is_title;
        }

        public void setIs_title(String is_title) {
            this.is_title = is_title;
        }
    }
}
