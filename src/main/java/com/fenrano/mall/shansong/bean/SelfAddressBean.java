/*
 * Holds the reply's data as two independent parts with plain accessors: the Text labels and the
 * Addresses list, either of which stays null unless set.
 */
package com.fenrano.mall.shansong.bean;

import com.fenrano.mall.module.base.BaseBean;

import java.util.List;

/**
 * The data of the TIP_ADDRESS reply: without a query it carries the screen's labels (text), with
 * a query the matching addresses (addresses).
 */
public class SelfAddressBean extends BaseBean {

    private Text text;
    /**
     * Typed as List, so the setter keeps whatever List it is given, stored by reference rather
     * than copied.
     */
    private List<Addresses> addresses;

    public Text getText() {
        return text;
    }

    public void setText(Text text) {
        this.text = text;
    }

    public List<Addresses> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<Addresses> addresses) {
        this.addresses = addresses;
    }

    /**
     * Three label strings only; unlike the outer class, Text and Addresses extend nothing but
     * Object.
     */
    public static class Text {
        private String cancel;
        private String input_address;
        private String check_address;

        public String getCancel() {
            return cancel;
        }

        public void setCancel(String cancel) {
            this.cancel = cancel;
        }

        public String getInput_address() {
            return input_address;
        }

        public void setInput_address(String input_address) {
            this.input_address = input_address;
        }

        public String getCheck_address() {
            return check_address;
        }

        public void setCheck_address(String check_address) {
            this.check_address = check_address;
        }
    }

    /**
     * One match: the place name and the area it lies in.
     */
    public static class Addresses {
        /**
         * Both are free strings; nothing here splits, trims or checks them.
         */
        private String name;
        private String address;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
