package mallserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrano.mall.constant.HttpAddressStatic;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The server stand-in's account endpoints over the logged-in customer's own records: profile, password,
 * gift cards, address book, orders (the cart's {@code orders}), balance and top-up, points and wishlist.
 * The customer's balance, points and password are the fields of its row in customers.json.
 */
class MeApi {

    static void register(final MallServer s) {
        s.on("GET", HttpAddressStatic.ACCOUNT, c -> {
            JSONObject customer = c.customer();
            JSONObject info = new JSONObject(true);
            info.put("customer_id", customer.getString("customer_id"));
            info.put("customer_name", customer.getString("firstname") + " " + customer.getString("lastname"));
            info.put("firstname", customer.getString("firstname"));
            info.put("lastname", customer.getString("lastname"));
            info.put("telephone", customer.getString("telephone"));
            info.put("email", customer.getString("email"));
            info.put("sex", "2".equals(customer.getString("sex")) ? "32" : "31");
            info.put("birthday", customer.getString("birthday"));
            info.put("country_id", customer.getString("country_id"));
            JSONObject country = s.find("countries", "country_id", String.valueOf(customer.getString("country_id")));
            info.put("country_name", country == null ? "" : country.getString("name"));
            info.put("customer_balance", money(customer.getDoubleValue("balance")));
            info.put("customer_point", String.valueOf(customer.getIntValue("points")));
            JSONObject out = new JSONObject(true);
            out.put("customer_info", info);
            out.put("country_list", s.table("countries"));
            return out;
        });

        // {firstname, lastname, sex: "31" Mr / "32" Ms, birthday: yyyy-MM-dd, country_id}
        s.on("PUT", HttpAddressStatic.ACCOUNT, c -> {
            JSONObject customer = c.customer();
            if (c.param("firstname").isEmpty() || c.param("lastname").isEmpty()) {
                throw new MallServer.Fail("First and last name are required");
            }
            if (!c.param("birthday").isEmpty() && date(c.param("birthday")) == null) {
                throw new MallServer.Fail("Birthday must be a date like 1990-05-01");
            }
            if (s.find("countries", "country_id", c.param("country_id")) == null) {
                throw new MallServer.Fail("Please choose a country");
            }
            customer.put("firstname", c.param("firstname"));
            customer.put("lastname", c.param("lastname"));
            customer.put("sex", "32".equals(c.param("sex")) ? "2" : "1");
            customer.put("birthday", c.param("birthday"));
            customer.put("country_id", c.param("country_id"));
            return null;
        });

        s.on("POST", HttpAddressStatic.LOGOUT, c -> {
            c.customer();
            c.session.remove("customer_id");
            return null;
        });

        // {old_password, password, confirm}
        s.on("PUT", HttpAddressStatic.MODIFYPASSWORD, c -> {
            JSONObject customer = c.customer();
            if (!customer.getString("password").equals(c.param("old_password"))) {
                throw new MallServer.Fail("The current password is wrong");
            }
            if (c.param("password").length() < 6) {
                throw new MallServer.Fail("The new password must have at least 6 characters");
            }
            if (!c.param("password").equals(c.param("confirm"))) {
                throw new MallServer.Fail("The two passwords do not match");
            }
            customer.put("password", c.param("password"));
            return null;
        });

        // {code}: a card not yet used adds its amount to the balance; the reply's data is the message.
        s.on("POST", HttpAddressStatic.GIFTCART, c -> {
            JSONObject customer = c.customer();
            String code = c.param("code").trim();
            if (code.isEmpty()) {
                throw new MallServer.Fail("Please enter the gift card code");
            }
            JSONObject card = s.find("giftcards", "code", code);
            if (card == null) {
                throw new MallServer.Fail("No gift card has this code");
            }
            if (!card.getString("used_by").isEmpty()) {
                throw new MallServer.Fail("This gift card has already been used");
            }
            card.put("used_by", customer.getString("customer_id"));
            double amount = card.getDoubleValue("amount");
            credit(s, customer, amount, "Gift card " + code);
            return "Gift card activated: " + money(amount) + " added to your balance";
        });

        // Address book: page, limit
        s.on("GET", HttpAddressStatic.ADDRESS, c -> {
            String id = c.customer().getString("customer_id");
            JSONArray mine = new JSONArray();
            for (Object o : s.table("addresses")) {
                JSONObject a = (JSONObject) o;
                if (id.equals(a.getString("customer_id"))) {
                    mine.add(view(s, a));
                }
            }
            return list(page(mine, c));
        });

        // {firstname, lastname, address_1, telephone, default: "true"/"false", zone_id, city_id, address_type}
        s.on("POST", HttpAddressStatic.ACCOUNTADDRESS, c -> {
            JSONObject customer = c.customer();
            JSONObject a = new JSONObject(true);
            int next = 0;
            for (Object o : s.table("addresses")) {
                next = Math.max(next, ((JSONObject) o).getIntValue("address_id"));
            }
            a.put("address_id", String.valueOf(next + 1));
            a.put("customer_id", customer.getString("customer_id"));
            a.put("isdefault", "0");
            fill(s, a, c);
            s.table("addresses").add(a);
            if ("true".equals(c.param("default")) || mine(s, customer).size() == 1) {
                setDefault(s, customer, a);
            }
            return view(s, a);
        });

        // as POST, plus address_id
        s.on("PUT", HttpAddressStatic.ACCOUNTADDRESS, c -> {
            JSONObject customer = c.customer();
            JSONObject a = own(s, customer, c.param("address_id"));
            fill(s, a, c);
            if ("true".equals(c.param("default"))) {
                setDefault(s, customer, a);
            }
            return view(s, a);
        });

        // {address_id}
        s.on("DELETE", HttpAddressStatic.ACCOUNTADDRESS, c -> {
            JSONObject customer = c.customer();
            JSONObject a = own(s, customer, c.param("address_id"));
            s.table("addresses").remove(a);
            JSONArray rest = mine(s, customer);
            if ("1".equals(a.getString("isdefault")) && !rest.isEmpty()) {
                setDefault(s, customer, rest.getJSONObject(0));
            }
            return null;
        });

        // {address_id}
        s.on("PUT", HttpAddressStatic.SETDEFAULTADDRESS, c -> {
            JSONObject customer = c.customer();
            setDefault(s, customer, own(s, customer, c.param("address_id")));
            return null;
        });

        s.on("GET", HttpAddressStatic.GETAREAS, c -> {
            JSONArray zones = new JSONArray();
            for (Object o : s.table("zones")) {
                JSONObject z = (JSONObject) o;
                JSONObject row = new JSONObject(true);
                row.put("zone_id", z.getString("zone_id"));
                row.put("name", z.getString("name"));
                zones.add(row);
            }
            JSONObject out = new JSONObject();
            out.put("zone", zones);
            return out;
        });

        s.on("GET", HttpAddressStatic.ADDRESSTYPE, c -> list(s.table("address_types")));

        // page, limit: the order list; id: one order in full
        s.on("GET", HttpAddressStatic.ACCOUNTORDER, c -> {
            String id = c.customer().getString("customer_id");
            JSONArray mine = new JSONArray();
            for (Object o : s.table("orders")) {
                JSONObject order = (JSONObject) o;
                if (id.equals(order.getString("customer_id"))) {
                    mine.add(order);
                }
            }
            if (!c.param("id").isEmpty()) {
                for (Object o : mine) {
                    JSONObject order = (JSONObject) o;
                    if (c.param("id").equals(order.getString("order_no"))) {
                        JSONObject out = (JSONObject) order.clone();
                        out.put("product_list", products(order));
                        return out;
                    }
                }
                throw new MallServer.Fail("No such order");
            }
            JSONArray rows = new JSONArray();
            for (Object o : page(mine, c)) {
                JSONObject order = (JSONObject) o;
                JSONObject row = new JSONObject(true);
                for (String key : new String[]{"order_no", "order_status", "order_items", "order_date", "order_total",
                        "is_allow_payment", "is_allow_cancel"}) {
                    row.put(key, order.get(key));
                }
                row.put("product_list", products(order));
                rows.add(row);
            }
            return list(rows);
        });

        // page, limit: balance and its history
        s.on("GET", HttpAddressStatic.ACCOUNTCREDIT, c -> {
            JSONObject customer = c.customer();
            JSONObject out = new JSONObject(true);
            out.put("credit_banlance", money(customer.getDoubleValue("balance")));
            out.put("list", page(rows(s, "credits", customer), c));
            return out;
        });

        // {amount}: a top-up order to pay on the pay screen
        s.on("POST", HttpAddressStatic.ACCOUNTRECHARGE, c -> {
            JSONObject customer = c.customer();
            double amount;
            try {
                amount = Double.parseDouble(c.param("amount"));
            } catch (NumberFormatException e) {
                throw new MallServer.Fail("Please enter an amount");
            }
            if (amount <= 0) {
                throw new MallServer.Fail("The amount must be more than 0");
            }
            if (!s.db.containsKey("recharges")) {
                s.db.put("recharges", new JSONArray());
            }
            JSONObject recharge = new JSONObject(true);
            recharge.put("order_id", "R" + new SimpleDateFormat("yyyyMMdd").format(new Date())
                    + String.format("%03d", s.table("recharges").size() + 1));
            recharge.put("customer_id", customer.getString("customer_id"));
            recharge.put("amount", money(amount));
            recharge.put("status", "unpaid");
            s.table("recharges").add(recharge);
            JSONArray methods = new JSONArray();
            for (Object o : s.table("payment_methods")) {
                // A top-up is paid online, not on delivery.
                if ("online".equals(((JSONObject) o).getString("type"))) {
                    methods.add(o);
                }
            }
            JSONObject out = new JSONObject(true);
            out.put("order_id", recharge.getString("order_id"));
            out.put("amount", recharge.getString("amount"));
            out.put("payment_methods", methods);
            return out;
        });

        s.on("GET", HttpAddressStatic.ACCOUNTPOINTS, c -> {
            JSONObject customer = c.customer();
            JSONObject out = new JSONObject(true);
            out.put("point_balance", String.valueOf(customer.getIntValue("points")));
            out.put("list", rows(s, "points", customer));
            return out;
        });

        // The customer's rows of the wishlist (wishlist.json, kept by the catalogue's endpoints) with their products.
        s.on("GET", HttpAddressStatic.WISHLIST, c -> {
            JSONArray rows = new JSONArray();
            for (Object o : rows(s, "wishlist", c.customer())) {
                JSONObject p = s.find("products", "product_id", ((JSONObject) o).getString("product_id"));
                JSONObject row = new JSONObject(true);
                for (String key : new String[]{"product_id", "name", "description", "unit", "locationName", "price"}) {
                    row.put(key, p.getString(key));
                }
                row.put("thumb", MallServer.url(p.getString("thumb")));
                rows.add(row);
            }
            return list(rows);
        });
    }

    /** The order's products, with the full address of their pictures. */
    private static JSONArray products(JSONObject order) {
        JSONArray out = new JSONArray();
        for (Object o : order.getJSONArray("product_list")) {
            JSONObject p = (JSONObject) ((JSONObject) o).clone();
            p.put("thumb", MallServer.url(p.getString("thumb")));
            out.add(p);
        }
        return out;
    }

    /** An address row as the app reads it. */
    private static JSONObject view(MallServer s, JSONObject a) {
        JSONObject zone = s.find("zones", "zone_id", a.getString("zone_id"));
        JSONObject type = s.find("address_types", "id", a.getString("address_type_id"));
        JSONObject row = new JSONObject(true);
        row.put("address_id", a.getString("address_id"));
        row.put("name", a.getString("firstname") + a.getString("lastname"));
        row.put("telephone", a.getString("telephone"));
        row.put("address", a.getString("address_1"));
        row.put("province", zone.getString("province"));
        row.put("zone", zone.getString("name"));
        row.put("zone_id", a.getString("zone_id"));
        row.put("address_type_id", a.getString("address_type_id"));
        row.put("address_type", type == null ? "" : type.getString("title"));
        row.put("isdefault", a.getString("isdefault"));
        return row;
    }

    /** Checks and copies the fields of an add or edit form into the stored address. */
    private static void fill(MallServer s, JSONObject a, MallServer.Call c) {
        if (s.find("zones", "zone_id", c.param("zone_id")) == null) {
            throw new MallServer.Fail("Please choose the area");
        }
        if ((c.param("firstname") + c.param("lastname")).trim().isEmpty()) {
            throw new MallServer.Fail("Please fill in the consignee");
        }
        if (c.param("telephone").trim().isEmpty()) {
            throw new MallServer.Fail("Please fill in the phone number");
        }
        a.put("firstname", c.param("firstname"));
        a.put("lastname", c.param("lastname"));
        a.put("address_1", c.param("address_1"));
        a.put("telephone", c.param("telephone"));
        a.put("zone_id", c.param("zone_id"));
        a.put("address_type_id", c.param("address_type"));
    }

    private static JSONArray mine(MallServer s, JSONObject customer) {
        return rows(s, "addresses", customer);
    }

    /** The customer's own address of this id, or a failure. */
    private static JSONObject own(MallServer s, JSONObject customer, String addressId) {
        JSONObject a = s.find("addresses", "address_id", addressId);
        if (a == null || !customer.getString("customer_id").equals(a.getString("customer_id"))) {
            throw new MallServer.Fail("No such address");
        }
        return a;
    }

    private static void setDefault(MallServer s, JSONObject customer, JSONObject address) {
        for (Object o : mine(s, customer)) {
            ((JSONObject) o).put("isdefault", o == address ? "1" : "0");
        }
    }

    /** The rows of table {@code name} that belong to the customer, in order. */
    private static JSONArray rows(MallServer s, String name, JSONObject customer) {
        JSONArray out = new JSONArray();
        for (Object o : s.table(name)) {
            if (customer.getString("customer_id").equals(((JSONObject) o).getString("customer_id"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** Adds {@code amount} to the customer's balance and notes it in the balance history. */
    static void credit(MallServer s, JSONObject customer, double amount, String description) {
        customer.put("balance", Math.round((customer.getDoubleValue("balance") + amount) * 100) / 100.0);
        JSONObject row = new JSONObject(true);
        row.put("customer_id", customer.getString("customer_id"));
        row.put("date_added", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        row.put("amount", (amount < 0 ? "" : "+") + money(amount));
        row.put("description", description);
        s.table("credits").add(row);
    }

    /** The page {@code page} (from 1) of {@code limit} rows. */
    private static JSONArray page(JSONArray all, MallServer.Call c) {
        int limit = c.param("limit").isEmpty() ? 10 : Integer.parseInt(c.param("limit"));
        int page = c.param("page").isEmpty() ? 1 : Integer.parseInt(c.param("page"));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static JSONObject list(JSONArray rows) {
        JSONObject out = new JSONObject();
        out.put("list", rows);
        return out;
    }

    static String money(double amount) {
        return String.format("%.2f", amount);
    }

    private static Date date(String text) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try {
            return f.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
