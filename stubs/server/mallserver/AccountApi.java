package mallserver;

import com.alibaba.fastjson.JSONObject;
import com.fenrano.mall.constant.HttpAddressStatic;

/** The server stand-in's sign-in endpoints over the customers of data/customers.json. */
class AccountApi {

    static void register(final MallServer s) {
        s.on("POST", HttpAddressStatic.LOGINURL, c -> {
            JSONObject customer = s.find("customers", "telephone", c.param("username"));
            if (customer == null || !customer.getString("password").equals(c.param("password"))) {
                throw new MallServer.Fail("Wrong phone number or password");
            }
            c.session.put("customer_id", customer.getString("customer_id"));
            return null;
        });
    }
}
