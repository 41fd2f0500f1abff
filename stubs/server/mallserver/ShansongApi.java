package mallserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrano.mall.constant.HttpAddressStatic;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.Date;

/**
 * The server stand-in's express delivery ("shansong"): stations that deliver within their radius
 * (data/ss_stations.json), the places the address search and the locator know (ss_areas.json), the customers'
 * saved express addresses (ss_addresses.json), the express goods (ss_goods.json), the opening hours
 * (ss_hours.json) and the texts (ss_texts.json).
 * <p>
 * The session keeps the chosen delivery address ({@code session.ss_address}, set by SS_INIT), the express cart
 * ({@code session.ss_cart = {product_id: quantity}}) and the checkout choices ({@code session.ss_checkout}).
 * Outside the opening hours AUTO_LOCATE answers code 8001 with the hours, every other endpoint code 8002; without
 * a chosen address the goods, cart and checkout endpoints answer 8002 too.
 */
class ShansongApi {

    static void register(final MallServer s) {
        // {"header","text","alter","do_alter","addresses":[saved],"address"}: with for_location "1" and
        // location "lng,lat" the place within 1 km of the position, else do_alter 1.
        s.on("POST", HttpAddressStatic.AUTO_LOCATE, c -> {
            if (!open(s)) {
                throw new MallServer.Fail("8001", hours(s).getJSONObject("text").getString("tips"), closedTip(s));
            }
            JSONObject locate = texts(s).getJSONObject("locate");
            JSONObject out = new JSONObject(true);
            out.put("header", locate.get("header"));
            out.put("text", locate.get("text"));
            out.put("alter", locate.get("alter"));
            out.put("do_alter", 0);
            JSONArray saved = new JSONArray();
            for (Object o : s.table("ss_addresses")) {
                JSONObject row = (JSONObject) o;
                if (row.getString("customer_id").equals(c.session.getString("customer_id"))) {
                    JSONObject a = new JSONObject(true);
                    a.put("address_id", row.getString("address_id"));
                    a.put("name", row.getString("name"));
                    a.put("telephone", row.getString("telephone"));
                    a.put("address", row.getString("area") + ", " + row.getString("detail"));
                    a.put("address_type", row.getString("address_type"));
                    saved.add(a);
                }
            }
            out.put("addresses", saved);
            if ("1".equals(c.param("for_location"))) {
                String[] lngLat = c.param("location").split(",");
                JSONObject place = null;
                double best = 1.0;
                for (Object o : s.table("ss_areas")) {
                    JSONObject area = (JSONObject) o;
                    double d = km(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]), area);
                    if (d <= best) {
                        best = d;
                        place = area;
                    }
                }
                if (place == null) {
                    out.put("do_alter", 1);
                } else {
                    out.put("address", place.getString("name"));
                }
            }
            return out;
        });

        // {"address_prefix" (a place's name), "address_suffix" (building, room)} or {"address_id"} (saved):
        // do_alter 1 with the out-of-range texts when no station reaches the place.
        s.on("POST", HttpAddressStatic.SS_INIT, c -> {
            inHours(s);
            String area = c.param("address_prefix");
            String detail = c.param("address_suffix");
            if (!c.param("address_id").isEmpty()) {
                JSONObject row = s.find("ss_addresses", "address_id", c.param("address_id"));
                if (row == null || !row.getString("customer_id").equals(c.session.getString("customer_id"))) {
                    throw new MallServer.Fail("No such address");
                }
                area = row.getString("area");
                detail = row.getString("detail");
            }
            JSONObject place = s.find("ss_areas", "name", area);
            JSONObject station = place == null ? null : station(s, place);
            JSONObject out = new JSONObject(true);
            out.put("text", HomeApi.obj("back_home", texts(s).get("back_home")));
            if (station == null) {
                out.put("do_alter", 1);
                out.put("alter", texts(s).get("out_of_range"));
                return out;
            }
            JSONObject address = new JSONObject(true);
            address.put("text", area + ", " + detail);
            address.put("station_id", station.getString("station_id"));
            c.session.put("ss_address", address);
            out.put("do_alter", 0);
            return out;
        });

        // {"text":{"cancel","input_address","check_address"},"addresses":[{"name","address"}]}: the places whose
        // name or street holds the query.
        s.on("POST", HttpAddressStatic.TIP_ADDRESS, c -> {
            inHours(s);
            String query = c.param("query").trim().toLowerCase();
            JSONArray found = new JSONArray();
            if (!query.isEmpty()) {
                for (Object o : s.table("ss_areas")) {
                    JSONObject area = (JSONObject) o;
                    if (area.getString("name").toLowerCase().contains(query)
                            || area.getString("address").toLowerCase().contains(query)) {
                        JSONObject a = new JSONObject(true);
                        a.put("name", area.getString("name"));
                        a.put("address", area.getString("address"));
                        found.add(a);
                    }
                }
            }
            JSONObject out = new JSONObject(true);
            out.put("text", texts(s).get("search"));
            out.put("addresses", found);
            return out;
        });

        s.on("GET", HttpAddressStatic.GOODS_LIST, c -> {
            JSONObject address = address(c);
            JSONObject station = s.find("ss_stations", "station_id", address.getString("station_id"));
            JSONObject out = new JSONObject(true);
            JSONArray kv = new JSONArray();
            kv.add(HomeApi.obj("image", MallServer.url(texts(s).getString("banner"))));
            out.put("shansong_kv", kv);
            out.put("delivery_station", station.getString("name"));
            JSONArray products = new JSONArray();
            for (Object o : s.table("ss_goods")) {
                JSONObject g = (JSONObject) o;
                JSONObject p = new JSONObject(true);
                for (String key : new String[]{"product_id", "name", "subname", "unit", "locationName", "price", "special"}) {
                    p.put(key, g.getString(key));
                }
                p.put("image", MallServer.url(g.getString("image")));
                p.put("rest_num", g.getIntValue("limit") > 0 ? "Limit " + g.getIntValue("limit") : "");
                p.put("is_sale", g.getIntValue("stock") > 0 ? 1 : 0);
                p.put("sold_out", g.getIntValue("stock") > 0 ? "" : texts(s).getString("sold_out"));
                products.add(p);
            }
            out.put("products", products);
            JSONObject text = new JSONObject(true);
            text.put("shipping_to", texts(s).getString("shipping_to"));
            text.put("shipping_address", address.getString("text"));
            text.put("back_home", texts(s).get("back_home"));
            text.put("back_alert", texts(s).get("back_alert"));
            out.put("text", text);
            return out;
        });

        // {"product_id"} → images, chef, recipes, prices and the other units of the same goods.
        s.on("GET", HttpAddressStatic.GOODS_DETAIL, c -> {
            address(c);
            JSONObject g = goods(s, c.param("product_id"));
            JSONObject out = new JSONObject(true);
            for (String key : new String[]{"product_id", "name", "subname", "price", "special", "sku", "locationName",
                    "dosing", "storage", "shelf_life", "content", "content_more"}) {
                out.put(key, g.getString(key));
            }
            HomeApi.chargedPrice(out, g);
            JSONArray images = new JSONArray();
            for (Object image : g.getJSONArray("images")) {
                images.add(MallServer.url((String) image));
            }
            out.put("images", images);
            JSONObject cooker = g.getJSONObject("cooker");
            if (cooker != null) {
                cooker = (JSONObject) cooker.clone();
                cooker.put("image", MallServer.url(cooker.getString("image")));
                out.put("cooker", cooker);
            }
            JSONArray recipes = new JSONArray();
            for (Object o : g.getJSONArray("recipe")) {
                JSONObject r = (JSONObject) ((JSONObject) o).clone();
                r.put("image", MallServer.url(r.getString("image")));
                recipes.add(r);
            }
            out.put("recipe", recipes);
            out.put("delivery", texts(s).getString("delivery"));
            out.put("text_price_app", g.getIntValue("limit") > 0 ? "Limit " + g.getIntValue("limit") + " per order" : "");
            out.put("text_price_app_less", g.getIntValue("stock") > 0 ? "" : texts(s).getString("sold_out"));
            JSONArray units = new JSONArray();
            for (Object o : s.table("ss_goods")) {
                JSONObject other = (JSONObject) o;
                if (other.getString("group").equals(g.getString("group"))) {
                    JSONObject u = new JSONObject(true);
                    u.put("product_id", other.getString("product_id"));
                    u.put("unit", other.getString("unit"));
                    u.put("selected", other == g ? "1" : "0");
                    units.add(u);
                }
            }
            out.put("unit_products", units);
            return out;
        });

        // {"html_totals","totals":{"text_confirm"},"products":{"list":[...]}}
        s.on("GET", HttpAddressStatic.CART_LIST, c -> {
            address(c);
            JSONArray list = new JSONArray();
            BigDecimal subtotal = BigDecimal.ZERO;
            int count = 0;
            for (String id : cart(c).keySet()) {
                JSONObject g = goods(s, id);
                int qty = cart(c).getIntValue(id);
                JSONObject row = new JSONObject(true);
                row.put("product_id", id);
                row.put("name", g.getString("name"));
                row.put("thumb", MallServer.url(g.getString("image")));
                row.put("quantity", String.valueOf(qty));
                row.put("show_price", money(HomeApi.price(g)));
                row.put("is_sale", g.getIntValue("stock") > 0 ? 1 : 0);
                list.add(row);
                subtotal = subtotal.add(HomeApi.price(g).multiply(new BigDecimal(qty)));
                count += qty;
            }
            JSONObject out = new JSONObject(true);
            out.put("html_totals", "Total: <font color='#ff6e40'>" + money(subtotal) + "</font>");
            out.put("totals", HomeApi.obj("text_confirm", "Checkout (" + count + ")"));
            out.put("products", HomeApi.obj("list", list));
            return out;
        });

        s.on("GET", HttpAddressStatic.CART_TOTAL, c -> {
            address(c);
            return HomeApi.obj("cartProductTotal", String.valueOf(StartApi.count(cart(c))));
        });

        s.on("POST", HttpAddressStatic.ADD_GOODS, c -> {
            address(c);
            String id = c.param("product_id");
            setQuantity(s, c, id, cart(c).getIntValue(id) + Integer.parseInt(c.param("quantity")));
            return null;
        });

        s.on("PUT", HttpAddressStatic.MODEFY_GOODS, c -> {
            address(c);
            setQuantity(s, c, c.param("product_id"), Integer.parseInt(c.param("quantity")));
            return null;
        });

        s.on("DELETE", HttpAddressStatic.DELETE_GOODS, c -> {
            address(c);
            cart(c).remove(c.param("product_id"));
            return null;
        });

        s.on("DELETE", HttpAddressStatic.CART_CLEAR, c -> {
            address(c);
            cart(c).clear();
            return null;
        });

        // With no body the checkout as last chosen; with the form's body the new choices first.
        s.on("POST", HttpAddressStatic.CHECK_OUT, c -> checkout(s, c).getJSONObject("reply"));

        // Makes the order (in the orders of data/orders.json, as the cart's checkout makes them): takes the stock,
        // the points and balance used, empties the cart. jump_status "2" when points and balance paid it all, "1"
        // for cash on delivery, "0" when it still has to be paid online (the pay screen: UPDATE_PAYMENT).
        s.on("POST", HttpAddressStatic.COMMIT_ORDER, c -> {
            JSONObject sum = checkout(s, c);
            JSONObject choice = choice(c);
            BigDecimal due = sum.getBigDecimal("due");
            JSONObject method = s.find("payment_methods", "code", choice.getString("payment_method"));
            if (due.signum() > 0 && method == null) {
                throw new MallServer.Fail("Please choose a payment method");
            }
            if (choice.getString("shipping_name").isEmpty() || choice.getString("shipping_telephone").isEmpty()) {
                throw new MallServer.Fail("Please give the recipient's name and phone");
            }
            for (String id : cart(c).keySet()) {
                JSONObject g = goods(s, id);
                if (cart(c).getIntValue(id) > g.getIntValue("stock")) {
                    throw new MallServer.Fail(g.getString("name") + ": only " + g.getIntValue("stock") + " left");
                }
            }
            JSONObject customer = c.customer();
            String jump = due.signum() == 0 ? "2" : "cod".equals(method.getString("code")) ? "1" : "0";
            String status = "2".equals(jump) ? "paid" : "1".equals(jump) ? "pending" : "unpaid";
            int no = 0;
            for (Object o : s.table("orders")) {
                no = Math.max(no, ((JSONObject) o).getIntValue("order_no"));
            }
            JSONObject order = new JSONObject(true);
            order.put("order_no", String.valueOf(no + 1));
            order.put("customer_id", customer.getString("customer_id"));
            order.put("status", status);
            order.put("order_status", "paid".equals(status) ? "Paid" : "pending".equals(status)
                    ? "To be delivered, pay on delivery" : "Awaiting payment");
            order.put("is_allow_payment", "unpaid".equals(status));
            order.put("is_allow_cancel", !"paid".equals(status));
            order.put("order_date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            JSONArray products = new JSONArray();
            int items = 0;
            for (String id : cart(c).keySet()) {
                JSONObject g = goods(s, id);
                int qty = cart(c).getIntValue(id);
                g.put("stock", g.getIntValue("stock") - qty);
                JSONObject p = new JSONObject(true);
                p.put("product_id", id);
                p.put("thumb", g.getString("image"));
                p.put("name", g.getString("name"));
                p.put("price", money(HomeApi.price(g)));
                p.put("quantity", qty);
                products.add(p);
                items += qty;
            }
            order.put("order_items", String.valueOf(items));
            order.put("order_total", money(due));
            order.put("total_value", plain(due));
            order.put("order_comment", choice.getString("comment"));
            order.put("order_announce", "");
            JSONObject delivery = new JSONObject(true);
            delivery.put("name", choice.getString("shipping_name"));
            delivery.put("phone", choice.getString("shipping_telephone"));
            delivery.put("address", address(c).getString("text"));
            delivery.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            delivery.put("time", texts(s).getString("delivery"));
            delivery.put("zone", s.find("ss_stations", "station_id", address(c).getString("station_id")).getString("name"));
            order.put("delivery", delivery);
            order.put("payment", HomeApi.obj("method", method == null ? "Points and balance" : method.getString("title")));
            order.put("payment_code", method == null ? "" : method.getString("code"));
            JSONObject invoice = new JSONObject(true);
            boolean wanted = "1".equals(choice.getString("invoice_status"));
            invoice.put("title", wanted ? choice.getString("invoice_select_title") : "");
            invoice.put("delivery_to", !wanted ? "" : "1".equals(choice.getString("invoice_address_type"))
                    ? choice.getString("invoice_new_name") + " " + choice.getString("invoice_new_tel") + ", "
                    + choice.getString("invoice_new_address") : "Same as the delivery address");
            order.put("invoice", invoice);
            order.put("product_list", products);
            JSONArray totals = new JSONArray();
            for (Object o : sum.getJSONObject("reply").getJSONArray("totals")) {
                JSONObject row = new JSONObject(true);
                row.put("title", ((JSONObject) o).getString("title"));
                row.put("value", ((JSONObject) o).getString("text"));
                totals.add(row);
            }
            order.put("totals", totals);
            order.put("coupon", "");
            order.put("points_used", sum.getIntValue("points_used"));
            order.put("credit_used", plain(sum.getBigDecimal("credit_used")));
            s.table("orders").add(order);

            customer.put("points", customer.getIntValue("points") - sum.getIntValue("points_used"));
            customer.put("balance", customer.getBigDecimal("balance").subtract(sum.getBigDecimal("credit_used")).doubleValue());
            cart(c).clear();

            JSONObject out = new JSONObject(true);
            out.put("order_id", order.getString("order_no"));
            out.put("notify_url", MallServer.url("pay/notify"));
            out.put("jump_status", jump);
            return out;
        });
    }

    /**
     * The checkout of the session's express cart for the logged-in customer: {"reply": what CHECK_OUT answers,
     * "due", "points_used", "credit_used"}. A request body updates the session's choices first.
     */
    private static JSONObject checkout(MallServer s, MallServer.Call c) {
        JSONObject customer = c.customer();
        JSONObject address = address(c);
        if (cart(c).isEmpty()) {
            throw new MallServer.Fail("Your express cart is empty");
        }
        JSONObject choice = choice(c);
        if (!c.session.containsKey("ss_checkout")) {
            choice.put("shipping_name", customer.getString("firstname") + " " + customer.getString("lastname"));
            choice.put("shipping_telephone", customer.getString("telephone"));
        }
        for (String key : c.body.keySet()) {
            if (choice.containsKey(key)) {
                choice.put(key, c.body.getString(key));
            }
        }
        c.session.put("ss_checkout", choice);

        JSONObject texts = texts(s);
        JSONArray list = new JSONArray();
        BigDecimal subtotal = BigDecimal.ZERO;
        int count = 0;
        for (String id : cart(c).keySet()) {
            JSONObject g = goods(s, id);
            int qty = cart(c).getIntValue(id);
            BigDecimal total = HomeApi.price(g).multiply(new BigDecimal(qty));
            JSONObject row = new JSONObject(true);
            row.put("thumb", MallServer.url(g.getString("image")));
            row.put("name", g.getString("name"));
            row.put("subname", g.getString("subname"));
            row.put("unit", g.getString("unit"));
            row.put("locationName", g.getString("locationName"));
            row.put("show_price", money(HomeApi.price(g)));
            row.put("quantity", qty);
            row.put("show_total", money(total));
            list.add(row);
            subtotal = subtotal.add(total);
            count += qty;
        }
        BigDecimal fee = subtotal.compareTo(texts.getBigDecimal("free_delivery_from")) >= 0
                ? BigDecimal.ZERO : texts.getBigDecimal("delivery_fee");
        BigDecimal due = subtotal.add(fee);
        JSONArray totals = new JSONArray();
        totals.add(total("Subtotal", "sub_total", subtotal));
        totals.add(total("Delivery", "shipping", fee));

        int rate = texts.getIntValue("points_per_yuan");
        int points = customer.getIntValue("points");
        BigDecimal pointsWorth = new BigDecimal(points).divide(new BigDecimal(rate), 2, RoundingMode.DOWN);
        BigDecimal pointsUse = BigDecimal.ZERO;
        if ("reward".equals(choice.getString("reward_payment"))) {
            pointsUse = pointsWorth.min(due);
            due = due.subtract(pointsUse);
            totals.add(total("Reward points", "reward", pointsUse.negate()));
        }
        BigDecimal balance = customer.getBigDecimal("balance");
        BigDecimal creditUse = BigDecimal.ZERO;
        if ("credit".equals(choice.getString("credit_payment"))) {
            creditUse = balance.min(due);
            due = due.subtract(creditUse);
            totals.add(total("Balance", "credit", creditUse.negate()));
        }
        totals.add(total("Total", "total", due));

        JSONArray discounts = new JSONArray();
        JSONObject reward = new JSONObject(true);
        reward.put("code", "reward");
        reward.put("title", "Reward points");
        reward.put("is_selected", "reward".equals(choice.getString("reward_payment")) ? "1" : "0");
        JSONArray remind = new JSONArray();
        remind.add(points + " points");
        remind.add("worth " + money(pointsWorth));
        remind.add(rate + " points = " + money(BigDecimal.ONE));
        remind.add("Using " + money(pointsUse));
        remind.add("You earn");
        remind.add(String.valueOf(subtotal.intValue()));
        reward.put("remind", remind);
        discounts.add(reward);
        JSONObject credit = new JSONObject(true);
        credit.put("code", "credit");
        credit.put("title", "Balance");
        credit.put("is_selected", "credit".equals(choice.getString("credit_payment")) ? "1" : "0");
        JSONArray creditRemind = new JSONArray();
        creditRemind.add("Balance " + money(balance));
        creditRemind.add("Using");
        creditRemind.add(money(creditUse));
        credit.put("remind", creditRemind);
        discounts.add(credit);

        JSONArray methods = new JSONArray();
        for (Object o : s.table("payment_methods")) {
            JSONObject m = (JSONObject) ((JSONObject) o).clone();
            m.put("icon", MallServer.url("img/pay_" + m.getString("code") + ".png"));
            m.put("is_selected", m.getString("code").equals(choice.getString("payment_method")) ? "1" : "0");
            methods.add(m);
        }

        JSONObject reply = new JSONObject(true);
        reply.put("discount_payment_methods", discounts);
        JSONObject shipTo = new JSONObject(true);
        shipTo.put("address", address.getString("text"));
        shipTo.put("shipping_name", choice.getString("shipping_name"));
        shipTo.put("shipping_telephone", choice.getString("shipping_telephone"));
        reply.put("address", shipTo);
        reply.put("text", texts.get("checkout"));
        reply.put("payment_methods", methods);
        JSONObject products = new JSONObject(true);
        products.put("total", String.valueOf(count));
        products.put("list", list);
        reply.put("products", products);
        reply.put("totals", totals);
        JSONObject invoice = new JSONObject(true);
        for (String key : new String[]{"invoice_status", "invoice_type", "invoice_select_title", "invoice_address_type",
                "invoice_new_address", "invoice_new_name", "invoice_new_tel"}) {
            invoice.put(key, choice.getString(key));
        }
        reply.put("invoice", invoice);

        JSONObject out = new JSONObject();
        out.put("reply", reply);
        out.put("due", due);
        out.put("points_used", pointsUse.multiply(new BigDecimal(rate)).intValue());
        out.put("credit_used", creditUse);
        return out;
    }

    /** The session's checkout choices, with their defaults the first time. */
    private static JSONObject choice(MallServer.Call c) {
        JSONObject choice = c.session.getJSONObject("ss_checkout");
        if (choice == null) {
            choice = new JSONObject(true);
            for (String key : new String[]{"shipping_name", "shipping_telephone", "credit_payment", "reward_payment",
                    "payment_method", "invoice_select_title", "invoice_address_type", "invoice_new_address",
                    "invoice_new_name", "invoice_new_tel", "comment"}) {
                choice.put(key, "");
            }
            choice.put("invoice_status", "0");
            choice.put("invoice_type", "2");
            choice.put("invoice_address_type", "0");
        }
        return choice;
    }

    private static JSONObject total(String title, String code, BigDecimal value) {
        JSONObject t = new JSONObject(true);
        t.put("title", title);
        t.put("text", value.signum() < 0 ? "-" + money(value.negate()) : money(value));
        t.put("code", code);
        t.put("value", plain(value));
        return t;
    }

    /** Puts {@code qty} of a goods in the cart (none removes it); stock and the per-order limit hold. */
    private static void setQuantity(MallServer s, MallServer.Call c, String id, int qty) {
        JSONObject g = goods(s, id);
        if (qty <= 0) {
            cart(c).remove(id);
            return;
        }
        if (qty > g.getIntValue("stock")) {
            throw new MallServer.Fail(g.getIntValue("stock") == 0 ? g.getString("name") + ": " + texts(s).getString("sold_out")
                    : g.getString("name") + ": only " + g.getIntValue("stock") + " left");
        }
        if (g.getIntValue("limit") > 0 && qty > g.getIntValue("limit")) {
            throw new MallServer.Fail(g.getString("name") + ": limit " + g.getIntValue("limit") + " per order");
        }
        cart(c).put(id, qty);
    }

    private static JSONObject goods(MallServer s, String id) {
        return HomeApi.find(s.table("ss_goods"), "product_id", id, "No such product");
    }

    private static String money(BigDecimal value) {
        return "¥" + plain(value);
    }

    private static String plain(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static JSONObject cart(MallServer.Call c) {
        if (!c.session.containsKey("ss_cart")) {
            c.session.put("ss_cart", new JSONObject(true));
        }
        return c.session.getJSONObject("ss_cart");
    }

    /** The delivery address chosen in this session; without one (or out of hours) the express screens end: 8002. */
    private static JSONObject address(MallServer.Call c) {
        inHours(c.server);
        JSONObject address = c.session.getJSONObject("ss_address");
        if (address == null) {
            throw new MallServer.Fail("8002", "Please choose your delivery address", null);
        }
        return address;
    }

    private static void inHours(MallServer s) {
        if (!open(s)) {
            throw new MallServer.Fail("8002", hours(s).getJSONObject("text").getString("tips"), null);
        }
    }

    /** The nearest station whose radius reaches the place, or null. */
    private static JSONObject station(MallServer s, JSONObject place) {
        JSONObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (Object o : s.table("ss_stations")) {
            JSONObject station = (JSONObject) o;
            double d = km(place.getDoubleValue("lat"), place.getDoubleValue("lng"), station);
            if (d <= station.getDoubleValue("radius_km") && d < bestKm) {
                best = station;
                bestKm = d;
            }
        }
        return best;
    }

    /** Distance in km from (lat, lng) to a row with "lat" and "lng" (equirectangular: fine for a city). */
    private static double km(double lat, double lng, JSONObject to) {
        double dLat = Math.toRadians(to.getDoubleValue("lat") - lat);
        double dLng = Math.toRadians(to.getDoubleValue("lng") - lng) * Math.cos(Math.toRadians((to.getDoubleValue("lat") + lat) / 2));
        return 6371 * Math.sqrt(dLat * dLat + dLng * dLng);
    }

    private static JSONObject texts(MallServer s) {
        return s.db.getJSONObject("ss_texts");
    }

    private static JSONObject hours(MallServer s) {
        return s.db.getJSONObject("ss_hours");
    }

    /** Open from "start" (inclusive) to "end" (exclusive), local time. */
    private static boolean open(MallServer s) {
        LocalTime now = LocalTime.now();
        return !now.isBefore(LocalTime.parse(hours(s).getString("start"))) && now.isBefore(LocalTime.parse(hours(s).getString("end")));
    }

    /** TipDialogBean: the hours one character a slot, as the dialog's digit images show them, and its texts. */
    private static JSONObject closedTip(MallServer s) {
        JSONObject tip = new JSONObject(true);
        tip.put("in_business", 0);
        tip.put("start_time_arr", hours(s).getString("start").split(""));
        tip.put("end_time_arr", hours(s).getString("end").split(""));
        tip.put("text", hours(s).get("text"));
        return tip;
    }
}
