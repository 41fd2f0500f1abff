package com.fenrano.mall.shansong.bean;

import com.fenrano.mall.module.base.BaseBean;

/**
 * The data of the SS_INIT reply: whether the chosen address cannot be served (do_alter == 1), the
 * texts of that notice, and the back-home texts shown with it.
 */
public class AddressBean extends BaseBean {

    /**
     * 1 means the chosen address cannot be served and alter should be shown. Other values mean it
     * can be served.
     */
    private int do_alter;
    private Alter alter;
    /** Its back_home block, as in the goods list's reply, is all the app reads. */
    private shopListBean.Text text;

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

    public shopListBean.Text getText() {
        return text;
    }

    public void setText(shopListBean.Text text) {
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
}
