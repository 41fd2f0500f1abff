package mallserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrano.mall.constant.HttpAddressStatic;

import java.util.Random;

/**
 * The server stand-in's sign-in endpoints over the customers of data/customers.json: login (password or
 * WeChat), SMS codes, registration, password reset; and the registration page's banner (data/banners.json,
 * keyed by banner code) and single pages such as the agreement (data/pages.json, keyed by page code).
 */
class AccountApi {

    private static final Random RANDOM = new Random();

    static void register(final MallServer s) {
        s.on("POST", HttpAddressStatic.LOGINURL, c -> {
            JSONObject customer = s.find("customers", "telephone", c.param("username"));
            if (customer == null || !customer.getString("password").equals(c.param("password"))) {
                throw new MallServer.Fail("Wrong phone number or password");
            }
            c.session.put("customer_id", customer.getString("customer_id"));
            return null;
        });

        // WeChat hands the app an auth code; the customer bound to that WeChat account is the one the code
        // was handed out for (its row's wechat_code).
        s.on("POST", HttpAddressStatic.WeChatLogin, c -> {
            JSONObject customer = s.find("customers", "wechat_code", c.param("code"));
            if (customer == null) {
                throw new MallServer.Fail("WeChat sign-in failed");
            }
            c.session.put("customer_id", customer.getString("customer_id"));
            return null;
        });

        // A new 6-digit code to the phone; it replaces the last one.
        s.on("GET", HttpAddressStatic.MOBILECODE, c -> {
            s.smsCodes.put(c.param("mobile"), String.format("%06d", RANDOM.nextInt(1000000)));
            return null;
        });

        s.on("POST", HttpAddressStatic.REGISTERINDEX, c -> {
            String phone = c.param("telephone");
            checkCode(s, phone, c.param("smscode"));
            if (s.find("customers", "telephone", phone) != null) {
                throw new MallServer.Fail("This phone number is already registered");
            }
            JSONArray customers = s.table("customers");
            int id = 0;
            for (Object o : customers) {
                id = Math.max(id, ((JSONObject) o).getIntValue("customer_id"));
            }
            JSONObject customer = new JSONObject(true);
            customer.put("customer_id", String.valueOf(id + 1));
            customer.put("telephone", phone);
            customer.put("password", c.param("password"));
            customer.put("firstname", "");
            customer.put("lastname", "");
            customer.put("sex", "");
            customer.put("birthday", "");
            customer.put("country_id", "");
            customer.put("email", "");
            customer.put("balance", 0);
            customer.put("points", 0);
            customers.add(customer);
            s.smsCodes.remove(phone);
            return null;
        });

        s.on("POST", HttpAddressStatic.FORGOTTENINDEX, c -> {
            String phone = c.param("telephone");
            JSONObject customer = s.find("customers", "telephone", phone);
            if (customer == null) {
                throw new MallServer.Fail("No account with this phone number");
            }
            checkCode(s, phone, c.param("smscode"));
            if (c.param("password").length() < 6) {
                throw new MallServer.Fail("The password must have at least 6 characters");
            }
            customer.put("password", c.param("password"));
            s.smsCodes.remove(phone);
            return null;
        });

        // {"banners": [{"image","type","code","title"}]}: the banners of one banner code.
        s.on("GET", HttpAddressStatic.BANNER, c -> {
            JSONArray banners = new JSONArray();
            for (Object banner : s.db.getJSONObject("banners").getJSONArray(c.param("code"))) {
                banners.add(HomeApi.link((JSONObject) banner));
            }
            return HomeApi.obj("banners", banners);
        });

        // {"content": "<html>"}: one page of the shop's texts.
        s.on("GET", HttpAddressStatic.DANYE, c -> {
            JSONObject page = s.db.getJSONObject("pages").getJSONObject(c.param("code"));
            if (page == null) {
                throw new MallServer.Fail("No such page");
            }
            return page;
        });
    }

    /** The SMS code must be the last one sent to the phone. */
    private static void checkCode(MallServer s, String phone, String code) {
        if (code.isEmpty() || !code.equals(s.smsCodes.get(phone))) {
            throw new MallServer.Fail("Wrong SMS code");
        }
    }
}
