/*
 * Carries one recipe category, its id and name, together with the subcategories listed under it,
 * each with its own id, name, selected flag and recipe count. The getters return the stored values
 * unchanged, so any field that was never set reads as null. The fields mirror the keys in the
 * sample shape in the class comment.
 */
package com.fenrano.mall.module.main.home.bean;

import com.fenrano.mall.module.base.BaseResponse;

import java.util.ArrayList;

public class RecipeListFilter extends BaseResponse {

    /**
     * catid :
     * catname :
     * subcats : [{"catid":"","catname":"","is_selected":1,"recipe_num":"1"}]
     */

    private String catid;
    private String catname;
    /**
     * getSubcats returns this same list instance, so edits made through the getter change this
     * bean's list.
     */
    private ArrayList<subCatList> subcats;

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public ArrayList<subCatList> getSubcats() {
        return subcats;
    }

    public void setSubcats(ArrayList<subCatList> subcats) {
        this.subcats = subcats;
    }

    public static class subCatList {
        /**
         * catid :
         * catname :
         * is_selected : 1
         * recipe_num : 1
         */

        private String catid;
        private String catname;
        /**
         * Kept as an int, so an unset value reads as 0; the sample shows 1.
         */
        private int is_selected;
        private String recipe_num;

        public String getCatid() {
            return catid;
        }

        public void setCatid(String catid) {
            this.catid = catid;
        }

        public int getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(int is_selected) {
            this.is_selected = is_selected;
        }

        public String getCatname() {
            return catname;
        }

        public void setCatname(String catname) {
            this.catname = catname;
        }

        public String getRecipe_num() {
            return recipe_num;
        }

        public void setRecipe_num(String recipe_num) {
            this.recipe_num = recipe_num;
        }
    }
}
