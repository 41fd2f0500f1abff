/*
 * Robolectric tests drive the app's express delivery screens against the test server object taken
 * from MallTest, checking both what the screens show and what the server's session and tables hold
 * afterwards. Each test starts from chineseInHours, which gives the app a cookie the server
 * already knows, so the cart, checkout choices and address a test sets are all found under TOKEN
 * in server.sessions. Tests build activities themselves from the intents a screen starts, pass
 * results back with receiveResult, and poll with waitFor because the replies come later. The
 * helpers at the end chain: shop logs in and picks a saved address, checkout builds on shop, and
 * pay builds on checkout.
 */
package com.fenrano.mall;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.fenrano.mall.module.main.MainActivity;
import com.fenrano.mall.module.main.cart.OrderSuccessFragmentActivity;
import com.fenrano.mall.module.main.cart.ParmentSuccessFragmentActivity;
import com.fenrano.mall.module.main.home.IndexFragmentActivity;
import com.fenrano.mall.module.main.home.ssHomeFragment;
import com.fenrano.mall.module.main.home.ssHomeFragmentActivity;
import com.fenrano.mall.module.main.welcome.RegistrationOrLoginActivity;
import com.fenrano.mall.shansong.DwRelated.DWfailActivity;
import com.fenrano.mall.shansong.dialogs.CustomDialog;
import com.fenrano.mall.shansong.dialogs.LocateErrorDialog;
import com.fenrano.mall.shansong.firstPageOnce.ss_first_home;
import com.fenrano.mall.shansong.modifyaddress.ModifyAddressFromShopListFragment;
import com.fenrano.mall.shansong.modifyaddress.SelfLocationFragmentActivity;
import com.fenrano.mall.shansong.shopAndCart.SSShopDetailFragmentActivtiy;
import com.fenrano.mall.shansong.shopAndCart.ssShopListFragmentActivity;
import com.fenrano.mall.shansong.ssConfirmOrder.ssConfirmOrderFragmentActivity;
import com.fenrano.mall.shansong.ssConfirmOrder.ssConfirmOrderFragmentInvoiceActivity;
import com.fenrano.mall.shansong.ssConfirmOrder.ssConfirmOrderPaymentFragmentActivity;
import com.fenrano.mall.shansong.ssConfirmOrder.ssConfirmOrderShopListFragmentActivity;
import com.fenrano.mall.usage.AppManager;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.preference.SharedPreferenceGenerator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Express delivery ("shansong"): tab 3 in Chinese when the pack's shansong_nav is "on". Intro, delivery
 * address, address search, goods and cart, detail, checkout, opening hours.
 */
public class ShansongTest extends MallTest {

    /**
     * The session cookie the app has stored from an earlier run: with it all requests share one server session
     * (without, the requests a new screen sends at once each open their own, and the last reply's cookie wins).
     */
    private static final String TOKEN = "shansong-test";

    /**
     * Runs before every test so each one starts with the same language, hours and session whatever
     * the previous test changed.
     */
    @Before
    public void chineseInHours() {
        // Calls AppManager's exit first, so activities tracked from the previous test are handled
        // before the app's static state is reset below.
        AppManager.getInstance().AppExit(app());
        MallApplication.language = "2";
        // The language pack comes from the server's own data under lan_2, so the labels the tests
        // compare match the data the server serves.
        MallApplication.lanParseObject = server.db.getJSONObject("language").getJSONObject("lan_2");
        // The whole day counts as open hours, so tab 3 opens straight to the address screen; only
        // the opening-hours tests narrow this.
        hours("00:00:00", "23:59:59");
        // Registers an empty session under the cookie before the app sends anything, so the app's
        // first request already lands in this session.
        server.sessions.put(TOKEN, new JSONObject());
        // The cookie is written both to shared preferences and to RequestClient's static field, so
        // code reading either one sends the same session.
        SharedPreferenceGenerator.setValueInSharedPreferences(app(), MallApplication.COOKDATA, TOKEN);
        RequestClient.COOKIEDATA = TOKEN;
    }

    /**
     * Clears what tests set that would leak into the next one: the fake device position and the
     * logged-in flag.
     */
    @After
    public void noPositionLoggedOut() {
        // With no position, the next test's location lookup fails unless that test sets one
        // itself.
        LocationClient.clearDevicePosition();
        MallApplication.islogin = false;
    }

    // ---- intro once

    @Test
    public void theFirstVisitOfTab3ShowsTheIntroOnceAndItsButtonOpensTheTab() {
        // introSeen false leaves the "ssFirst" preference unwritten, so the intro counts as never
        // shown.
        MainActivity main = main(false);
        tab(main, R.id.tab03);
        // The intro opens as its own activity before tab 3's fragment is added, which is why tag
        // "3" is still missing here.
        ss_first_home intro = follow(main, ss_first_home.class);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("3"));

        // The intro's start button finishes it and only then is tab 3's fragment shown.
        intro.findViewById(R.id.btn_start).performClick();
        idle();
        assertTrue(intro.isFinishing());
        assertTrue(tab3Shown(main));

        // Switching away and back again must not start the intro a second time.
        tab(main, R.id.tab01);
        tab(main, R.id.tab03);
        assertNull(shadowOf(main).getNextStartedActivity());
        // main(false) writes no flag, so only what the intro's button stored keeps the intro from
        // showing on this fresh main screen.
        MainActivity restarted = main(false);
        tab(restarted, R.id.tab03);
        assertNull("not after a restart either", shadowOf(restarted).getNextStartedActivity());
        assertTrue(tab3Shown(restarted));
    }

    // ---- delivery address

    @Test
    public void theLocatedPlaceWithTheTypedRoomOpensTheGoodsOfItsStation() {
        // A position that the server's data places at People's Square, as the wait below shows.
        LocationClient.setDevicePosition(31.2320, 121.4730);
        MainActivity main = main(true);
        // is_business turns 1 once the hours check answers; the hours set in the setup cover the
        // whole day.
        waitFor(() -> MainActivity.is_business == 1);
        ssHomeFragment home = tab3(main);
        waitFor(() -> "People's Square".equals(text(home.getView(), R.id.after_dw_location)));
        Button confirm = (Button) home.getView().findViewById(R.id.btn_confirm);
        assertEquals("Start shopping", confirm.getText().toString());
        // The confirm button stays disabled until a room or street is typed into the search field.
        assertFalse(confirm.isEnabled());

        ((EditText) home.getView().findViewById(R.id.et_search)).setText("8 Renmin Avenue, room 3");
        // Typing any text enables it at once, without a server round trip.
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        ssShopListFragmentActivity shop = followWhenStarted(main, ssShopListFragmentActivity.class);
        // The station name arrives in a later reply, so the test waits for it before reading the
        // address row.
        waitFor(() -> "Jing'an Station".equals(text(decor(shop), R.id.ss_peisong)));
        // The address row joins the located place and the typed text with ", ".
        assertEquals("People's Square, 8 Renmin Avenue, room 3", text(decor(shop), R.id.dw_address));
    }

    @Test
    public void aSavedAddressNoStationReachesOpensTheFailureScreenWhoseChangeButtonReturnsToTab3() {
        MainActivity main = main(true);
        // Logging in first lets tab 3 list the customer's saved addresses, two of them here.
        login();
        ssHomeFragment home = tab3(main);
        ListView saved = (ListView) home.getView().findViewById(R.id.listview_ss_home);
        waitFor(() -> saved.getAdapter() != null && saved.getAdapter().getCount() == 2);
        // Row 1 is the airport address, which the test data puts out of every station's reach.
        assertEquals("Pudong Airport, Terminal 2, staff office", text(row(saved, 1), R.id.tv_address));
        assertEquals("Office", text(row(saved, 1), R.id.tv_address_type));

        // Tapping that row asks the server for a station; the negative answer opens the failure
        // screen.
        tap(saved, 1);
        DWfailActivity fail = followWhenStarted(main, DWfailActivity.class);
        JSONObject texts = server.db.getJSONObject("ss_texts");
        // The expected texts are read from the server's ss_texts, so the test follows the data
        // rather than fixed wording.
        assertEquals(texts.getJSONObject("out_of_range").getString("message"), text(decor(fail), R.id.tv_notice));
        assertEquals("Change address", text(decor(fail), R.id.btn_change_address));
        assertEquals("Looking for more?", text(decor(fail), R.id.back_to_home));
        // Html.fromHtml strips the markup of html_message, leaving the plain text the view shows.
        assertEquals(Html.fromHtml(texts.getJSONObject("back_home").getString("html_message")).toString(),
                text(decor(fail), R.id.back_to_hme_below));
        assertEquals("Go to the main shop", text(decor(fail), R.id.btn_back_home));

        // Change address finishes the failure screen and starts MainActivity again.
        fail.findViewById(R.id.btn_change_address).performClick();
        assertTrue(fail.isFinishing());
        MainActivity again = follow(fail, MainActivity.class);
        idle();
        // The new main screen opens on tab 3 with its radio button checked, not on the default
        // tab.
        assertTrue(tab3Shown(again));
        assertTrue(((RadioButton) again.findViewById(R.id.tab03)).isChecked());
    }

    @Test
    public void withoutAPositionTheFailureTextShowsAndAnUnknownPlaceOpensTheErrorDialogToTheSearch() {
        // No position was set, since the teardown cleared it, so the location lookup fails.
        MainActivity main = main(true);
        waitFor(() -> MainActivity.is_business == 1);
        ssHomeFragment home = tab3(main);
        // The located-place row dw_after turns visible once the lookup has failed, carrying the
        // failure text checked next.
        waitFor(() -> home.getView().findViewById(R.id.dw_after).getVisibility() == View.VISIBLE);
        assertEquals("定位失败，请点击右侧修改进行手动定位", text(home.getView(), R.id.after_dw_location));

        // A position for which the test data has no place, so the app cannot name where the user
        // is.
        LocationClient.setDevicePosition(30.5, 123.0);
        MainActivity elsewhere = main(true);
        tab3(elsewhere);
        // The error dialog shows after the lookup reply, hence the wait for the latest dialog's
        // type.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LocateErrorDialog);
        LocateErrorDialog dialog = (LocateErrorDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("We could not find you", text(dialog.getWindow().getDecorView(), R.id.address_error_title));
        // The tv_hand choice closes the dialog and opens the manual address search.
        dialog.findViewById(R.id.tv_hand).performClick();
        assertFalse(dialog.isShowing());
        // forResult returns the search that was started for a result; the app uses request code
        // 1111 for it.
        ShadowActivity.IntentForResult search = forResult(elsewhere);
        assertEquals(1111, search.requestCode);
        assertEquals(SelfLocationFragmentActivity.class.getName(), search.intent.getComponent().getClassName());
    }

    // ---- address search

    @Test
    public void theSearchListsThePlacesOfTheTypedTextAndAPickBecomesTheAddressWhileCancelKeepsIt() {
        MainActivity main = main(true);
        waitFor(() -> MainActivity.is_business == 1);
        ssHomeFragment home = tab3(main);
        waitFor(() -> home.getView().findViewById(R.id.dw_after).getVisibility() == View.VISIBLE);

        // The modify link opens the same search as the error dialog, with the same request code.
        home.getView().findViewById(R.id.modify).performClick();
        ShadowActivity.IntentForResult request = forResult(main);
        assertEquals(1111, request.requestCode);
        // Robolectric does not run the started activity, so the test builds it from the request's
        // intent.
        SelfLocationFragmentActivity search = Robolectric.buildActivity(SelfLocationFragmentActivity.class, request.intent).setup().get();
        waitFor(() -> "Cancel".equals(text(decor(search), R.id.tv_cancle)));
        EditText query = (EditText) search.findViewById(R.id.edit_secrch_address);
        assertEquals("Search for your street or building", query.getHint().toString());
        ListView places = (ListView) search.findViewById(R.id.lv_address);
        // "temple" matches two places; the next query narrows the list to one.
        query.setText("temple");
        waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() == 2);
        query.setText("jing");
        waitFor(() -> places.getAdapter().getCount() == 1);
        assertEquals("Jing'an Temple", text(row(places, 0), R.id.tv_address_name));

        // Picking a place finishes the search with RESULT_OK and the place's area in the
        // addressArea extra.
        tap(places, 0);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent picked = shadowOf(search).getResultIntent();
        assertEquals("Nanjing West Road, Jing'an District", picked.getStringExtra("addressArea"));
        // Passing the result to main lets the home fragment show the picked place as the located
        // one.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, picked);
        assertEquals("Jing'an Temple", text(home.getView(), R.id.after_dw_location));

        home.getView().findViewById(R.id.modify).performClick();
        ShadowActivity.IntentForResult again = forResult(main);
        SelfLocationFragmentActivity cancelled = Robolectric.buildActivity(SelfLocationFragmentActivity.class, again.intent).setup().get();
        cancelled.findViewById(R.id.tv_cancle).performClick();
        // Cancel finishes with result code 7777, which the app treats as no change.
        assertEquals(7777, shadowOf(cancelled).getResultCode());
        shadowOf(main).receiveResult(again.intent, 7777, shadowOf(cancelled).getResultIntent());
        idle();
        assertTrue(tab3Shown(main));
        // After the cancelled search the place picked before still shows.
        assertEquals("Jing'an Temple", text(home.getView(), R.id.after_dw_location));
    }

    // ---- goods and cart

    @Test
    public void theGoodsShowTwoARowAndTheCartFollowsAddPlusMinusAndClear() throws Exception {
        // shop() brings the goods screen up logged in for the first saved address.
        MainActivity main = main(true);
        ssShopListFragmentActivity shop = shop(main);
        View screen = decor(shop);
        assertEquals("Jing'an Temple, Room 1202, 88 Nanjing West Road", text(screen, R.id.dw_address));
        ListView grid = (ListView) shop.findViewById(R.id.listview);
        // Five goods two a row fill three rows: 5 / 2 rounded up is 3, and the last row holds one
        // card.
        assertEquals("5 goods, two a row", 3, grid.getAdapter().getCount());
        View eggsAndBread = row(grid, 1);
        // Row 1's second card is sold out: greyed, labelled, and its add button disabled.
        assertEquals("Sold out", text(eggsAndBread, R.id.shop_label_img_two));
        assertEquals(View.VISIBLE, eggsAndBread.findViewById(R.id.big_img_two_gray).getVisibility());
        assertFalse(eggsAndBread.findViewById(R.id.first_car_two).isEnabled());
        // The last row has only its first card, so the second card is hidden but keeps its space.
        assertEquals(View.INVISIBLE, row(grid, 2).findViewById(R.id.second_munu_rela).getVisibility());
        // The checkout button stays disabled while the cart is empty.
        assertFalse(shop.findViewById(R.id.btn_add_shop).isEnabled());

        row(grid, 0).findViewById(R.id.first_car).performClick();
        // Adding one milk shows 1 on the cart badge once the server confirms it.
        waitFor(() -> "1".equals(text(screen, R.id.tv_point_ss)));
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertTrue(shop.findViewById(R.id.btn_add_shop).isEnabled());
        // One milk at ¥15.80 makes the total ¥15.80.
        assertEquals("Total: ¥15.80", text(screen, R.id.total_products));

        shop.findViewById(R.id.img_cart).performClick();
        assertEquals(View.VISIBLE, shop.findViewById(R.id.cart_view).getVisibility());
        ListView cart = (ListView) shop.findViewById(R.id.shop_list);
        // a change the server never gets shows the count it has again
        server.stop();
        try {
            row(cart, 0).findViewById(R.id.tv_add).performClick();
            assertEquals("2", text(row(cart, 0), R.id.tv_numbers));
            waitFor(() -> "1".equals(text(row(cart, 0), R.id.tv_numbers)));
        } finally {
            // Restarted in finally, so a failed assertion does not leave the server down for the
            // later steps and tests.
            server.start();
        }
        row(cart, 0).findViewById(R.id.tv_add).performClick();
        // Two milks: 2 × 15.80 = ¥31.60.
        waitFor(() -> "Total: ¥31.60".equals(text(screen, R.id.total_products)));
        // The session's cart maps the product id "901" to its quantity.
        assertEquals(2, cart().getIntValue("901"));
        row(cart, 0).findViewById(R.id.tv_reduce).performClick();
        waitFor(() -> cart().getIntValue("901") == 1);
        waitFor(() -> "1".equals(text(row(cart, 0), R.id.tv_numbers)));
        // Reducing a quantity of 1 removes the row rather than showing 0.
        row(cart, 0).findViewById(R.id.tv_reduce).performClick();
        waitFor(() -> cart.getAdapter().getCount() == 0);
        // With no ss_cart left, cart() returns a new empty object, so isEmpty holds either way.
        assertTrue(cart().isEmpty());
        assertFalse(shop.findViewById(R.id.btn_add_shop).isEnabled());

        row(grid, 1).findViewById(R.id.first_car).performClick();
        waitFor(() -> cart.getAdapter().getCount() == 1);
        // clear empties both the server's cart and the list, and hides the cart panel.
        shop.findViewById(R.id.clear).performClick();
        waitFor(() -> cart().isEmpty() && cart.getAdapter().getCount() == 0);
        assertEquals(View.GONE, shop.findViewById(R.id.cart_view).getVisibility());

        // leaving the goods before the cart's reply crashes nothing
        leftBeforeTheReply(() -> Robolectric.buildActivity(ssShopListFragmentActivity.class, shop.getIntent()).setup());
    }

    @Test
    public void theAddressRowReopensTheAddressChoiceAndANewPickReopensTheGoods() {
        MainActivity main = main(true);
        ssShopListFragmentActivity shop = shop(main);
        // The address row on the goods screen reopens the address choice as its own screen.
        shop.findViewById(R.id.songzhi_rela).performClick();
        ModifyAddressFromShopListFragment modify = follow(shop, ModifyAddressFromShopListFragment.class);
        // The form lives in the screen's newInstance fragment, whose view holds the same widgets
        // as tab 3's form.
        View form = modify.newInstance.getView();
        waitFor(() -> "Start shopping".equals(text(form, R.id.btn_confirm)));
        assertEquals("the title row instead of the icon", View.VISIBLE, form.findViewById(R.id.title).getVisibility());
        ListView saved = (ListView) form.findViewById(R.id.listview_ss_home);
        waitFor(() -> saved.getAdapter() != null && saved.getAdapter().getCount() == 2);

        // Picking saved address 0 opens a new goods screen for it.
        tap(saved, 0);
        followWhenStarted(modify, ssShopListFragmentActivity.class);
        // The pick is stored in the session as ss_address, which is what the goods screen reads.
        assertEquals("Jing'an Temple, Room 1202, 88 Nanjing West Road",
                server.sessions.get(TOKEN).getJSONObject("ss_address").getString("text"));
    }

    @Test
    public void theCartKeepsToTheStockAndTheLimitPerOrder() {
        MainActivity main = main(true);
        ssShopListFragmentActivity shop = shop(main);
        ListView grid = (ListView) shop.findViewById(R.id.listview);
        // Row 1's first card is the free-range eggs, product id "903" in the cart.
        View eggs = row(grid, 1).findViewById(R.id.first_car);
        eggs.performClick();
        waitFor(() -> cart().getIntValue("903") == 1);
        eggs.performClick();
        waitFor(() -> cart().getIntValue("903") == 2);
        // A third egg passes the per-order limit of 2: the app shows the limit toast and the cart
        // keeps 2.
        eggs.performClick();
        // toast() reads the app's own toast view where it has one, falling back to the plain toast
        // text.
        waitFor(() -> "Free-range Eggs: limit 2 per order".equals(toast()));
        assertEquals(2, cart().getIntValue("903"));
    }

    // ---- detail

    @Test
    public void aCardOpensItsDetailAndAUnitButtonLoadsThatUnit() throws Exception {
        MainActivity main = main(true);
        ssShopListFragmentActivity shop = shop(main);
        // The card's menu area opens the detail screen for that good.
        row((ListView) shop.findViewById(R.id.listview), 0).findViewById(R.id.first_menu_rela).performClick();
        // The started intent is taken and built by hand, since Robolectric does not run it.
        Intent open = shadowOf(shop).getNextStartedActivity();
        ActivityController<SSShopDetailFragmentActivtiy> screen = Robolectric.buildActivity(SSShopDetailFragmentActivtiy.class, open).setup();
        // The detail is a fragment inside R.id.conter; its view holds all fields read below.
        View page = screen.get().getSupportFragmentManager().findFragmentById(R.id.conter).getView();
        // The units and fields arrive in a later reply, so the test waits for the first unit's
        // specification.
        waitFor(() -> "1L bottle".equals(text(page, R.id.tv_specifications)));
        assertEquals("Fresh Milk", text(page, R.id.tv_title));
        // the price charged, and the former price struck through
        assertEquals("15.80", text(page, R.id.tv_price));
        assertEquals("18.00", text(page, R.id.tv_special));
        assertEquals("Chef Zhao", text(page, R.id.tv_chef));
        assertEquals("Milk porridge", text(page, R.id.label_relative_recipe));
        LinearLayout units = (LinearLayout) page.findViewById(R.id.lly_especially);
        // Two unit buttons, the litre first and the 250ml second.
        assertEquals(2, units.getChildCount());

        Button small = (Button) units.getChildAt(1).findViewById(R.id.btn_categorys);
        assertEquals("250ml", small.getText().toString());
        // A unit button asks the server for that unit and replaces price, special price, recipe
        // and pictures.
        small.performClick();
        waitFor(() -> "250ml bottle".equals(text(page, R.id.tv_specifications)));
        assertEquals("6.00", text(page, R.id.tv_price));
        // The 250ml unit has no former price, so the struck-through field is empty.
        assertEquals("", text(page, R.id.tv_special));
        assertEquals(View.GONE, page.findViewById(R.id.lly_relative_recipe).getVisibility());
        assertEquals("the unit's pictures replace the others", 1, ((ViewGroup) page.findViewById(R.id.ll_imgs)).getChildCount());

        // a recreated screen shows the chosen unit again, and leaving before the reply crashes nothing
        screen.recreate();
        View again = screen.get().getSupportFragmentManager().findFragmentById(R.id.conter).getView();
        waitFor(() -> "250ml bottle".equals(text(again, R.id.tv_specifications)));
        // back to the litre: its chef and recipe show again
        LinearLayout unitsAgain = (LinearLayout) again.findViewById(R.id.lly_especially);
        // Child 0 is the litre again; choosing it brings back its chef and recipe rows.
        unitsAgain.getChildAt(0).findViewById(R.id.btn_categorys).performClick();
        waitFor(() -> "1L bottle".equals(text(again, R.id.tv_specifications)));
        assertTrue(again.findViewById(R.id.tv_chef).isShown());
        assertTrue(again.findViewById(R.id.lly_relative_recipe).isShown());
        // Builds the detail screen once more so that leftBeforeTheReply can check that leaving
        // before the reply crashes nothing.
        leftBeforeTheReply(() -> Robolectric.buildActivity(SSShopDetailFragmentActivtiy.class, open).setup());
    }

    // ---- checkout

    @Test
    public void theCheckoutShowsTheOrderItsSwitchAndPaymentRepostAndTheOrderIsPlaced() {
        MainActivity main = main(true);
        // checkout() puts one 1L milk into the cart and opens the checkout with the address
        // loaded.
        ssConfirmOrderFragmentActivity confirm = checkout(main);
        View form = confirm.newInstance.getView();
        assertEquals("Lin Wang", text(form, R.id.text_recipient_server));
        assertEquals("13800000001", text(form, R.id.text_contact_server));
        // No payment method is chosen yet, so the placeholder text shows.
        assertEquals("请选择支付方式", text(form, R.id.tv_payment_type));
        // One good in the order, so one product picture.
        assertEquals(1, ((LinearLayout) form.findViewById(R.id.lly_product_image)).getChildCount());
        assertEquals("Delivery address", text(form, R.id.tv_address_title));
        assertEquals("Invoice", text(form, R.id.tv_invoice_title));
        // the product row reads "共 1 items"
        View items = form.findViewById(R.id.jiliangdanwei);
        // Same parent and a right edge no further than the count's left edge: the count sits to
        // the right of the zongji label.
        assertEquals(form.findViewById(R.id.zongji).getParent(), items.getParent());
        assertTrue(form.findViewById(R.id.zongji).getRight() <= items.getLeft());
        assertEquals("¥23.80", text(form, R.id.all_money));
        int points = customer().getIntValue("points");
        // Points count as cents and are capped at the total: 2380 points equal ¥23.80, so the
        // total never goes below zero.
        int pointsUsed = Math.min(points, 2380);

        form.findViewById(R.id.cb_open_close_jifen).performClick();
        // For example, with 500 points pointsUsed is 500, worth ¥5.00, and the total becomes
        // ¥18.80; with 3000 points pointsUsed is 2380 and it becomes ¥0.00.
        String withPoints = "¥" + new BigDecimal("23.80").subtract(new BigDecimal(pointsUsed).movePointLeft(2)).setScale(2);
        waitFor(() -> withPoints.equals(text(form, R.id.all_money)));
        // Cash on delivery is chosen last, after the points switch, as pay() only returns once the
        // label shows it.
        pay(confirm, "Cash on delivery");

        // A cash order finishes the checkout and goes to the payment success screen with the order
        // number.
        form.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent done = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ParmentSuccessFragmentActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(confirm.isFinishing());
        // The server appends the new order to its orders table, so the last row is this order.
        JSONObject order = lastOrder();
        assertEquals(order.getString("order_no"), done.getStringExtra("orderId"));
        assertEquals("pending", order.getString("status"));
        assertEquals("cod", order.getString("payment_code"));
        // The order total stored on the server matches the total after points.
        assertEquals(withPoints, order.getString("order_total"));
        assertTrue(cart().isEmpty());
        // The points used come off the customer's points on the server.
        assertEquals(points - pointsUsed, customer().getIntValue("points"));
    }

    @Test
    public void anOrderNeedsAPaymentMethodAndAnOnlineOneOpensThePayScreen() {
        MainActivity main = main(true);
        ssConfirmOrderFragmentActivity confirm = checkout(main);
        View form = confirm.newInstance.getView();
        // Counted before the tap, to prove the blocked tap adds no order.
        int orders = orders().size();
        form.findViewById(R.id.btn_confirm).performClick();
        // With no method chosen the app only toasts and sends no order.
        waitFor(() -> "Please choose a payment method".equals(toast()));
        assertEquals(orders, orders().size());

        pay(confirm, "Alipay");
        // A second tap on the chosen method leaves it chosen instead of clearing it.
        pay(confirm, "Alipay");   // the chosen method, tapped again, stays chosen
        form.findViewById(R.id.btn_confirm).performClick();
        // An online method leads to the pay screen, OrderSuccessFragmentActivity, with the order
        // number in order_id.
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent payScreen = shadowOf(confirm).getNextStartedActivity();
        assertEquals(OrderSuccessFragmentActivity.class.getName(), payScreen.getComponent().getClassName());
        assertEquals(lastOrder().getString("order_no"), payScreen.getStringExtra("order_id"));
        // The order waits unpaid until the online payment ends.
        assertEquals("unpaid", lastOrder().getString("status"));
        // The app also keeps the order number in MallApplication.OrderID.
        assertEquals(lastOrder().getString("order_no"), MallApplication.OrderID);
    }

    @Test
    public void pointsAndBalanceThatPayItAllPlaceAPaidOrderWithoutAPaymentMethod() {
        MainActivity main = main(true);
        ssConfirmOrderFragmentActivity confirm = checkout(main);
        View form = confirm.newInstance.getView();
        // The balance is set on the server before the switch, so the app reads ¥100.00 when it
        // asks.
        customer().put("balance", 100.0);
        // Turning on the balance pays the full ¥23.80, leaving ¥0.00 to pay.
        form.findViewById(R.id.cb_open_close_yue).performClick();
        waitFor(() -> "¥0.00".equals(text(form, R.id.all_money)));
        // With nothing left to pay, the order goes through with no payment method chosen.
        form.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(ParmentSuccessFragmentActivity.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertEquals("paid", lastOrder().getString("status"));
        // ¥100.00 − ¥23.80 leaves ¥76.20; compareTo ignores the scale, so 76.2 and 76.20 both
        // match.
        assertEquals(0, new BigDecimal("76.20").compareTo(customer().getBigDecimal("balance")));
    }

    @Test
    public void theInvoiceAndProductScreensReturnToTheCheckout() {
        MainActivity main = main(true);
        ssConfirmOrderFragmentActivity confirm = checkout(main);
        View form = confirm.newInstance.getView();

        // The invoice row opens the invoice screen for a result with request code 3.
        form.findViewById(R.id.rl_invoice).performClick();
        ShadowActivity.IntentForResult ask = forResult(confirm);
        assertEquals(3, ask.requestCode);
        ssConfirmOrderFragmentInvoiceActivity invoice =
                Robolectric.buildActivity(ssConfirmOrderFragmentInvoiceActivity.class, ask.intent).setup().get();
        // Turns the invoice on, picks a company invoice and gives its title.
        invoice.findViewById(R.id.cb_open_close).performClick();
        invoice.findViewById(R.id.rb_company).performClick();
        ((EditText) invoice.findViewById(R.id.et_title)).setText("Fenrano Trading Ltd");
        // The right-hand image saves the choice and finishes the invoice screen.
        invoice.findViewById(R.id.img_right_img).performClick();
        assertTrue(invoice.isFinishing());
        // The invoice screen's own result code and intent are passed back, as the checkout would
        // get them.
        shadowOf(confirm).receiveResult(ask.intent, shadowOf(invoice).getResultCode(), shadowOf(invoice).getResultIntent());
        assertEquals("公司发票", text(form, R.id.tv_need));
        // The choice is stored in the session as ss_checkout, where a company invoice has type
        // "1".
        waitFor(() -> "Fenrano Trading Ltd".equals(checkoutChoice().getString("invoice_select_title")));
        assertEquals("1", checkoutChoice().getString("invoice_type"));

        // The product row opens the list of the order's goods.
        form.findViewById(R.id.ll_produc_list_lv).performClick();
        ssConfirmOrderShopListFragmentActivity products = follow(confirm, ssConfirmOrderShopListFragmentActivity.class);
        ListView list = (ListView) products.findViewById(R.id.listview_shoplist);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Fresh Milk", text(row(list, 0), R.id.tv_title));
        assertEquals("1", text(row(list, 0), R.id.tv_shuliang));
    }

    // ---- opening hours

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void outsideTheHoursTab3ShowsTheHoursDialogWhoseButtonGoesHome() {
        // Start equal to end leaves no open time, which the test expects the app to treat as
        // closed.
        hours("08:00:00", "08:00:00");
        MainActivity main = main(true);
        tab(main, R.id.tab03);
        // Opening tab 3 out of hours shows the hours dialog, once the hours reply arrives.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View box = dialog.getWindow().getDecorView();
        assertEquals("Express delivery is closed", text(box, R.id.ss_tip));
        assertEquals("Opening hours", text(box, R.id.tv_busy));
        assertEquals(R.drawable.eight, shadowOf(((ImageView) box.findViewById(R.id.img_one)).getDrawable()).getCreatedFromResId());
        // is_business stays 0 while closed.
        assertEquals(0, MainActivity.is_business);
        // the square window (80% of a 320dp-wide screen) holds the whole button
        idle();
        View button = box.findViewById(R.id.dialog_button);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // The button's top plus its height must not pass the window's bottom.
        assertTrue(at[1] + button.getHeight() <= box.getHeight());

        // The button closes the dialog and switches to tab 1, leaving tab 3's fragment unadded.
        box.findViewById(R.id.dialog_button).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(((RadioButton) main.findViewById(R.id.tab01)).isChecked());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("3"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("1") instanceof IndexFragmentActivity);
    }

    @Test
    public void whenTheHoursEndTheExpressScreensCloseAndTab3Shows() {
        MainActivity main = main(true);
        // The goods screen and then the detail screen are open when the hours end.
        ssShopListFragmentActivity shop = shop(main);
        row((ListView) shop.findViewById(R.id.listview), 0).findViewById(R.id.first_menu_rela).performClick();
        SSShopDetailFragmentActivtiy detail = follow(shop, SSShopDetailFragmentActivtiy.class);
        // The hours close only after both screens are up, so the next request meets closed hours.
        hours("08:00:00", "08:00:00");
        // Adding to the cart now makes the app close the express screens instead of adding.
        row((ListView) shop.findViewById(R.id.listview), 0).findViewById(R.id.first_car).performClick();
        waitFor(shop::isFinishing);
        assertTrue(detail.isFinishing());
        // Nothing was added, so the session's cart is still empty.
        assertTrue(cart().isEmpty());
        // Runs pending main-thread work so the main screen can show tab 3 again.
        idle();
        assertTrue(tab3Shown(main));
    }

    // ---- helpers

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Changes the server's ss_hours in place; the app only sees them on its next hours check.
     */
    private static void hours(String start, String end) {
        server.db.getJSONObject("ss_hours").put("start", start);
        server.db.getJSONObject("ss_hours").put("end", end);
    }

    private static void idle() {
        // Runs all main-thread work that is due now, such as fragment transactions and click
        // follow-ups.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen; {@code introSeen}: the intro was shown on an earlier run. */
    private static MainActivity main(boolean introSeen) {
        // Writing "show" under "ssFirst" marks the intro as already seen, so tab 3 opens straight
        // to the address screen.
        if (introSeen) {
            SharedPreferenceGenerator.setValueInSharedPreferences(app(), "ssFirst", "show");
        }
        // setup() takes the activity through create, start and resume, so its views exist on
        // return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lin Wang logs in through the app's login call. */
    private static void login() {
        // The login runs on a real login screen, because CommonUtil.login takes that screen and
        // finishes it when done.
        RegistrationOrLoginActivity screen = Robolectric.buildActivity(RegistrationOrLoginActivity.class).setup().get();
        CommonUtil.login(screen, "13800000001", "secret123");
        // Finishing the screen marks the end of the login reply, after which
        // MallApplication.islogin is set for the rest of the test.
        waitFor(screen::isFinishing);
        // The login also asks an open checkout to reload when it shows again; none is open here, and a
        // checkout opened later would otherwise load twice, the two replies racing the test's switches.
        MallApplication.backConfirmOrder = false;
    }

    private static void tab(MainActivity main, int id) {
        // A tab is a radio button; the click queues the fragment change, and idle() applies it.
        main.findViewById(id).performClick();
        idle();
    }

    /** Opens tab 3 and waits for the address screen's texts. */
    private static ssHomeFragment tab3(MainActivity main) {
        tab(main, R.id.tab03);
        // Tab 3's fragment holds the address form in its newInstance fragment, which is the one
        // the tests read.
        ssHomeFragment home = ((ssHomeFragmentActivity) main.getSupportFragmentManager().findFragmentByTag("3")).newInstance;
        // getView() is checked first because text() on a null view would throw, and the button's
        // text marks a loaded form.
        waitFor(() -> home.getView() != null && "Start shopping".equals(text(home.getView(), R.id.btn_confirm)));
        return home;
    }

    private static boolean tab3Shown(MainActivity main) {
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("3");
        // Both checks are needed: the fragment may be added under tag "3" yet hidden behind
        // another tab.
        return tab instanceof ssHomeFragmentActivity && tab.isVisible();
    }

    /** Logged in, tab 3, the first saved address (Jing'an Temple): the goods screen, loaded. */
    private static ssShopListFragmentActivity shop(MainActivity main) {
        login();
        ssHomeFragment home = tab3(main);
        ListView saved = (ListView) home.getView().findViewById(R.id.listview_ss_home);
        // Saved addresses load after the login, two in the test data.
        waitFor(() -> saved.getAdapter() != null && saved.getAdapter().getCount() == 2);
        tap(saved, 0);
        ssShopListFragmentActivity shop = followWhenStarted(main, ssShopListFragmentActivity.class);
        ListView grid = (ListView) shop.findViewById(R.id.listview);
        // Waits for both the goods and the station name, as they come in separate replies.
        waitFor(() -> grid.getAdapter().getCount() > 0 && "Jing'an Station".equals(text(decor(shop), R.id.ss_peisong)));
        return shop;
    }

    /** The goods screen with one 1L milk in the cart, then its checkout button: the checkout, loaded. */
    private static ssConfirmOrderFragmentActivity checkout(MainActivity main) {
        ssShopListFragmentActivity shop = shop(main);
        // Row 0's first card is the 1L milk.
        row((ListView) shop.findViewById(R.id.listview), 0).findViewById(R.id.first_car).performClick();
        // The checkout button turns enabled only after the server confirms the add.
        waitFor(() -> shop.findViewById(R.id.btn_add_shop).isEnabled());
        shop.findViewById(R.id.btn_add_shop).performClick();
        ssConfirmOrderFragmentActivity confirm = follow(shop, ssConfirmOrderFragmentActivity.class);
        // The checkout is loaded once the receiving address shows the saved address the shop was
        // opened with.
        waitFor(() -> confirm.newInstance.getView() != null && "Jing'an Temple, Room 1202, 88 Nanjing West Road"
                .equals(text(confirm.newInstance.getView(), R.id.text_receive_server)));
        return confirm;
    }

    /** Picks the payment method {@code title} on the checkout's payment screen, which returns to the checkout. */
    private static void pay(ssConfirmOrderFragmentActivity confirm, String title) {
        View form = confirm.newInstance.getView();
        // The payment row opens the method list for a result with request code 4.
        form.findViewById(R.id.rl_parment).performClick();
        ShadowActivity.IntentForResult request = forResult(confirm);
        assertEquals(4, request.requestCode);
        ssConfirmOrderPaymentFragmentActivity picker =
                Robolectric.buildActivity(ssConfirmOrderPaymentFragmentActivity.class, request.intent).setup().get();
        ListView methods = (ListView) picker.findViewById(R.id.listview);
        int position = 0;
        // Walks the rows until one's title equals title, so the method is found by its shown name,
        // not its place.
        while (!title.equals(text(row(methods, position), R.id.tv_title))) {
            position++;
        }
        row(methods, position).performClick();
        // Tapping a method finishes the picker with its choice as the result.
        waitFor(picker::isFinishing);
        shadowOf(confirm).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The checkout shows the chosen method's title followed by one space.
        waitFor(() -> (title + " ").equals(text(form, R.id.tv_payment_type)));
    }

    private static <T extends Activity> T followWhenStarted(Activity from, Class<T> type) {
        // Screens start activities after a reply, so the wait comes before follow reads the
        // started intent.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, type);
    }

    /** The activity {@code from} started for a result last. */
    private static ShadowActivity.IntentForResult forResult(Activity from) {
        // A start for result also queues a plain started intent; taking it first keeps a later
        // peekNextStartedActivity from seeing this screen.
        shadowOf(from).getNextStartedActivity();
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /** The text of the latest toast, the app's own toast view (ToastUser) included. */
    private static String toast() {
        Toast latest = ShadowToast.getLatestToast();
        // Uses the app's tv_toast text view where the toast has one; a toast with no custom view
        // has no such view to read.
        TextView own = latest == null || latest.getView() == null ? null : (TextView) latest.getView().findViewById(R.id.tv_toast);
        return own != null ? own.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        // Casts to TextView, so it also reads Buttons, which are TextViews.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Row {@code position} of a list as laid out on screen. */
    private static View row(ListView list, int position) {
        // ListView children exist only for laid-out rows: with the first visible position 0, row 2
        // is child 2, so the wait lasts until that child is laid out.
        waitFor(() -> list.getChildCount() > position - list.getFirstVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void tap(ListView list, int position) {
        // Calls the list's item click listener just as a real tap would, with the row's view,
        // position and the adapter's id for it.
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
    }

    private static JSONObject cart() {
        JSONObject session = server.sessions.get(TOKEN);
        // Returns an empty object when the session has no cart, so getIntValue gives 0 and isEmpty
        // gives true.
        return session.containsKey("ss_cart") ? session.getJSONObject("ss_cart") : new JSONObject();
    }

    private static JSONObject checkoutChoice() {
        // The checkout's choices such as the invoice are kept in the session under ss_checkout.
        return server.sessions.get(TOKEN).getJSONObject("ss_checkout");
    }

    private static JSONObject customer() {
        // Lin Wang's customer row, looked up by customer_id "1".
        return server.find("customers", "customer_id", "1");
    }

    private static JSONArray orders() {
        return server.table("orders");
    }

    private static JSONObject lastOrder() {
        // The latest order is the table's last element, at index size − 1.
        return orders().getJSONObject(orders().size() - 1);
    }
}
