/*
 * Drives the app's account area end to end under Robolectric against the test's MallServer: the
 * test customer logs in through the real login screen, then each test walks the screens the
 * account menu opens and checks both what they show and what the server stores. Before each test
 * the server's tables are refilled from a new MallServer and the statics on MallApplication and
 * other classes are reset, because they outlive any one activity and a value set by one test would
 * otherwise carry into the next. Most hops read the intent the previous screen started and build
 * that activity from it, so each step also checks where the app went; picker results are fed back
 * with receiveResult. Server replies come back asynchronously, so checks on the UI wait with
 * waitFor until the expected text shows.
 */
package com.fenrano.mall;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrano.mall.module.main.MainActivity;
import com.fenrano.mall.module.main.cart.OrderSuccessFragmentActivity;
import com.fenrano.mall.module.main.me.LanguageFragmentActivity;
import com.fenrano.mall.module.main.me.MeFragment;
import com.fenrano.mall.module.main.me.MeFragmentActivity;
import com.fenrano.mall.module.main.me.ModifyPasswordFragmentActivity;
import com.fenrano.mall.module.main.me.MyAccountInfoFragmentActivity;
import com.fenrano.mall.module.main.me.MyActivityGiftCardFragmentActivity;
import com.fenrano.mall.module.main.me.MyAddAddressFragmentActivity;
import com.fenrano.mall.module.main.me.MyAddressManageFragmentActivity;
import com.fenrano.mall.module.main.me.MyCollectionFragment;
import com.fenrano.mall.module.main.me.MyCollectionFragmentActivity;
import com.fenrano.mall.module.main.me.MyCouponFragmentActivity;
import com.fenrano.mall.module.main.me.MyCreditFragmentActivity;
import com.fenrano.mall.module.main.me.MyCreditRechargeFragmentActivity;
import com.fenrano.mall.module.main.me.MyMeAddressManageFragmentActivity;
import com.fenrano.mall.module.main.me.MyOrderDetailFragmentActivity;
import com.fenrano.mall.module.main.me.MyOrderFragmentActivity;
import com.fenrano.mall.module.main.me.MyPointsFragmentActivity;
import com.fenrano.mall.module.main.me.MyServiceFragmentActivity;
import com.fenrano.mall.module.main.me.SelectAddressTypeFragmentActivity;
import com.fenrano.mall.module.main.me.SelectCityFragmentActivity;
import com.fenrano.mall.module.main.me.SelectSountryFragmentActivity;
import com.fenrano.mall.module.main.me.bean.MyAddressBean;
import com.fenrano.mall.module.main.sort.ShopNewDetailFragmentActivity;
import com.fenrano.mall.module.main.welcome.RegistrationOrLoginActivity;
import com.fenrano.mall.usage.ImageUtil;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.ToastUser;
import com.fenrano.mall.usage.preference.SharedPreferenceGenerator;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account ("me" tab, logged in as Lin): home, log out, avatar, profile, password, gift card, addresses, orders,
 * coupons, balance and top-up, wishlist, points. */
public class AccountTest extends MallTest {

    /**
     * The phone number the test customer logs in with; logIn types it into the login name field
     * every time.
     */
    private static final String LIN = "13800000001";

    /**
     * Kept from meTab so a test can pause and resume the main screen, which makes the account home
     * load again.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    /**
     * Runs before every test, so each test sees the stored data: balance 120.50, points 300, the
     * stored addresses, orders and wishlist that the assertions below count on.
     */
    @Before
    public void loggedOutInEnglishWithTheDataAsStored() {
        // each test starts from the data files again
        MallServer stored = new MallServer();
        // Clearing before putAll drops any table a test added to or removed from, such as a new
        // address or a recharge row, so nothing survives into the next test.
        server.db.clear();
        server.db.putAll(stored.db);
        // English labels: lan_1 goes with language "1", and the texts the tests compare ("Customer
        // Service", "Saved successfully") are the English ones.
        MallApplication.lanParseObject = server.db.getJSONObject("language").getJSONObject("lan_1");
        MallApplication.language = "1";
        MallApplication.islogin = false;
        MallApplication.item4 = false;
        MallApplication.OnrefeshMe = false;
        MallApplication.OnrefreshOrder = false;
        MallApplication.userInfoDetailBean = null;
        // The wishlist test sets this to 2 with a swipe; it starts each test at 0, the value that
        // test also puts back before tapping a row.
        MyCollectionFragment.status_old = 0;
        ImageUtil.protraitFile = null;
        // toast() waits for toastText to match, so a toast left from an earlier test must not be
        // there to match early.
        ToastUser.toast = null;
    }

    // ---- helpers ----

    /** The running app's me tab: tapped while logged out it opens the login screen; logged in, the account. */
    private MeFragment meTab() {
        // setup() takes the main screen through create, start and resume, so its first requests
        // are already on their way.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        // the main screen's first requests, sent before the app has a session, are answered first (on a
        // phone the splash screen's requests have made the session by then)
        waitFor(() -> !RequestClient.COOKIEDATA.isEmpty());
        // Once a session cookie exists, a further 500 ms wait gives the other first replies time
        // to arrive before the tab is tapped.
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        // Logged out, the me tab starts the login screen instead of showing the account; follow
        // builds that started screen.
        main.findViewById(R.id.tab05).performClick();
        RegistrationOrLoginActivity login = follow(main, RegistrationOrLoginActivity.class);
        logIn(login, "secret123");
        // The login screen finishes on a successful login; the second tap on tab05 then shows the
        // account host.
        waitFor(login::isFinishing);
        main.findViewById(R.id.tab05).performClick();
        // The host, its MeFragment and that fragment's view appear one after another and the name
        // only after the profile reply, so each poll checks them in that order and stops once the
        // test customer's full name is shown.
        waitFor(() -> meHost() != null && meHost().newInstance != null && meHost().newInstance.getView() != null
                && "Lin Wang".equals(text(meHost().newInstance.getView(), R.id.tv_name)));
        return meHost().newInstance;
    }

    private MeFragmentActivity meHost() {
        // The account host is the fragment the main screen added under tag "5"; it is null before
        // the tab has been shown, which the wait in meTab allows for.
        return (MeFragmentActivity) main.getSupportFragmentManager().findFragmentByTag("5");
    }

    /** Taps item {@code position} of the account menu and opens the screen it starts. */
    private <T extends Activity> T menu(int position, Class<T> type) {
        // The tap must come first: follow reads the activity the main screen started because of
        // it.
        menuClick(position);
        return follow(main, type);
    }

    private void menuClick(int position) {
        // getChildAt(position) is the menu item's view only while the grid shows every item from
        // the first one on; the same number is passed as position and id.
        ViewGroup grid = (ViewGroup) meHost().getView().findViewById(R.id.gv_menu);
        ((android.widget.AdapterView<?>) grid).performItemClick(grid.getChildAt(position), position, position);
    }

    /**
     * Static so logInOnly can use it without a main screen; the password is a parameter for the
     * wrong-password and new-password steps.
     */
    private static void logIn(RegistrationOrLoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.et_login_name)).setText(LIN);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Logs in through the login screen alone (for screens other apps' flows open). */
    private static void logInOnly() {
        // Built directly, with no main screen, for tests such as the checkout picker that start
        // their screen themselves.
        RegistrationOrLoginActivity login = Robolectric.buildActivity(RegistrationOrLoginActivity.class).setup().get();
        logIn(login, "secret123");
        waitFor(login::isFinishing);
    }

    /**
     * Asserts that a screen was started and that it is the expected class, then builds it from
     * that intent so its extras arrive; it returns the controller so a test can pause and resume
     * the screen later.
     */
    private static <T extends Activity> ActivityController<T> following(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so the next call sees the screen
        // started after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Answers the activity {@code from} started for a result with the result the picker screen set. */
    private static <T extends Activity> T pick(Activity from, int requestCode, Class<T> type) {
        // The request code is checked because the caller's onActivityResult picks its branch by
        // it: 2 for the country and zone pickers, 3 for the address type picker in these tests.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /**
     * The picker must have finished on the tap; its own intent is passed as the request so
     * Robolectric matches it to the request code the caller started it with.
     */
    private static void answer(Activity from, Activity picker) {
        assertTrue(picker.isFinishing());
        Intent request = picker.getIntent();
        shadowOf(from).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The row of the list that shows {@code text}, once the list shows it. */
    private static View row(ListView list, String text) {
        // A one-element array because the lambda cannot assign a local; only rows the ListView has
        // laid out as children are searched.
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * A one-time check with no waiting, used once the list is known to be loaded or to assert that
     * a row is gone.
     */
    private static boolean shows(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The customer with customer_id "1", the id the session holds after this customer logs in.
     */
    private static JSONObject lin() {
        return server.find("customers", "customer_id", "1");
    }

    /**
     * The server session for the cookie RequestClient is sending, so it reflects what the app's
     * current session did; tests read its customer_id and cart.
     */
    private static JSONObject session() {
        return server.sessions.get(RequestClient.COOKIEDATA);
    }

    /**
     * Clearing both the app's last toast and Robolectric's list afterwards means the next call
     * only matches a newer toast, even one with the same text.
     */
    private static void toast(String text) {
        waitFor(() -> text.equals(toastText()));
        ToastUser.toast = null;
        org.robolectric.shadows.ShadowToast.reset();
    }

    // ---- account home ----

    @Test
    public void theMeTabShowsNameBalanceAndPointsItsMenuOpensTheTenScreensAndAPullRefreshes() {
        MeFragment me = meTab();
        // 120.50 and 300 are the stored balance and points; the other tests' arithmetic starts
        // from them.
        assertEquals("120.50", text(me.getView(), R.id.tv_balance));
        assertEquals("300", text(me.getView(), R.id.tv_point));

        // Menu positions 0 to 9 in order; menu(…) elsewhere uses the same numbers, e.g. 3 for the
        // balance and 8 for the address book.
        Class<?>[] screens = {MyOrderFragmentActivity.class, MyCouponFragmentActivity.class,
                MyPointsFragmentActivity.class, MyCreditFragmentActivity.class, MyActivityGiftCardFragmentActivity.class,
                MyCollectionFragmentActivity.class, MyAccountInfoFragmentActivity.class,
                ModifyPasswordFragmentActivity.class, MyMeAddressManageFragmentActivity.class,
                LanguageFragmentActivity.class};
        // Each click only checks the started intent without building the screen;
        // getNextStartedActivity removes it, so the next turn reads the next click's intent.
        for (int i = 0; i < screens.length; i++) {
            menuClick(i);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // The points change on the server, then the host's onRefresh runs as a pull would, and the
        // wait passes only once the new value 350 is shown.
        lin().put("points", 350);
        meHost().onRefresh();
        waitFor(() -> "350".equals(text(me.getView(), R.id.tv_point)));
    }

    // ---- log out ----

    @Test
    public void loggingOutEndsTheSessionAndStartsANewMainScreen() {
        MeFragment me = meTab();
        me.getView().findViewById(R.id.btn_logout).performClick();
        // The main screen finishes itself on log out; the checks below then look at the app flag,
        // the server session and the new main screen.
        waitFor(main::isFinishing);
        assertFalse(MallApplication.islogin);
        // The server session keeps existing but no longer holds the customer id.
        assertNull(session().getString("customer_id"));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- avatar ----

    @Test
    public void aCameraShotOrAGalleryPictureIsCroppedSquareShownAndItsPathKept() throws IOException {
        MeFragment me = meTab();
        ImageView head = (ImageView) me.getView().findViewById(R.id.iv_head);

        // The head image opens a dialog whose first choice is the camera and second the gallery.
        head.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_first).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes its picture to the path in EXTRA_OUTPUT; the test writes a 640x480
        // JPEG there as the shot.
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(shot.getPath(), 640, 480);
        // RESULT_OK with no data: the shot is only in the output file, and the app answers by
        // asking for a crop of that file.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        String portrait = crop(shot);
        assertEquals(portrait, SharedPreferenceGenerator.getValueInSharedPreferences(main, MallApplication.IMGURL));
        // 200 wide is the cropped picture's width, not the shot's 640, so the head shows the
        // crop's output.
        assertEquals(200, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());

        head.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_second).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The gallery answers with a content Uri in the result's data, which then becomes the
        // crop's source.
        Uri chosen = Uri.parse("content://media/external/images/media/7");
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        String second = crop(chosen);
        // The second crop gets its own output path, and that newer path is what the preference
        // keeps.
        assertFalse(second.equals(portrait));
        assertEquals(second, SharedPreferenceGenerator.getValueInSharedPreferences(main, MallApplication.IMGURL));
    }

    /** The device's crop screen: asked for a 1:1 crop of {@code source}, writes it where asked and returns. */
    private String crop(Uri source) throws IOException {
        // Checks the crop request: its action, the picture it crops, and a 1:1 aspect, so the
        // result is square.
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(source, crop.intent.getData());
        assertEquals(1, crop.intent.getIntExtra("aspectX", 0));
        assertEquals(1, crop.intent.getIntExtra("aspectY", 0));
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 200x200 picture where the app asked and answers RESULT_OK with an empty intent,
        // so the app has to read the output file.
        picture(out.getPath(), 200, 200);
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        return out.getPath();
    }

    private static void picture(String path, int width, int height) throws IOException {
        // A blank ARGB_8888 bitmap of the given size, saved as a JPEG at quality 90; only its size
        // matters to the checks.
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    // ---- customer service ----

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTitlesCustomerServiceTextOpensTheServiceScreen() {
        meTab();
        TextView right = (TextView) meHost().getView().findViewById(R.id.tv_right_txt);
        // The title's right-hand text on the account home reads the service label in English.
        assertEquals("Customer Service", right.getText().toString());
        // on a 320dp-wide phone the title "Me" and the right-hand text stand apart
        shadowOf(main.getMainLooper()).idle();
        View bar = meHost().getView().findViewById(R.id.lly_right);
        // right.getLeft() is relative to lly_right, so adding bar.getLeft() moves the text's left
        // edge into its parent's coordinates, where the title must end at or before it.
        assertTrue(meHost().getView().findViewById(R.id.tv_title).getRight() <= bar.getLeft() + right.getLeft());
        right.performClick();
        MyServiceFragmentActivity service = follow(main, MyServiceFragmentActivity.class);
        assertTrue(screen(service).contains("400-000-0000"));
    }

    // ---- profile ----

    @Test
    public void theProfileSavesSexNamesCountryAndBirthdayAndTheAccountHomeShowsTheNewName() {
        meTab();
        MyAccountInfoFragmentActivity info = menu(6, MyAccountInfoFragmentActivity.class);
        // The stored profile shows as Mr with country China before anything is changed.
        assertTrue(((RadioButton) info.findViewById(R.id.rb_mr)).isChecked());
        assertEquals("China", text(info.getWindow().getDecorView(), R.id.et_country));

        // With this field empty, Save is refused with a toast and nothing is saved yet.
        type(info, R.id.et_second_name, "");
        info.findViewById(R.id.btn_save).performClick();
        toast("Last name cannot be empty");

        // Choosing Ms is stored as sex "2", as checked after saving.
        info.findViewById(R.id.rb_ms).performClick();
        type(info, R.id.et_second_name, "Lily");   // the field the screen fills with the first name
        type(info, R.id.et_first_name, "Chen");
        info.findViewById(R.id.et_country).performClick();
        // The country field starts the country picker with request code 2; picking United Kingdom
        // is stored as country_id "222".
        SelectSountryFragmentActivity countries = pick(info, 2, SelectSountryFragmentActivity.class);
        row((ListView) countries.findViewById(R.id.listview), "United Kingdom").performClick();
        answer(info, countries);
        assertEquals("United Kingdom", text(info.getWindow().getDecorView(), R.id.et_country));

        info.findViewById(R.id.et_birthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months here count from zero, so 6 is July and the field shows 1991-07-15.
        date.updateDate(1991, 6, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the main looper run the date listener's update of the field before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1991-07-15", text(info.getWindow().getDecorView(), R.id.et_birthday));

        // A successful save shows a toast, closes the screen and stores every field on the
        // customer row.
        info.findViewById(R.id.btn_save).performClick();
        toast("Saved successfully");
        assertTrue(info.isFinishing());
        assertEquals("Lily", lin().getString("firstname"));
        assertEquals("Chen", lin().getString("lastname"));
        assertEquals("2", lin().getString("sex"));
        assertEquals("222", lin().getString("country_id"));
        assertEquals("1991-07-15", lin().getString("birthday"));

        // Clearing the birthday on the server sets up the last step, a profile opened with no
        // birthday.
        lin().put("birthday", "");   // for the last step: a customer with no birthday
        // Pausing and resuming the main screen makes the account home load the profile again, so
        // the saved name appears.
        mainController.pause().resume();
        waitFor(() -> "Lily Chen".equals(text(meHost().newInstance.getView(), R.id.tv_name)));

        // no birthday yet: the picker opens all the same
        MyAccountInfoFragmentActivity unset = menu(6, MyAccountInfoFragmentActivity.class);
        unset.findViewById(R.id.et_birthday).performClick();
        // A new DatePickerDialog must open; the one from the first edit would not show that the
        // empty birthday was handled.
        assertNotSame(date, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    }

    // ---- password ----

    @Test
    public void changingThePasswordChecksTheFieldsAndTheOldOneThenOnlyTheNewOneLogsIn() {
        meTab();
        ModifyPasswordFragmentActivity pwd = menu(7, ModifyPasswordFragmentActivity.class);
        // Each bad input gets its own toast, checked in this order: no old password, no
        // confirmation, a mismatch, then a wrong old password.
        save(pwd, "", "newpass1", "newpass1");
        toast("Please enter the password");
        save(pwd, "secret123", "newpass1", "");
        toast("Please confirm the new password");
        save(pwd, "secret123", "newpass1", "newpass2");
        toast("The two passwords do not match");
        save(pwd, "wrong-one", "newpass1", "newpass1");
        toast("The current password is wrong");
        // None of the refused attempts changed the stored password.
        assertEquals("secret123", lin().getString("password"));

        // A good change finishes both this screen and the main screen and starts the login screen
        // from here.
        save(pwd, "secret123", "newpass1", "newpass1");
        waitFor(pwd::isFinishing);
        assertTrue(main.isFinishing());
        RegistrationOrLoginActivity login = follow(pwd, RegistrationOrLoginActivity.class);
        logIn(login, "secret123");
        // The old password is now refused and the login screen stays open; only the new one logs
        // in.
        toast("Wrong phone number or password");
        assertFalse(login.isFinishing());
        logIn(login, "newpass1");
        waitFor(login::isFinishing);
        assertEquals("1", session().getString("customer_id"));
    }

    /**
     * Fills all three fields every time, so a value from an earlier attempt never lingers into the
     * next one.
     */
    private static void save(Activity pwd, String old, String password, String confirm) {
        type(pwd, R.id.et_old_pwd, old);
        type(pwd, R.id.et_new_pwd, password);
        type(pwd, R.id.et_confirm_pwd, confirm);
        pwd.findViewById(R.id.btn_save).performClick();
    }

    // ---- gift card ----

    @Test
    public void aGiftCardAddsToTheBalanceOnceAndTheServerSaysWhyOthersDoNot() {
        meTab();
        MyActivityGiftCardFragmentActivity gift = menu(4, MyActivityGiftCardFragmentActivity.class);
        gift.findViewById(R.id.btn_activite).performClick();
        // An empty code is refused with a toast before any card is looked up.
        toast("Please enter the gift card code");
        type(gift, R.id.et_coupon_code, "GIFT-50-XXXX");
        gift.findViewById(R.id.btn_activite).performClick();
        toast("No gift card has this code");

        type(gift, R.id.et_coupon_code, "GIFT-50-AAAA");
        gift.findViewById(R.id.btn_activite).performClick();
        // 50.00 added to the stored 120.50 gives 170.5; the delta allows for floating-point
        // rounding.
        toast("Gift card activated: 50.00 added to your balance");
        assertEquals(170.5, lin().getDoubleValue("balance"), 0.001);

        // The same code again is refused and the balance stays at 170.5, so a card pays out once.
        gift.findViewById(R.id.btn_activite).performClick();
        toast("This gift card has already been used");
        assertEquals(170.5, lin().getDoubleValue("balance"), 0.001);
    }

    // ---- address book ----

    @Test
    public void theAddressBookListsTheAddressesSetsTheDefaultAndDeletes() {
        meTab();
        MyMeAddressManageFragmentActivity book = menu(8, MyMeAddressManageFragmentActivity.class);
        ListView list = (ListView) book.findViewById(R.id.listview);
        // Rows are found by their street line; the same row also shows the area and the name with
        // the phone number.
        View home = row(list, "88 Century Avenue, Flat 1201");
        assertTrue(texts(home).contains("Shanghai Pudong"));
        assertTrue(texts(home).contains("LinWang 13800000001"));

        // Tapping img_ok on address 2 makes it the default on the server, which is why the test
        // waits rather than reads at once.
        row(list, "200 Huaihai Road, 5th floor").findViewById(R.id.img_ok).performClick();
        waitFor(() -> "1".equals(server.find("addresses", "address_id", "2").getString("isdefault")));
        // Address 1 loses its default flag at the same time, so only one address is default.
        assertEquals("0", server.find("addresses", "address_id", "1").getString("isdefault"));

        row(list, "88 Century Avenue, Flat 1201").findViewById(R.id.img_delete).performClick();
        // The wait checks that the deleted row is gone and the other still shows; then the server
        // no longer has address 1.
        waitFor(() -> !shows(list, "88 Century Avenue, Flat 1201") && shows(list, "200 Huaihai Road, 5th floor"));
        assertNull(server.find("addresses", "address_id", "1"));
    }

    @Test
    public void aNewAddressTakesAZoneAndATypeFromTheirPickersAndAsksForWhatIsMissing() {
        meTab();
        // The controller is kept so the book can be paused and resumed at the end to reload its
        // list.
        ActivityController<MyMeAddressManageFragmentActivity> bookController =
                followingMenu(8, MyMeAddressManageFragmentActivity.class);
        MyMeAddressManageFragmentActivity book = bookController.get();
        ListView list = (ListView) book.findViewById(R.id.listview);
        // Waits for the list to load before the add button is tapped.
        row(list, "88 Century Avenue, Flat 1201");
        book.findViewById(R.id.img_right_img).performClick();
        MyAddAddressFragmentActivity add = follow(book, MyAddAddressFragmentActivity.class);

        // Save on an empty form asks for the address first; name and phone are asked for later,
        // one missing field per tap.
        add.findViewById(R.id.btn_login).performClick();
        toast("Please fill in the address");
        add.findViewById(R.id.tv_select_city).performClick();
        // Zone picker with request code 2, address type picker with request code 3; Jing'an is
        // stored as zone_id 712 and Office as type 2.
        SelectCityFragmentActivity zones = pick(add, 2, SelectCityFragmentActivity.class);
        row((ListView) zones.findViewById(R.id.listview), "Jing'an").performClick();
        answer(add, zones);
        assertEquals("Jing'an", text(add.getWindow().getDecorView(), R.id.tv_select_city));
        add.findViewById(R.id.tv_address_type).performClick();
        SelectAddressTypeFragmentActivity types = pick(add, 3, SelectAddressTypeFragmentActivity.class);
        row((ListView) types.findViewById(R.id.listview), "Office").performClick();
        answer(add, types);
        assertEquals("Office", text(add.getWindow().getDecorView(), R.id.tv_address_type));

        type(add, R.id.et_address, "9 Yan'an Road West");
        add.findViewById(R.id.btn_login).performClick();
        toast("Please fill in the name");
        type(add, R.id.et_name, "Zhou Min");
        add.findViewById(R.id.btn_login).performClick();
        toast("Please fill in the phone number");
        type(add, R.id.et_phones, "13900000009");
        ((CheckBox) add.findViewById(R.id.cb_save_login_name)).setChecked(true);
        add.findViewById(R.id.btn_login).performClick();
        waitFor(add::isFinishing);

        // The add screen returns RESULT_OK with the saved address as a serializable extra, whose
        // id finds the stored row.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        MyAddressBean saved = (MyAddressBean) shadowOf(add).getResultIntent().getSerializableExtra("myAddressBean");
        assertEquals("Zhou Min", saved.getName());
        JSONObject stored = server.find("addresses", "address_id", saved.getAddress_id());
        assertEquals("712", stored.getString("zone_id"));
        assertEquals("2", stored.getString("address_type_id"));
        assertEquals("1", stored.getString("isdefault"));
        assertEquals("0", server.find("addresses", "address_id", "1").getString("isdefault"));

        // Pausing and resuming the book reloads its list, which then shows the new address with
        // its name and phone.
        bookController.pause().resume();
        assertTrue(texts(row(list, "9 Yan'an Road West")).contains("Zhou Min 13900000009"));
    }

    @Test
    public void editingAnAddressOpensItFilledInAndSavesTheChange() {
        meTab();
        MyMeAddressManageFragmentActivity book = menu(8, MyMeAddressManageFragmentActivity.class);
        // The edit icon opens the add screen with address 2's zone, type and name filled in.
        row((ListView) book.findViewById(R.id.listview), "200 Huaihai Road, 5th floor").findViewById(R.id.img_edit).performClick();
        MyAddAddressFragmentActivity edit = follow(book, MyAddAddressFragmentActivity.class);
        assertEquals("Xuhui", text(edit.getWindow().getDecorView(), R.id.tv_select_city));
        assertEquals("Office", text(edit.getWindow().getDecorView(), R.id.tv_address_type));
        assertEquals("LinWang", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());

        type(edit, R.id.et_address, "210 Huaihai Road, 6th floor");
        edit.findViewById(R.id.btn_login).performClick();
        waitFor(edit::isFinishing);
        JSONObject stored = server.find("addresses", "address_id", "2");
        assertEquals("210 Huaihai Road, 6th floor", stored.getString("address_1"));
        // The zone is kept at 711 because it was not picked again; only the street changed.
        assertEquals("711", stored.getString("zone_id"));
        // Three rows on the server after the edit means the edit changed address 2 and did not add
        // a new row.
        assertEquals(3, server.table("addresses").size());

        // a new address after the edit has no type until one is picked
        book.findViewById(R.id.img_right_img).performClick();
        MyAddAddressFragmentActivity add = follow(book, MyAddAddressFragmentActivity.class);
        add.findViewById(R.id.tv_select_city).performClick();
        SelectCityFragmentActivity zones = pick(add, 2, SelectCityFragmentActivity.class);
        row((ListView) zones.findViewById(R.id.listview), "Jing'an").performClick();
        answer(add, zones);
        type(add, R.id.et_address, "9 Yan'an Road West");
        type(add, R.id.et_name, "Zhou Min");
        type(add, R.id.et_phones, "13900000009");
        add.findViewById(R.id.btn_login).performClick();
        waitFor(add::isFinishing);
        // No type was picked for this address, so it is stored with an empty type and not the type
        // the edited address had.
        assertEquals("", server.find("addresses", "address_1", "9 Yan'an Road West").getString("address_type_id"));
    }

    /**
     * Like menu, but returns the controller so the caller can pause and resume the screen.
     */
    private <T extends Activity> ActivityController<T> followingMenu(int position, Class<T> type) {
        menuClick(position);
        return following(main, type);
    }

    // ---- checkout address picker ----

    @Test
    public void theCheckoutsAddressPickerReturnsTheTappedAddress() {
        // The checkout picker is built directly with isSelect, as a checkout would start it, after
        // a login with no main screen.
        logInOnly();
        Intent asked = new Intent(RuntimeEnvironment.getApplication(), MyAddressManageFragmentActivity.class)
                .putExtra("isSelect", true);
        MyAddressManageFragmentActivity picker =
                Robolectric.buildActivity(MyAddressManageFragmentActivity.class, asked).setup().get();
        row((ListView) picker.findViewById(R.id.listview), "200 Huaihai Road, 5th floor").performClick();
        // In select mode a tapped row closes the picker with RESULT_OK and that address, here
        // address 2 in Xuhui.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        MyAddressBean chosen = (MyAddressBean) shadowOf(picker).getResultIntent().getSerializableExtra("myAddressBean");
        assertEquals("2", chosen.getAddress_id());
        assertEquals("Xuhui", chosen.getZone());
    }

    // ---- orders ----

    @Test
    public void anOrderOfTheListOpensInFullAndAnUnpaidOneGoesToThePayScreen() throws Exception {
        meTab();
        MyOrderFragmentActivity orders = menu(0, MyOrderFragmentActivity.class);
        ListView list = (ListView) orders.findViewById(R.id.listview);
        // A finished order's row offers Buy again; the unpaid one shows its state and Pay now.
        assertTrue(texts(row(list, "10001")).contains("Buy again"));
        View unpaid = row(list, "10002");
        assertTrue(texts(unpaid).contains("Awaiting payment"));
        assertTrue(texts(unpaid).contains("Pay now"));

        // rl_detail opens the order's detail screen, which loads the order after it opens, hence
        // the wait for a product name.
        unpaid.findViewById(R.id.rl_detail).performClick();
        MyOrderDetailFragmentActivity detail = follow(orders, MyOrderDetailFragmentActivity.class);
        waitFor(() -> screen(detail).contains("Cherry Tomatoes"));
        List<String> shown = screen(detail);
        // Each text must be one whole text view on the detail screen: number, state, total,
        // contact, address, delivery slot, payment, quantity, shipping and the pay button.
        for (String s : new String[]{"10002", "Awaiting payment", "¥40.00", "Lin Wang", "13800000001",
                "88 Century Avenue, Flat 1201", "2026-12-14 14:00-18:00", "Shanghai Pudong", "Alipay", "x2",
                "Shipping", "¥10.00", "Pay now"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        // An unpaid order can be cancelled, so its cancel button shows.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_cancel).getVisibility());

        detail.findViewById(R.id.btn_submit).performClick();
        // The pay screen is started only after a reply, so the test waits for an intent before
        // following it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        OrderSuccessFragmentActivity pay = follow(detail, OrderSuccessFragmentActivity.class);
        assertTrue(screen(pay).contains("10002"));
        assertTrue(screen(pay).contains("¥40.00"));

        // leaving an order before its reply crashes nothing
        leftBeforeTheReply(() -> Robolectric.buildActivity(MyOrderDetailFragmentActivity.class, detail.getIntent()).setup());
    }

    @Test
    public void aDeliveredOrderIsBoughtAgainIntoTheCartAndAnUnpaidOneCancelled() {
        meTab();
        MyOrderFragmentActivity orders = menu(0, MyOrderFragmentActivity.class);
        ListView list = (ListView) orders.findViewById(R.id.listview);
        row(list, "10001").findViewById(R.id.rl_detail).performClick();
        MyOrderDetailFragmentActivity delivered = follow(orders, MyOrderDetailFragmentActivity.class);
        waitFor(() -> screen(delivered).contains("Salmon Fillet"));
        // A delivered order cannot be cancelled, so its cancel button is gone.
        assertEquals(View.GONE, delivered.findViewById(R.id.btn_cancel).getVisibility());
        // On a delivered order the main button buys again: both the detail and the list close, and
        // the items go to the session's cart.
        delivered.findViewById(R.id.btn_submit).performClick();
        waitFor(delivered::isFinishing);
        assertTrue(orders.isFinishing());
        // The cart maps product id to quantity: two of product 105 and one of 101 from order
        // 10001.
        assertEquals(2, session().getJSONObject("cart").getIntValue("105"));
        assertEquals(1, session().getJSONObject("cart").getIntValue("101"));

        // Opens order 10002 directly by its "id" extra, the same way the list opens a detail.
        Intent open = new Intent(main, MyOrderDetailFragmentActivity.class).putExtra("id", "10002");
        MyOrderDetailFragmentActivity unpaid = Robolectric.buildActivity(MyOrderDetailFragmentActivity.class, open).setup().get();
        // The cancel button shows only once the order has loaded as unpaid.
        waitFor(() -> unpaid.findViewById(R.id.btn_cancel).getVisibility() == View.VISIBLE);
        unpaid.findViewById(R.id.btn_cancel).performClick();
        waitFor(unpaid::isFinishing);
        assertEquals("Order cancelled", toastText());
        // Cancelling stores the status "cancelled" and sets OnrefreshOrder so the order list
        // reloads when next shown.
        assertEquals("cancelled", server.find("orders", "order_no", "10002").getString("status"));
        assertTrue(MallApplication.OnrefreshOrder);
    }

    // ---- coupons ----

    @Test
    public void myCouponsListsTheUsableOnesOrSaysThereAreNone() {
        meTab();
        MyCouponFragmentActivity coupons = menu(1, MyCouponFragmentActivity.class);
        ListView list = (ListView) coupons.findViewById(R.id.listview);
        // The usable coupons are listed; the first-order coupon is not, though it is stored.
        row(list, "¥10 off orders over ¥50");
        assertTrue(shows(list, "5% off your order"));
        assertFalse(shows(list, "¥20 off your first order"));

        // With no coupons left for customer 1, the reopened screen shows its empty message.
        server.table("coupons").removeIf(o -> "1".equals(((JSONObject) o).getString("customer_id")));
        MyCouponFragmentActivity none = menu(1, MyCouponFragmentActivity.class);
        waitFor(() -> screen(none).contains("You have no coupons yet"));
    }

    // ---- balance and top-up ----

    @Test
    public void theBalanceShowsItsHistoryAndATopUpGoesToThePayScreen() {
        meTab();
        MyCreditFragmentActivity credit = menu(3, MyCreditFragmentActivity.class);
        ListView list = (ListView) credit.findViewById(R.id.listview);
        // History rows show a signed amount with its date: -79.50 spent and +200.00 added.
        assertTrue(texts(row(list, "-79.50")).contains("2024-03-09"));
        assertTrue(shows(list, "+200.00"));
        // tv_banlance shows the same stored 120.50 as the account home.
        assertEquals("120.50", text(credit.getWindow().getDecorView(), R.id.tv_banlance));

        credit.findViewById(R.id.tv_right_txt).performClick();
        MyCreditRechargeFragmentActivity topUp = follow(credit, MyCreditRechargeFragmentActivity.class);
        topUp.findViewById(R.id.btn_activite).performClick();
        // An empty amount is refused with a toast, before any recharge is made.
        toast("请输入你要充值的金额");
        // The amount 50 reaches the pay screen as "50.00", with the recharge order the server
        // stored and its two payment methods.
        type(topUp, R.id.et_coupon_code, "50");
        topUp.findViewById(R.id.btn_activite).performClick();
        waitFor(topUp::isFinishing);
        Intent pay = shadowOf(topUp).getNextStartedActivity();
        assertEquals(OrderSuccessFragmentActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getBooleanExtra("recharge", false));
        assertEquals("50.00", pay.getStringExtra("total"));
        // The first recharge row in a table the reset emptied, so it is the one this top-up made.
        JSONObject recharge = server.table("recharges").getJSONObject(0);
        assertEquals(recharge.getString("order_id"), pay.getStringExtra("order_id"));
        JSONArray methods = JSONArray.parseArray(pay.getStringExtra("str_paymennt"));
        assertEquals(2, methods.size());
        assertEquals("alipay", methods.getJSONObject(0).getString("code"));
    }

    // ---- wishlist ----

    @Test
    public void theWishlistDeletesASwipedRowPutsARowInTheCartAndOpensAProduct() {
        meTab();
        MyCollectionFragmentActivity wishes = menu(5, MyCollectionFragmentActivity.class);
        ListView list = (ListView) wishes.findViewById(R.id.listview);
        // The product names are read from the server so the test follows whatever names the data
        // holds for products 103 and 105.
        String first = server.find("products", "product_id", "103").getString("name");
        String second = server.find("products", "product_id", "105").getString("name");
        View swiped = row(list, first);
        assertTrue(shows(list, second));

        // The swipe opens the row's actions and sets status_old to 2.
        swipeLeft(list, swiped);
        assertEquals(2, MyCollectionFragment.status_old);
        // rl_install deletes the swiped row: it leaves the list and the customer has one wishlist
        // entry left.
        swiped.findViewById(R.id.rl_install).performClick();
        waitFor(() -> !shows(list, first) && shows(list, second));
        assertEquals(1, server.table("wishlist").stream()
                .filter(o -> "1".equals(((JSONObject) o).getString("customer_id"))).count());

        // Set back to 0 before the other row's buttons are tapped.
        MyCollectionFragment.status_old = 0;
        View left = row(list, second);
        left.findViewById(R.id.img_cart).performClick();
        // The cart icon adds one of product 105 to the session's cart.
        waitFor(() -> session().getJSONObject("cart") != null && session().getJSONObject("cart").getIntValue("105") == 1);

        // A click on the row itself opens the product's detail with shopId 105.
        list.performItemClick(left, list.getPositionForView(left), 0);
        Intent detail = shadowOf(wishes).getNextStartedActivity();
        assertEquals(ShopNewDetailFragmentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("105", detail.getStringExtra("shopId"));
    }

    /** A finger's swipe from right to left across the row. */
    private static void swipeLeft(ListView list, View row) {
        // y is the row's middle in list coordinates; the finger starts 10 px in from the list's
        // right edge.
        float y = row.getTop() + row.getHeight() / 2f;
        float from = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // Ten moves of 40 px at 10 ms steps take the finger 400 px left in 100 ms, e.g. from x 470
        // to 70 on a 480 px list, before it lifts at 120 ms.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from - i * 40, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, from - 400, y, 0));
    }

    // ---- points ----

    @Test
    public void myPointsShowsTheBalanceAndHistory() {
        meTab();
        MyPointsFragmentActivity points = menu(2, MyPointsFragmentActivity.class);
        // The header shows the stored 300 once the points reply has arrived.
        waitFor(() -> "300".equals(text(points.getWindow().getDecorView(), R.id.tv_banlance)));
        ListView list = (ListView) points.findViewById(R.id.listview);
        // History rows show a signed number of points with the date: -30 used and +250 earned.
        assertTrue(texts(row(list, "-30")).contains("2024-03-20"));
        assertTrue(shows(list, "+250"));
    }
}
