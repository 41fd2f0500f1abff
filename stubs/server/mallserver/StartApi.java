package mallserver;

import com.alibaba.fastjson.JSONObject;
import com.fenrano.mall.constant.HttpAddressStatic;

/** The server stand-in's start endpoints: language pack, install report, version check, cart badge, session check. */
class StartApi {

    static void register(final MallServer s) {
        s.on("GET", HttpAddressStatic.LANGUAGEPACKAGE, c -> s.db.getJSONObject("language"));

        s.on("POST", HttpAddressStatic.INSTALL, c -> {
            s.settings().put("installs", s.settings().getIntValue("installs") + 1);
            return null;
        });

        s.on("GET", HttpAddressStatic.VERSION, c -> {
            JSONObject v = s.settings().getJSONObject("version");
            JSONObject out = new JSONObject(true);
            out.put("status", v.getString("status"));
            out.put("content", v.getString("content"));
            out.put("link", MallServer.hostSetting() + v.getString("file"));
            return out;
        });

        s.on("GET", HttpAddressStatic.CARTTOTALS, c -> HomeApi.obj("cartProductTotal", String.valueOf(count(CartApi.cart(c.session)))));

        s.on("GET", HttpAddressStatic.ISACTIVECUSTOMER, c -> {
            if (c.session.getString("customer_id") == null) {
                throw new MallServer.Fail("not logged in");
            }
            return null;
        });
    }

    /** The number of items in a cart ({product_id: quantity}). */
    static int count(JSONObject cart) {
        int n = 0;
        for (String id : cart.keySet()) {
            n += cart.getIntValue(id);
        }
        return n;
    }
}
