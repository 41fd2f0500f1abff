/*
 * Drives the catalogue screens under Robolectric against the shared test server from MallTest:
 * each test builds real activities, clicks their views, idles the main looper with waitFor until
 * the server's replies have filled the screens, and then checks the views, the intents started and
 * the server's session cart or wishlist table. The @Before resets the app's static language and
 * login state, so every test starts in English as a guest unless it calls login. The helpers find
 * rows by their visible text, read adapter data, labels, toasts and the session cart, so
 * assertions name products rather than positions.
 */
package com.fenrano.mall;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.fenrano.mall.module.main.MainActivity;
import com.fenrano.mall.module.main.cart.MyCartActivity;
import com.fenrano.mall.module.main.home.ShopSortActivity;
import com.fenrano.mall.module.main.home.bean.ShopBean;
import com.fenrano.mall.module.main.search.SearchGaiFargmentActivity;
import com.fenrano.mall.module.main.sort.ShopCommentFragmentActivity;
import com.fenrano.mall.module.main.sort.ShopNewDetailFragmentActivity;
import com.fenrano.mall.module.main.sort.SortFragmentActivity;
import com.fenrano.mall.module.main.welcome.RegistrationOrLoginActivity;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The catalogue: category tab, product lists, sub-category filter, product detail, reviews, search. */
public class CatalogTest extends MallTest {

    @Before
    public void english() {
        // Language "1" pairs with the "lan_1" table read on the next line; text() looks its keys
        // up there, so changing one without the other would make the expected labels disagree with
        // what the app shows.
        MallApplication.language = "1";
        // The label table comes from the server's own data, so expected strings match what the app
        // receives.
        MallApplication.lanParseObject = server.db.getJSONObject("language").getJSONObject("lan_1");
        // Signed out, so the heart tests start as a guest; only login() sets this back to true.
        MallApplication.islogin = false;
    }

    /**
     * A key missing from the table yields null here, which then fails the assertEquals it is
     * compared in.
     */
    private static String text(String key) {
        return MallApplication.lanParseObject.getString(key);
    }

    /** The main screen on its category tab, once the grid shows the categories. */
    private static SortFragmentActivity sortTab() {
        // setup() runs create, start and resume, so the tab bar exists before it is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab02).performClick();
        // Idling commits the fragment transaction; without it the lookup by tag "2" can find
        // nothing.
        shadowOf(main.getMainLooper()).idle();
        SortFragmentActivity sort = (SortFragmentActivity) main.getSupportFragmentManager().findFragmentByTag("2");
        // A laid-out Vegetables cell shows that the category reply has arrived and the grid has
        // been drawn.
        waitFor(() -> row(sort.getView().findViewById(R.id.gv_menu), "Vegetables") != null);
        return sort;
    }

    /** Picks a category in the grid, until its product list shows {@code shown}. */
    private static ListView open(SortFragmentActivity sort, String category, String shown) {
        AdapterView<?> grid = sort.getView().findViewById(R.id.gv_menu);
        View cell = row(grid, category);
        // The position passed is the cell's index among laid-out children, which equals its
        // adapter position only while the grid's first child is item 0.
        grid.performItemClick(cell, grid.indexOfChild(cell), 0);
        // Reads the list field of the product-list fragment directly, so the wait below watches
        // the same view the app fills.
        ListView list = sort.SortFragnewInstance.listview;
        waitFor(() -> row(list, shown) != null);
        return list;
    }

    /** The laid-out row of {@code list} showing {@code text}, or null. */
    private static View row(View list, String text) {
        // Only children already laid out are searched, so an item scrolled off screen gives null;
        // waiting for a non-null row therefore also waits for layout. Passing a view that is not
        // an AdapterView throws ClassCastException.
        AdapterView<?> adapterView = (AdapterView<?>) list;
        for (int i = 0; i < adapterView.getChildCount(); i++) {
            // texts() skips views that are not visible, and contains() needs a whole-string match,
            // so "Pak" would not find the Pak Choi row.
            if (texts(adapterView.getChildAt(i)).contains(text)) {
                return adapterView.getChildAt(i);
            }
        }
        return null;
    }

    /** The product names and group headers a list holds (its data, not only the rows laid out). */
    private static List<String> names(ListView list) {
        // Reads adapter data rather than rows, so it also counts entries below the screen.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Null items are skipped, so the returned size can be smaller than the adapter's
            // count.
            if (item != null) {
                // Every non-null item must be a ShopBean; an adapter holding other types throws
                // here.
                ShopBean bean = (ShopBean) item;
                // A non-empty grouping marks a header, written in brackets: a bean grouped "Leafy
                // Greens" becomes "[Leafy Greens]", which can't be mistaken for a product name.
                out.add(bean.getGrouping().isEmpty() ? bean.getName() : "[" + bean.getGrouping() + "]");
            }
        }
        return out;
    }

    private static String shown(View root, int id) {
        // The id must name a TextView under root; otherwise this throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast, also of the app's own toasts (ToastUser) that carry it in a view. */
    private static String toast() {
        Toast latest = ShadowToast.getLatestToast();
        // The app's own toasts carry their text in tv_toast, which the plain toast text does not
        // hold.
        if (latest != null && latest.getView() != null && latest.getView().findViewById(R.id.tv_toast) != null) {
            return ((TextView) latest.getView().findViewById(R.id.tv_toast)).getText().toString();
        }
        // Toasts without that view fall back to the text Robolectric recorded.
        return ShadowToast.getTextOfLatestToast();
    }

    private static JSONObject cart() {
        // The session is looked up under the cookie the app's requests use, and MallTest clears
        // all sessions before each test, so a test sees only its own cart; a session must already
        // exist.
        JSONObject session = server.sessions.get(RequestClient.COOKIEDATA);
        // A missing cart becomes an empty object, so getIntValue gives 0 and containsKey gives
        // false for any product.
        return session.getJSONObject("cart") == null ? new JSONObject() : session.getJSONObject("cart");
    }

    private static ShopNewDetailFragmentActivity detail(String shopId) {
        Intent intent = new Intent().putExtra("shopId", shopId);
        ShopNewDetailFragmentActivity detail = Robolectric.buildActivity(ShopNewDetailFragmentActivity.class, intent).setup().get();
        // A filled product name shows that the detail reply has arrived.
        waitFor(() -> shown(detail.getWindow().getDecorView(), R.id.shop_name).length() > 0);
        return detail;
    }

    /** Signs in as customer 1 through the app's own login call. */
    private static void login() {
        // The login call gets a bare FragmentActivity as its host, so no app screen takes part.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonUtil.login(host, "13800000001", "secret123");
        // Waits for the static flag that the @Before reset to false.
        waitFor(() -> MallApplication.islogin);
    }

    @Test
    public void theCategoryTabShowsTheGridAndACategoryOpensItsListUntilTheArrowReturns() {
        SortFragmentActivity sort = sortTab();
        View tab = sort.getView();
        assertEquals(text("category"), shown(tab, R.id.tv_title));
        assertNotNull(row(tab.findViewById(R.id.gv_menu), "Dairy & Eggs"));

        // Opening a category swaps the title and shows the back arrow and filter icon.
        open(sort, "Vegetables", "Pak Choi");
        assertEquals("Vegetables", shown(tab, R.id.tv_title));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.img_back).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.img_right_img).getVisibility());
        // The product-list fragment and the grid fragment are swapped, so only one is visible at a
        // time.
        assertTrue(sort.SortFragnewInstance.isVisible());
        assertFalse(sort.newInstance.isVisible());

        tab.findViewById(R.id.img_back).performClick();
        // Idling commits the fragment swap before the visibility checks.
        shadowOf(sort.getActivity().getMainLooper()).idle();
        assertEquals(text("category"), shown(tab, R.id.tv_title));
        assertTrue(sort.newInstance.isVisible());
        assertFalse(sort.SortFragnewInstance.isVisible());
    }

    // pull to refresh (the list selector's padding is real only in native graphics)
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pullingTheCategoryGridReloadsTheCategories() {
        SortFragmentActivity sort = sortTab();
        View grid = sort.getView().findViewById(R.id.gv_menu);
        // find returns the server's stored record, so renaming it changes what the next category
        // reply carries.
        JSONObject fruit = server.find("categories", "category_id", "2");
        fruit.put("name", "Fresh Fruit");
        // The finally restores the name, because every test in the class shares the one server
        // started in @BeforeClass.
        try {
            SwipeRefreshLayout swipe = sort.getView().findViewById(R.id.swipe_container);
            // The drag runs 800 pixels, from y 50 to 850, then lets go at 900.
            pullDown(swipe);
            assertTrue("the pull starts the refresh", swipe.isRefreshing());
            // the layout calls its listener when its spinner has moved into place, a frame Robolectric never draws
            sort.onRefresh();
            // Waits for both the new name and the spinner being cleared, so the refresh has fully
            // finished.
            waitFor(() -> row(grid, "Fresh Fruit") != null && !swipe.isRefreshing());
        } finally {
            fruit.put("name", "Fruit");
        }
    }

    @Test
    public void aProductListPagesByTenRefreshesOpensARowAndPutsOneInTheCart() {
        SortFragmentActivity sort = sortTab();
        ListView list = open(sort, "Vegetables", "Pak Choi");
        // The first page holds 10 entries, headers included.
        assertEquals(10, names(list).size());
        // the price charged, and the former price struck through when there is a discount
        assertEquals("9.90", shown(row(list, "Pak Choi"), R.id.tv_Price));
        assertEquals("12.00", shown(row(list, "Pak Choi"), R.id.tv_special));
        // The first entry is a header, not a product.
        assertEquals("[Leafy Greens]", names(list).get(0));
        // Selecting the second-to-last entry brings the list end into view, which asks for the
        // next page; the wait below expects 14 entries, four more.
        list.setSelection(list.getAdapter().getCount() - 2);
        waitFor(() -> names(list).size() == 14);
        assertTrue(names(list).contains("[Tomatoes & Roots]") && names(list).contains("Beef Tomatoes"));

        // Back at the top, so the reloaded first page is not immediately followed by a second page
        // load.
        list.setSelection(0);
        sort.onRefresh();
        // The refresh replaces the data, so the count falls back to 10.
        waitFor(() -> names(list).size() == 10 && row(list, "Pak Choi") != null);

        View pakChoi = row(list, "Pak Choi");
        pakChoi.performClick();
        // A row click starts the detail screen, passing the product id as the shopId extra.
        Intent next = shadowOf(sort.getActivity()).getNextStartedActivity();
        assertEquals(ShopNewDetailFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("shopId"));

        // The row's cart icon adds one; the count badge lives on the host activity.
        pakChoi.findViewById(R.id.img_cart).performClick();
        TextView badge = sort.getActivity().findViewById(R.id.tv_point);
        waitFor(() -> "1".equals(badge.getText().toString()));
        // The session cart keys quantities by product id.
        assertEquals(1, cart().getIntValue("101"));
        assertEquals(text("added_new"), ShadowToast.getTextOfLatestToast());
    }

    // group headers and the other host
    @Test
    public void aGroupHeaderOpensItsSubCategoryAndAModuleListsByCode() {
        SortFragmentActivity sort = sortTab();
        ListView list = open(sort, "Vegetables", "Leafy Greens");
        // A header row opens its sub-category on ShopSortActivity; follow starts it from the
        // intent the click produced.
        row(list, "Leafy Greens").performClick();
        ShopSortActivity leafy = follow(sort.getActivity(), ShopSortActivity.class);
        assertEquals("Leafy Greens", shown(leafy.getWindow().getDecorView(), R.id.tv_title));
        ListView leafyList = leafy.findViewById(R.id.listview);
        waitFor(() -> names(leafyList).size() == 7);
        // Carrots belongs to the other sub-category, as the filter test shows.
        assertFalse(names(leafyList).contains("Carrots"));

        // With isIndex true the screen lists the products of a module code instead of a category.
        Intent module = new Intent().putExtra("isIndex", true).putExtra("code", "home-haojia").putExtra("sortName", "Good deals");
        ShopSortActivity deals = Robolectric.buildActivity(ShopSortActivity.class, module).setup().get();
        ListView dealList = deals.findViewById(R.id.listview);
        waitFor(() -> names(dealList).size() == 3);
        assertTrue(names(dealList).contains("Fuji Apples"));
    }

    // a category without products
    @Test
    public void aCategoryWithoutProductsShowsTheNoDataText() {
        SortFragmentActivity sort = sortTab();
        AdapterView<?> grid = sort.getView().findViewById(R.id.gv_menu);
        View dairy = row(grid, "Dairy & Eggs");
        // Clicks the cell directly rather than through open(), which would wait for a row that
        // never appears.
        grid.performItemClick(dairy, grid.indexOfChild(dairy), 0);
        View list = sort.SortFragnewInstance.getView();
        waitFor(() -> texts(list).contains(text("have_nothing_data")));
        // The list view is hidden while the no-data text shows.
        assertFalse(sort.SortFragnewInstance.listview.isShown());
    }

    @Test
    public void theFilterIconListsTheSubCategoriesAndOneShowsItsProducts() {
        SortFragmentActivity sort = sortTab();
        open(sort, "Vegetables", "Pak Choi");
        // The filter panel is a field of the product-list fragment.
        View panel = sort.SortFragnewInstance.mFrgamentLayout;
        sort.getView().findViewById(R.id.img_right_img).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        ListView filters = panel.findViewById(R.id.listview_filter);
        waitFor(() -> row(filters, "Tomatoes & Roots") != null);
        // Vegetables has two sub-categories.
        assertEquals(2, filters.getAdapter().getCount());

        // Choosing one hides the panel and swaps the main list for listviewSub.
        row(filters, "Tomatoes & Roots").performClick();
        assertEquals(View.GONE, panel.getVisibility());
        ListView sub = sort.SortFragnewInstance.listviewSub;
        assertEquals(View.VISIBLE, sub.getVisibility());
        assertEquals(View.GONE, sort.SortFragnewInstance.listview.getVisibility());
        waitFor(() -> row(sub, "Carrots") != null);
        // The sub-category holds 5 entries, without Pak Choi.
        assertEquals(5, names(sub).size());
        assertFalse(names(sub).contains("Pak Choi"));
        // Reopening the panel shows the chosen row in the logincolor colour.
        sort.getView().findViewById(R.id.img_right_img).performClick();
        int selected = sort.getResources().getColor(R.color.logincolor);
        waitFor(() -> ((TextView) row(filters, "Tomatoes & Roots").findViewById(R.id.lv_content)).getCurrentTextColor() == selected);
    }

    @Test
    public void theDetailShowsTheProductAndAddsTheChosenQuantityToTheCart() {
        ShopNewDetailFragmentActivity detail = detail("101");
        View page = detail.getWindow().getDecorView();
        assertEquals("9.90", shown(page, R.id.text_price));
        assertEquals("12.00", shown(page, R.id.tv_original_price_content));
        assertEquals("Green Field", shown(page, R.id.brand_content));
        ListView recipes = page.findViewById(R.id.related_recipe);
        // The recipe count is read before the wait, since the adapter is already set once the name
        // shows.
        assertEquals(4, recipes.getAdapter().getCount());
        waitFor(() -> row(recipes, "Garlic Pak Choi") != null);
        row(recipes, "Garlic Pak Choi").performClick();
        // A recipe click starts a screen with that recipe's id.
        assertEquals("1", shadowOf(detail).getNextStartedActivity().getStringExtra("recipe_id"));
        assertEquals(2, ((ListView) page.findViewById(R.id.unit_product)).getAdapter().getCount());
        assertEquals(2, ((ListView) page.findViewById(R.id.comment_list)).getAdapter().getCount());
        // The label counts all 12 reviews, while the list shows 2.
        assertEquals("All 12 reviews", shown(page, R.id.more_comment));
        // A guest sees the empty heart.
        assertEquals(View.VISIBLE, page.findViewById(R.id.fav_no).getVisibility());
        assertEquals(text("add_to_cart"), shown(page, R.id.btn_add));

        // The quantity starts at 1: two adds and one subtract give 1 → 2 → 3 → 2, the amount the
        // cart holds afterwards.
        page.findViewById(R.id.add).performClick();
        page.findViewById(R.id.add).performClick();
        page.findViewById(R.id.sub).performClick();
        page.findViewById(R.id.btn_add).performClick();
        waitFor(() -> text("addSucc").equals(toast()));
        assertEquals(2, cart().getIntValue("101"));
        // The badge reflects the cart's new quantity.
        waitFor(() -> "2".equals(shown(page, R.id.tv_point)));

        // The cart icon opens the cart screen and finishes the detail screen.
        page.findViewById(R.id.img_cart).performClick();
        assertEquals(MyCartActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    // variant, sold out
    @Test
    public void aUnitVariantReloadsThatProductAndASoldOutOneCannotBeAdded() {
        ShopNewDetailFragmentActivity detail = detail("101");
        View page = detail.getWindow().getDecorView();
        ListView units = page.findViewById(R.id.unit_product);
        waitFor(() -> row(units, "1kg") != null);
        // Picking the 1kg unit reloads the page as product 107, whose price and pictures replace
        // those of 101.
        row(units, "1kg").performClick();
        waitFor(() -> "17.80".equals(shown(page, R.id.text_price)));
        assertEquals("4-6 people", shown(page, R.id.share_content));
        assertEquals("the unit's pictures replace the others", 1, ((ViewGroup) page.findViewById(R.id.ll_imgs)).getChildCount());
        page.findViewById(R.id.btn_add).performClick();
        waitFor(() -> cart().getIntValue("107") == 1);
        // Only the variant was added; product 101 stays out of the cart.
        assertFalse(cart().containsKey("101"));

        // Product 104 is sold out: its add button is disabled, relabelled and the comment area
        // hidden.
        ShopNewDetailFragmentActivity mangoes = detail("104");
        View sold = mangoes.getWindow().getDecorView();
        assertFalse(sold.findViewById(R.id.btn_add).isEnabled());
        assertEquals(text("text_out_of_stock"), shown(sold, R.id.btn_add));
        assertEquals(View.GONE, sold.findViewById(R.id.comment_area).getVisibility());

        // a product the shop does not have: the no-data page, not the spinner for ever
        ShopNewDetailFragmentActivity gone = Robolectric.buildActivity(ShopNewDetailFragmentActivity.class,
                new Intent().putExtra("shopId", "999")).setup().get();
        // An unknown id ends on the empty-page view rather than a spinner.
        waitFor(() -> gone.findViewById(R.id.progress_fragment_empty).isShown());
    }

    // the heart
    @Test
    public void theHeartPutsTheProductOnTheWishlistAndTakesItOff() {
        login();
        ShopNewDetailFragmentActivity detail = detail("101");
        View page = detail.getWindow().getDecorView();
        page.findViewById(R.id.rl_fav).performClick();
        waitFor(() -> page.findViewById(R.id.fav_yes).getVisibility() == View.VISIBLE);
        assertEquals(text("addfav_success"), toast());
        // The wishlist row for customer 1 is written on the server.
        assertTrue(onWishlist("1", "101"));

        // A second screen reads the wishlist state from the server, so its heart starts filled.
        ShopNewDetailFragmentActivity again = detail("101");
        assertEquals(View.VISIBLE, again.findViewById(R.id.fav_yes).getVisibility());
        again.findViewById(R.id.rl_fav).performClick();
        waitFor(() -> again.findViewById(R.id.fav_no).getVisibility() == View.VISIBLE);
        assertEquals(text("delfav_success"), toast());
        assertFalse(onWishlist("1", "101"));
    }

    // the heart for a guest
    @Test
    public void theHeartSendsAGuestToTheLoginAndKeepsTheWishlist() {
        // The row count before the click, compared at the end to prove nothing was written.
        int rows = server.table("wishlist").size();
        ShopNewDetailFragmentActivity detail = detail("101");
        detail.findViewById(R.id.rl_fav).performClick();
        // The login screen is started through the application, so its intent is read from the
        // application's shadow, not the activity's.
        waitFor(() -> shadowOf(detail.getApplication()).peekNextStartedActivity() != null);
        assertEquals(RegistrationOrLoginActivity.class.getName(),
                shadowOf(detail.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fav_no).getVisibility());
        assertEquals(rows, server.table("wishlist").size());
    }

    /**
     * Scans every wishlist row; ids are compared as strings via getString, so the customer id
     * matches "1".
     */
    private static boolean onWishlist(String customerId, String productId) {
        for (Object o : server.table("wishlist")) {
            JSONObject row = (JSONObject) o;
            if (customerId.equals(row.getString("customer_id")) && productId.equals(row.getString("product_id"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void allReviewsShowTheAverageTheRepliesAndPageByTen() {
        ShopNewDetailFragmentActivity detail = detail("101");
        detail.findViewById(R.id.rl_more_comment).performClick();
        ShopCommentFragmentActivity reviews = follow(detail, ShopCommentFragmentActivity.class);
        ListView list = reviews.findViewById(R.id.listview);
        // The adapter is set only once the reviews reply arrives, so it is checked for null first.
        waitFor(() -> list.getAdapter() != null && row(list, "Wang Lin") != null);
        View page = reviews.getWindow().getDecorView();
        // The average score is shown as text and on the rating bar, which is checked only to
        // within 0.25.
        assertEquals("4.3", shown(page, R.id.comment_score));
        assertEquals(4.3f, ((RatingBar) page.findViewById(R.id.rating_bar)).getRating(), 0.25f);
        assertTrue(texts(row(list, "Wang Lin")).contains("Thank you! We pick it every morning."));
        // the header, 10 reviews, the row that loads the next page
        assertEquals(12, list.getAdapter().getCount());
        list.setSelection(list.getAdapter().getCount() - 2);
        // The second page adds the last two reviews: 1 header + 12 reviews = 13, and the loading
        // row is gone since all 12 are loaded.
        waitFor(() -> list.getAdapter().getCount() == 13);

        // back at the top, so the reloaded first page's loading row is off screen and loads nothing more
        list.setSelection(0);
        shadowOf(reviews.getMainLooper()).idle();
        reviews.onRefresh();
        // Refreshing reloads the first page, back to 12 entries.
        waitFor(() -> list.getAdapter().getCount() == 12);
    }

    @Test
    public void searchShowsHotWordsFindsWhatIsTypedAndKeepsTheHistory() {
        ActivityController<SearchGaiFargmentActivity> screen = Robolectric.buildActivity(SearchGaiFargmentActivity.class, new Intent()).setup();
        SearchGaiFargmentActivity search = screen.get();
        View hot = search.findViewById(R.id.flow_hot);
        // Hot words come from the server; the first is "apple".
        waitFor(() -> texts(hot).contains("tomato"));
        assertEquals("apple", texts(hot).get(0));
        EditText box = search.findViewById(R.id.et_search);
        assertTrue(box.isShown());

        // Typing searches without a submit; "to" matches Potatoes, and "tomato" narrows the
        // results to 2.
        box.setText("to");
        ListView results = search.findViewById(R.id.listview);
        waitFor(() -> results.getAdapter() != null && names(results).contains("Potatoes"));
        box.setText("tomato");
        waitFor(() -> names(results).size() == 2 && names(results).contains("Beef Tomatoes"));
        // leaving the screen keeps the keyword in the box once
        screen.pause().resume();

        // A hot-word chip searches its word.
        chip(hot, "salmon").performClick();
        waitFor(() -> names(results).equals(Collections.singletonList("Salmon Fillet")));
        waitFor(() -> row(results, "Salmon Fillet") != null);
        row(results, "Salmon Fillet").performClick();
        // A result click passes the product id as shopId, as in the category list.
        assertEquals("105", shadowOf(search).getNextStartedActivity().getStringExtra("shopId"));
        row(results, "Salmon Fillet").findViewById(R.id.img_cart).performClick();
        waitFor(() -> cart().getIntValue("105") == 1);
        // Pausing the screen is followed by a fresh screen, which reads the stored history.
        screen.pause();

        SearchGaiFargmentActivity again = Robolectric.buildActivity(SearchGaiFargmentActivity.class, new Intent()).setup().get();
        View history = again.findViewById(R.id.flow_default);
        // The history lists each word once, newest first; the partial "to" is not kept.
        assertEquals(Arrays.asList("salmon", "tomato"), texts(history));
        again.findViewById(R.id.delete).performClick();
        waitFor(() -> !again.findViewById(R.id.history_search_layout).isShown());
        // A third fresh screen confirms that the history was deleted from storage, not only
        // hidden.
        SearchGaiFargmentActivity cleared = Robolectric.buildActivity(SearchGaiFargmentActivity.class, new Intent()).setup().get();
        assertFalse(cleared.findViewById(R.id.history_search_layout).isShown());
    }

    /** The keyword chip of a FlowLayout that shows {@code word}. */
    private static View chip(View flow, String word) {
        // Every child is cast to TextView and matched by exact text; a missing word throws
        // AssertionError, failing the test with its name.
        for (int i = 0; i < ((ViewGroup) flow).getChildCount(); i++) {
            View chip = ((ViewGroup) flow).getChildAt(i);
            if (((TextView) chip).getText().toString().equals(word)) {
                return chip;
            }
        }
        throw new AssertionError("no chip " + word);
    }

    // from the web page
    @Test
    public void aWordPassedByTheWebPageIsSearchedAndNoMatchEmptiesTheList() {
        // The web page passes the word and the flag as string extras.
        Intent intent = new Intent().putExtra("sInput", "apple").putExtra("canSearch", "true");
        SearchGaiFargmentActivity search = Robolectric.buildActivity(SearchGaiFargmentActivity.class, intent).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        assertEquals("apple", box.getText().toString());
        ListView results = search.findViewById(R.id.listview);
        waitFor(() -> results.getAdapter() != null && names(results).contains("Fuji Apples"));

        box.setText("durian");
        // A word with no match leaves the list with no entries.
        waitFor(() -> names(results).isEmpty());
    }
}
