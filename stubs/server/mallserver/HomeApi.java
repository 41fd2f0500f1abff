package mallserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrano.mall.constant.HttpAddressStatic;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The server stand-in's home page (data/home.json: banners, ads and the page's sections), recipes
 * (data/recipes.json) and the cooks' blog posts (data/blogs.json), over the products of data/products.json;
 * and the record of shares (table {@code shares}, kept in memory).
 */
class HomeApi {

    /** Products a home section shows. */
    private static final int SECTION_SIZE = 4;

    static void register(final MallServer s) {
        s.on("GET", HttpAddressStatic.HOMEV2, c -> home(s));
        s.on("GET", HttpAddressStatic.RecipeListV2, c -> recipeList(s, c));
        s.on("GET", HttpAddressStatic.RecipeDetailV2, c -> recipeDetail(s, c));
        // the one address serves the list of posts and, given blog_id, one post
        s.on("GET", HttpAddressStatic.COMMUNITY, c -> c.param("blog_id").isEmpty() ? blogList(s) : blogDetail(s, c));
        // the app fetches the bloggers' list and drops it
        s.on("GET", HttpAddressStatic.DAERN, c -> obj("list", s.db.getJSONObject("blogs").getJSONArray("bloggers")));
        s.on("POST", HttpAddressStatic.SHARECOLLECT, c -> share(s, c));
    }

    private static JSONObject home(MallServer s) {
        JSONObject home = s.db.getJSONObject("home");
        JSONArray banners = new JSONArray();
        for (Object o : home.getJSONArray("banners")) {
            banners.add(link((JSONObject) o));
        }
        JSONArray ads = new JSONArray();
        for (Object o : home.getJSONArray("ads")) {
            ads.add(link((JSONObject) o));
        }
        JSONArray sections = new JSONArray();
        for (Object o : home.getJSONArray("sections")) {
            JSONObject sec = (JSONObject) o;
            JSONObject head = new JSONObject(true);
            head.put("title", sec.getString("title"));
            head.put("type", "module_product");
            head.put("code", sec.getString("code"));
            head.put("more", sec.getString("more"));
            JSONArray list = new JSONArray();
            String type = sec.getString("type");
            if ("blogs".equals(type)) {
                for (Object id : sec.getJSONArray("blogs")) {
                    list.add(homeBlog(s, (String) id));
                }
            } else if ("recipes".equals(type)) {
                for (Object id : sec.getJSONArray("recipes")) {
                    list.add(recipeRow(s, recipe(s, (String) id), "recipe_total_time_text"));
                }
            } else {
                // a product section shows the first few products of its module (all of them under "more")
                for (Object o2 : s.table("products")) {
                    JSONObject p = (JSONObject) o2;
                    JSONArray modules = p.getJSONArray("modules");
                    if (modules != null && modules.contains(sec.getString("code")) && list.size() < SECTION_SIZE) {
                        // best sellers carry their rank as the label
                        list.add(homeProduct(p, "hots".equals(type) ? "TOP " + (list.size() + 1) : ""));
                    }
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("head", head);
            data.put("list", list);
            JSONObject row = new JSONObject(true);
            row.put("is_hidden", sec.getString("is_hidden"));
            row.put("type", type);
            row.put("data", data);
            sections.add(row);
        }
        JSONObject out = new JSONObject(true);
        out.put("banners", obj("data", obj("list", banners)));
        out.put("ads", obj("data", obj("list", ads)));
        out.put("list_view", sections);
        return out;
    }

    /** A banner or ad with its picture's full address; an http one links to a page of this server. */
    static JSONObject link(JSONObject b) {
        JSONObject out = new JSONObject(true);
        out.put("image", MallServer.url(b.getString("image")));
        out.put("type", b.getString("type"));
        out.put("code", "http".equals(b.getString("type")) ? MallServer.url(b.getString("code")) : b.getString("code"));
        out.put("title", b.getString("title"));
        return out;
    }

    private static JSONObject homeProduct(JSONObject p, String label) {
        JSONObject out = new JSONObject(true);
        for (String k : new String[]{"product_id", "name", "subname", "unit", "locationName", "price", "special", "price_app", "is_sale"}) {
            out.put(k, p.getString(k));
        }
        out.put("image", MallServer.url(p.getString("thumb")));
        out.put("text_order", label);
        return out;
    }

    private static JSONObject homeBlog(MallServer s, String id) {
        JSONObject post = post(s, id);
        JSONObject author = blogger(s, post.getString("blogger_id"));
        JSONObject out = new JSONObject(true);
        out.put("blog_id", id);
        out.put("image", MallServer.url(post.getString("image")));
        out.put("title", post.getString("title"));
        out.put("date_added", post.getString("date"));
        out.put("description", post.getString("description"));
        out.put("bloger_type", author.getString("type"));
        out.put("bloger_name", author.getString("name"));
        out.put("bloger_image", MallServer.url(author.getString("image")));
        return out;
    }

    /** A recipe as the home page and a product's detail list it; its total time under {@code timeKey}. */
    static JSONObject recipeRow(MallServer s, JSONObject r, String timeKey) {
        JSONObject out = new JSONObject(true);
        out.put("recipe_id", r.getString("recipe_id"));
        out.put("image", MallServer.url(r.getString("image")));
        out.put("title", r.getString("title"));
        out.put("content", r.getString("content"));
        out.put("cook_image", MallServer.url(cook(s, r).getString("image")));
        out.put("text_recipe_total_time", "Total time");
        out.put(timeKey, (r.getIntValue("ready_time") + r.getIntValue("cook_time")) + " min");
        return out;
    }

    private static JSONObject recipeList(MallServer s, MallServer.Call c) {
        JSONObject data = s.db.getJSONObject("recipes");
        String catid = c.param("catid");
        int page = c.param("page").isEmpty() ? 1 : Integer.parseInt(c.param("page"));
        int limit = c.param("limit").isEmpty() ? 10 : Integer.parseInt(c.param("limit"));

        JSONArray filters = new JSONArray();
        for (Object o : data.getJSONArray("categories")) {
            JSONObject cat = (JSONObject) o;
            JSONArray subs = new JSONArray();
            for (Object so : cat.getJSONArray("subcats")) {
                JSONObject sub = (JSONObject) so;
                int n = 0;
                for (Object ro : data.getJSONArray("recipes")) {
                    if (((JSONObject) ro).getJSONArray("catids").contains(sub.getString("catid"))) {
                        n++;
                    }
                }
                JSONObject row = new JSONObject(true);
                row.put("catid", sub.getString("catid"));
                row.put("catname", sub.getString("catname"));
                row.put("is_selected", sub.getString("catid").equals(catid) ? 1 : 0);
                row.put("recipe_num", String.valueOf(n));
                subs.add(row);
            }
            JSONObject row = new JSONObject(true);
            row.put("catname", cat.getString("catname"));
            row.put("subcats", subs);
            filters.add(row);
        }

        JSONArray lists = new JSONArray();
        int skip = (page - 1) * limit;
        for (Object ro : data.getJSONArray("recipes")) {
            JSONObject r = (JSONObject) ro;
            if (!catid.isEmpty() && !r.getJSONArray("catids").contains(catid)) {
                continue;
            }
            if (skip > 0) {
                skip--;
                continue;
            }
            if (lists.size() == limit) {
                break;
            }
            JSONObject cook = cook(s, r);
            JSONObject row = new JSONObject(true);
            row.put("recipe_id", r.getString("recipe_id"));
            row.put("recipe_image", MallServer.url(r.getString("image")));
            row.put("recipe_title", r.getString("title"));
            row.put("recipe_content", r.getString("content"));
            row.put("cook_name", cook.getString("name"));
            row.put("cook_description", cook.getString("description"));
            row.put("cook_headimg", MallServer.url(cook.getString("image")));
            lists.add(row);
        }
        JSONObject out = new JSONObject(true);
        out.put("filters", filters);
        out.put("lists", lists);
        return out;
    }

    /**
     * One recipe with its ingredients. The shop's products among them can be ticked: on the first
     * load (is_first "1") all those on sale are, afterwards those in productstr ("id:qty|…") are, with
     * its quantities; the total counts the ticked ones.
     */
    private static JSONObject recipeDetail(MallServer s, MallServer.Call c) {
        JSONObject r = recipe(s, c.param("recipe_id"));
        boolean first = !"0".equals(c.param("is_first"));
        Map<String, Integer> ticked = picks(c.param("productstr"));

        JSONArray core = new JSONArray();
        JSONArray ingred = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        int items = 0;
        for (Object o : r.getJSONArray("ingredients")) {
            JSONObject ing = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            JSONObject p = ing.containsKey("product_id") ? s.find("products", "product_id", ing.getString("product_id")) : null;
            if (p != null) {
                boolean onSale = "1".equals(p.getString("is_sale"));
                String id = p.getString("product_id");
                boolean checked = onSale && (first || ticked.containsKey(id));
                int qty = checked && !first ? ticked.get(id) : ing.getIntValue("quantity");
                row.put("product_id", id);
                row.put("name", p.getString("name"));
                row.put("unit_recipe", ing.getString("amount"));
                row.put("unit", p.getString("unit"));
                row.put("price_text", "$" + price(p));
                row.put("is_sale", onSale ? "1" : "0");
                row.put("is_checked", checked ? "1" : "0");
                row.put("quantity", String.valueOf(qty));
                if (checked) {
                    total = total.add(price(p).multiply(BigDecimal.valueOf(qty)));
                    items += qty;
                }
            } else {
                // an ingredient the shop doesn't sell
                row.put("product_id", "");
                row.put("name", ing.getString("name"));
                row.put("unit_recipe", ing.getString("amount"));
                row.put("unit", "");
                row.put("price_text", "");
                row.put("is_sale", "0");
                row.put("is_checked", "0");
                row.put("quantity", "0");
            }
            (ing.getBooleanValue("seasoning") ? ingred : core).add(row);
        }

        JSONObject cook = cook(s, r);
        JSONObject out = new JSONObject(true);
        out.put("header", obj("title", "Recipe"));
        out.put("shareData", shareData(r.getString("title"), "share/recipe?id=" + r.getString("recipe_id"),
                r.getString("content"), r.getString("image")));
        JSONObject recipe = new JSONObject(true);
        recipe.put("recipe_title", r.getString("title"));
        recipe.put("recipe_content", r.getString("content"));
        recipe.put("recipe_image", MallServer.url(r.getString("image")));
        recipe.put("recipe_ready_time_pre", "Preparation");
        recipe.put("recipe_ready_time", r.getString("ready_time"));
        recipe.put("recipe_ready_time_suff", "min");
        recipe.put("recipe_cook_time_pre", "Cooking");
        recipe.put("recipe_cook_time", r.getString("cook_time"));
        recipe.put("recipe_portions_pre", "Serves");
        recipe.put("recipe_portions", r.getString("portions"));
        recipe.put("recipe_portions_suff", "people");
        out.put("recipe", recipe);
        JSONObject cooker = new JSONObject(true);
        cooker.put("cook_name_pre", "Cook");
        cooker.put("cook_name", cook.getString("name"));
        cooker.put("cook_description_pre", "About the cook");
        cooker.put("cook_description", cook.getString("description"));
        cooker.put("cook_image", MallServer.url(cook.getString("image")));
        out.put("cooker", cooker);
        JSONObject header = new JSONObject(true);
        header.put("title", "Ingredients");
        header.put("dosage", "Amount");
        header.put("total_string", items + " items selected, total <font color=\"#e4393c\">$" + total.setScale(2, RoundingMode.HALF_UP) + "</font>");
        header.put("button", "Add selected to cart");
        JSONObject products = new JSONObject(true);
        products.put("header", header);
        products.put("core", section("Main ingredients", core));
        products.put("ingred", section("Seasoning", ingred));
        products.put("html_tips", r.getString("tips").isEmpty() ? "" : "<b>Tip:</b> " + r.getString("tips"));
        out.put("products", products);
        StringBuilder steps = new StringBuilder("<ol>");
        for (Object step : r.getJSONArray("steps")) {
            steps.append("<li>").append(step).append("</li>");
        }
        JSONObject stepsOut = new JSONObject(true);
        stepsOut.put("header", obj("title", "Method"));
        stepsOut.put("html_content", steps.append("</ol>").toString());
        out.put("steps", stepsOut);
        return out;
    }

    private static JSONObject section(String title, JSONArray list) {
        JSONObject out = new JSONObject(true);
        out.put("header", obj("title", title));
        out.put("list", list);
        return out;
    }

    private static JSONObject blogList(MallServer s) {
        JSONArray list = new JSONArray();
        for (Object o : s.db.getJSONObject("blogs").getJSONArray("posts")) {
            JSONObject post = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("id", post.getString("blog_id"));
            row.put("image", MallServer.url(post.getString("image")));
            row.put("title", post.getString("title"));
            row.put("subtitle", post.getString("subtitle"));
            row.put("name", blogger(s, post.getString("blogger_id")).getString("name"));
            row.put("date", post.getString("date"));
            row.put("week", LocalDate.parse(post.getString("date")).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            list.add(row);
        }
        return obj("list", list);
    }

    /**
     * One post with the products it uses. With type "all" every product on sale is ticked at the
     * post's quantity; with type "select" those in products ("id:qty|…") are, at its quantities.
     */
    private static JSONObject blogDetail(MallServer s, MallServer.Call c) {
        JSONObject post = post(s, c.param("blog_id"));
        JSONObject author = blogger(s, post.getString("blogger_id"));
        boolean all = !"select".equals(c.param("type"));
        Map<String, Integer> ticked = picks(c.param("products"));

        JSONArray rows = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        int checkedCount = 0;
        for (Object o : post.getJSONArray("products")) {
            JSONObject item = (JSONObject) o;
            JSONObject p = s.find("products", "product_id", item.getString("product_id"));
            if (p == null) {
                continue;
            }
            String id = p.getString("product_id");
            boolean checked = "1".equals(p.getString("is_sale")) && (all || ticked.containsKey(id));
            int qty = !all && ticked.containsKey(id) ? ticked.get(id) : item.getIntValue("quantity");
            JSONObject row = new JSONObject(true);
            row.put("product_id", id);
            row.put("name", p.getString("name"));
            row.put("thumb", MallServer.url(p.getString("thumb")));
            row.put("price", "$" + price(p));
            row.put("subname", p.getString("subname"));
            row.put("unit", p.getString("unit"));
            row.put("locationName", p.getString("locationName"));
            row.put("quantity", qty);
            row.put("checked", checked ? "1" : "0");
            rows.add(row);
            if (checked) {
                total = total.add(price(p).multiply(BigDecimal.valueOf(qty)));
                checkedCount++;
            }
        }
        JSONObject products = new JSONObject(true);
        products.put("text_total_product", checkedCount + " of " + rows.size() + " products selected");
        products.put("text_total_subtotal", "Subtotal:");
        products.put("product_subtotal", "$" + total.setScale(2, RoundingMode.HALF_UP));
        products.put("products", rows);

        JSONObject out = new JSONObject(true);
        out.put("title", post.getString("title"));
        out.put("content", post.getString("content"));
        out.put("name", author.getString("name"));
        out.put("image1", MallServer.url(author.getString("image")));
        out.put("image", MallServer.url(author.getString("image")));
        out.put("date", post.getString("date"));
        out.put("shareData", shareData(post.getString("title"), "share/blog?id=" + post.getString("blog_id"),
                post.getString("description"), post.getString("image")));
        out.put("products", products);
        return out;
    }

    /** Records a share the app reports after the share went out, and thanks for it. */
    private static JSONObject share(MallServer s, MallServer.Call c) {
        String channel;
        switch (c.param("to_type")) {
            case "weixinfriend":
                channel = "WeChat";
                break;
            case "weixinquan":
                channel = "WeChat Moments";
                break;
            case "sina":
                channel = "Weibo";
                break;
            default:
                throw new MallServer.Fail("Unknown share channel");
        }
        if (!s.db.containsKey("shares")) {
            s.db.put("shares", new JSONArray());
        }
        JSONObject row = new JSONObject(true);
        for (String k : new String[]{"share_type", "share_value", "to_type"}) {
            row.put(k, c.param(k));
        }
        s.table("shares").add(row);
        return obj("message", "Thanks for sharing \"" + c.param("cot_title") + "\" on " + channel + "!");
    }

    static JSONObject shareData(String title, String page, String description, String image) {
        JSONObject out = new JSONObject(true);
        out.put("title", title);
        out.put("url", MallServer.url(page));
        out.put("description", description);
        out.put("thumb", MallServer.url(image));
        return out;
    }

    /** "id:qty|id:qty|" as id → qty. */
    private static Map<String, Integer> picks(String text) {
        Map<String, Integer> out = new LinkedHashMap<>();
        for (String item : text.split("\\|")) {
            String[] idQty = item.split(":");
            if (idQty.length == 2) {
                out.put(idQty[0], Integer.parseInt(idQty[1]));
            }
        }
        return out;
    }

    /**
     * The prices of a row as the list screens and the shansong goods detail read them: "price" the one
     * charged, "special" the former regular price that they strike through (empty without a discount).
     */
    static void chargedPrice(JSONObject out, JSONObject p) {
        String special = p.getString("special");
        boolean discount = special != null && !special.isEmpty();
        out.put("price", discount ? special : p.getString("price"));
        out.put("special", discount ? p.getString("price") : "");
    }

    /** The price a product sells at: its special price if it has one. */
    static BigDecimal price(JSONObject p) {
        String special = p.getString("special");
        return new BigDecimal(special == null || special.isEmpty() ? p.getString("price") : special);
    }

    private static JSONObject recipe(MallServer s, String id) {
        return find(s.db.getJSONObject("recipes").getJSONArray("recipes"), "recipe_id", id, "No such recipe");
    }

    private static JSONObject cook(MallServer s, JSONObject recipe) {
        return find(s.db.getJSONObject("recipes").getJSONArray("cooks"), "cook_id", recipe.getString("cook_id"), "No such cook");
    }

    private static JSONObject post(MallServer s, String id) {
        return find(s.db.getJSONObject("blogs").getJSONArray("posts"), "blog_id", id, "No such post");
    }

    private static JSONObject blogger(MallServer s, String id) {
        return find(s.db.getJSONObject("blogs").getJSONArray("bloggers"), "id", id, "No such author");
    }

    /** The row of {@code rows} whose {@code key} is {@code value}; without one the reply fails with {@code missing}. */
    static JSONObject find(JSONArray rows, String key, String value, String missing) {
        for (Object o : rows) {
            if (value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        throw new MallServer.Fail(missing);
    }

    static JSONObject obj(String key, Object value) {
        JSONObject out = new JSONObject(true);
        out.put(key, value);
        return out;
    }
}
