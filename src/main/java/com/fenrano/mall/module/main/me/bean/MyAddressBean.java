/*
 * Holds one saved address: recipient name, company, street, city, province, zone, postcode, two
 * phone numbers, the address type and its id, a default marker and the address id. Getters return
 * an empty string for any value CheckUtil.isEmpty flags. The exception is getAddress_type_id,
 * which returns the field as stored.
 */
package com.fenrano.mall.module.main.me.bean;

import com.fenrano.mall.module.base.BaseBean;
import com.fenrano.mall.usage.CheckUtil;

/**
 * 我的地址
 */
public class MyAddressBean extends BaseBean {

    /**
     * A fixed serial id keeps serialized instances readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 8619557197791207037L;
    private String zone_id; // 国家ID
    private String address_type_id;
    /**
     * The default marker is held as a string, not a boolean.
     */
    private String isdefault;
    private String address_id;
    private String name;
    private String company;
    private String address;
    private String city;
    private String postcode;
    private String telephone;
    private String telephone_home;
    private String address_type;
    private String province;
    private String zone;

    /**
     * Unlike the other getters, this returns the raw field with no empty-string fallback, so an
     * unset value comes back as null.
     */
    public String getAddress_type_id() {
        return address_type_id;
    }

    public void setAddress_type_id(String address_type_id) {
        this.address_type_id = address_type_id;
    }

    public String getZone_id() {
        return CheckUtil.isEmpty(zone_id) ? "" : zone_id;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public String getIsdefault() {
        return CheckUtil.isEmpty(isdefault) ? "" : isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }

    public String getAddress_id() {
        return CheckUtil.isEmpty(address_id) ? "" : address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getName() {
        return CheckUtil.isEmpty(name) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return CheckUtil.isEmpty(company) ? "" : company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAddress() {
        return CheckUtil.isEmpty(address) ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return CheckUtil.isEmpty(city) ? "" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostcode() {
        return CheckUtil.isEmpty(postcode) ? "" : postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getTelephone() {
        return CheckUtil.isEmpty(telephone) ? "" : telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTelephone_home() {
        return CheckUtil.isEmpty(telephone_home) ? "" : telephone_home;
    }

    public void setTelephone_home(String telephone_home) {
        this.telephone_home = telephone_home;
    }

    public String getAddress_type() {
        return CheckUtil.isEmpty(address_type) ? "" : address_type;
    }

    public void setAddress_type(String address_type) {
        this.address_type = address_type;
    }

    public String getProvince() {
        return CheckUtil.isEmpty(province) ? "" : province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getZone() {
        return CheckUtil.isEmpty(zone) ? "" : zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

}
