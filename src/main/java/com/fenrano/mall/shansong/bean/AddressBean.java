package com.fenrano.mall.shansong.bean;

import com.fenrano.mall.module.base.BaseBean;

/**
 * The data of the SS_INIT reply: whether the chosen address cannot be served (do_alter == 1), the
 * texts of that notice, and the back-home texts shown with it.
 */
public class AddressBean extends BaseBean {

    private int do_alter;
    private Alter alter;
    private Text text;

    public int getDo_alter() {
        return do_alter;
    }

    public void setDo_alter(int do_alter) {
        this.do_alter = do_alter;
    }

    public Alter getAlter() {
        return alter;
    }

    public void setAlter(Alter alter) {
        this.alter = alter;
    }

    public Text getText() {
        return text;
    }

    public void setText(Text text) {
        this.text = text;
    }

    /**
     * The "cannot deliver here" notice. Its keys differ from ZDLanguageBean.Alter (msg, button).
     */
    public static class Alter {
        private String title;
        private String message;
        private String button_change;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getButton_change() {
            return button_change;
        }

        public void setButton_change(String button_change) {
            this.button_change = button_change;
        }
    }

    /**
     * The back-home block has the same shape as the goods list's, so that class is reused.
     */
    public static class Text {
        private shopListBean.Back_home back_home;

        public shopListBean.Back_home getBack_home() {
            return back_home;
        }

        public void setBack_home(shopListBean.Back_home back_home) {
            this.back_home = back_home;
        }
    }
}
