/*
 * Robolectric tests that drive the home screen, the recipe list and recipe detail, blog posts,
 * share popups, the in-app web page and push notifications against the test server in server. They
 * check which activities were started, what texts are shown, and the cart and share records the
 * server stores. english resets static app state before each test, and uninstallShareApps runs
 * before and after each test so fake SDK flags and recorded requests never carry over. next
 * consumes the application's started-activity queue one intent at a time, so assertions about
 * started screens must follow the order in which the clicks happened.
 */
package com.fenrano.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.fenrano.mall.constant.HttpAddressStatic;
import com.fenrano.mall.module.main.MainActivity;
import com.fenrano.mall.module.main.cart.MyCartActivity;
import com.fenrano.mall.module.main.cart.ParmentSuccessFragmentActivity;
import com.fenrano.mall.module.main.home.RecipeNewDetailFragmentActivity;
import com.fenrano.mall.module.main.home.RecipeNewMenuFragmentActivity;
import com.fenrano.mall.module.main.home.ShareDetailActivity;
import com.fenrano.mall.module.main.home.ShopSortActivity;
import com.fenrano.mall.module.main.home.bean.RecipeListNew;
import com.fenrano.mall.module.main.home.convienientview.ConvenientBanner;
import com.fenrano.mall.module.main.home.shareMenuActivity;
import com.fenrano.mall.module.main.me.MyOrderDetailFragmentActivity;
import com.fenrano.mall.module.main.me.MyOrderFragmentActivity;
import com.fenrano.mall.module.main.search.SearchGaiFargmentActivity;
import com.fenrano.mall.module.main.sort.ShopNewDetailFragmentActivity;
import com.fenrano.mall.module.main.welcome.Registration0Activity;
import com.fenrano.mall.module.main.welcome.RegistrationOrLoginActivity;
import com.fenrano.mall.module.main.welcome.WelcomeActivity;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.preference.SharedPreferenceGenerator;
import com.fenrano.mall.usage.view.webview.CrimeListActivity;
import com.fenrano.mall.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Home page, recipes, blogs, sharing, the in-app web page and push messages. */
public class HomeTest extends MallTest {

    /**
     * The Robolectric application that every intent, shadow and throwaway view in these tests is
     * built from.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Static fields keep their values between tests, so each test gets the English text object
     * from the server's language entry lan_1 and runs logged out, with MainActivity's type and
     * code cleared.
     */
    @Before
    public void english() {
        MallApplication.lanParseObject = server.db.getJSONObject("language").getJSONObject("lan_1");
        MallApplication.language = "1";
        MallApplication.islogin = false;
        MainActivity.type = null;
        MainActivity.code = null;
        // Calling the @After method here as well means both share apps are reported missing from
        // the start of the test, not only from the end of the previous one.
        uninstallShareApps();
    }

    @After
    public void uninstallShareApps() {
        // Installed flags go back to false and the recorded outgoing requests are emptied, so
        // getSentRequests().get(0) in a test is always that test's own first share.
        WXAPIFactory.setWXAppInstalled(false);
        WXAPIFactory.getSentRequests().clear();
        WeiboShareSDK.setWeiboAppInstalled(false);
        WeiboShareSDK.getSentRequests().clear();
    }

    // ---- helpers

    private static String lan(String key) {
        // Reads a text from the English object that english installs; toasts are compared with
        // these keys rather than with literal strings.
        return MallApplication.lanParseObject.getString(key);
    }

    /** The main screen with the home tab loaded. */
    private static MainActivity home() {
        // setup() runs create, start and resume and makes the window visible; the heading of the
        // recipes section is then used as the sign that the home data has arrived and been drawn.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> texts(main.findViewById(R.id.pull_refresh_scrollview)).contains("Recipes of the Week"));
        // Anything started while the home tab loaded is thrown away, so a test's first
        // assertStarted sees only what its own click started.
        drain();
        return main;
    }

    /** The next activity started by anyone (null if none), taken off the queue. */
    private static Intent next() {
        // getNextStartedActivity removes the intent it returns, so two calls give two different
        // intents, and null once the queue is empty.
        return shadowOf(app()).getNextStartedActivity();
    }

    private static void drain() {
        // The loop body is empty: each evaluation of the condition takes one intent off the queue,
        // until none is left.
        while (next() != null) {
            // skip what was started before
        }
    }

    /** Asserts the next started activity is {@code type} with the given extras (name, value, …). */
    private static Intent assertStarted(Class<?> type, Object... extras) {
        // Extras come as alternating name and value pairs, so their count must be even; for
        // example ("shopId", "105") compares the extra shopId with "105".
        Intent next = next();
        assertNotNull("nothing started, expected " + type.getSimpleName(), next);
        // Compares class names, so the started intent must name an explicit component.
        assertEquals(type.getName(), next.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            // get returns the boxed extra, so a Boolean true passed here equals a boolean extra
            // the app put, but the string "1" would not equal an int 1.
            assertEquals(extras[i] + " of " + type.getSimpleName(), extras[i + 1], next.getExtras().get((String) extras[i]));
        }
        return next;
    }

    private static void idle() {
        // Runs main-looper work that falls due within the next 100 ms of fake time, such as posted
        // runnables and layout passes, without any real waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The child of {@code list} (a laid-out list or grid) whose texts contain {@code text}. */
    private static View row(ViewGroup list, String text) {
        // Only children that are currently attached are scanned, so a list or grid row must
        // already be laid out; tests call idle() first where a list has just been filled.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists every text under the list, showing what was there instead.
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    /** The nearest view at or above the TextView showing {@code text} under {@code root} that takes clicks. */
    private static View clickable(View root, String text) {
        // Precondition: some view at or above the matching TextView must have an OnClickListener,
        // because the climb stops only at the first one it meets.
        View v = find(root, text);
        assertNotNull("no " + text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View find(View v, String text) {
        // A depth-first search in child order that matches the whole text exactly; it returns the
        // first hit, or null when no TextView under v shows that text.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        // The id must belong to a TextView or one of its subclasses, or the cast fails.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The server's session of the app (its token is the one the app sends now). */
    private static JSONObject session() {
        // Null while the server has no session under that token; cartHas waits until it exists.
        return server.sessions.get(RequestClient.COOKIEDATA);
    }

    private static JSONObject cart() {
        JSONObject cart = session().getJSONObject("cart");
        // A session without a cart reads as an empty object, so tests can compare it with parsed
        // JSON such as {"105":2} and call containsKey without a null check.
        return cart == null ? new JSONObject() : cart;
    }

    private static JSONObject lastShare() {
        JSONArray shares = server.table("shares");
        // Reports are appended to the shares table, so the last entry is the newest; the method
        // returns null when the table is absent or empty.
        return shares == null || shares.isEmpty() ? null : shares.getJSONObject(shares.size() - 1);
    }

    private static AlertDialog alert() {
        // Any AlertDialog satisfies the wait, so a dialog shown earlier in the same test would let
        // it pass at once.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    private static RecipeNewDetailFragmentActivity recipe(String id) {
        // Uses the same three extras that the home screen's recipe rows put (is_first "1" and an
        // empty productstr), as homeSectionsOpenTheirMoreListProductsBlogsAndRecipes checks.
        Intent intent = new Intent(app(), RecipeNewDetailFragmentActivity.class)
                .putExtra("recipe_id", id).putExtra("is_first", "1").putExtra("productstr", "");
        RecipeNewDetailFragmentActivity a = Robolectric.buildActivity(RecipeNewDetailFragmentActivity.class, intent).setup().get();
        // The total line is filled once the recipe has loaded, for example "3 items selected,
        // total $127.90", so the word selected marks the loaded state.
        waitFor(() -> text(a, R.id.total_info).contains("selected"));
        return a;
    }

    private static ShareDetailActivity blog(String id) {
        Intent intent = new Intent(app(), ShareDetailActivity.class)
                .putExtra("blogId", id).putExtra("type", "all").putExtra("products", "");
        ShareDetailActivity a = Robolectric.buildActivity(ShareDetailActivity.class, intent).setup().get();
        // A loaded post's total line starts with a price such as "$34.80".
        waitFor(() -> text(a, R.id.total_info).startsWith("$"));
        return a;
    }

    /** Opens the share popup of a screen (its button {@code button}) and taps one of its targets. */
    private static void share(Activity screen, int button, int target) {
        // The share button shows a popup window; Robolectric records the latest one, and target is
        // a view id inside it, such as R.id.weixin or R.id.sina.
        screen.findViewById(button).performClick();
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        popup.findViewById(target).performClick();
    }

    /** Calls a method of an object the page's JavaScript sees under {@code name}, as the page would. */
    private static void js(WebView web, String name, String method, String... args) throws Exception {
        // Returns the object the screen registered with addJavascriptInterface under that name.
        Object bridge = shadowOf(web).getJavascriptInterface(name);
        assertNotNull("no JavaScript object " + name, bridge);
        // Methods are matched by name and argument count only, so every argument is a String, and
        // a call with a different count reaches a different method of the same name.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                // A WebView exposes only methods annotated this way to page scripts on Android 4.2
                // and later, so reflection alone could call a method the real page could not.
                assertTrue(method + " is not open to JavaScript", m.isAnnotationPresent(JavascriptInterface.class));
                // This is needed when the bridge is a private or anonymous class, whose public
                // methods reflection would otherwise refuse to invoke from this package.
                m.setAccessible(true);
                // The cast spreads the strings as separate arguments instead of passing the array
                // as a single argument.
                m.invoke(bridge, (Object[]) args);
                return;
            }
        }
        fail("the page's " + name + " has no " + method);
    }

    private static CrimeListActivity webPage(String url) {
        Bundle b = new Bundle();
        // The address goes in the extra "result", the same key the app puts when a banner, a push
        // or the page's http call opens this screen.
        b.putString("result", url);
        return Robolectric.buildActivity(CrimeListActivity.class, new Intent(app(), CrimeListActivity.class).putExtras(b))
                .setup().get();
    }

    /** Taps a push notification whose custom content is {@code content}. */
    private static void tapPush(String content) {
        // Delivers a notification-click broadcast as the push service would; the custom content is
        // JSON with type, code and title, or null for none.
        PushManager.deliver(app(), new Intent(PushConstants.ACTION_RECEIVER_NOTIFICATION_CLICK)
                .putExtra(PushConstants.EXTRA_NOTIFICATION_TITLE, "Fenrano")
                .putExtra(PushConstants.EXTRA_NOTIFICATION_CONTENT, "New for you")
                .putExtra(PushConstants.EXTRA_EXTRA, content));
        // Handling of the tap may post work to the main looper, so this lets it run before the
        // test reads the queue.
        idle();
    }

    private static List<String> recipeTitles(ListView list) {
        List<String> out = new ArrayList<>();
        // Reads the adapter rather than the row views, so it counts rows that are not laid out
        // yet; items that are not RecipeListNew are skipped, and a list without an adapter gives
        // an empty list for waitFor to retry.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof RecipeListNew) {
                out.add(((RecipeListNew) item).getRecipe_title());
            }
        }
        return out;
    }

    // ---- home page

    @Test
    public void homeShowsBannersTilesAdsSectionsBlogsAndRecipesAndReloadsOnPull() {
        MainActivity main = home();
        View page = main.findViewById(R.id.pull_refresh_scrollview);
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(
                "Recipes", "Deals", "New Arrivals", "My Orders",
                "Good Deals", "Pak Choi", "Fuji Apples", "Bananas", "Fresh This Week", "Cherry Tomatoes",
                "Everyday Favourites", "TOP 1", "Salmon Fillet", "Potatoes",
                "A quick green lunch", "Lily Chen", "Salmon, simply", "Marco Rossi",
                "Recipes of the Week", "Pan-seared Salmon", "22 min", "Garlic Pak Choi")));
        // In the server's home data this section has is_hidden "1".
        assertFalse("a hidden section", shown.contains("Bought Before"));

        // Section 3 is shown only after a pull-to-refresh, which proves that the pull fetches the
        // home data again instead of reusing the first reply.
        JSONObject hidden = server.db.getJSONObject("home").getJSONArray("sections").getJSONObject(3);
        hidden.put("is_hidden", "0");
        try {
            pullDown(page);
            waitFor(() -> texts(page).contains("Bought Before"));
        } finally {
            // Restored in finally so the server's home data is back as it was, even if the wait
            // fails.
            hidden.put("is_hidden", "1");
        }

        ConvenientBanner<?> banner = main.findViewById(R.id.convenientBanner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Five banners, one for each case checked in homeBannersAndAdsOpenTheScreenOfTheirType.
        assertEquals(5, pager.getAdapter().getCount());
        main.findViewById(R.id.tab01).performClick();
        // Five seconds of fake time on the main looper must move the pager off item 0 without any
        // swipe.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue("the banner turns", pager.getCurrentItem() > 0);

        // The category button switches to the second tab and starts no activity, while the search
        // button starts the search screen.
        main.findViewById(R.id.img_cate).performClick();
        assertTrue(((RadioButton) main.findViewById(R.id.tab02)).isChecked());
        main.findViewById(R.id.img_search).performClick();
        assertStarted(SearchGaiFargmentActivity.class);
    }

    // ---- home routing

    @Test
    public void homeTilesOpenRecipesDealsNewArrivalsAndOrdersOrBlogsByLanguage() {
        MainActivity main = home();
        main.findViewById(R.id.img_season_re).performClick();
        assertStarted(RecipeNewMenuFragmentActivity.class);
        main.findViewById(R.id.img_deals_re).performClick();
        // The intent returned by assertStarted is fed straight into buildActivity, so the deals
        // screen loads its own products from the server using those extras.
        ShopSortActivity deals = Robolectric.buildActivity(ShopSortActivity.class,
                assertStarted(ShopSortActivity.class, "isIndex", true, "code", "deals", "sortName", "Deals", "shop_type", "1")).setup().get();
        waitFor(() -> texts(deals.findViewById(R.id.listview)).containsAll(Arrays.asList("Pak Choi", "Fuji Apples")));
        main.findViewById(R.id.img_specialties_re).performClick();
        ShopSortActivity season = Robolectric.buildActivity(ShopSortActivity.class,
                assertStarted(ShopSortActivity.class, "isIndex", true, "code", "season", "sortName", "New Arrivals", "shop_type", "1")).setup().get();
        waitFor(() -> texts(season.findViewById(R.id.listview)).containsAll(Arrays.asList("Cherry Tomatoes", "Kale")));
        // Clears anything started while the two lists were built, so the office tile checks below
        // see only their own clicks.
        drain();

        // The office tile depends on the saved language and the login state: "1" while logged out
        // opens the login, "1" while logged in opens the orders, and "2" opens the blogs list even
        // when logged in.
        SharedPreferenceGenerator.setValueInSharedPreferences(main, MallApplication.languagesettinsString, "1");
        main.findViewById(R.id.img_office_re).performClick();
        assertStarted(RegistrationOrLoginActivity.class);
        MallApplication.islogin = true;
        main.findViewById(R.id.img_office_re).performClick();
        assertStarted(MyOrderFragmentActivity.class);
        SharedPreferenceGenerator.setValueInSharedPreferences(main, MallApplication.languagesettinsString, "2");
        main.findViewById(R.id.img_office_re).performClick();
        assertStarted(shareMenuActivity.class);
        // The click under setting "2" also switched the static language to "2".
        assertEquals("2", MallApplication.language);
        // following the system's English: the login first for a customer who is not logged in
        SharedPreferenceGenerator.setValueInSharedPreferences(main, MallApplication.languagesettinsString, "");
        MallApplication.islogin = false;
        main.findViewById(R.id.img_office_re).performClick();
        assertStarted(RegistrationOrLoginActivity.class);
    }

    @Test
    public void homeBannersAndAdsOpenTheScreenOfTheirType() throws Exception {
        MainActivity main = home();
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        // Each row holds the expected screen class, then name and value extra pairs, for banner
        // positions 0 to 4; a module code gets isIndex true and an empty ShopId, a category code
        // gets isIndex false and ShopId equal to the code, and an http banner's address gets
        // &apptype=android appended.
        Object[][] banners = {
                {ShopSortActivity.class, "isIndex", true, "code", "home-haojia", "ShopId", "", "sortName", "Good Deals"},
                {ShopNewDetailFragmentActivity.class, "shopId", "105"},
                {ShopSortActivity.class, "isIndex", false, "code", "11", "ShopId", "11", "sortName", "Leafy Greens"},
                {Registration0Activity.class},
                {CrimeListActivity.class, "result", MallServer.url("page/spring?id=1") + "&apptype=android"},
        };
        Intent opened = null;
        for (int i = 0; i < banners.length; i++) {
            // Jumping without a smooth scroll and then idling lets the pager lay out the page at
            // its new scroll offset.
            pager.setCurrentItem(i, false);
            idle();
            View shown = null;
            // The pager keeps neighbouring pages attached too, so the page on screen is the child
            // whose left edge equals the scroll offset, not child i.
            for (int c = 0; c < pager.getChildCount(); c++) {
                if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                    shown = pager.getChildAt(c);
                }
            }
            shown.performClick();
            // copyOfRange drops the class and leaves only the extra pairs; opened keeps the last
            // intent for the web page check below.
            opened = assertStarted((Class<?>) banners[i][0], Arrays.copyOfRange(banners[i], 1, banners[i].length));
        }
        // the last, an http banner: the in-app web page loads a page the server serves
        WebView web = Robolectric.buildActivity(CrimeListActivity.class, opened).setup().get().findViewById(R.id.webview);
        // The shadow WebView only records the URL, so the page body is fetched from the server
        // over the same address.
        String page = http("GET", shadowOf(web).getLastLoadedUrl(), null);
        assertTrue(page, page.contains("<h3>Spring Festival</h3>"));

        // The ad rows come first in the home list: row 0 opens a category and row 1 opens a
        // product.
        ListView rows = main.findViewById(R.id.pull_refresh_scrollview).findViewById(R.id.listview);
        rows.getChildAt(0).performClick();
        assertStarted(ShopSortActivity.class, "isIndex", false, "code", "12", "ShopId", "12", "sortName", "Orchard Fruit");
        rows.getChildAt(1).performClick();
        assertStarted(ShopNewDetailFragmentActivity.class, "shopId", "103");
    }

    @Test
    public void homeSectionsOpenTheirMoreListProductsBlogsAndRecipes() {
        MainActivity main = home();
        ListView rows = main.findViewById(R.id.pull_refresh_scrollview).findViewById(R.id.listview);
        // title_right is the "more" link of a section and opens that section's full list under its
        // module code.
        row(rows, "Fresh This Week").findViewById(R.id.title_right).performClick();
        assertStarted(ShopSortActivity.class, "isIndex", true, "code", "home-xinxian", "ShopId", "", "sortName", "Fresh This Week");
        row(rows, "Salmon Fillet").findViewById(R.id.second_munu_rela).performClick();
        assertStarted(ShopNewDetailFragmentActivity.class, "shopId", "106");
        // a row with no right product: its right half is hidden and its taps open nothing
        View lone = row(rows, "Bananas");
        // performClick still fires on an INVISIBLE view, so the taps below prove that the app
        // ignores them rather than merely hiding the view.
        assertEquals(View.INVISIBLE, lone.findViewById(R.id.second_munu_rela).getVisibility());
        lone.findViewById(R.id.second_munu_rela).performClick();
        lone.findViewById(R.id.first_car_two).performClick();
        assertNull(next());
        row(rows, "Salmon, simply").performClick();
        assertStarted(ShareDetailActivity.class, "blogId", "8", "type", "all", "products", "");
        row(rows, "Pan-seared Salmon").performClick();
        assertStarted(RecipeNewDetailFragmentActivity.class, "recipe_id", "3", "is_first", "1", "productstr", "");
        row(rows, "Recipes of the Week").findViewById(R.id.title_right).performClick();
        assertStarted(RecipeNewMenuFragmentActivity.class);
    }

    // ---- recipe list

    @Test
    public void recipeListPagesByTenAndFiltersBySubCategory() {
        // The first page holds 10 recipes; reaching the end of the list loads the next page, which
        // brings the total to 12.
        RecipeNewMenuFragmentActivity recipes = Robolectric.buildActivity(RecipeNewMenuFragmentActivity.class).setup().get();
        ListView list = recipes.findViewById(R.id.listview);
        waitFor(() -> recipeTitles(list).size() == 10);
        assertEquals("Garlic Pak Choi", recipeTitles(list).get(0));
        // The rows need a layout pass before their author texts can be read from the views.
        idle();
        assertTrue(texts(list).contains("Lily Chen"));

        // the user scrolls to the end of the list
        for (int i = 0; i < 20; i++) {
            // Twenty scrolls of one list height each go far past ten rows, so the end of the list
            // is surely reached.
            list.scrollListBy(list.getHeight());
        }
        waitFor(() -> recipeTitles(list).size() == 12);
        assertEquals("Chicken Salad", recipeTitles(list).get(11));

        // img_right_img opens the filter panel; choosing a sub-category closes it and fills a
        // separate list, listview_sub, with that category's recipes in server order.
        recipes.findViewById(R.id.img_right_img).performClick();
        View filter = recipes.findViewById(R.id.filter_view);
        assertEquals(View.VISIBLE, filter.getVisibility());
        idle();
        // The category name's own TextView need not take the tap, so the click goes to the nearest
        // ancestor that has a listener.
        clickable(recipes.findViewById(R.id.filter_list), "Salads").performClick();
        ListView sub = recipes.findViewById(R.id.listview_sub);
        assertEquals(View.GONE, filter.getVisibility());
        waitFor(() -> recipeTitles(sub).size() == 3);
        assertEquals(Arrays.asList("Apple Walnut Salad", "Garden Salad", "Chicken Salad"), recipeTitles(sub));
        assertEquals(View.VISIBLE, sub.getVisibility());

        // The rows of the sub list must be laid out before row can find them.
        idle();
        row(sub, "Garden Salad").performClick();
        assertStarted(RecipeNewDetailFragmentActivity.class, "recipe_id", "11", "is_first", "1", "productstr", "");
    }

    @Test
    public void recipeTabListsTheRecipesWhenTheShansongTabIsOff() {
        // Built without home() so nothing waits for the home data; the recipes tab's fragment
        // carries the tag "3".
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab03).performClick();
        idle();
        View tab = main.getSupportFragmentManager().findFragmentByTag("3").getView();
        ListView list = tab.findViewById(R.id.listview);
        waitFor(() -> recipeTitles(list).size() == 10);
        tab.findViewById(R.id.img_right_img).performClick();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.filter_view).getVisibility());
        // cancel_view closes the filter panel without choosing a category.
        tab.findViewById(R.id.cancel_view).performClick();
        assertEquals(View.GONE, tab.findViewById(R.id.filter_view).getVisibility());
    }

    // ---- recipe detail

    @Test
    public void recipeDetailTicksIngredientsAndBuysTheTickedOnes() throws Exception {
        RecipeNewDetailFragmentActivity detail = recipe("3");
        assertEquals("Pan-seared Salmon", text(detail, R.id.tv_goods_name));
        // Unticking Pak Choi takes the total from $127.90 to $118.00, so its line is worth $9.90.
        assertEquals("3 items selected, total $127.90", text(detail, R.id.total_info));
        ListView core = detail.findViewById(R.id.core_product);
        ListView seasoning = detail.findViewById(R.id.tiaoliao_product);
        idle();
        // Mangoes in the seasoning list shows no checkbox, so it can't be ticked like the core
        // products.
        assertEquals(View.INVISIBLE, row(seasoning, "Mangoes").findViewById(R.id.cb_check_box).getVisibility());

        row(core, "Pak Choi").findViewById(R.id.cb_check_box).performClick();
        waitFor(() -> text(detail, R.id.total_info).equals("2 items selected, total $118.00"));
        idle();
        assertFalse(((CheckBox) row(core, "Pak Choi").findViewById(R.id.cb_check_box)).isChecked());

        // The cart ends as product 105 with quantity 2 only, which matches the 2 items the total
        // line reported after Pak Choi was unticked.
        detail.findViewById(R.id.bt_one_key_buy).performClick();
        waitFor(() -> lan("addSucc").equals(toastText()));
        assertEquals(JSONObject.parseObject("{\"105\":2}"), cart());

        // nothing ticked: the app sends no products, and the server refuses them with a reply
        idle();
        row(core, "Salmon Fillet").findViewById(R.id.cb_check_box).performClick();
        waitFor(() -> text(detail, R.id.total_info).startsWith("0 items"));
        detail.findViewById(R.id.bt_one_key_buy).performClick();
        // No toast is awaited on this path, so the test waits on the server's busy count and then
        // checks that the cart is unchanged.
        waitFor(() -> server.busy == 0);
        assertEquals(JSONObject.parseObject("{\"105\":2}"), cart());
        // The refusal is checked with a direct POST of an empty products string to the address in
        // HttpAddressStatic.PILIANG.
        JSONObject refusal = JSONObject.parseObject(http("POST", HttpAddressStatic.PILIANG, "{\"products\":\"\"}"));
        assertFalse(refusal.getBooleanValue("success"));
        assertEquals("Please choose at least one product", refusal.getString("error"));

        // The product's own area, apart from its checkbox, opens the product detail.
        row(core, "Salmon Fillet").findViewById(R.id.shop_clcik).performClick();
        assertStarted(ShopNewDetailFragmentActivity.class, "shopId", "105");
    }

    // ---- blogs

    @Test
    public void blogsListOpensAPostWhoseTickedProductsGoToTheCart() {
        shareMenuActivity menu = Robolectric.buildActivity(shareMenuActivity.class).setup().get();
        ViewGroup grid = menu.findViewById(R.id.gv_share);
        waitFor(() -> texts(grid).contains("Salmon, simply"));
        // Each grid cell shows the post title, the author and a day name.
        assertTrue(texts(grid).containsAll(Arrays.asList("A quick green lunch", "Lily Chen", "Monday")));
        row(grid, "A quick green lunch").performClick();
        Intent open = assertStarted(ShareDetailActivity.class, "blogId", "7", "type", "all", "products", "");

        ShareDetailActivity post = Robolectric.buildActivity(ShareDetailActivity.class, open).setup().get();
        waitFor(() -> text(post, R.id.total_info).startsWith("$"));
        assertEquals("Lily Chen", text(post, R.id.tv_share_name));
        assertEquals("2024-05-20", text(post, R.id.tv_date));
        // Post 7 starts with 2 of its 3 products ticked, for $34.80.
        assertEquals("$34.80", text(post, R.id.total_info));
        assertEquals("2 of 3 products selected", text(post, R.id.total_products));

        ViewGroup products = post.findViewById(R.id.gv_list);
        idle();
        row(products, "Cherry Tomatoes").findViewById(R.id.check).performClick();
        // After Cherry Tomatoes is unticked, $19.80 is Pak Choi alone at 2 × $9.90; tv_add then
        // makes it 3 × $9.90 = $29.70.
        waitFor(() -> text(post, R.id.total_info).equals("$19.80"));
        idle();
        row(products, "Pak Choi").findViewById(R.id.tv_add).performClick();
        waitFor(() -> text(post, R.id.total_info).equals("$29.70"));

        post.findViewById(R.id.btn_add_sell).performClick();
        waitFor(() -> lan("all_adde").equals(toastText()));
        // Only the ticked product is sent, at its shown quantity 3, and tv_point then shows the
        // cart count of 3.
        assertEquals(JSONObject.parseObject("{\"101\":3}"), cart());
        waitFor(() -> "3".equals(text(post, R.id.tv_point)));

        post.findViewById(R.id.img_cart).performClick();
        assertStarted(MyCartActivity.class);
    }

    @Test
    public void blogQuantityDialogSetsTheCartQuantityAndToastsTheServersRefusal() {
        // Pak Choi (101) starts in the cart at quantity 1, so the dialog has a line to change.
        cartHas("{\"101\":1}");
        ShareDetailActivity post = blog("7");
        ViewGroup products = post.findViewById(R.id.gv_list);
        idle();
        row(products, "Pak Choi").findViewById(R.id.tv_numbers).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_numbers)).setText("4");
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> !dialog.isShowing());
        // The confirmed number replaces the quantity: 4, not 1 + 4 = 5.
        assertEquals(4, cart().getIntValue("101"));

        row(products, "Cherry Tomatoes").findViewById(R.id.tv_numbers).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.btn_confirm).performClick();
        // Cherry Tomatoes (102) is not in the cart; the server's refusal comes back as a toast,
        // and the dialog stays open.
        waitFor(() -> "This product is not in your cart".equals(toastText()));
        assertTrue(second.isShowing());
        assertFalse(cart().containsKey("102"));
    }

    /** Puts {@code items} in the app's cart on the server (in the session a first request makes). */
    private static void cartHas(String items) {
        // Any request opens a server session for the app's token; the new TextView only receives
        // the totals and is then discarded.
        CommonUtil.getCartTotals(app(), new TextView(app()));
        waitFor(() -> session() != null);
        // Replaces the session's cart outright, so any earlier contents are lost.
        session().put("cart", JSONObject.parseObject(items));
    }

    // ---- share

    @Test
    public void recipeSharedToWeChatIsReportedWhenWeChatSaysItWentOut() {
        // With the flag set, the share sends a request instead of showing the app-missing toast.
        WXAPIFactory.setWXAppInstalled(true);
        RecipeNewDetailFragmentActivity detail = recipe("3");
        share(detail, R.id.img_share, R.id.weixin);
        assertEquals(1, WXAPIFactory.getSentRequests().size());
        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.getSentRequests().get(0);
        // The weixin target shares to the chat scene, while weixin_friend further down shares to
        // the timeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
        assertEquals("Pan-seared Salmon", sent.message.title);
        assertEquals(MallServer.url("share/recipe?id=3"), sent.message.mediaObject.webpageUrl);

        // The SDK's answer reaches WXEntryActivity as the command type and an error code; ERR_OK
        // makes the app report the share to the server, thank the user, and finish that activity
        // at once.
        Intent answer = new Intent(app(), WXEntryActivity.class)
                .putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, SendMessageToWX.TYPE)
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertTrue(wx.isFinishing());
        assertEquals("Thanks for sharing \"Pan-seared Salmon\" on WeChat!", message(alert()));
        JSONObject shared = lastShare();
        assertEquals("recipe", shared.getString("share_type"));
        assertEquals("3", shared.getString("share_value"));
        // A recipe share is reported as type recipe, with the recipe id as its value and
        // weixinfriend as its channel.
        assertEquals("weixinfriend", shared.getString("to_type"));
    }

    @Test
    public void blogSharedToWeiboIsReportedWhenWeiboAnswersTheMainScreen() {
        WeiboShareSDK.setWeiboAppInstalled(true);
        // The main screen is kept as a controller because Weibo's answer reaches it through
        // newIntent, not the post screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ShareDetailActivity post = blog("8");
        share(post, R.id.img_share, R.id.sina);
        assertEquals(1, WeiboShareSDK.getSentRequests().size());
        WebpageObject page = WeiboShareSDK.getSentRequests().get(0).multiMessage.mediaObject;
        assertEquals("Salmon, simply", page.title);
        assertEquals(MallServer.url("share/blog?id=8"), page.actionUrl);

        main.newIntent(new Intent(app(), MainActivity.class).putExtra(WeiboShareSDK.EXTRA_ERR_CODE, 0));
        assertEquals("Thanks for sharing \"Salmon, simply\" on Weibo!", message(alert()));
        // A blog share is reported under type kol, with channel sina.
        assertEquals("kol", lastShare().getString("share_type"));
        assertEquals("sina", lastShare().getString("to_type"));
    }

    @Test
    public void productShareWithoutTheAppSaysItIsMissingAndACancelledShareIsNotReported() {
        Intent intent = new Intent(app(), ShopNewDetailFragmentActivity.class).putExtra("shopId", "105");
        ShopNewDetailFragmentActivity product = Robolectric.buildActivity(ShopNewDetailFragmentActivity.class, intent).setup().get();
        waitFor(() -> texts(product.getWindow().getDecorView()).contains("Salmon Fillet"));
        share(product, R.id.iv_share, R.id.weixin_friend);
        // With neither app installed, each target only toasts its missing-app text and sends
        // nothing.
        assertEquals(lan("wechat_not_install"), toastText());
        assertTrue(WXAPIFactory.getSentRequests().isEmpty());
        share(product, R.id.iv_share, R.id.sina);
        assertEquals(lan("sina_not_install"), toastText());
        assertTrue(WeiboShareSDK.getSentRequests().isEmpty());

        WXAPIFactory.setWXAppInstalled(true);
        share(product, R.id.iv_share, R.id.weixin_friend);
        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.getSentRequests().get(0);
        // weixin_friend targets the timeline scene.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.scene);
        assertEquals("Salmon Fillet", sent.message.title);
        // assertSame holds only if the last entry is still this same object, or both are null when
        // no share had been reported.
        JSONObject before = lastShare();
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(app(), WXEntryActivity.class)
                .putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, SendMessageToWX.TYPE)
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL)).setup();
        // ERR_USER_CANCEL only toasts the cancel text.
        assertEquals(lan("share_cancle"), toastText());
        idle();
        assertSame("nothing reported", before, lastShare());
    }

    @Test
    public void webPageSharesStraightToTheOneChannelItNamesOrOffersThePopup() throws Exception {
        WXAPIFactory.setWXAppInstalled(true);
        CrimeListActivity page = webPage(MallServer.url("page/spring?id=1&apptype=android"));
        WebView web = page.findViewById(R.id.webview);
        String link = MallServer.url("page/spring?id=1");
        // Share calls pass nine strings: action, a mode, title, description, image, link, share
        // type, share value and channel; a named channel such as weixinquan skips the popup.
        js(web, "app", "connectWebViewJavascriptBridge", "share", "on", "Spring Festival", "Fresh food all week",
                MallServer.url("img/banner-spring.png"), link, "event", "spring", "weixinquan");
        SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.getSentRequests().get(0);
        // weixinquan sends to the timeline scene.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.scene);
        assertEquals(link, sent.message.mediaObject.webpageUrl);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(app(), WXEntryActivity.class)
                .putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, SendMessageToWX.TYPE)
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)).setup();
        assertEquals("Thanks for sharing \"Spring Festival\" on WeChat Moments!", message(alert()));
        assertEquals("event", lastShare().getString("share_type"));
        assertEquals("spring", lastShare().getString("share_value"));

        // all channels (no list): the popup
        js(web, "app", "connectWebViewJavascriptBridge", "share", "on", "Spring Festival", "", "", link, "event", "spring", "");
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.sina).getVisibility());
        // login asked for first when the page wants it
        js(web, "app", "connectWebViewJavascriptBridge", "share", "islogin", "Spring Festival", "", "", link, "event", "spring", "");
        assertStarted(RegistrationOrLoginActivity.class);
    }

    // ---- in-app web page

    @Test
    public void webPageLoadsItsAddressAndItsJavaScriptOpensScreensAndPaymentResults() throws Exception {
        String url = MallServer.url("page/spring?id=1&apptype=android");
        CrimeListActivity page = webPage(url);
        WebView web = page.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // Navigation calls pass eight strings and are routed by the first: product gives shopId,
        // recipe gives recipe_id, kol gives blogId, and search gives sInput.
        js(web, "app", "connectWebViewJavascriptBridge", "product", "101", "Pak Choi", "", "", "", "", "");
        assertStarted(ShopNewDetailFragmentActivity.class, "shopId", "101");
        js(web, "app", "connectWebViewJavascriptBridge", "recipe", "3", "", "", "", "", "", "");
        assertStarted(RecipeNewDetailFragmentActivity.class, "recipe_id", "3", "is_first", "1", "productstr", "");
        js(web, "app", "connectWebViewJavascriptBridge", "kol", "7", "", "", "", "", "", "");
        assertStarted(ShareDetailActivity.class, "blogId", "7", "type", "all");
        js(web, "app", "connectWebViewJavascriptBridge", "search", "apples", "", "", "", "", "", "");
        assertStarted(SearchGaiFargmentActivity.class, "sInput", "apples");
        // An http target gets &apptype=android appended, so ?id=2 becomes ?id=2&apptype=android.
        js(web, "app", "connectWebViewJavascriptBridge", "http", MallServer.url("page/summer?id=2"), "", "", "", "", "", "");
        assertStarted(CrimeListActivity.class, "result", MallServer.url("page/summer?id=2") + "&apptype=android");
        js(web, "app", "connectWebViewJavascriptBridge", "register", "", "", "", "", "", "", "");
        assertStarted(Registration0Activity.class);

        // The payment bridge takes three strings: an outcome, a flag and then the order type and
        // order id.
        js(web, "payment", "success", "1", "normal", "12");
        assertStarted(ParmentSuccessFragmentActivity.class, "orderId", "12", "order_type", "normal");
        assertTrue(page.isFinishing());

        CrimeListActivity bank = webPage(url);
        // bankreturn opens the order detail, keyed by id, and also finishes its page.
        js(bank.findViewById(R.id.webview), "payment", "bankreturn", "0", "normal", "12");
        assertStarted(MyOrderDetailFragmentActivity.class, "id", "12");
        assertTrue(bank.isFinishing());
    }

    // ---- push messages

    @Test
    public void tappedPushOpensItsTargetOverTheRunningApp() {
        // With a main screen running, each tap opens its target directly instead of going through
        // the welcome screen.
        Robolectric.buildActivity(MainActivity.class).setup();
        drain();
        tapPush("{\"type\":\"product\",\"code\":\"101\",\"title\":\"Pak Choi\"}");
        assertStarted(ShopNewDetailFragmentActivity.class, "shopId", "101");
        tapPush("{\"type\":\"category\",\"code\":\"12\",\"title\":\"Orchard Fruit\"}");
        assertStarted(ShopSortActivity.class, "isIndex", false, "code", "12", "ShopId", "12", "sortName", "Orchard Fruit");
        // A module code opens the list with isIndex true and an empty ShopId, like the first
        // banner.
        tapPush("{\"type\":\"modelproduct\",\"code\":\"home-haojia\",\"title\":\"Good Deals\"}");
        assertStarted(ShopSortActivity.class, "isIndex", true, "code", "home-haojia", "ShopId", "");
        tapPush("{\"type\":\"register\",\"code\":\"\",\"title\":\"Join\"}");
        assertStarted(Registration0Activity.class);
        tapPush("{\"type\":\"http\",\"code\":\"" + MallServer.url("page/spring?id=1") + "\",\"title\":\"Spring\"}");
        assertStarted(CrimeListActivity.class, "result", MallServer.url("page/spring?id=1") + "&apptype=android");
        tapPush(null);
        assertNull("no content, nothing opens", next());
    }

    @Test
    public void tappedPushStartsTheAppWhichThenOpensItsTarget() {
        // With no activity running, the tap starts WelcomeActivity and carries the push along in
        // the serializable extra launchBundle.
        tapPush("{\"type\":\"product\",\"code\":\"105\",\"title\":\"Salmon Fillet\"}");
        Intent launch = next();
        assertNotNull(launch);
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        assertNotNull(launch.getSerializableExtra("launchBundle"));

        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // The welcome screen hands over to MainActivity and finishes; building the main screen
        // from that intent then opens product 105.
        waitFor(splash::isFinishing);
        Intent toMain = next();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, toMain).setup();
        assertStarted(ShopNewDetailFragmentActivity.class, "shopId", "105");
    }
}
