/*
 * Holds one entry of a recipe list: the recipe's id, image, title and content, the cook who wrote
 * it, and its category id. Every getter hands back the stored String as is, with none of the
 * empty-string fallback that ShareMenuBean and ShopBean apply. A field absent from the source
 * therefore reads as null, and callers must check before using it.
 */
package com.fenrano.mall.module.main.home.bean;

import com.fenrano.mall.module.base.BaseBean;

//烹饪列表bean
public class RecipeListNew extends BaseBean {

    /**
     * recipe_id :  食谱编号
     * recipe_image :  食谱图片
     * recipe_title :  食谱标题
     * recipe_content : 食谱内容
     * cook_id :  达人编号
     * cook_headimg :  达人头像
     * cook_name :  达人名称
     * cook_description :  达人描述
     * category_id :    分类id
     */

    private String recipe_id;
    private String recipe_image;
    private String recipe_title;
    private String recipe_content;
    /**
     * The cook fields sit flat on the recipe rather than in a nested object as in
     * SubRecipeBean.Cooker, so each one is set and read on its own.
     */
    private String cook_id;
    private String cook_headimg;
    private String cook_name;
    private String cook_description;
    /**
     * Kept as a String, so comparing it with a numeric category id needs parsing first.
     */
    private String category_id;

    public String getRecipe_id() {
        return recipe_id;
    }

    public void setRecipe_id(String recipe_id) {
        this.recipe_id = recipe_id;
    }

    public String getRecipe_image() {
        return recipe_image;
    }

    public void setRecipe_image(String recipe_image) {
        this.recipe_image = recipe_image;
    }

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

    public String getCook_id() {
        return cook_id;
    }

    public void setCook_id(String cook_id) {
        this.cook_id = cook_id;
    }

    public String getCook_headimg() {
        return cook_headimg;
    }

    public void setCook_headimg(String cook_headimg) {
        this.cook_headimg = cook_headimg;
    }

    public String getCook_name() {
        return cook_name;
    }

    public void setCook_name(String cook_name) {
        this.cook_name = cook_name;
    }

    public String getCook_description() {
        return cook_description;
    }

    public void setCook_description(String cook_description) {
        this.cook_description = cook_description;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }
}
