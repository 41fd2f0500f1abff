/*
 * Holds one recipe card: its id, recipe_ly with recipe_ly_name, a title, two image addresses at
 * different sizes, and a nested Cooker with the cook's id, image, position and name. Each String
 * getter here and in Cooker returns "" when CheckUtil.isEmpty flags the field; only getCooker
 * returns its field raw.
 */
package com.fenrano.mall.module.main.home.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.usage.CheckUtil;

public class SubRecipeBean extends BaseBean {
    private static final long serialVersionUID = 6897472939656283646L;
    /**
     * recipe_id :
     * recipe_ly :
     * recipe_ly_name :
     * title :
     * image_290x290	string	小图290x290
     * image_290x420	string	大图290x420
     * cooker : {"cook_id":"","cook_image":"","cook_position":"","cook_name":""}
     */

    private String recipe_id;

    /**
     * The two sizes are independent fields and neither getter falls back to the other. A recipe
     * supplied with only image_290x290 returns "" from getImage_290x420, and the caller picks
     * which image to show.
     */
    private String image_290x290;
    private String image_290x420;

    /**
     * recipe_ly and recipe_ly_name are set separately and nothing keeps them consistent, so one
     * may be empty while the other is not.
     */
    private String recipe_ly;
    private String recipe_ly_name;
    private String title;
    /**
     * Not guarded like the strings: it is null when no cooker was set, and
     * getCooker().getCook_name() would then throw NullPointerException, so check it first.
     */
    private Cooker cooker;

    public String getRecipe_id() {
        return CheckUtil.isEmpty(recipe_id)?"":recipe_id;
    }

    public void setRecipe_id(String recipe_id) {
        this.recipe_id = recipe_id;
    }

    public String getRecipe_ly() {
        return CheckUtil.isEmpty(recipe_ly)?"":recipe_ly;
    }

    public void setRecipe_ly(String recipe_ly) {
        this.recipe_ly = recipe_ly;
    }

    public String getRecipe_ly_name() {
        return CheckUtil.isEmpty(recipe_ly_name)?"":recipe_ly_name;

    }

    public void setRecipe_ly_name(String recipe_ly_name) {
        this.recipe_ly_name = recipe_ly_name;
    }

    public String getTitle() {
        return CheckUtil.isEmpty(title)?"":title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Cooker getCooker() {
        return cooker;
    }

    public void setCooker(Cooker cooker) {
        this.cooker = cooker;
    }


    public String getImage_290x290() {
        return CheckUtil.isEmpty(image_290x290)?"":image_290x290;
    }

    public void setImage_290x290(String image_290x290) {
        this.image_290x290 = image_290x290;
    }

    public String getImage_290x420() {
        return CheckUtil.isEmpty(image_290x420)?"":image_290x420;
    }

    public void setImage_290x420(String image_290x420) {
        this.image_290x420 = image_290x420;
    }

    /**
     * Cook details nested under a recipe; its getters share the "" fallback, so a present Cooker
     * with blank fields yields empty strings.
     */
    public static class Cooker extends BaseBean {
        private static final long serialVersionUID = -3890088794027722248L;

        /**
         * cook_id :
         * cook_image :
         * cook_position :
         * cook_name :
         */

        private String cook_id;
        private String cook_image;
        private String cook_position;
        private String cook_name;

        public String getCook_id() {
            return CheckUtil.isEmpty(cook_id)?"":cook_id;


        }

        public void setCook_id(String cook_id) {
            this.cook_id = cook_id;
        }

        public String getCook_image() {
            return CheckUtil.isEmpty(cook_image)?"":cook_image;
        }

        public void setCook_image(String cook_image) {
            this.cook_image = cook_image;
        }

        public String getCook_position() {
            return CheckUtil.isEmpty(cook_position)?"":cook_position;
        }

        public void setCook_position(String cook_position) {
            this.cook_position = cook_position;
        }

        public String getCook_name() {
            return CheckUtil.isEmpty(cook_name)?"":cook_name;
        }

        public void setCook_name(String cook_name) {
            this.cook_name = cook_name;
        }
    }
}
