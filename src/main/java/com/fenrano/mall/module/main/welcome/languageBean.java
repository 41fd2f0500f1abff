/*
 * Holds display-text labels for the mall screens as plain String properties, with one field per
 * label and a matching public getter and setter. None of the accessors compute, validate or
 * convert anything: each getter returns whatever its setter last stored. Every label is null until
 * its setter runs, since no field has an initializer and the class declares no constructor.
 * Property names found by JavaBeans introspection come from the accessor names, and for a few
 * fields these differ from the field names in case.
 */
package com.fenrano.mall.module.main.welcome;

import com.fenrano.mall.module.base.BaseBean;

/**
 * 界面多语言文案实体类
 */
public class languageBean extends BaseBean {


    /**
     * When instances are serialized, Java compares this id on reading them back. Changing it makes
     * instances written with the old value fail to deserialize, while adding or removing label
     * fields alone keeps them readable, with any missing labels left null.
     */
    private static final long serialVersionUID = 3211938997223905976L;
    

    /**
     * Each label below is an independent mutable String with no default, no length limit and no
     * link to any other field; empty strings and null are both kept exactly as given.
     */
    private String orderTips;
    private String smSucc;
    private String payable;
    /**
     * Starts with an uppercase letter, unlike the other snake_case fields, so introspection on
     * getUse_the_same_delivery_address reports the property as use_the_same_delivery_address while
     * the field keeps the capital U.
     */
    private String Use_the_same_delivery_address;
    /**
     * Same case split as the field above: the field is Recipe but getRecipe yields the property
     * name recipe, which differs from the separate recipes label only by its final s.
     */
    private String Recipe;
    /**
     * Introspection lowercases only the first letter after get or set, so getOrder_Number maps to
     * order_Number and matches this field exactly; the same holds for delivery_Time and
     * invoice_Info.
     */
    private String order_Number;
    private String pay_now;
    private String invoice_Info;
    private String individual;
    private String company;
    private String deliver_to;
    private String new_address;
    private String the_recipient;
    private String recipes;
    private String ingredients;
    private String delivery_time_no_choice;
    private String payment_no_choice;
    private String please_choose_delivery_time;
    private String select_pament;
    private String no_invoice_inneed;
    private String confirm_order;
    private String delivery_Time;
    private String payment_methods;
    private String txt_special_request;
    private String total_payment;
    private String my_address;
    private String address_type;
    private String area;
    private String detailed_address;
    private String consignee;
    private String mobile_phone;
    /**
     * Uses camelCase, as orderTips, smSucc and myInfo also do; their accessors decapitalize back
     * to the field name, so lookups keyed by field name and by property name agree for them.
     */
    private String addreInfo;
    private String save;
    private String delivery_and_quality_assurance;
    private String expected_delivery_time;
    private String shelf_life;
    private String storage;
    private String product_des;
    private String add_to_cart;
    private String shop_detailed;
    private String submit_the_order;
    private String receiving_info;
    private String please_enter_coupon_number;
    private String enter_coupon_number;
    private String choose_a_coupon;
    private String title_use_coupon;
    private String edit;
    private String edit_end;
    private String checkout;
    private String tips_cart_empty;
    private String start_shopping;
    private String stock_out;
    private String delete;
    private String unit;
    private String origins;
    private String text_home_tab_01;
    private String text_home_tab_02;
    private String text_home_tab_03;
    private String text_home_tab_04;
    private String home;
    private String category;
    private String shopping_cart;
    private String me;
    private String invoice;
    private String invoice_title;
    private String welcome_back;
    private String account_balance;
    private String activate_gift_card;
    private String my_coupons;
    private String my_deal;
    private String my_favorites;
    private String my_orders;
    private String my_reward_points;
    private String myInfo;
    private String change_password;
    private String log_out;
    private String language_setting;
    private String morepic;
    private String verify;
    private String sku;
    private String more_products_details;
    private String delivery_date;
    /**
     * Fields are not declared in the same order as the accessors below, and nothing is generated,
     * so adding a label means adding the field plus both a getter and a setter by hand.
     */
    private String invoice_inneed;

    /**
     * Each getter hands back the stored reference unchanged, so a caller gets null for a label
     * that was never set and must supply its own fallback text.
     */
    public String getOrderTips() {
        return orderTips;
    }

    public void setOrderTips(String orderTips) {
        this.orderTips = orderTips;
    }

    public String getSmSucc() {
        return smSucc;
    }

    /**
     * Setters accept any value, including null, and silently overwrite the previous label, so a
     * screen already showing the old text keeps it until it calls the getter again.
     */
    public void setSmSucc(String smSucc) {
        this.smSucc = smSucc;
    }

    public String getPayable() {
        return payable;
    }

    public void setPayable(String payable) {
        this.payable = payable;
    }

    public String getOrder_Number() {
        return order_Number;
    }

    public void setOrder_Number(String order_Number) {
        this.order_Number = order_Number;
    }

    public String getPay_now() {
        return pay_now;
    }

    public void setPay_now(String pay_now) {
        this.pay_now = pay_now;
    }

    public String getInvoice_Info() {
        return invoice_Info;
    }

    public void setInvoice_Info(String invoice_Info) {
        this.invoice_Info = invoice_Info;
    }

    public String getIndividual() {
        return individual;
    }

    public void setIndividual(String individual) {
        this.individual = individual;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }

    public String getDeliver_to() {
        return deliver_to;
    }

    public void setDeliver_to(String deliver_to) {
        this.deliver_to = deliver_to;
    }

    /**
     * Introspection derives use_the_same_delivery_address from this getter by lowercasing the
     * first letter, so the property and the field Use_the_same_delivery_address differ in that one
     * letter; a lookup by field name must use the capitalized form.
     */
    public String getUse_the_same_delivery_address() {
        return Use_the_same_delivery_address;
    }

    /**
     * No this. is needed because the lowercase parameter does not shadow the capitalized field, so
     * the bare assignment writes the field; a parameter spelled exactly like the field would make
     * this line assign the parameter to itself.
     */
    public void setUse_the_same_delivery_address(String use_the_same_delivery_address) {
        Use_the_same_delivery_address = use_the_same_delivery_address;
    }

    public String getNew_address() {
        return new_address;
    }

    public void setNew_address(String new_address) {
        this.new_address = new_address;
    }

    public String getThe_recipient() {
        return the_recipient;
    }

    public void setThe_recipient(String the_recipient) {
        this.the_recipient = the_recipient;
    }

    public String getDelivery_time_no_choice() {
        return delivery_time_no_choice;
    }

    public void setDelivery_time_no_choice(String delivery_time_no_choice) {
        this.delivery_time_no_choice = delivery_time_no_choice;
    }

    public String getPayment_no_choice() {
        return payment_no_choice;
    }

    public void setPayment_no_choice(String payment_no_choice) {
        this.payment_no_choice = payment_no_choice;
    }

    public String getPlease_choose_delivery_time() {
        return please_choose_delivery_time;
    }

    public void setPlease_choose_delivery_time(String please_choose_delivery_time) {
        this.please_choose_delivery_time = please_choose_delivery_time;
    }

    /**
     * The accessor keeps the field's spelling select_pament, so the property is also
     * select_pament; renaming either the field or the accessor changes the name any name-based
     * mapping must use.
     */
    public String getSelect_pament() {
        return select_pament;
    }

    public void setSelect_pament(String select_pament) {
        this.select_pament = select_pament;
    }

    public String getNo_invoice_inneed() {
        return no_invoice_inneed;
    }

    public void setNo_invoice_inneed(String no_invoice_inneed) {
        this.no_invoice_inneed = no_invoice_inneed;
    }

    public String getConfirm_order() {
        return confirm_order;
    }

    public void setConfirm_order(String confirm_order) {
        this.confirm_order = confirm_order;
    }

    public String getDelivery_Time() {
        return delivery_Time;
    }

    public void setDelivery_Time(String delivery_Time) {
        this.delivery_Time = delivery_Time;
    }

    public String getPayment_methods() {
        return payment_methods;
    }

    public void setPayment_methods(String payment_methods) {
        this.payment_methods = payment_methods;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getTxt_special_request() {
        return txt_special_request;
    }

    public void setTxt_special_request(String txt_special_request) {
        this.txt_special_request = txt_special_request;
    }

    public String getTotal_payment() {
        return total_payment;
    }

    public void setTotal_payment(String total_payment) {
        this.total_payment = total_payment;
    }

    public String getMy_address() {
        return my_address;
    }

    public void setMy_address(String my_address) {
        this.my_address = my_address;
    }

    public String getAddress_type() {
        return address_type;
    }

    public void setAddress_type(String address_type) {
        this.address_type = address_type;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDetailed_address() {
        return detailed_address;
    }

    public void setDetailed_address(String detailed_address) {
        this.detailed_address = detailed_address;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getAddreInfo() {
        return addreInfo;
    }

    public void setAddreInfo(String addreInfo) {
        this.addreInfo = addreInfo;
    }

    public String getSave() {
        return save;
    }

    public void setSave(String save) {
        this.save = save;
    }

    public String getDelivery_and_quality_assurance() {
        return delivery_and_quality_assurance;
    }

    public void setDelivery_and_quality_assurance(String delivery_and_quality_assurance) {
        this.delivery_and_quality_assurance = delivery_and_quality_assurance;
    }

    public String getExpected_delivery_time() {
        return expected_delivery_time;
    }

    public void setExpected_delivery_time(String expected_delivery_time) {
        this.expected_delivery_time = expected_delivery_time;
    }

    public String getShelf_life() {
        return shelf_life;
    }

    public void setShelf_life(String shelf_life) {
        this.shelf_life = shelf_life;
    }

    public String getMore_products_details() {
        return more_products_details;
    }

    public void setMore_products_details(String more_products_details) {
        this.more_products_details = more_products_details;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public String getProduct_des() {
        return product_des;
    }

    public void setProduct_des(String product_des) {
        this.product_des = product_des;
    }

    public String getAdd_to_cart() {
        return add_to_cart;
    }

    public void setAdd_to_cart(String add_to_cart) {
        this.add_to_cart = add_to_cart;
    }

    public String getShop_detailed() {
        return shop_detailed;
    }

    public void setShop_detailed(String shop_detailed) {
        this.shop_detailed = shop_detailed;
    }

    public String getRecipes() {
        return recipes;
    }

    public void setRecipes(String recipes) {
        this.recipes = recipes;
    }

    public String getIngredients() {
        return ingredients;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public String getWelcome_back() {
        return welcome_back;
    }

    public void setWelcome_back(String welcome_back) {
        this.welcome_back = welcome_back;
    }

    public String getAccount_balance() {
        return account_balance;
    }

    public void setAccount_balance(String account_balance) {
        this.account_balance = account_balance;
    }

    public String getLog_out() {
        return log_out;
    }

    public void setLog_out(String log_out) {
        this.log_out = log_out;
    }

    public String getLanguage_setting() {
        return language_setting;
    }

    public void setLanguage_setting(String language_setting) {
        this.language_setting = language_setting;
    }

    public String getMy_deal() {
        return my_deal;
    }

    public void setMy_deal(String my_deal) {
        this.my_deal = my_deal;
    }

    public String getMy_coupons() {
        return my_coupons;
    }

    public void setMy_coupons(String my_coupons) {
        this.my_coupons = my_coupons;
    }

    public String getMy_reward_points() {
        return my_reward_points;
    }

    public void setMy_reward_points(String my_reward_points) {
        this.my_reward_points = my_reward_points;
    }

    public String getActivate_gift_card() {
        return activate_gift_card;
    }

    public void setActivate_gift_card(String activate_gift_card) {
        this.activate_gift_card = activate_gift_card;
    }

    public String getMy_orders() {
        return my_orders;
    }

    public void setMy_orders(String my_orders) {
        this.my_orders = my_orders;
    }

    public String getMy_favorites() {
        return my_favorites;
    }

    public void setMy_favorites(String my_favorites) {
        this.my_favorites = my_favorites;
    }

    /**
     * getMyInfo decapitalizes to myInfo, the field name, while nearby account labels such as
     * my_orders and my_coupons use underscores; both styles coexist, so each new accessor must
     * follow its own field's spelling.
     */
    public String getMyInfo() {
        return myInfo;
    }

    public void setMyInfo(String myInfo) {
        this.myInfo = myInfo;
    }

    public String getChange_password() {
        return change_password;
    }

    public void setChange_password(String change_password) {
        this.change_password = change_password;
    }

    public String getReceiving_info() {
        return receiving_info;
    }

    public void setReceiving_info(String receiving_info) {
        this.receiving_info = receiving_info;
    }

    public String getPlease_enter_coupon_number() {
        return please_enter_coupon_number;
    }

    public void setPlease_enter_coupon_number(String please_enter_coupon_number) {
        this.please_enter_coupon_number = please_enter_coupon_number;
    }

    public String getVerify() {
        return verify;
    }

    public void setVerify(String verify) {
        this.verify = verify;
    }

    public String getEnter_coupon_number() {
        return enter_coupon_number;
    }

    public void setEnter_coupon_number(String enter_coupon_number) {
        this.enter_coupon_number = enter_coupon_number;
    }

    public String getChoose_a_coupon() {
        return choose_a_coupon;
    }

    public void setChoose_a_coupon(String choose_a_coupon) {
        this.choose_a_coupon = choose_a_coupon;
    }

    public String getTitle_use_coupon() {
        return title_use_coupon;
    }

    public void setTitle_use_coupon(String title_use_coupon) {
        this.title_use_coupon = title_use_coupon;
    }

    public String getEdit() {
        return edit;
    }

    public void setEdit(String edit) {
        this.edit = edit;
    }

    public String getEdit_end() {
        return edit_end;
    }

    public void setEdit_end(String edit_end) {
        this.edit_end = edit_end;
    }

    public String getCheckout() {
        return checkout;
    }

    public void setCheckout(String checkout) {
        this.checkout = checkout;
    }

    public String getTips_cart_empty() {
        return tips_cart_empty;
    }

    public void setTips_cart_empty(String tips_cart_empty) {
        this.tips_cart_empty = tips_cart_empty;
    }

    public String getStart_shopping() {
        return start_shopping;
    }

    public void setStart_shopping(String start_shopping) {
        this.start_shopping = start_shopping;
    }

    public String getStock_out() {
        return stock_out;
    }

    public void setStock_out(String stock_out) {
        this.stock_out = stock_out;
    }

    /**
     * delete is an ordinary identifier in Java, not a reserved word, so the field, the getter and
     * the derived property can all use it.
     */
    public String getDelete() {
        return delete;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getOrigins() {
        return origins;
    }

    public void setOrigins(String origins) {
        this.origins = origins;
    }

    /**
     * The digits are part of the name, so this pair gives the property text_home_tab_01; another
     * tab would need its own field and accessor pair, since no indexed access exists.
     */
    public String getText_home_tab_01() {
        return text_home_tab_01;
    }

    public void setText_home_tab_01(String text_home_tab_01) {
        this.text_home_tab_01 = text_home_tab_01;
    }

    public String getText_home_tab_02() {
        return text_home_tab_02;
    }

    public void setText_home_tab_02(String text_home_tab_02) {
        this.text_home_tab_02 = text_home_tab_02;
    }

    public String getText_home_tab_03() {
        return text_home_tab_03;
    }

    public void setText_home_tab_03(String text_home_tab_03) {
        this.text_home_tab_03 = text_home_tab_03;
    }

    public String getText_home_tab_04() {
        return text_home_tab_04;
    }

    public void setText_home_tab_04(String text_home_tab_04) {
        this.text_home_tab_04 = text_home_tab_04;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getShopping_cart() {
        return shopping_cart;
    }

    public void setShopping_cart(String shopping_cart) {
        this.shopping_cart = shopping_cart;
    }

    public String getMe() {
        return me;
    }

    public void setMe(String me) {
        this.me = me;
    }

    /**
     * Returns the capitalized Recipe field; recipes has its own accessors, so the two are separate
     * values even though their property names, recipe and recipes, differ by one letter.
     */
    public String getRecipe() {
        return Recipe;
    }

    /**
     * Like setUse_the_same_delivery_address, this assigns without this. because the lowercase
     * parameter recipe does not shadow the field Recipe; a parameter named Recipe would turn the
     * line into a self-assignment and leave the field unchanged.
     */
    public void setRecipe(String recipe) {
        Recipe = recipe;
    }

    public String getMorepic() {
        return morepic;
    }

    public void setMorepic(String morepic) {
        this.morepic = morepic;
    }

    public String getSubmit_the_order() {
        return submit_the_order;
    }

    public void setSubmit_the_order(String submit_the_order) {
        this.submit_the_order = submit_the_order;
    }

    /**
     * invoice_inneed and no_invoice_inneed are independent labels with no code tying them
     * together, so setting one never clears or changes the other.
     */
    public String getInvoice_inneed() {
        return invoice_inneed;
    }

    public void setInvoice_inneed(String invoice_inneed) {
        this.invoice_inneed = invoice_inneed;
    }

    /**
     * delivery_date, delivery_Time and expected_delivery_time are separate fields whose accessors
     * read and write only their own field, so each must be set on its own.
     */
    public String getDelivery_date() {
        return delivery_date;
    }

    /**
     * Like every setter here, this method is not synchronized and the field is not volatile, so an
     * instance filled on one thread and read on another needs an outside happens-before step, such
     * as a handoff through a synchronized or concurrent structure.
     */
    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }
}
