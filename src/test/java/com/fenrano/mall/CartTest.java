/*
 * Robolectric tests that drive the app's cart, coupon, gift, checkout and payment screens against
 * the test's mall server, whose JSON database and per-cookie session are read directly for the
 * assertions. Each test builds the activities it needs, clicks real views, and uses waitFor to let
 * asynchronous requests finish before checking text or server state. Prices follow from the seeded
 * products: Pak Choi 9.90, Salmon Fillet 59.00, and 10.00 shipping below a 99.00 subtotal. Setup
 * resets static app state and snapshots the database; teardown puts the snapshot back.
 */
package com.fenrano.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.fenrano.mall.module.main.MainActivity;
import com.fenrano.mall.module.main.cart.ConfirmOrderFragmentActivity;
import com.fenrano.mall.module.main.cart.CouponFragmentActivity;
import com.fenrano.mall.module.main.cart.DeliveryTimeFargmentActivity;
import com.fenrano.mall.module.main.cart.InvoiceInfoFragmentActivity;
import com.fenrano.mall.module.main.cart.ManzengShopDetailmentActivity;
import com.fenrano.mall.module.main.cart.MyCartActivity;
import com.fenrano.mall.module.main.cart.MyCartFragment;
import com.fenrano.mall.module.main.cart.MyCartFragmentActivity;
import com.fenrano.mall.module.main.cart.OrderShopDetailmentActivity;
import com.fenrano.mall.module.main.cart.OrderSuccessFragmentActivity;
import com.fenrano.mall.module.main.cart.ParmentSuccessFragmentActivity;
import com.fenrano.mall.module.main.cart.ParmentTypeFragmentActivity;
import com.fenrano.mall.module.main.cart.adapter.CartEditAdapter;
import com.fenrano.mall.module.main.me.MyAddressManageFragmentActivity;
import com.fenrano.mall.module.main.me.MyOrderDetailFragmentActivity;
import com.fenrano.mall.module.main.sort.ShopNewDetailFragmentActivity;
import com.fenrano.mall.usage.CommonUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.view.webview.CrimeListActivity;

import mallserver.MallServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cart, coupons, gifts, checkout and payment, against the server stand-in (on a phone-sized screen). */
@Config(qualifiers = "w360dp-h800dp")
public class CartTest extends MallTest {

    /**
     * JSON text of the whole database, taken before each test.
     */
    private String snapshot;
    /**
     * The main screen built by the current test, read by tab() and several helpers; some tests
     * never set it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void app() {
        // Language 1 texts, so the English strings asserted below match; every test starts logged
        // out.
        MallApplication.lanParseObject = server.db.getJSONObject("language").getJSONObject("lan_1");
        MallApplication.language = "1";
        MallApplication.islogin = false;
        // the app's static edit-mode ticks outlive a test's cart
        CartEditAdapter.typeList.clear();
        // Taken after the resets so that restoreData returns to exactly this state.
        snapshot = server.db.toJSONString();
    }

    @After
    public void restoreData() {
        // Overwrites each top-level table with its saved copy, undoing rows a test added or
        // changed; OrderedField keeps the saved key order.
        server.db.putAll(JSON.parseObject(snapshot, Feature.OrderedField));
    }

    // ---- cart

    @Test
    public void cartShowsRowsAndComputedTotalsAndRefreshes() {
        // 2 × 9.90 = 19.80 for Pak Choi plus 59.00 for salmon gives 78.80; below the free-shipping
        // line it costs 10.00 more, so 88.80.
        add("101", 2);
        add("105", 1);
        View cart = openCartTab();
        waitFor(() -> texts(cart).contains("Salmon Fillet"));
        assertEquals("2", text(row(cart, R.id.listview, 0), R.id.tv_numbers));
        assertEquals("¥19.80", text(row(cart, R.id.listview, 0), R.id.tv_money));
        assertEquals("¥88.80", text(cart, R.id.tv_moneyall));
        assertEquals("78.80 + 10.00 = 88.80", text(cart, R.id.order_formula));
        // 99.00 - 78.80 = 20.20 short of free shipping, and text_02 shows 300.00 - 78.80 = 221.20
        // short of a gift.
        assertEquals("Add ¥20.20 more for free shipping", text(cart, R.id.fit_198_text));
        assertEquals("Use a coupon", text(cart, R.id.coupon_use));
        assertEquals("¥221.20", text(cart, R.id.text_02));

        // the product page adds more meanwhile; pulling the list down shows it
        add("102", 1);
        // Cherry Tomatoes at 15.00 raise the subtotal to 93.80, still under the shipping line, so
        // 93.80 + 10.00 = 103.80.
        tab().onRefresh();
        waitFor(() -> "¥103.80".equals(text(cart, R.id.tv_moneyall)));
        assertTrue(texts(cart).contains("Cherry Tomatoes"));
    }

    @Test
    public void emptyCartOffersToGoShopping() {
        View cart = openCartTab();
        View empty = cart.findViewById(R.id.rl_no_data);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("Your cart is empty", text(cart, R.id.tv_desc));
        // the cart screen, opened meanwhile, does not change the tab's own way back
        Robolectric.buildActivity(MyCartActivity.class).setup();
        cart.findViewById(R.id.btn_go_shopping).performClick();
        // Go shopping keeps main open and moves it to the first tab.
        assertFalse(main.get().isFinishing());
        assertEquals(R.id.tab01, ((android.widget.RadioGroup) main.get().findViewById(R.id.tab_menu)).getCheckedRadioButtonId());
    }

    @Test
    public void unavailableRowAlertIsShownUntilClosed() {
        add("101", 1);
        add("103", 1);
        // Marks Pak Choi as not on sale, so only the 103 row at 19.80 counts: 19.80 + 10.00 =
        // 29.80.
        server.find("products", "product_id", "101").put("is_sale", "0");
        View cart = openCartTab();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Pak Choi can't be bought right now and won't be checked out.",
                shadowOf(alert).getMessage().toString());
        assertTrue(texts(cart).contains("Out of stock"));
        assertEquals("¥29.80", text(cart, R.id.tv_moneyall));

        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Closing the alert lets the cart fragment resume, and the session records the reminder;
        // the refresh below raises no new alert.
        waitFor(() -> MyCartFragment.canResume);
        assertEquals("unavailable:101,", session().getJSONArray("reminded").getString(0));
        add("102", 1);
        tab().onRefresh();
        // Cherry Tomatoes add 15.00: 19.80 + 15.00 + 10.00 = 44.80.
        waitFor(() -> "¥44.80".equals(text(cart, R.id.tv_moneyall)));
        // The same alert object still being the latest shows that the refresh raised no new one.
        assertSame(alert, ShadowAlertDialog.getLatestAlertDialog());
    }

    // ---- select

    @Test
    public void onlyTickedRowsCount() {
        add("101", 2);
        add("105", 1);
        View cart = openCartTab();
        waitFor(() -> "¥88.80".equals(text(cart, R.id.tv_moneyall)));
        // Unticking the salmon row leaves 19.80 + 10.00 = 29.80 and stores its id under
        // cart_unselected in the session.
        row(cart, R.id.listview, 1).findViewById(R.id.check).performClick();
        waitFor(() -> "¥29.80".equals(text(cart, R.id.tv_moneyall)));
        assertEquals("[\"105\"]", session().getJSONArray("cart_unselected").toJSONString());
        assertFalse(((CheckBox) cart.findViewById(R.id.checkall)).isChecked());

        // Select-all with one row unticked ticks every row again.
        cart.findViewById(R.id.checkall).performClick();
        waitFor(() -> "¥88.80".equals(text(cart, R.id.tv_moneyall)));
        assertTrue(session().getJSONArray("cart_unselected").isEmpty());
    }

    @Test
    public void checkoutIsRefusedWithNothingTicked() {
        add("101", 1);
        View cart = openCartTab();
        waitFor(() -> "¥19.90".equals(text(cart, R.id.tv_moneyall)));
        // One row gives 9.90 + 10.00 = 19.90; with everything unticked the total is 0.00, with no
        // shipping.
        cart.findViewById(R.id.checkall).performClick();
        waitFor(() -> "¥0.00".equals(text(cart, R.id.tv_moneyall)));
        cart.findViewById(R.id.btn_check).performClick();
        assertEquals("Some items in your cart cannot be checked out", toastText());
        // Gives any request started by the click time to arrive before checking that no screen was
        // opened.
        idle();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    // ---- quantity

    @Test
    public void quantityStepsStayWithinOneAndTheStock() {
        // Chicken Breast costs 28.00 with 5 in stock: 4 × 28.00 + 9.90 = 121.90, already over the
        // shipping line.
        add("106", 4);
        add("101", 1);
        View cart = openCartTab();
        waitFor(() -> "¥121.90".equals(text(cart, R.id.tv_moneyall)));
        View chicken = row(cart, R.id.listview, 0);
        chicken.findViewById(R.id.tv_add).performClick();
        // One more makes 5 × 28.00 + 9.90 = 149.90.
        waitFor(() -> "¥149.90".equals(text(cart, R.id.tv_moneyall)));
        assertEquals(5, cartQty("106"));
        assertEquals("Free shipping", text(cart, R.id.fit_198_text));

        // A sixth is refused with a stock toast, and the row stays at 5.
        row(cart, R.id.listview, 0).findViewById(R.id.tv_add).performClick();
        waitFor(() -> "Chicken Breast: only 5 left in stock".equals(toastText()));
        waitFor(() -> "5".equals(text(row(cart, R.id.listview, 0), R.id.tv_numbers)));
        assertEquals(5, cartQty("106"));

        // Going below 1 is refused at once with a toast, and the cart keeps its quantity.
        row(cart, R.id.listview, 1).findViewById(R.id.tv_reduce).performClick();
        assertEquals("Quantity cannot be less than 1", toastText());
        assertEquals(1, cartQty("101"));
    }

    // ---- edit mode

    @Test
    public void editModeDeletesTheTickedRows() {
        add("101", 1);
        add("102", 1);
        add("105", 1);
        View cart = openCartTab();
        waitFor(() -> texts(cart).contains("Salmon Fillet"));
        TextView right = tab().getView().findViewById(R.id.tv_right_txt);
        // The title's right text switches to edit mode, which swaps in the edit list.
        right.performClick();
        assertEquals("Done", right.getText().toString());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.listview_edit).getVisibility());
        // every row starts ticked; keep Pak Choi
        row(cart, R.id.listview_edit, 0).findViewById(R.id.check).performClick();
        // Deletes the still ticked 102 and 105 rows; the wait watches the server cart.
        cart.findViewById(R.id.btn_check_eidt).performClick();
        waitFor(() -> cartQty("102") == 0);
        assertEquals("{\"101\":1}", session().getJSONObject("cart").toJSONString());
        waitFor(() -> ((ListView) cart.findViewById(R.id.listview_edit)).getCount() == 1);
    }

    @Test
    public void editModeQuantityDialogOnTheCartScreen() {
        add("101", 1);
        // The cart screen runs as its own activity here, and its title's right text enters edit
        // mode.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MyCartActivity screen = Robolectric.buildActivity(MyCartActivity.class).setup().get();
        View title = screen.findViewById(R.id.tv_right_txt);
        View cart = screen.getWindow().getDecorView();
        waitFor(() -> texts(cart).contains("Pak Choi"));
        title.performClick();
        row(cart, R.id.listview_edit, 0).findViewById(R.id.tv_numbers).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Two taps on plus raise 1 to 3 in the dialog; confirm sends the new quantity to the
        // server and closes the dialog.
        dialog.findViewById(R.id.btn_add).performClick();
        dialog.findViewById(R.id.btn_add).performClick();
        assertEquals("3", ((EditText) dialog.findViewById(R.id.et_numbers)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals(3, cartQty("101"));
        waitFor(() -> "3".equals(text(row(cart, R.id.listview_edit, 0), R.id.tv_numbers)));
    }

    // ---- coupons

    @Test
    public void couponFromTheListChangesTheCartTotalsAndCanBeCleared() {
        // Coupons need a logged-in customer; 59.00 + 10.00 = 69.00 before any coupon.
        login();
        add("105", 1);
        View cart = openCartTab();
        waitFor(() -> "¥69.00".equals(text(cart, R.id.tv_moneyall)));
        cart.findViewById(R.id.rl_coupon).performClick();
        // main is paused while the coupon screen is in front and resumed after, as on a device;
        // the cart then shows the coupon.
        main.pause();
        CouponFragmentActivity coupons = follow(main.get(), CouponFragmentActivity.class);
        coupons.findViewById(R.id.lly_select_coupon).performClick();
        ListView list = coupons.findViewById(R.id.listview);
        View save10 = row(list, 0);
        assertEquals("¥10 off orders over ¥50", text(save10, R.id.tv_coupon_title));
        assertEquals("5% off your order", text(row(list, 1), R.id.tv_coupon_title));
        // Picking SAVE10 (10 off above 50) stores it in the session and closes the list.
        list.performItemClick(save10, 0, 0);
        waitFor(coupons::isFinishing);
        assertEquals("SAVE10", session().getString("coupon"));

        main.resume();
        waitFor(() -> "¥59.00".equals(text(cart, R.id.tv_moneyall)));
        // 59.00 - 10.00 = 49.00 still pays 10.00 shipping, which brings the total back to 59.00.
        assertEquals("59.00 - 10.00 + 10.00 = 59.00", text(cart, R.id.order_formula));
        assertEquals("Coupon SAVE10: -¥10.00", text(cart, R.id.coupon_use));

        // A fresh coupon screen sees the chosen coupon and offers to clear it, which removes it
        // from the session.
        CouponFragmentActivity again = Robolectric.buildActivity(CouponFragmentActivity.class).setup().get();
        TextView clear = again.findViewById(R.id.btn_cancel_coupon);
        waitFor(() -> clear.getVisibility() == View.VISIBLE);
        assertEquals("Don't use a coupon", clear.getText().toString());
        clear.performClick();
        waitFor(again::isFinishing);
        assertNull(session().getString("coupon"));
    }

    @Test
    public void typedCouponCodesThatCannotBeUsed() {
        login();
        add("105", 1);
        CouponFragmentActivity coupons = Robolectric.buildActivity(CouponFragmentActivity.class).setup().get();
        EditText code = coupons.findViewById(R.id.et_create_coupon);
        // each answer differs from the one before, so each wait sees its own reply
        String[][] cases = {{"NOPE", "Unknown coupon code"}, {"welcome20", "This coupon has already been used"},
                {"MEI8", "Unknown coupon code"}, {"SPRING15", "This coupon has expired"}};
        for (String[] c : cases) {
            code.setText(c[0]);
            coupons.findViewById(R.id.btn_verify).performClick();
            waitFor(() -> c[1].equals(toastText()));
        }
        // Salmon repriced to 30.00 gives 30.00 + 9.90 = 39.90, under SAVE10's 50.00 minimum, so
        // the code is refused and nothing is stored.
        add("101", 1);
        server.find("products", "product_id", "105").put("special", "30.00");
        code.setText("SAVE10");
        coupons.findViewById(R.id.btn_verify).performClick();
        waitFor(() -> "This coupon needs an order of ¥50.00 or more".equals(toastText()));
        assertFalse(coupons.isFinishing());
        assertNull(session().getString("coupon"));
    }

    // ---- gift

    @Test
    public void giftJoinsTheCartOverTheThreshold() {
        // Six salmon make 354.00, over the 300.00 gift line and free of shipping, so the gift row
        // reads "a free gift".
        add("105", 6);
        View cart = openCartTab();
        waitFor(() -> "a free gift".equals(text(cart, R.id.text_02)));
        cart.findViewById(R.id.rl_manzeng).performClick();
        main.pause();
        ManzengShopDetailmentActivity gifts = follow(main.get(), ManzengShopDetailmentActivity.class);
        View bag = row(gifts.findViewById(R.id.listview_shoplist), 0);
        assertEquals("Reusable Tote Bag", text(bag, R.id.tv_title));
        // Tapping the first gift adds item 901 to the session and closes the list; the gift is
        // free, so the total stays 354.00.
        bag.performClick();
        waitFor(gifts::isFinishing);
        assertEquals("Added to cart", toastText());
        assertEquals("901", session().getString("gift"));

        main.resume();
        waitFor(() -> texts(cart).contains("Reusable Tote Bag"));
        assertEquals("¥354.00", text(cart, R.id.tv_moneyall));
    }

    @Test
    public void giftUnderTheThresholdShowsWhatIsMissing() {
        // 59.00 is 241.00 short of the 300.00 gift line, so tapping a gift shows what is missing
        // and stores nothing.
        add("105", 1);
        View cart = openCartTab();
        waitFor(() -> "¥241.00".equals(text(cart, R.id.text_02)));
        cart.findViewById(R.id.rl_manzeng).performClick();
        ManzengShopDetailmentActivity gifts = follow(main.get(), ManzengShopDetailmentActivity.class);
        row(gifts.findViewById(R.id.listview_shoplist), 1).performClick();
        idle();
        assertEquals("Gifts come with orders over ¥300.00. Your order is ¥241.00 short. Add more to choose a gift.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(session().getString("gift"));
    }

    // ---- checkout

    @Test
    public void checkoutShowsTheOrderAndTheSwitchesRepost() {
        // confirmScreen gives 2 Pak Choi and a salmon, 88.80 in all, for logged-in customer 1 with
        // their default address.
        ConfirmOrderFragmentActivity confirm = confirmScreen();
        assertEquals("¥88.80", text(confirm, R.id.all_money));
        assertEquals("Lin Wang 13800000001", text(confirm, R.id.tv_name_phone));
        assertEquals("Shanghai Pudong", text(confirm, R.id.tv_address));
        assertEquals("88 Century Avenue, Flat 1201", text(confirm, R.id.tv_address_detail));
        assertEquals("Please select a payment method", text(confirm, R.id.tv_payment_type));
        // zongji holds the count of 3 items and sits left of the unit text in the same row; there
        // are two thumbnails, one per product.
        assertEquals("3", text(confirm, R.id.zongji));
        // the product row reads "Total 3 items"
        View items = confirm.findViewById(R.id.jiliangdanwei);
        assertSame(confirm.findViewById(R.id.zongji).getParent(), items.getParent());
        assertTrue(confirm.findViewById(R.id.zongji).getRight() <= items.getLeft());
        assertEquals(2, ((android.view.ViewGroup) confirm.findViewById(R.id.lly_product_image)).getChildCount());
        // Tapping the total row opens the breakdown: 78.80 + 10.00 = 88.80.
        confirm.findViewById(R.id.rl_total).performClick();
        assertEquals(Arrays.asList("Subtotal", "¥78.80", "Shipping", "¥10.00", "Total", "¥88.80"),
                texts(confirm.findViewById(R.id.ll_total_list)));
        assertEquals("You have 300 points", text(confirm, R.id.content_jifen0));

        // The points switch takes the 300 points off as 3.00: 88.80 - 3.00 = 85.80.
        confirm.findViewById(R.id.cb_open_close_jifen).performClick();
        waitFor(() -> "¥85.80".equals(text(confirm, R.id.all_money)));
        assertEquals("Used on this order: 300 points", text(confirm, R.id.content_jifen3));
        // The balance switch pays the remaining 85.80, so the balance of 120.50 leaves 34.70 and
        // nothing is left to pay.
        confirm.findViewById(R.id.cb_open_close_yue).performClick();
        waitFor(() -> "¥0.00".equals(text(confirm, R.id.all_money)));
        assertEquals("Balance left: ¥34.70", text(confirm, R.id.content_yue2));
    }

    // ---- sub-screens

    @Test
    public void addressComesBackToTheConfirmScreen() {
        ConfirmOrderFragmentActivity confirm = confirmScreen();
        String date = pickDelivery(confirm);
        // The address book opens in select mode, and its row 1 is address id 2.
        confirm.findViewById(R.id.rl_address).performClick();
        Intent request = shadowOf(confirm).getNextStartedActivity();
        assertTrue(request.getBooleanExtra("isSelect", false));
        MyAddressManageFragmentActivity book = Robolectric.buildActivity(MyAddressManageFragmentActivity.class, request)
                .setup().get();
        row(book.findViewById(R.id.listview), 1).performClick();
        assertTrue(book.isFinishing());
        // receiveResult delivers the picked result to the confirm screen, since the two activities
        // are driven separately.
        shadowOf(confirm).receiveResult(request, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertEquals("200 Huaihai Road, 5th floor", text(confirm, R.id.tv_address_detail));
        waitFor(() -> "2".equals(session().getJSONObject("checkout").getString("address_id")));
        // a new address needs its delivery time chosen again
        assertEquals("", session().getJSONObject("checkout").getString("shipping_date"));
        assertEquals("Please choose a delivery time", text(confirm, R.id.tv_time));
        assertFalse(text(confirm, R.id.tv_time).startsWith(date));
    }

    @Test
    public void deliveryTimeComesBackToTheConfirmScreen() {
        ConfirmOrderFragmentActivity confirm = confirmScreen();
        String date = pickDelivery(confirm);
        // Row 0 of the date grid is tomorrow, and row 1 of the slot grid is 14:00-18:00.
        waitFor(() -> (date + " 14:00-18:00").equals(text(confirm, R.id.tv_time)));
        assertEquals("14:00-18:00", session().getJSONObject("checkout").getString("shipping_time"));
    }

    @Test
    public void fullDeliverySlotCannotBeChosen() {
        String tomorrow = LocalDate.now().plusDays(1).toString();
        // Two paid orders in tomorrow's 09:00-12:00 slot fill it, so that slot's button is
        // disabled while the afternoon one is not.
        for (int i = 0; i < 2; i++) {
            JSONObject order = JSON.parseObject("{\"status\":\"paid\",\"order_no\":\"2000" + i + "\",\"delivery\":{}}");
            order.getJSONObject("delivery").put("date", tomorrow);
            order.getJSONObject("delivery").put("time", "09:00-12:00");
            server.table("orders").add(order);
        }
        ConfirmOrderFragmentActivity confirm = confirmScreen();
        confirm.findViewById(R.id.rl_deliverytime).performClick();
        DeliveryTimeFargmentActivity times = follow(confirm, DeliveryTimeFargmentActivity.class);
        row(times.findViewById(R.id.gv_data), 0).findViewById(R.id.btn_data).performClick();
        idle();
        assertFalse(row(times.findViewById(R.id.gv_data_new), 0).findViewById(R.id.btn_data).isEnabled());
        assertTrue(row(times.findViewById(R.id.gv_data_new), 1).findViewById(R.id.btn_data).isEnabled());
    }

    @Test
    public void paymentMethodComesBackToTheConfirmScreen() {
        ConfirmOrderFragmentActivity confirm = confirmScreen();
        // Row 0 is cash on delivery, stored as cod; its label ends with a space.
        pickPayment(confirm, 0);
        waitFor(() -> "Cash on delivery ".equals(text(confirm, R.id.tv_payment_type)));
        assertEquals("cod", session().getJSONObject("checkout").getString("payment_method"));
        // the chosen method, tapped again, stays chosen
        pickPayment(confirm, 0);
        assertEquals("cod", session().getJSONObject("checkout").getString("payment_method"));
    }

    @Test
    public void invoiceComesBackToTheConfirmScreen() {
        ConfirmOrderFragmentActivity confirm = confirmScreen();
        confirm.findViewById(R.id.rl_invoice).performClick();
        Intent request = shadowOf(confirm).getNextStartedActivity();
        InvoiceInfoFragmentActivity invoice = Robolectric.buildActivity(InvoiceInfoFragmentActivity.class, request)
                .setup().get();
        // Turns the invoice on and picks a company title and a new address; confirming before the
        // address is filled in is refused with a toast.
        invoice.findViewById(R.id.cb_open_close).performClick();
        invoice.findViewById(R.id.rb_company).performClick();
        ((EditText) invoice.findViewById(R.id.et_title)).setText("Fenrano Ltd");
        invoice.findViewById(R.id.rb_new_address).performClick();
        invoice.findViewById(R.id.img_right_img).performClick();
        assertEquals("Please fill in the address", toastText());
        ((EditText) invoice.findViewById(R.id.et_invoice_new_address)).setText("1 Finance Road");
        ((EditText) invoice.findViewById(R.id.et_invoice_new_name)).setText("Accounts");
        ((EditText) invoice.findViewById(R.id.et_invoice_new_tel)).setText("021-5555");
        invoice.findViewById(R.id.img_right_img).performClick();
        assertTrue(invoice.isFinishing());
        shadowOf(confirm).receiveResult(request, shadowOf(invoice).getResultCode(), shadowOf(invoice).getResultIntent());
        assertEquals("Company invoice", text(confirm, R.id.tv_need));
        waitFor(() -> "Fenrano Ltd".equals(session().getJSONObject("checkout").getString("invoice_select_title")));
        // invoice_address_type 1 marks the new-address choice.
        assertEquals("1", session().getJSONObject("checkout").getString("invoice_address_type"));

        // opened again and confirmed as it is: the new address stays chosen
        confirm.findViewById(R.id.rl_invoice).performClick();
        Intent again = shadowOf(confirm).getNextStartedActivity();
        InvoiceInfoFragmentActivity reopened = Robolectric.buildActivity(InvoiceInfoFragmentActivity.class, again)
                .setup().get();
        reopened.findViewById(R.id.img_right_img).performClick();
        // The reopened screen starts from the stored choice, so it still returns 1.
        assertEquals("1", shadowOf(reopened).getResultIntent().getStringExtra("invoice_address_type"));
    }

    @Test
    public void productListOpensAProduct() {
        ConfirmOrderFragmentActivity confirm = confirmScreen();
        confirm.findViewById(R.id.ll_produc_list_lv).performClick();
        OrderShopDetailmentActivity list = follow(confirm, OrderShopDetailmentActivity.class);
        // Row 1 is the salmon at 1 × 59.00; tapping it opens its product page by id.
        assertEquals("Total 3 items", text(list, R.id.tv_title));
        View salmon = row(list.findViewById(R.id.listview_shoplist), 1);
        assertEquals("Salmon Fillet", text(salmon, R.id.tv_title));
        assertEquals("¥59.00", text(salmon, R.id.tv_total_jishu));
        salmon.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ShopNewDetailFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("105", next.getStringExtra("shopId"));
    }

    // ---- submit

    @Test
    public void submitNeedsADeliveryTime() {
        ConfirmOrderFragmentActivity confirm = confirmScreen();
        // The order count is checked again after a pause, which shows that no request created an
        // order.
        int orders = server.table("orders").size();
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Please choose a delivery time", toastText());
        idle();
        assertEquals(orders, server.table("orders").size());
    }

    @Test
    public void payOnDeliveryOrderShowsItsSuccessScreen() {
        // Pay on delivery creates the order as pending for customer 1 with number 10003 and
        // empties the cart.
        ConfirmOrderFragmentActivity confirm = confirmScreen();
        String date = pickDelivery(confirm);
        pickPayment(confirm, 0);
        waitFor(() -> "Cash on delivery ".equals(text(confirm, R.id.tv_payment_type)));
        confirm.findViewById(R.id.btn_confirm).performClick();
        waitFor(confirm::isFinishing);
        JSONObject order = server.find("orders", "order_no", "10003");
        assertEquals("1", order.getString("customer_id"));
        assertEquals("pending", order.getString("status"));
        assertEquals("88.80", order.getString("total_value"));
        assertEquals("{}", session().getJSONObject("cart").toJSONString());

        ParmentSuccessFragmentActivity done = follow(confirm, ParmentSuccessFragmentActivity.class);
        waitFor(() -> "¥88.80".equals(text(done, R.id.tv_money)));
        // The success screen shows the total and the chosen delivery slot, and its button opens
        // the order's detail.
        assertEquals(date + " 14:00-18:00", text(done, R.id.tv_time));
        assertEquals("Order placed", text(done, R.id.tv_success_title));
        done.findViewById(R.id.btn_submit).performClick();
        Intent detail = shadowOf(done).getNextStartedActivity();
        assertEquals(MyOrderDetailFragmentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10003", detail.getStringExtra("id"));
    }

    @Test
    public void balanceCoveringTheOrderPaysItAtOnce() {
        ConfirmOrderFragmentActivity confirm = confirmScreen();
        pickDelivery(confirm);
        // The balance alone covers 88.80, so the order is paid at once: 120.50 - 88.80 = 31.70,
        // stored as 31.7.
        confirm.findViewById(R.id.cb_open_close_yue).performClick();
        waitFor(() -> "¥0.00".equals(text(confirm, R.id.all_money)));
        confirm.findViewById(R.id.btn_confirm).performClick();
        waitFor(confirm::isFinishing);
        assertEquals("paid", server.find("orders", "order_no", "10003").getString("status"));
        assertEquals("31.7", server.find("customers", "customer_id", "1").getString("balance"));
        ParmentSuccessFragmentActivity done = follow(confirm, ParmentSuccessFragmentActivity.class);
        waitFor(() -> "Payment successful".equals(text(done, R.id.tv_success_title)));
    }

    @Test
    public void onlineOrderIsPaidAtTheGateway() throws Exception {
        ConfirmOrderFragmentActivity confirm = confirmScreen();
        pickDelivery(confirm);
        // Row 1 is an online method, so the order stays unpaid and a pay screen opens.
        pickPayment(confirm, 1);
        waitFor(() -> "Alipay ".equals(text(confirm, R.id.tv_payment_type)));
        confirm.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals("unpaid", server.find("orders", "order_no", "10003").getString("status"));

        OrderSuccessFragmentActivity pay = follow(confirm, OrderSuccessFragmentActivity.class);
        assertEquals("10003", text(pay, R.id.tv_pay_order_no));
        assertEquals("¥88.80", text(pay, R.id.tv_pay_total));
        ListView methods = pay.findViewById(R.id.lv_pay_methods);
        // The first method starts ticked; row 1 is chosen instead and recorded on the order.
        assertTrue(((CheckBox) row(methods, 0).findViewById(R.id.cb_payment)).isChecked());
        row(methods, 1).performClick();
        pay.findViewById(R.id.btn_pay_confirm).performClick();
        waitFor(pay::isFinishing);
        assertEquals("WeChat Pay", server.find("orders", "order_no", "10003").getJSONObject("payment").getString("method"));

        CrimeListActivity page = follow(pay, CrimeListActivity.class);
        WebView web = page.findViewById(R.id.webview);
        // The web page loads the server's pay URL for the order, and a GET on it returns the
        // payment form.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(MallServer.url("pay/10003"), url);
        assertTrue(http("GET", url, null).contains("<form"));
        // the customer pays on the gateway's page; its answer calls the app's payment object
        Matcher call = Pattern.compile("\"(\\d)\", \"(\\w+)\", \"(\\d+)\"").matcher(http("POST", url, null));
        // The POST answer holds a call with three quoted arguments, a digit, a word and a number,
        // which the regex captures in order.
        assertTrue(call.find());
        assertEquals("paid", server.find("orders", "order_no", "10003").getString("status"));
        // Calls the page's "payment" JavaScript object as the gateway's answer would, under
        // whichever of the two method names it has.
        Object payment = shadowOf(web).getJavascriptInterface("payment");
        Method result = method(payment, "success", "bankreturn");
        result.invoke(payment, call.group(1), call.group(2), call.group(3));
        ParmentSuccessFragmentActivity done = follow(page, ParmentSuccessFragmentActivity.class);
        waitFor(() -> "Payment successful".equals(text(done, R.id.tv_success_title)));
        assertEquals("¥88.80", text(done, R.id.tv_money));
    }

    // ---- orders: cancel and buy again (the account screens' calls)

    @Test
    public void cancelReturnsTheOrderAndBuyAgainRefillsTheCart() {
        login();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        boolean[] cancelled = {false};
        // Order 10002 can still be cancelled; the callback runs once the server confirms.
        CommonUtil.calcel(host, "10002", () -> cancelled[0] = true);
        waitFor(() -> cancelled[0]);
        assertEquals("cancelled", server.find("orders", "order_no", "10002").getString("status"));

        FragmentActivity again = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Order 10001 cannot, and only a toast is shown.
        CommonUtil.calcel(again, "10001", () -> { });
        waitFor(() -> "This order can no longer be cancelled".equals(toastText()));

        // Buy again copies order 10001's items into the cart (2 salmon, 1 Pak Choi), closes the
        // host and shows main's cart tab.
        CommonUtil.Parment_Agian(again, "10001");
        waitFor(again::isFinishing);
        assertEquals("{\"105\":2,\"101\":1}", session().getJSONObject("cart").toJSONString());
        assertTrue("the cart tab shows", ((RadioButton) main.get().findViewById(R.id.tab04)).isChecked());
    }

    // ---- helpers

    /** Logs customer 1 in through the app's own login call. */
    private void login() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonUtil.login(host, "13800000001", "secret123");
        // The login call finishes the host on success, which is what the wait looks for.
        waitFor(host::isFinishing);
    }

    /** Adds a product {@code times} times, as the product pages do. */
    private void add(String productId, int times) {
        for (int i = 0; i < times; i++) {
            // Each add waits for its callback, so additions reach the server one at a time and in
            // order.
            boolean[] added = {false};
            CommonUtil.addCommodity(RuntimeEnvironment.getApplication(), productId, () -> added[0] = true);
            waitFor(() -> added[0]);
        }
    }

    /** The main screen on its cart tab; returns the cart's view. */
    private View openCartTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Index 3 is the cart tab, whose fragment has tag "4"; the wait covers its inner fragment
        // being created and laid out.
        main.get().setCurrentItem(3);
        waitFor(() -> tab() != null && tab().newInstance != null && tab().newInstance.getView() != null);
        return tab().newInstance.getView();
    }

    private MyCartFragmentActivity tab() {
        // Null until the cart tab has been created.
        return (MyCartFragmentActivity) main.get().getSupportFragmentManager().findFragmentByTag("4");
    }

    /** Customer 1 with 2 Pak Choi and a salmon fillet, checking out from the cart tab. */
    private ConfirmOrderFragmentActivity confirmScreen() {
        login();
        add("101", 2);
        add("105", 1);
        View cart = openCartTab();
        waitFor(() -> "¥88.80".equals(text(cart, R.id.tv_moneyall)));
        cart.findViewById(R.id.btn_check).performClick();
        // Checkout starts the confirm screen only after a server reply, so this wait peeks without
        // taking the Intent, and follow then builds the screen.
        waitFor(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        ConfirmOrderFragmentActivity confirm = follow(main.get(), ConfirmOrderFragmentActivity.class);
        waitFor(() -> "¥88.80".equals(text(confirm, R.id.all_money)));
        return confirm;
    }

    /** Picks tomorrow's afternoon slot; returns tomorrow's date. */
    private String pickDelivery(ConfirmOrderFragmentActivity confirm) {
        confirm.findViewById(R.id.rl_deliverytime).performClick();
        Intent request = shadowOf(confirm).getNextStartedActivity();
        DeliveryTimeFargmentActivity times = Robolectric.buildActivity(DeliveryTimeFargmentActivity.class, request)
                .setup().get();
        // Row 0 of the date grid is tomorrow and row 1 of the slot grid is 14:00-18:00; choosing
        // both finishes the screen.
        row(times.findViewById(R.id.gv_data), 0).findViewById(R.id.btn_data).performClick();
        row(times.findViewById(R.id.gv_data_new), 1).findViewById(R.id.btn_data).performClick();
        assertTrue(times.isFinishing());
        shadowOf(confirm).receiveResult(request, shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());
        String date = LocalDate.now().plusDays(1).toString();
        // Waiting on the session shows that the confirm screen has sent the slot to the server.
        waitFor(() -> "14:00-18:00".equals(session().getJSONObject("checkout").getString("shipping_time")));
        return date;
    }

    /** Picks the payment method of row {@code index}. */
    private void pickPayment(ConfirmOrderFragmentActivity confirm, int index) {
        confirm.findViewById(R.id.rl_parment).performClick();
        Intent request = shadowOf(confirm).getNextStartedActivity();
        ParmentTypeFragmentActivity methods = Robolectric.buildActivity(ParmentTypeFragmentActivity.class, request)
                .setup().get();
        row(methods.findViewById(R.id.listview), index).performClick();
        waitFor(methods::isFinishing);
        shadowOf(confirm).receiveResult(request, shadowOf(methods).getResultCode(), shadowOf(methods).getResultIntent());
    }

    private JSONObject session() {
        // The session under the app's cookie, where the server keeps cart, coupon, gift and
        // checkout state.
        return server.sessions.get(RequestClient.COOKIEDATA);
    }

    private int cartQty(String productId) {
        // getIntValue gives 0 for a product not in the cart, which the deletion test waits for.
        return session().getJSONObject("cart").getIntValue(productId);
    }

    /** Row {@code position} of the list (or grid) {@code listId} under {@code root}, once laid out. */
    private static View row(View root, int listId, int position) {
        return row(root.findViewById(listId), position);
    }

    private static View row(AdapterView<?> list, int position) {
        // getChildAt counts visible children, so position matches the adapter position only while
        // the list is scrolled to its top.
        waitFor(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    private static View row(View list, int position) {
        return row((AdapterView<?>) list, position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void idle() {
        // Lets 300 ms of wall time pass inside waitFor, giving pending work a chance to run before
        // asserting that nothing happened.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static Method method(Object target, String... names) {
        for (String name : names) {
            // getMethods lists public methods only, inherited ones included; the first name that
            // matches wins.
            for (Method m : target.getClass().getMethods()) {
                if (m.getName().equals(name)) {
                    m.setAccessible(true);
                    return m;
                }
            }
        }
        throw new AssertionError("no method " + String.join("/", names));
    }
}
