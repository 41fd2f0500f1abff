/*
 * Carries a credit query result: a success flag, error text and code, plus a data part holding the
 * credit balance and a list of entries. Each entry has a date added and an amount. String getters
 * return an empty string for any value CheckUtil.isEmpty flags. The data object and entry list are
 * returned as stored and may be null.
 */
package com.fenrano.mall.module.main.me.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.usage.CheckUtil;

import java.util.ArrayList;

public class MycreditBean extends BaseBean {
    private static final long serialVersionUID = 8844518882084393360L;
    private String error;
    private String code;
    /**
     * False unless set.
     */
    private boolean success;
    private MycreditData data;

    public static class MycreditData extends BaseBean {
        /**
         * The balance is a string; no parsing happens here.
         */
        private String credit_banlance;
        private ArrayList<MycreditList> list;

        public String getCredit_banlance() {
            return CheckUtil.isEmpty(credit_banlance) ? "" : credit_banlance;
        }

        public void setCredit_banlance(String credit_banlance) {
            this.credit_banlance = credit_banlance;
        }

        /**
         * Returned as stored with no empty-list fallback, so check for null before iterating.
         */
        public ArrayList<MycreditList> getList() {
            return list;
        }

        public void setList(ArrayList<MycreditList> list) {
            this.list = list;
        }

    }

    public static class MycreditList extends BaseBean {
        private String date_added;
        private String amount;

        public String getDate_added() {
            return CheckUtil.isEmpty(date_added) ? "" : date_added;
        }

        public void setDate_added(String date_added) {
            this.date_added = date_added;
        }

        public String getAmount() {
            return CheckUtil.isEmpty(amount) ? "" : amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }

    public String getError() {
        return CheckUtil.isEmpty(error) ? "" : error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getCode() {
        return CheckUtil.isEmpty(code) ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returned as stored and may be null, so check it before reading the balance or list.
     */
    public MycreditData getData() {
        return data;
    }

    public void setData(MycreditData data) {
        this.data = data;
    }

}
