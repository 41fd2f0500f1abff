package mallserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrano.mall.constant.HttpAddressStatic;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The server stand-in's cart, coupons, gifts, checkout, order payment and order actions.
 * <p>
 * Session state: {@code cart} = {product_id: quantity}; {@code cart_unselected} = the cart's product ids left
 * out of the totals; {@code coupon} = the applied coupon code; {@code gift} = the chosen gift's id;
 * {@code reminded} = the cart alert keys the customer has seen; {@code checkout} = the choices of the running
 * checkout. Money is counted in cents.
 */
class CartApi {

    private static final String[] CHECKOUT_KEYS = {"address_id", "shipping_date", "shipping_time",
            "invoice_status", "invoice_type", "invoice_select_title", "invoice_address_type", "invoice_new_address",
            "invoice_new_name", "invoice_new_tel", "reward_payment", "credit_payment", "comment"};

    static void register(final MallServer s) {
        s.on("POST", HttpAddressStatic.CARTINDEX, c -> {
            add(c, c.param("product_id"), Integer.parseInt(c.param("quantity")));
            return null;
        });

        // {"products": "id:qty|id:qty"}
        s.on("POST", HttpAddressStatic.PILIANG, c -> {
            if (c.param("products").isEmpty()) {
                throw new MallServer.Fail("Please choose at least one product");
            }
            for (String item : c.param("products").split("\\|")) {
                String[] idQty = item.split(":");
                add(c, idQty[0], Integer.parseInt(idQty[1]));
            }
            return null;
        });

        s.on("GET", HttpAddressStatic.CARTINDEX, c -> cartReply(s, c.session));

        s.on("PUT", HttpAddressStatic.CARTINDEX, c -> {
            String id = c.param("product_id");
            JSONObject cart = cart(c.session);
            if (!cart.containsKey(id)) {
                throw new MallServer.Fail("This product is not in your cart");
            }
            int qty;
            try {
                qty = Integer.parseInt(c.param("quantity").trim());
            } catch (NumberFormatException e) {
                throw new MallServer.Fail("Please enter a quantity");
            }
            if (qty < 1) {
                throw new MallServer.Fail("The quantity must be at least 1");
            }
            JSONObject p = s.find("products", "product_id", id);
            if (qty > p.getIntValue("stock")) {
                throw new MallServer.Fail(p.getString("name") + ": only " + p.getIntValue("stock") + " left in stock");
            }
            cart.put(id, qty);
            return null;
        });

        s.on("DELETE", HttpAddressStatic.CARTINDEX, c -> {
            if (cart(c.session).remove(c.param("product_id")) == null) {
                throw new MallServer.Fail("This product is not in your cart");
            }
            return null;
        });

        // {"product_id": "12,15,"}
        s.on("DELETE", HttpAddressStatic.DELETEALL, c -> {
            int removed = 0;
            for (String id : c.param("product_id").split(",")) {
                if (!id.trim().isEmpty() && cart(c.session).remove(id.trim()) != null) {
                    removed++;
                }
            }
            if (removed == 0) {
                throw new MallServer.Fail("Please choose the products to delete");
            }
            return null;
        });

        // {"product_ids": "12,15,"}: exactly these rows of the cart count from now on.
        s.on("POST", HttpAddressStatic.CARTSELECT, c -> {
            List<String> chosen = new ArrayList<>();
            for (String id : c.param("product_ids").split(",")) {
                chosen.add(id.trim());
            }
            JSONArray unselected = new JSONArray();
            for (String id : cart(c.session).keySet()) {
                if (!chosen.contains(id)) {
                    unselected.add(id);
                }
            }
            c.session.put("cart_unselected", unselected);
            return null;
        });

        s.on("POST", HttpAddressStatic.ADDREMIND, c -> {
            if (!c.session.containsKey("reminded")) {
                c.session.put("reminded", new JSONArray());
            }
            c.session.getJSONArray("reminded").add(c.param("remind_key"));
            return null;
        });

        // The customer's coupons that can still be used, a page of them.
        s.on("GET", HttpAddressStatic.COUPON, c -> {
            String applied = c.session.getString("coupon");
            JSONArray usable = new JSONArray();
            for (Object o : MeApi.rows(s, "coupons", c.customer())) {
                JSONObject coupon = (JSONObject) o;
                if (usable(coupon)) {
                    JSONObject row = new JSONObject(true);
                    row.put("code", coupon.getString("code"));
                    row.put("name", coupon.getString("name"));
                    row.put("discount", "F".equals(coupon.getString("type"))
                            ? money(cents(coupon.getString("discount"))) : coupon.getString("discount") + "%");
                    row.put("expire_date", coupon.getString("expire_date"));
                    row.put("is_used", coupon.getString("code").equals(applied) ? "1" : "0");
                    usable.add(row);
                }
            }
            JSONObject out = new JSONObject(true);
            JSONObject texts = new JSONObject();
            texts.put("button_coupon_clear", applied == null ? "" : "Don't use a coupon");
            out.put("text_coupon", texts);
            out.put("coupon_used", applied == null ? "" : applied);
            // 0 none, 2 one of the list (every usable code is one of the customer's own)
            out.put("coupon_used_type", applied == null ? "0" : "2");
            out.put("list", MeApi.page(usable, c));
            return out;
        });

        s.on("POST", HttpAddressStatic.CARTCOUPON, c -> {
            JSONObject coupon = MeApi.own(c, "coupons", "code", c.param("coupon").trim().toUpperCase(Locale.ROOT));
            if (coupon == null) {
                throw new MallServer.Fail("Unknown coupon code");
            }
            if (!coupon.getString("used_order").isEmpty()) {
                throw new MallServer.Fail("This coupon has already been used");
            }
            if (!usable(coupon)) {
                throw new MallServer.Fail("This coupon has expired");
            }
            long subtotal = new Sum(s, c.session, null, null).subtotal;
            if (subtotal < cents(coupon.getString("min_total"))) {
                throw new MallServer.Fail("This coupon needs an order of " + money(cents(coupon.getString("min_total")))
                        + " or more");
            }
            c.session.put("coupon", coupon.getString("code"));
            return null;
        });

        // Also COUPONCLEAR (the same address).
        s.on("DELETE", HttpAddressStatic.CANCELCOUPON, c -> {
            c.session.remove("coupon");
            return null;
        });

        s.on("POST", HttpAddressStatic.GIFT, c -> {
            long missing = cents(settings(s).getString("gift_threshold")) - new Sum(s, c.session, null, null).subtotal;
            if (missing > 0) {
                throw new MallServer.Fail(String.join("", giftErrors(s, missing)));
            }
            c.session.put("gift", c.param("product_id"));
            return null;
        });

        // Without a body (from the cart) a new checkout starts with the default address; with one, the
        // choices it names are kept for the rest of the checkout.
        s.on("POST", HttpAddressStatic.CHECKOUTINDEX, c -> {
            JSONObject customer = c.customer();
            JSONObject checkout = c.body.isEmpty() ? newCheckout(s, c.session, customer) : checkout(s, c, customer);
            if (selectedLines(s, c.session).isEmpty()) {
                throw new MallServer.Fail("Please choose the products to check out");
            }
            return checkoutReply(s, c, customer, checkout);
        });

        s.on("POST", HttpAddressStatic.CHECKOUTCONFIRM, c -> placeOrder(s, c));

        s.on("GET", HttpAddressStatic.UPDATE_PAYMENT, c -> {
            JSONObject order = unpaid(c);
            JSONObject out = new JSONObject(true);
            out.put("order_id", order.getString("order_no"));
            out.put("jump_status", "0");
            out.put("payment_url", MallServer.url("pay/" + order.getString("order_no")));
            out.put("notify_url", MallServer.url("pay/notify"));
            out.put("items", order.getString("order_items"));
            out.put("total", order.getString("order_total"));
            out.put("total_value", order.getString("total_value"));
            out.put("payment_method", onlineMethods(s, order.getString("payment_code")));
            return out;
        });

        // The method an order, or a balance top-up (the account stand-in's recharges), is paid with online.
        s.on("PUT", HttpAddressStatic.UPDATE_PAYMENT, c -> {
            JSONObject payable = unpaid(c);
            JSONObject method = s.find("payment_methods", "code", c.param("payment_method"));
            payable.put("payment_code", method.getString("code"));
            if (payable.containsKey("payment")) {
                payable.getJSONObject("payment").put("method", method.getString("title"));
            }
            JSONObject out = new JSONObject();
            out.put("payment_url", MallServer.url("pay/" + c.param("order_id")));
            return out;
        });

        s.on("GET", HttpAddressStatic.SUCCESSPAYMENT, c -> {
            JSONObject topUp = MeApi.own(c, "recharges", "order_id", c.param("order_id"));
            JSONObject out = new JSONObject(true);
            if (topUp != null) {
                out.put("shipping_address", "");
                out.put("shipping_date", "");
                out.put("shipping_time", "");
                out.put("total", money(cents(topUp.getString("amount"))));
                out.put("success_title", "paid".equals(topUp.getString("status")) ? "Top-up successful" : "Awaiting payment");
                out.put("total_title", "Added to your balance");
                return out;
            }
            JSONObject order = order(c, c.param("order_id"));
            JSONObject d = order.getJSONObject("delivery");
            out.put("shipping_address", d.getString("zone") + " " + d.getString("address") + ", " + d.getString("name")
                    + " " + d.getString("phone"));
            out.put("shipping_date", d.getString("date"));
            out.put("shipping_time", d.getString("time"));
            out.put("total", order.getString("order_total"));
            out.put("success_title", "paid".equals(order.getString("status")) ? "Payment successful"
                    : "pending".equals(order.getString("status")) ? "Order placed" : order.getString("order_status"));
            out.put("total_title", "paid".equals(order.getString("status")) ? "Paid" : "To pay on delivery");
            return out;
        });

        // The products of an order go into the cart again, as many as are still on sale and in stock.
        s.on("POST", HttpAddressStatic.BUYAGIAN, c -> {
            int added = 0;
            for (Object o : order(c, c.param("order_id")).getJSONArray("product_list")) {
                JSONObject item = (JSONObject) o;
                try {
                    add(c, item.getString("product_id"), item.getIntValue("quantity"));
                    added++;
                } catch (MallServer.Fail unavailable) {
                    // left out: no longer sold, or not enough stock
                }
            }
            if (added == 0) {
                throw new MallServer.Fail("None of the products of this order can be bought now");
            }
            return null;
        });

        // An order not yet paid, or to be paid on delivery, is cancelled: points, balance and coupon go back.
        s.on("DELETE", HttpAddressStatic.CANCEL, c -> {
            JSONObject order = order(c, c.param("order_id"));
            if (!"unpaid".equals(order.getString("status")) && !"pending".equals(order.getString("status"))) {
                throw new MallServer.Fail("This order can no longer be cancelled");
            }
            setStatus(order, "cancelled");
            JSONObject customer = c.customer();
            customer.put("points", customer.getIntValue("points") + order.getIntValue("points_used"));
            if (cents(order.getString("credit_used")) > 0) {
                MeApi.credit(s, customer, cents(order.getString("credit_used")));
            }
            if (!order.getString("coupon").isEmpty()) {
                s.find("coupons", "code", order.getString("coupon")).put("used_order", "");
            }
            return null;
        });
    }

    /** The session's cart, made on first use. */
    static JSONObject cart(JSONObject session) {
        if (!session.containsKey("cart")) {
            session.put("cart", new JSONObject(true));
        }
        return session.getJSONObject("cart");
    }

    /** Adds {@code qty} of a product that is on sale and in stock. */
    static void add(MallServer.Call c, String productId, int qty) {
        JSONObject p = c.server.find("products", "product_id", productId);
        if (p == null) {
            throw new MallServer.Fail("No such product");
        }
        JSONObject cart = cart(c.session);
        int total = cart.getIntValue(productId) + qty;
        if (!"1".equals(p.getString("is_sale")) || total > p.getIntValue("stock")) {
            throw new MallServer.Fail(p.getString("name") + ": not enough stock");
        }
        cart.put(productId, total);
    }

    /**
     * The payment gateway's stand-in at {@code pay/<order_no>} (MallServer serves it): GET shows the order's
     * amount with a pay and a cancel button; POST (the pay button) pays the order. A page of a paid order tells
     * the app's payment page so through its {@code payment} JavaScript object.
     */
    static String gateway(MallServer s, String method, String path) {
        String no = path.substring(path.lastIndexOf('/') + 1);
        JSONObject order = s.find("orders", "order_no", no);
        JSONObject topUp = s.find("recharges", "order_id", no);
        JSONObject payable = order != null ? order : topUp;
        if (payable == null) {
            return "<html><body><p>No such order</p></body></html>";
        }
        if ("POST".equals(method) && "unpaid".equals(payable.getString("status"))) {
            if (order != null) {
                setStatus(order, "paid");
            } else {
                topUp.put("status", "paid");
                MeApi.credit(s, s.find("customers", "customer_id", topUp.getString("customer_id")),
                        cents(topUp.getString("amount")));
            }
        }
        JSONObject m = s.find("payment_methods", "code", payable.getString("payment_code"));
        StringBuilder page = new StringBuilder("<html><head><title>Payment</title></head><body>");
        page.append("<p>").append(order != null ? "Order " : "Top-up ").append(no).append(": ")
                .append(order != null ? order.getString("order_total") : money(cents(topUp.getString("amount"))))
                .append(m == null ? "" : " by " + m.getString("title")).append("</p>");
        if ("paid".equals(payable.getString("status"))) {
            page.append("<p>Paid</p><script>").append(callApp("1", no)).append("</script>");
        } else {
            page.append("<form method=\"post\"><button type=\"submit\">Pay</button></form>")
                    .append("<button onclick='").append(callApp("0", no)).append("'>Cancel</button>");
        }
        return page.append("</body></html>").toString();
    }

    /** The page's call into the app's payment page (which names its result method success or bankreturn). */
    private static String callApp(String code, String orderNo) {
        return "(payment.success ? payment.success : payment.bankreturn).call(payment, \"" + code + "\", \"order\", \""
                + orderNo + "\");";
    }

    // ---- cart figures

    private static JSONObject settings(MallServer s) {
        return s.db.getJSONObject("cart_settings");
    }

    /** One row of the cart. */
    private static class Line {
        JSONObject product;
        int qty;
        long price;
        boolean available;
        boolean selected;
    }

    private static List<Line> lines(MallServer s, JSONObject session) {
        List<Line> out = new ArrayList<>();
        JSONArray unselected = session.getJSONArray("cart_unselected");
        JSONObject cart = cart(session);
        for (String id : cart.keySet()) {
            Line l = new Line();
            l.product = s.find("products", "product_id", id);
            l.qty = cart.getIntValue(id);
            String special = l.product.getString("special");
            l.price = cents(special == null || special.isEmpty() ? l.product.getString("price") : special);
            l.available = "1".equals(l.product.getString("is_sale")) && l.qty <= l.product.getIntValue("stock");
            l.selected = l.available && (unselected == null || !unselected.contains(id));
            out.add(l);
        }
        return out;
    }

    private static List<Line> selectedLines(MallServer s, JSONObject session) {
        List<Line> out = new ArrayList<>();
        for (Line l : lines(s, session)) {
            if (l.selected) {
                out.add(l);
            }
        }
        return out;
    }

    /** The figures of the selected rows, with the coupon, shipping, and the checkout's points and balance. */
    private static class Sum {
        long subtotal, coupon, shipping, total, credit, pointsValue, due;
        int points;
        JSONObject couponRow;

        Sum(MallServer s, JSONObject session, JSONObject customer, JSONObject checkout) {
            for (Line l : selectedLines(s, session)) {
                subtotal += l.price * l.qty;
            }
            if (session.getString("coupon") != null) {
                couponRow = s.find("coupons", "code", session.getString("coupon"));
                if (subtotal >= cents(couponRow.getString("min_total"))) {
                    coupon = "F".equals(couponRow.getString("type"))
                            ? Math.min(subtotal, cents(couponRow.getString("discount")))
                            : Math.round(subtotal * Double.parseDouble(couponRow.getString("discount")) / 100);
                }
            }
            JSONObject set = settings(s);
            shipping = subtotal == 0 || subtotal >= cents(set.getString("free_shipping_threshold")) ? 0
                    : cents(set.getString("shipping_fee"));
            total = subtotal - coupon + shipping;
            due = total;
            if (checkout != null && "reward".equals(checkout.getString("reward_payment"))) {
                int rate = set.getIntValue("points_per_yuan");
                pointsValue = Math.min(due, customer.getIntValue("points") * 100L / rate);
                points = (int) (pointsValue * rate / 100);
                due -= pointsValue;
            }
            if (checkout != null && "credit".equals(checkout.getString("credit_payment"))) {
                credit = Math.min(due, cents(customer.getString("balance")));
                due -= credit;
            }
        }
    }

    private static JSONObject cartReply(MallServer s, JSONObject session) {
        JSONObject set = settings(s);
        List<Line> lines = lines(s, session);
        Sum sum = new Sum(s, session, null, null);
        JSONObject out = new JSONObject(true);

        // An alert for the rows that can't be bought now, until the customer has closed it once.
        StringBuilder key = new StringBuilder("unavailable:");
        List<String> names = new ArrayList<>();
        for (Line l : lines) {
            if (!l.available) {
                key.append(l.product.getString("product_id")).append(',');
                names.add(l.product.getString("name"));
            }
        }
        JSONObject alert = new JSONObject(true);
        JSONArray reminded = session.getJSONArray("reminded");
        boolean alertOn = !names.isEmpty() && (reminded == null || !reminded.contains(key.toString()));
        alert.put("msg", alertOn ? String.join(", ", names) + " can't be bought right now and won't be checked out." : "");
        alert.put("key", alertOn ? key.toString() : "");
        out.put("alter_msg", alert);
        out.put("is_allow_checkout", sum.subtotal > 0 ? "1" : "0");

        JSONArray rows = new JSONArray();
        for (Line l : lines) {
            String available = l.available ? "1" : "0";
            rows.add(cartRow(line(l.product, l.qty, l.price), available, available, "0", l.selected ? "1" : "0"));
        }
        long threshold = cents(set.getString("gift_threshold"));
        JSONObject gift = giftInCart(s, session, sum);
        if (gift != null) {
            rows.add(cartRow(line(gift, 1, 0), "1", "0", "2", "0"));
        }
        JSONObject products = new JSONObject();
        products.put("list", rows);
        out.put("products", products);

        JSONObject totals = new JSONObject(true);
        totals.put("order_total", money(sum.total));
        totals.put("order_formula", plain(sum.subtotal) + (sum.coupon > 0 ? " - " + plain(sum.coupon) : "")
                + " + " + plain(sum.shipping) + " = " + plain(sum.total));
        if (sum.couponRow == null) {
            totals.put("coupon_tip", "Use a coupon");
        } else if (sum.coupon > 0) {
            totals.put("coupon_tip", "Coupon " + sum.couponRow.getString("code") + ": " + money(-sum.coupon));
        } else {
            totals.put("coupon_tip", "Coupon " + sum.couponRow.getString("code") + " needs an order of "
                    + money(cents(sum.couponRow.getString("min_total"))));
        }
        long freeFrom = cents(set.getString("free_shipping_threshold"));
        totals.put("free_express", sum.subtotal == 0 ? "" : sum.subtotal >= freeFrom ? "Free shipping"
                : "Add " + money(freeFrom - sum.subtotal) + " more for free shipping");
        totals.put("text_cart_total", "Total:");
        out.put("totals", totals);

        JSONObject gifts = new JSONObject(true);
        List<String> tips = new ArrayList<>();
        if (sum.subtotal < threshold) {
            tips.add("Spend");
            tips.add(money(threshold - sum.subtotal));
            tips.add("more for a free gift");
            gifts.put("error", giftErrors(s, threshold - sum.subtotal));
        } else {
            tips.add("Orders over " + money(threshold) + " get");
            tips.add(gift == null ? "a free gift" : gift.getString("name"));
            tips.add(gift == null ? "choose yours" : "free with this order");
            gifts.put("error", new JSONArray());
        }
        gifts.put("giftTips", tips);
        JSONArray giftProducts = new JSONArray();
        for (Object o : s.table("gifts")) {
            JSONObject g = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("product_id", g.getString("product_id"));
            row.put("name", g.getString("name"));
            row.put("thumb", MallServer.url(g.getString("thumb")));
            row.put("price", money(cents(g.getString("price"))));
            row.put("special", money(0));
            giftProducts.add(row);
        }
        gifts.put("giftProducts", giftProducts);
        out.put("by300gifts", gifts);
        return out;
    }

    private static JSONObject cartRow(JSONObject row, String sale, String todo, String limit, String selected) {
        row.put("is_sale", sale);
        row.put("is_allow_todo", todo);
        row.put("is_limit_product", limit);
        row.put("is_selected", selected);
        return row;
    }

    /** The chosen gift while the selected rows reach the gift threshold, else null. */
    private static JSONObject giftInCart(MallServer s, JSONObject session, Sum sum) {
        String id = session.getString("gift");
        if (id == null || sum.subtotal < cents(settings(s).getString("gift_threshold"))) {
            return null;
        }
        return s.find("gifts", "product_id", id);
    }

    /** The three lines the cart shows when a gift is chosen below the threshold. */
    private static List<String> giftErrors(MallServer s, long missing) {
        List<String> out = new ArrayList<>();
        out.add("Gifts come with orders over " + money(cents(settings(s).getString("gift_threshold"))) + ". ");
        out.add("Your order is " + money(missing) + " short. ");
        out.add("Add more to choose a gift.");
        return out;
    }

    // ---- checkout

    /** A new checkout: the customer's default address, nothing else chosen yet. */
    private static JSONObject newCheckout(MallServer s, JSONObject session, JSONObject customer) {
        JSONObject co = new JSONObject(true);
        for (String k : CHECKOUT_KEYS) {
            co.put(k, "");
        }
        co.put("payment_method", "");
        co.put("invoice_status", "0");
        co.put("invoice_type", "2");
        co.put("invoice_address_type", "0");
        JSONObject address = null;
        for (Object a : MeApi.rows(s, "addresses", customer)) {
            if (address == null || "1".equals(((JSONObject) a).getString("isdefault"))) {
                address = (JSONObject) a;
            }
        }
        co.put("address_id", address == null ? "" : address.getString("address_id"));
        session.put("checkout", co);
        return co;
    }

    /** The running checkout with the choices the request names; a new address clears the delivery time. */
    private static JSONObject checkout(MallServer s, MallServer.Call c, JSONObject customer) {
        JSONObject co = c.session.getJSONObject("checkout");
        if (co == null) {
            co = newCheckout(s, c.session, customer);
        }
        if (c.body.containsKey("address_id") && !c.param("address_id").equals(co.getString("address_id"))) {
            if (address(c, c.param("address_id")) == null) {
                throw new MallServer.Fail("Please choose a delivery address");
            }
            co.put("shipping_date", "");
            co.put("shipping_time", "");
        }
        for (String k : CHECKOUT_KEYS) {
            if (c.body.containsKey(k)) {
                co.put(k, c.param(k));
            }
        }
        if (!c.param("payment_method").isEmpty()) {
            co.put("payment_method", c.param("payment_method"));
        }
        return co;
    }

    private static JSONObject checkoutReply(MallServer s, MallServer.Call c, JSONObject customer, JSONObject co) {
        JSONObject set = settings(s);
        JSONObject session = c.session;
        Sum sum = new Sum(s, session, customer, co);
        JSONObject out = new JSONObject(true);

        JSONObject a = address(c, co.getString("address_id"));
        JSONObject zone = a == null ? null : s.find("zones", "zone_id", a.getString("zone_id"));
        JSONObject address = new JSONObject(true);
        address.put("address_id", a == null ? "" : a.getString("address_id"));
        address.put("city_name", a == null ? "" : zone.getString("province"));
        address.put("zone_name", a == null ? "" : zone.getString("name"));
        address.put("address_detail", a == null ? "" : a.getString("address_1"));
        address.put("customer_name", a == null ? "" : a.getString("firstname") + " " + a.getString("lastname"));
        address.put("telephone", a == null ? "" : a.getString("telephone"));
        out.put("address", address);

        JSONObject delivery = new JSONObject(true);
        delivery.put("date", co.getString("shipping_date"));
        delivery.put("time", co.getString("shipping_time"));
        out.put("delivery", delivery);
        out.put("delivery_cond", deliveryCond(s));
        out.put("datemap_y_hiden", "0");

        JSONObject payment = new JSONObject(true);
        payment.put("payment_method", co.getString("payment_method"));
        payment.put("payment_bank", "");
        out.put("payment", payment);
        JSONArray methods = new JSONArray();
        for (Object o : s.table("payment_methods")) {
            JSONObject row = (JSONObject) ((JSONObject) o).clone();
            row.put("is_selected", row.getString("code").equals(co.getString("payment_method")) ? "1" : "0");
            methods.add(row);
        }
        out.put("payment_methods", methods);

        int rate = set.getIntValue("points_per_yuan");
        int points = customer.getIntValue("points");
        long balance = cents(customer.getString("balance"));
        JSONArray discounts = new JSONArray();
        JSONObject reward = new JSONObject(true);
        reward.put("code", "reward");
        reward.put("title", "Use points");
        reward.put("is_selected", "reward".equals(co.getString("reward_payment")) ? "1" : "0");
        reward.put("remind", Arrays.asList("You have " + points + " points",
                rate + " points = " + money(100),
                "Worth " + money(points * 100L / rate),
                "Used on this order: " + sum.points + " points",
                "You save " + money(sum.pointsValue),
                "Points left: " + (points - sum.points)));
        discounts.add(reward);
        JSONObject credit = new JSONObject(true);
        credit.put("code", "credit");
        credit.put("title", "Use balance");
        credit.put("is_selected", "credit".equals(co.getString("credit_payment")) ? "1" : "0");
        credit.put("remind", Arrays.asList("Balance: " + money(balance),
                "Used on this order: " + money(sum.credit),
                "Balance left: " + money(balance - sum.credit)));
        discounts.add(credit);
        out.put("discount_payment_methods", discounts);

        JSONArray rows = new JSONArray();
        int items = 0;
        for (Line l : selectedLines(s, session)) {
            rows.add(orderLine(l.product, l.qty, l.price));
            items += l.qty;
        }
        JSONObject gift = giftInCart(s, session, sum);
        if (gift != null) {
            rows.add(orderLine(gift, 1, 0));
            items++;
        }
        JSONObject products = new JSONObject(true);
        products.put("total", String.valueOf(items));
        products.put("list", rows);
        out.put("products", products);
        out.put("totals", totalRows(sum));

        JSONObject invoice = new JSONObject(true);
        for (String k : CHECKOUT_KEYS) {
            if (k.startsWith("invoice_")) {
                invoice.put(k, co.getString(k));
            }
        }
        out.put("invoice", invoice);
        return out;
    }

    /** A row of the cart or the checkout. */
    private static JSONObject line(JSONObject product, int qty, long price) {
        JSONObject row = new JSONObject(true);
        row.put("product_id", product.getString("product_id"));
        row.put("name", product.getString("name"));
        row.put("thumb", MallServer.url(product.getString("thumb")));
        row.put("quantity", qty);
        row.put("show_total", money(price * qty));
        return row;
    }

    private static JSONObject orderLine(JSONObject product, int qty, long price) {
        JSONObject row = line(product, qty, price);
        row.put("show_price", money(price));
        for (String key : new String[]{"subname", "unit", "locationName"}) {
            row.put(key, product.getString(key));
        }
        return row;
    }

    private static JSONArray totalRows(Sum sum) {
        JSONArray rows = new JSONArray();
        rows.add(totalRow("Subtotal", "sub_total", sum.subtotal));
        if (sum.coupon > 0) {
            rows.add(totalRow("Coupon (" + sum.couponRow.getString("code") + ")", "coupon", -sum.coupon));
        }
        rows.add(totalRow("Shipping", "shipping", sum.shipping));
        if (sum.pointsValue > 0) {
            rows.add(totalRow("Points (" + sum.points + ")", "reward", -sum.pointsValue));
        }
        if (sum.credit > 0) {
            rows.add(totalRow("Balance", "credit", -sum.credit));
        }
        rows.add(totalRow("Total", "total", sum.due));
        return rows;
    }

    private static JSONObject totalRow(String title, String code, long amount) {
        JSONObject row = new JSONObject(true);
        row.put("title", title);
        row.put("code", code);
        row.put("text", money(amount));
        row.put("value", plain(amount));
        return row;
    }

    /** The next days' delivery dates and slots; condMap, y and show_x travel as JSON text. */
    private static JSONObject deliveryCond(MallServer s) {
        JSONObject slots = settings(s).getJSONObject("delivery_slots");
        JSONObject cond = new JSONObject(true);
        JSONArray x = new JSONArray();
        JSONObject showX = new JSONObject(true);
        for (String date : deliveryDates(s)) {
            x.add(date);
            LocalDate d = LocalDate.parse(date);
            showX.put(date, d.format(DateTimeFormatter.ofPattern("EEE MM-dd", Locale.ENGLISH)));
            for (String slot : slots.keySet()) {
                cond.put(date + "+" + slot, free(s, date, slots.getString(slot)) ? "on" : "off");
            }
        }
        JSONObject dateMap = new JSONObject(true);
        dateMap.put("x", x);
        dateMap.put("y", slots.toJSONString());
        dateMap.put("show_x", showX.toJSONString());
        JSONObject out = new JSONObject(true);
        out.put("condMap", cond.toJSONString());
        out.put("dateMap", dateMap);
        return out;
    }

    /** A slot takes orders until it holds the settings' number of them. */
    private static boolean free(MallServer s, String date, String time) {
        int taken = 0;
        for (Object o : s.table("orders")) {
            JSONObject order = (JSONObject) o;
            JSONObject d = order.getJSONObject("delivery");
            if (!"cancelled".equals(order.getString("status")) && date.equals(d.getString("date"))
                    && time.equals(d.getString("time"))) {
                taken++;
            }
        }
        return taken < settings(s).getIntValue("orders_per_slot");
    }

    /** The dates one can choose: from tomorrow on, as many as the settings' delivery_days. */
    private static List<String> deliveryDates(MallServer s) {
        List<String> out = new ArrayList<>();
        for (int i = 1; i <= settings(s).getIntValue("delivery_days"); i++) {
            out.add(LocalDate.now().plusDays(i).toString());
        }
        return out;
    }

    /** CHECKOUTCONFIRM: the selected rows become an order of the customer; the cart keeps the rest. */
    private static JSONObject placeOrder(MallServer s, MallServer.Call c) {
        JSONObject customer = c.customer();
        JSONObject co = checkout(s, c, customer);
        List<Line> lines = selectedLines(s, c.session);
        if (lines.isEmpty()) {
            throw new MallServer.Fail("Please choose the products to check out");
        }
        JSONObject a = address(c, co.getString("address_id"));
        if (a == null) {
            throw new MallServer.Fail("Please choose a delivery address");
        }
        String date = co.getString("shipping_date");
        String time = co.getString("shipping_time");
        if (!deliveryDates(s).contains(date) || !settings(s).getJSONObject("delivery_slots").containsValue(time)
                || !free(s, date, time)) {
            throw new MallServer.Fail("This delivery time is not available, please choose another one");
        }
        Sum sum = new Sum(s, c.session, customer, co);
        JSONObject method = s.find("payment_methods", "code", co.getString("payment_method"));
        if (sum.due > 0 && method == null) {
            throw new MallServer.Fail("Please choose a payment method");
        }
        String jump = sum.due == 0 ? "2" : "cod".equals(method.getString("code")) ? "1" : "0";

        int no = 0;
        for (Object o : s.table("orders")) {
            no = Math.max(no, ((JSONObject) o).getIntValue("order_no"));
        }
        JSONObject order = new JSONObject(true);
        order.put("order_no", String.valueOf(no + 1));
        order.put("customer_id", customer.getString("customer_id"));
        setStatus(order, "2".equals(jump) ? "paid" : "1".equals(jump) ? "pending" : "unpaid");
        order.put("order_date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        JSONArray products = new JSONArray();
        int items = 0;
        for (Line l : lines) {
            products.add(orderProduct(l.product, l.qty, l.price));
            items += l.qty;
        }
        JSONObject gift = giftInCart(s, c.session, sum);
        if (gift != null) {
            products.add(orderProduct(gift, 1, 0));
            items++;
        }
        order.put("order_items", String.valueOf(items));
        order.put("order_total", money(sum.due));
        order.put("total_value", plain(sum.due));
        order.put("order_comment", co.getString("comment"));
        JSONObject delivery = new JSONObject(true);
        JSONObject zone = s.find("zones", "zone_id", a.getString("zone_id"));
        delivery.put("name", a.getString("firstname") + " " + a.getString("lastname"));
        delivery.put("phone", a.getString("telephone"));
        delivery.put("address", a.getString("address_1"));
        delivery.put("date", date);
        delivery.put("time", time);
        delivery.put("zone", zone.getString("province") + " " + zone.getString("name"));
        order.put("delivery", delivery);
        JSONObject payment = new JSONObject();
        payment.put("method", method == null ? "Points and balance" : method.getString("title"));
        order.put("payment", payment);
        order.put("payment_code", method == null ? "" : method.getString("code"));
        JSONObject invoice = new JSONObject(true);
        boolean wantsInvoice = "1".equals(co.getString("invoice_status"));
        invoice.put("title", wantsInvoice ? co.getString("invoice_select_title") : "");
        invoice.put("delivery_to", !wantsInvoice ? "" : "1".equals(co.getString("invoice_address_type"))
                ? co.getString("invoice_new_name") + " " + co.getString("invoice_new_tel") + ", "
                + co.getString("invoice_new_address") : "Same as the delivery address");
        order.put("invoice", invoice);
        order.put("product_list", products);
        JSONArray totals = new JSONArray();
        for (Object o : totalRows(sum)) {
            JSONObject row = new JSONObject(true);
            row.put("title", ((JSONObject) o).getString("title"));
            row.put("value", ((JSONObject) o).getString("text"));
            totals.add(row);
        }
        order.put("totals", totals);
        order.put("coupon", sum.coupon > 0 ? sum.couponRow.getString("code") : "");
        order.put("points_used", sum.points);
        order.put("credit_used", plain(sum.credit));
        s.table("orders").add(order);

        customer.put("points", customer.getIntValue("points") - sum.points);
        if (sum.credit > 0) {
            MeApi.credit(s, customer, -sum.credit);
        }
        if (sum.coupon > 0) {
            sum.couponRow.put("used_order", order.getString("order_no"));
        }
        for (Line l : lines) {
            cart(c.session).remove(l.product.getString("product_id"));
        }
        c.session.remove("coupon");
        c.session.remove("gift");
        c.session.remove("checkout");

        JSONObject out = new JSONObject(true);
        out.put("order_id", order.getString("order_no"));
        out.put("notify_url", MallServer.url("pay/notify"));
        out.put("jump_status", jump);
        return out;
    }

    private static JSONObject orderProduct(JSONObject product, int qty, long price) {
        JSONObject row = new JSONObject(true);
        row.put("product_id", product.getString("product_id"));
        row.put("thumb", product.getString("thumb"));
        row.put("name", product.getString("name"));
        row.put("price", money(price));
        row.put("quantity", qty);
        return row;
    }

    /** Sets the order's status with the texts and permissions the order screens show. */
    private static void setStatus(JSONObject order, String status) {
        order.put("status", status);
        order.put("order_status", "unpaid".equals(status) ? "Awaiting payment" : "pending".equals(status)
                ? "To be delivered, pay on delivery" : "paid".equals(status) ? "Paid" : "cancelled".equals(status)
                ? "Cancelled" : "Delivered");
        order.put("is_allow_payment", "unpaid".equals(status));
        order.put("is_allow_cancel", "unpaid".equals(status) || "pending".equals(status));
    }

    /** The logged-in customer's order {@code no}. */
    static JSONObject order(MallServer.Call c, String no) {
        JSONObject order = MeApi.own(c, "orders", "order_no", no);
        if (order == null) {
            throw new MallServer.Fail("No such order");
        }
        return order;
    }

    /** The customer's order or top-up {@code order_id} while it waits for its payment. */
    private static JSONObject unpaid(MallServer.Call c) {
        String id = c.param("order_id");
        JSONObject topUp = MeApi.own(c, "recharges", "order_id", id);
        JSONObject payable = topUp != null ? topUp : order(c, id);
        if (!"unpaid".equals(payable.getString("status"))) {
            throw new MallServer.Fail("This order has no payment to make");
        }
        return payable;
    }

    /** The online payment methods, {@code chosen} marked. */
    static JSONArray onlineMethods(MallServer s, String chosen) {
        JSONArray methods = new JSONArray();
        for (Object o : s.table("payment_methods")) {
            JSONObject m = (JSONObject) o;
            if ("online".equals(m.getString("type"))) {
                JSONObject row = (JSONObject) m.clone();
                row.put("is_select", m.getString("code").equals(chosen) ? "1" : "0");
                methods.add(row);
            }
        }
        return methods;
    }

    private static JSONObject address(MallServer.Call c, String addressId) {
        return MeApi.own(c, "addresses", "address_id", addressId);
    }

    /** Not used on an order and not expired. */
    private static boolean usable(JSONObject coupon) {
        return coupon.getString("used_order").isEmpty()
                && !LocalDate.parse(coupon.getString("expire_date")).isBefore(LocalDate.now());
    }

    static long cents(String amount) {
        return Math.round(Double.parseDouble(amount) * 100);
    }

    static String plain(long cents) {
        return String.format(Locale.ROOT, "%.2f", cents / 100.0);
    }

    private static String money(long cents) {
        return (cents < 0 ? "-¥" : "¥") + plain(Math.abs(cents));
    }
}
