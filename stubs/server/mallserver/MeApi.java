package mallserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrano.mall.constant.HttpAddressStatic;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The server stand-in's account endpoints over the logged-in customer's own records: profile, password,
 * gift cards, address book, orders (the cart's {@code orders}), balance and top-up, points and wishlist.
 */
class MeApi {

    private static final String[] ORDER_KEYS = {"order_no", "order_status", "order_items", "order_date", "order_total",
            "is_allow_payment", "is_allow_cancel"};

    static void register(final MallServer s) {
        s.on("GET", HttpAddressStatic.ACCOUNT, c -> {
            JSONObject customer = c.customer();
            JSONObject info = new JSONObject(true);
            // the app's getBirthday and getCountry_id answer "" without a customer_id
            info.put("customer_id", customer.getString("customer_id"));
            info.put("customer_name", customer.getString("firstname") + " " + customer.getString("lastname"));
            info.put("firstname", customer.getString("firstname"));
            info.put("lastname", customer.getString("lastname"));
            info.put("telephone", customer.getString("telephone"));
            info.put("sex", "2".equals(customer.getString("sex")) ? "32" : "31");
            info.put("birthday", customer.getString("birthday"));
            info.put("country_id", customer.getString("country_id"));
            JSONObject country = s.find("countries", "country_id", customer.getString("country_id"));
            info.put("country_name", country == null ? "" : country.getString("name"));
            info.put("customer_balance", balance(customer));
            info.put("customer_point", String.valueOf(customer.getIntValue("points")));
            JSONObject out = new JSONObject(true);
            out.put("customer_info", info);
            out.put("country_list", s.table("countries"));
            return out;
        });

        // {firstname, lastname, sex: "31" Mr / "32" Ms, birthday: yyyy-MM-dd, country_id}
        s.on("PUT", HttpAddressStatic.ACCOUNT, c -> {
            JSONObject customer = c.customer();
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
            long amount = CartApi.cents(card.getString("amount"));
            credit(s, customer, amount);
            return "Gift card activated: " + CartApi.plain(amount) + " added to your balance";
        });

        // Address book: page, limit
        s.on("GET", HttpAddressStatic.ADDRESS, c -> {
            JSONArray rows = new JSONArray();
            for (Object a : page(rows(s, "addresses", c.customer()), c)) {
                rows.add(view(s, (JSONObject) a));
            }
            return list(rows);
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
            fill(a, c);
            s.table("addresses").add(a);
            if ("true".equals(c.param("default")) || rows(s, "addresses", customer).size() == 1) {
                setDefault(s, customer, a);
            }
            return view(s, a);
        });

        // as POST, plus address_id
        s.on("PUT", HttpAddressStatic.ACCOUNTADDRESS, c -> {
            JSONObject customer = c.customer();
            JSONObject a = address(c);
            fill(a, c);
            if ("true".equals(c.param("default"))) {
                setDefault(s, customer, a);
            }
            return view(s, a);
        });

        // {address_id}
        s.on("DELETE", HttpAddressStatic.ACCOUNTADDRESS, c -> {
            JSONObject customer = c.customer();
            JSONObject a = address(c);
            s.table("addresses").remove(a);
            JSONArray rest = rows(s, "addresses", customer);
            if ("1".equals(a.getString("isdefault")) && !rest.isEmpty()) {
                setDefault(s, customer, rest.getJSONObject(0));
            }
            return null;
        });

        // {address_id}
        s.on("PUT", HttpAddressStatic.SETDEFAULTADDRESS, c -> {
            setDefault(s, c.customer(), address(c));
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
            if (!c.param("id").isEmpty()) {
                return view(CartApi.order(c, c.param("id")), "order_comment", "delivery", "payment", "invoice", "totals");
            }
            JSONArray rows = new JSONArray();
            for (Object o : page(rows(s, "orders", c.customer()), c)) {
                rows.add(view((JSONObject) o));
            }
            return list(rows);
        });

        // page, limit: balance and its history
        s.on("GET", HttpAddressStatic.ACCOUNTCREDIT, c -> {
            JSONObject customer = c.customer();
            JSONObject out = new JSONObject(true);
            out.put("credit_banlance", balance(customer));
            out.put("list", page(rows(s, "credits", customer), c));
            return out;
        });

        // {amount}: a top-up order to pay on the pay screen
        s.on("POST", HttpAddressStatic.ACCOUNTRECHARGE, c -> {
            JSONObject customer = c.customer();
            long amount;
            try {
                amount = CartApi.cents(c.param("amount"));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                throw new MallServer.Fail("The amount must be more than 0");
            }
            JSONObject recharge = new JSONObject(true);
            recharge.put("order_id", "R" + new SimpleDateFormat("yyyyMMdd").format(new Date())
                    + String.format("%03d", s.table("recharges").size() + 1));
            recharge.put("customer_id", customer.getString("customer_id"));
            recharge.put("amount", CartApi.plain(amount));
            recharge.put("status", "unpaid");
            s.table("recharges").add(recharge);
            JSONObject out = new JSONObject(true);
            out.put("order_id", recharge.getString("order_id"));
            out.put("amount", recharge.getString("amount"));
            out.put("payment_methods", CartApi.onlineMethods(s, ""));
            return out;
        });

        s.on("GET", HttpAddressStatic.ACCOUNTPOINTS, c -> {
            JSONObject customer = c.customer();
            JSONObject out = new JSONObject(true);
            out.put("point_balance", String.valueOf(customer.getIntValue("points")));
            out.put("list", rows(s, "points", customer));
            return out;
        });

        // wishlist.json is kept by the catalogue's endpoints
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

    /** The order's ORDER_KEYS and {@code more}, with the full address of its products' pictures. */
    private static JSONObject view(JSONObject order, String... more) {
        JSONObject out = new JSONObject(true);
        for (String[] keys : new String[][]{ORDER_KEYS, more}) {
            for (String key : keys) {
                out.put(key, order.get(key));
            }
        }
        JSONArray products = new JSONArray();
        for (Object o : order.getJSONArray("product_list")) {
            JSONObject p = (JSONObject) ((JSONObject) o).clone();
            p.put("thumb", MallServer.url(p.getString("thumb")));
            products.add(p);
        }
        out.put("product_list", products);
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

    private static void fill(JSONObject a, MallServer.Call c) {
        a.put("firstname", c.param("firstname"));
        a.put("lastname", c.param("lastname"));
        a.put("address_1", c.param("address_1"));
        a.put("telephone", c.param("telephone"));
        a.put("zone_id", c.param("zone_id"));
        a.put("address_type_id", c.param("address_type"));
    }

    private static JSONObject address(MallServer.Call c) {
        JSONObject a = own(c, "addresses", "address_id", c.param("address_id"));
        if (a == null) {
            throw new MallServer.Fail("No such address");
        }
        return a;
    }

    private static void setDefault(MallServer s, JSONObject customer, JSONObject address) {
        for (Object o : rows(s, "addresses", customer)) {
            ((JSONObject) o).put("isdefault", o == address ? "1" : "0");
        }
    }

    /** The row of table {@code name} whose {@code key} is {@code value} if it is the logged-in customer's, else null. */
    static JSONObject own(MallServer.Call c, String name, String key, String value) {
        String id = c.customer().getString("customer_id");
        JSONObject row = c.server.find(name, key, value);
        return row != null && id.equals(row.getString("customer_id")) ? row : null;
    }

    /** The rows of table {@code name} that belong to the customer, in order. */
    static JSONArray rows(MallServer s, String name, JSONObject customer) {
        JSONArray out = new JSONArray();
        for (Object o : s.table(name)) {
            if (customer.getString("customer_id").equals(((JSONObject) o).getString("customer_id"))) {
                out.add(o);
            }
        }
        return out;
    }

    /** Adds {@code cents} to the customer's balance and notes it in the balance history. */
    static void credit(MallServer s, JSONObject customer, long cents) {
        customer.put("balance", (CartApi.cents(customer.getString("balance")) + cents) / 100.0);
        JSONObject row = new JSONObject(true);
        row.put("customer_id", customer.getString("customer_id"));
        row.put("date_added", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        row.put("amount", (cents < 0 ? "" : "+") + CartApi.plain(cents));
        s.table("credits").add(row);
    }

    private static String balance(JSONObject customer) {
        return CartApi.plain(CartApi.cents(customer.getString("balance")));
    }

    /** The page {@code page} (from 1) of {@code limit} rows. */
    static JSONArray page(JSONArray all, MallServer.Call c) {
        int limit = Integer.parseInt(c.param("limit"));
        int from = Math.min(all.size(), (Integer.parseInt(c.param("page")) - 1) * limit);
        return new JSONArray(new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit))));
    }

    private static JSONObject list(JSONArray rows) {
        JSONObject out = new JSONObject();
        out.put("list", rows);
        return out;
    }
}
