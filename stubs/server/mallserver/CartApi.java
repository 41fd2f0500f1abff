package mallserver;

import com.alibaba.fastjson.JSONObject;
import com.fenrano.mall.constant.HttpAddressStatic;

/** The server stand-in's cart: the session's cart is {@code session.cart = {product_id: quantity}}. */
class CartApi {

    static void register(final MallServer s) {
        s.on("POST", HttpAddressStatic.CARTINDEX, c -> {
            add(c, c.param("product_id"), Integer.parseInt(c.param("quantity")));
            return null;
        });

        // {"products": "id:qty|id:qty"}
        s.on("POST", HttpAddressStatic.PILIANG, c -> {
            for (String item : c.param("products").split("\\|")) {
                String[] idQty = item.split(":");
                add(c, idQty[0], Integer.parseInt(idQty[1]));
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
}
