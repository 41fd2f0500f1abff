package mallserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrano.mall.constant.HttpAddressStatic;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The server stand-in's catalogue: categories (data/categories.json), product lists, product detail
 * (data/products.json; its related recipes from the home area's data/recipes.json), reviews
 * (data/reviews.json), search and its hot keywords (data/catalog.json, also the captions),
 * and adding to / removing from the wishlist (data/wishlist.json: rows {customer_id, product_id}).
 */
class CatalogApi {

    static void register(final MallServer s) {
        s.on("GET", HttpAddressStatic.CATEGORYINDEX, c -> {
            JSONArray categorys = new JSONArray();
            for (JSONObject cat : rows(s, "categories")) {
                if (cat.getString("parent_id").equals(c.param("parent")) && cat.getString("level").equals(c.param("level"))) {
                    JSONObject out = new JSONObject(true);
                    out.put("category_id", cat.getString("category_id"));
                    out.put("name", cat.getString("name"));
                    out.put("thumb", MallServer.url(cat.getString("thumb")));
                    categorys.add(out);
                }
            }
            return HomeApi.obj("categorys", categorys);
        });

        // A category's list (a parent category lists each sub-category under its group header row,
        // with the sub-categories as filters), or the products whose name holds the search word.
        s.on("GET", HttpAddressStatic.PRODUCTINDEX, c -> {
            List<JSONObject> list = new ArrayList<>();
            JSONArray filters = new JSONArray();
            if (!c.param("category_id").isEmpty()) {
                JSONObject cat = s.find("categories", "category_id", c.param("category_id"));
                if (cat == null) {
                    throw new MallServer.Fail("No such category");
                }
                String parent = "0".equals(cat.getString("parent_id")) ? cat.getString("category_id") : cat.getString("parent_id");
                for (JSONObject sub : rows(s, "categories")) {
                    if (!sub.getString("parent_id").equals(parent)) {
                        continue;
                    }
                    JSONObject filter = new JSONObject(true);
                    filter.put("category_id", sub.getString("category_id"));
                    filter.put("name", sub.getString("name"));
                    filter.put("is_selected", sub.getString("category_id").equals(cat.getString("category_id")) ? 1 : 0);
                    filters.add(filter);
                    if (sub.getString("parent_id").equals(cat.getString("category_id"))) {
                        JSONObject header = row(null);
                        header.put("grouping", sub.getString("name"));
                        header.put("gtouping_en", sub.getString("code"));
                        header.put("grouping_cid", sub.getString("category_id"));
                        list.add(header);
                        addProducts(s, list, sub.getString("category_id"));
                    }
                }
                addProducts(s, list, cat.getString("category_id"));
            } else {
                String word = c.param("search").trim().toLowerCase(Locale.ROOT);
                for (JSONObject p : rows(s, "products")) {
                    if (!word.isEmpty() && (p.getString("name") + " " + p.getString("subname")).toLowerCase(Locale.ROOT).contains(word)) {
                        list.add(row(p));
                    }
                }
                if (!list.isEmpty() && "1".equals(c.param("page"))) {
                    JSONObject counts = s.db.getJSONObject("catalog").getJSONObject("search_counts");
                    counts.put(word, counts.getIntValue(word) + 1);
                }
            }
            JSONObject data = page(c, list);
            data.put("filterCategorys", filters);
            return data;
        });

        // A home module's products: those whose "modules" hold the code.
        s.on("GET", HttpAddressStatic.MODULEPRODUCTLIST, c -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject p : rows(s, "products")) {
                JSONArray modules = p.getJSONArray("modules");
                if (modules != null && modules.contains(c.param("code"))) {
                    list.add(row(p));
                }
            }
            JSONObject data = page(c, list);
            data.put("filterCategorys", new JSONArray());
            return data;
        });

        s.on("GET", HttpAddressStatic.SHOPDETAILV2, c -> detail(c, product(s, c.param("product_id"))));

        s.on("GET", HttpAddressStatic.COMMENT_DETAIL, c -> {
            JSONObject p = product(s, c.param("product_id"));
            List<JSONObject> reviews = reviews(s, p.getString("product_id"));
            int sum = 0;
            for (JSONObject r : reviews) {
                sum += r.getIntValue("score");
            }
            JSONObject overall = new JSONObject(true);
            overall.put("text_overall_title", texts(s).getString("text_overall_title"));
            overall.put("avgscore", String.format(Locale.US, "%.1f", reviews.isEmpty() ? 0f : (float) sum / reviews.size()));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject r : reviews) {
                out.add(review(c, r));
            }
            JSONObject data = page(c, out);
            data.put("reviews", data.remove("list"));
            data.put("overall", overall);
            return data;
        });

        // Hot keywords: the words searched most often (with results).
        s.on("GET", HttpAddressStatic.SEARCH, c -> {
            JSONObject catalog = s.db.getJSONObject("catalog");
            JSONObject counts = catalog.getJSONObject("search_counts");
            List<String> words = new ArrayList<>(counts.keySet());
            words.sort((a, b) -> counts.getIntValue(b) - counts.getIntValue(a));
            JSONObject data = new JSONObject(true);
            data.put("hot_keywords", words.subList(0, Math.min(words.size(), catalog.getIntValue("hot_keyword_count"))));
            data.put("text_tab_hot_search", texts(s).getString("text_tab_hot_search"));
            data.put("text_tab_history_search", texts(s).getString("text_tab_history_search"));
            return data;
        });

        s.on("POST", HttpAddressStatic.WISHLIST, c -> {
            String customerId = c.customer().getString("customer_id");
            String productId = product(s, c.param("product_id")).getString("product_id");
            if (!isFavourite(s, customerId, productId)) {
                JSONObject row = new JSONObject(true);
                row.put("customer_id", customerId);
                row.put("product_id", productId);
                s.table("wishlist").add(row);
            }
            return null;
        });

        s.on("DELETE", HttpAddressStatic.WISHLIST, c -> {
            String customerId = c.customer().getString("customer_id");
            s.table("wishlist").removeIf(o -> customerId.equals(((JSONObject) o).getString("customer_id"))
                    && c.param("product_id").equals(((JSONObject) o).getString("product_id")));
            return null;
        });
    }

    /**
     * A product as the lists show it (ShopBean), "price" being the one charged; with null, an empty row to
     * make a group header of.
     */
    private static JSONObject row(JSONObject p) {
        JSONObject out = new JSONObject(true);
        for (String key : new String[]{"product_id", "name", "subname", "unit", "locationName", "price", "special", "price_app", "is_sale"}) {
            out.put(key, p == null ? "" : p.getString(key));
        }
        if (p != null) {
            HomeApi.chargedPrice(out, p);
        }
        out.put("thumb", p == null ? "" : MallServer.url(p.getString("thumb")));
        out.put("grouping", "");
        out.put("gtouping_en", "");
        out.put("grouping_cid", "");
        return out;
    }

    private static JSONObject detail(MallServer.Call c, JSONObject p) {
        MallServer s = c.server;
        JSONObject t = texts(s);
        String id = p.getString("product_id");
        JSONObject out = new JSONObject(true);
        JSONArray images = new JSONArray();
        for (Object image : p.getJSONArray("images")) {
            images.add(MallServer.url((String) image));
        }
        out.put("images", images);
        for (String key : new String[]{"content", "name", "subname", "price_app", "special", "price", "locationName", "brand",
                "shelf_life", "stroage", "how_many_use", "dosing", "html_combine", "is_sale"}) {
            out.put(key, p.getString(key) == null ? "" : p.getString(key));
        }
        for (String key : new String[]{"text_price", "text_is_favorite", "text_delivery", "delivery", "delivery_tip", "text_unit",
                "text_product_info", "text_locationName", "text_brand", "text_shelf_life", "text_stroage", "text_how_many_use",
                "text_dosing", "text_combines", "text_recipes"}) {
            out.put(key, t.getString(key));
        }
        JSONObject lady = p.getJSONObject("tablelady") == null ? new JSONObject() : (JSONObject) p.getJSONObject("tablelady").clone();
        if (lady.containsKey("image")) {
            lady.put("image", MallServer.url(lady.getString("image")));
        }
        out.put("tablelady", lady);

        JSONArray recipes = new JSONArray();
        for (Object o : s.db.getJSONObject("recipes").getJSONArray("recipes")) {
            JSONObject r = (JSONObject) o;
            boolean uses = false;
            for (Object i : r.getJSONArray("ingredients")) {
                uses |= id.equals(((JSONObject) i).getString("product_id"));
            }
            if (uses) {
                recipes.add(HomeApi.recipeRow(s, r, "recipe_total_time"));
            }
        }
        out.put("recipes", recipes);

        JSONArray units = new JSONArray();
        if (p.getString("unit_group") != null) {
            for (JSONObject v : rows(s, "products")) {
                if (p.getString("unit_group").equals(v.getString("unit_group"))) {
                    JSONObject unit = new JSONObject(true);
                    unit.put("product_id", v.getString("product_id"));
                    unit.put("unit", v.getString("unit"));
                    unit.put("selected", v.getString("product_id").equals(id) ? 1 : 0);
                    unit.put("discount", v.getString("discount") == null ? "" : v.getString("discount"));
                    unit.put("text_discount", t.getString("text_discount"));
                    unit.put("discount_num", v.getString("discount_num") == null ? "" : v.getString("discount_num"));
                    units.add(unit);
                }
            }
        }
        out.put("unit_products", units);

        String customerId = c.session.getString("customer_id");
        out.put("is_favorite", String.valueOf(customerId != null && isFavourite(s, customerId, id)));

        out.put("shareData", HomeApi.shareData(p.getString("name"), "product?product_id=" + id, p.getString("description"), p.getString("thumb")));

        List<JSONObject> reviews = reviews(s, id);
        JSONObject comments = new JSONObject(true);
        JSONObject header = new JSONObject();
        header.put("text_comment_title", String.format(t.getString("text_comment_title"), reviews.size()));
        comments.put("header", header);
        JSONArray first = new JSONArray();
        for (JSONObject r : reviews.subList(0, Math.min(2, reviews.size()))) {
            first.add(review(c, r));
        }
        comments.put("reviews", first);
        comments.put("button_comment_all", reviews.size() > 2 ? String.format(t.getString("button_comment_all"), reviews.size()) : "");
        out.put("comments", comments);
        return out;
    }

    private static JSONObject review(MallServer.Call c, JSONObject r) {
        JSONObject out = new JSONObject(true);
        for (String key : new String[]{"username", "date_added", "text", "score"}) {
            out.put(key, r.getString(key));
        }
        out.put("is_my", r.getString("customer_id").equals(c.session.getString("customer_id")) ? 1 : 0);
        out.put("reply", r.getJSONObject("reply") == null ? new JSONObject() : r.getJSONObject("reply"));
        return out;
    }

    private static List<JSONObject> reviews(MallServer s, String productId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rows(s, "reviews")) {
            if (productId.equals(r.getString("product_id"))) {
                out.add(r);
            }
        }
        return out;
    }

    private static void addProducts(MallServer s, List<JSONObject> list, String categoryId) {
        for (JSONObject p : rows(s, "products")) {
            if (categoryId.equals(p.getString("category_id"))) {
                list.add(row(p));
            }
        }
    }

    /** {"list": the rows of the asked page (page from 1, limit rows a page)}. */
    private static JSONObject page(MallServer.Call c, List<JSONObject> rows) {
        int limit = Integer.parseInt(c.param("limit"));
        int from = Math.min(rows.size(), (Integer.parseInt(c.param("page")) - 1) * limit);
        JSONObject data = new JSONObject(true);
        data.put("list", new JSONArray(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit)))));
        return data;
    }

    private static JSONObject product(MallServer s, String id) {
        return HomeApi.find(s.table("products"), "product_id", id, "No such product");
    }

    private static boolean isFavourite(MallServer s, String customerId, String productId) {
        for (JSONObject w : rows(s, "wishlist")) {
            if (customerId.equals(w.getString("customer_id")) && productId.equals(w.getString("product_id"))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject texts(MallServer s) {
        return s.db.getJSONObject("catalog").getJSONObject("texts");
    }

    private static List<JSONObject> rows(MallServer s, String table) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.table(table)) {
            out.add((JSONObject) o);
        }
        return out;
    }
}
