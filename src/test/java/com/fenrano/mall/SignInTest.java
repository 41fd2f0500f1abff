/*
 * Tests of sign-in and account screens, driven under Robolectric against the MallServer started by
 * MallTest, checking both what the screens do and what the server then holds in its customers,
 * sessions and SMS codes. Each test starts logged out in language "1" because loggedOutInEnglish
 * resets the app's static state, and noWeChat resets WXAPIFactory afterwards. Helpers open
 * screens, type, click and move from one screen to the next through follow, which reads the intent
 * the previous screen started. Replies come back asynchronously, so each check that depends on one
 * polls with waitFor until a toast text, a finishing activity or a visible fragment appears.
 */
package com.fenrano.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenrano.mall.module.main.MainActivity;
import com.fenrano.mall.module.main.home.ShopSortActivity;
import com.fenrano.mall.module.main.me.LanguageFragmentActivity;
import com.fenrano.mall.module.main.me.MeFragmentActivity;
import com.fenrano.mall.module.main.sort.ShopNewDetailFragmentActivity;
import com.fenrano.mall.module.main.welcome.ForgetPwdActivity1;
import com.fenrano.mall.module.main.welcome.ForgetPwdActivity2;
import com.fenrano.mall.module.main.welcome.Registration0Activity;
import com.fenrano.mall.module.main.welcome.RegistrationOrLoginActivity;
import com.fenrano.mall.module.main.welcome.WelcomeActivity;
import com.fenrano.mall.module.main.welcome.XieyiActivity;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.ToastUser;
import com.fenrano.mall.usage.preference.SharedPreferenceGenerator;
import com.fenrano.mall.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in and account access: login, WeChat login, registration, password reset, language, the login hook. */
public class SignInTest extends MallTest {

    /**
     * A phone the server's data already holds: logging in with "secret123" gives customer_id "1",
     * and registering it again is refused.
     */
    private static final String LIN = "13800000001";

    @Before
    public void loggedOutInEnglish() {
        // These MallApplication and MainActivity fields are static and outlive a test, so a login
        // or language choice from an earlier test would otherwise carry into this one; pack
        // "lan_1" goes with language "1".
        MallApplication.lanParseObject = server.db.getJSONObject("language").getJSONObject("lan_1");
        MallApplication.language = "1";
        MallApplication.islogin = false;
        MallApplication.item4 = false;
        MainActivity.type = null;
        MainActivity.code = null;
        // Static like the fields above, and reset with them before each test.
        ToastUser.toast = null;
    }

    @After
    public void noWeChat() {
        // WXAPIFactory keeps the installed flag and the sent requests statically; without this
        // reset the next test would start with WeChat installed and old requests in the list.
        WXAPIFactory.setWXAppInstalled(false);
        WXAPIFactory.getSentRequests().clear();
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out and clickable.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The main screen once its start-up requests are answered (the home page's session check among them). */
    private static MainActivity main() {
        MainActivity main = open(MainActivity.class);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // calm counts rounds in a row in which the main looper had nothing queued; any pending
        // task resets it to 0, so a reply arriving in round 6 means at least ten more rounds
        // before returning.
        for (int calm = 0; calm < 10; ) {
            calm = looper.isIdle() ? calm + 1 : 0;
            looper.idleFor(Duration.ofMillis(50));
            try {
                // Real time passes as well as looper time, so replies fetched on other threads get
                // the chance to post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return main;
    }

    /** The me tab while logged out: the app opens its login screen. */
    private static RegistrationOrLoginActivity loginFromMe(MainActivity main) {
        // While logged out, the tab starts the login activity instead of showing the me fragment;
        // follow fails unless that is the intent started.
        main.findViewById(R.id.tab05).performClick();
        return follow(main, RegistrationOrLoginActivity.class);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void logIn(RegistrationOrLoginActivity login, String phone, String password) {
        type(login, R.id.et_login_name, phone);
        type(login, R.id.et_login_pwd, password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** The server's session of the app (its M-TL-COOKIEDATA). */
    private static JSONObject session() {
        // freshSession cleared server.sessions, so the entry exists only after the app has sent a
        // request in this test; callers call getString on it directly.
        return server.sessions.get(RequestClient.COOKIEDATA);
    }

    private static boolean meShown(MainActivity main) {
        // Tag "5" holds the me fragment; it must also be visible, since a hidden fragment stays in
        // the manager.
        return main.getSupportFragmentManager().findFragmentByTag("5") instanceof MeFragmentActivity
                && main.getSupportFragmentManager().findFragmentByTag("5").isVisible();
    }

    /** Asks for the SMS code on a screen and waits until the server sent one to {@code phone}. */
    private static String smsCode(Activity screen, String phone) {
        // Removing the old code first keeps the wait from passing on a code sent earlier to the
        // same phone.
        server.smsCodes.remove(phone);
        screen.findViewById(R.id.btn_get_code).performClick();
        // The button turning disabled shows the screen took the reply and started its countdown.
        waitFor(() -> server.smsCodes.containsKey(phone) && !screen.findViewById(R.id.btn_get_code).isEnabled());
        return server.smsCodes.get(phone);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCustomerLogsInFromTheMeTabWhichThenOpens() {
        MainActivity main = main();
        RegistrationOrLoginActivity login = loginFromMe(main);
        // on a 320dp-wide phone the register link and the forgotten-password link stand apart
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.findViewById(R.id.registry).getRight() <= login.findViewById(R.id.tv_forget_pwd).getLeft());
        logIn(login, LIN, "secret123");
        // The login screen finishing is the sign the server accepted the password.
        waitFor(login::isFinishing);
        assertTrue(MallApplication.islogin);
        assertEquals("1", session().getString("customer_id"));

        // Now logged in, the same tap shows the me fragment and starts no activity.
        main.findViewById(R.id.tab05).performClick();
        waitFor(() -> meShown(main));
        assertNull("no second login screen", shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordShowsTheServersErrorAndThePhoneIsKeptForNextTime() {
        RegistrationOrLoginActivity login = loginFromMe(main());
        logIn(login, LIN, "wrong");
        // The toast shows only once the server's reply arrives, hence the wait rather than a
        // direct check.
        waitFor(() -> "Wrong phone number or password".equals(toastText()));
        assertFalse(login.isFinishing());
        assertFalse(MallApplication.islogin);
        assertNull(session().getString("customer_id"));

        // A new login screen fills the name field with the phone stored by the failed attempt.
        RegistrationOrLoginActivity again = open(RegistrationOrLoginActivity.class);
        assertEquals(LIN, ((EditText) again.findViewById(R.id.et_login_name)).getText().toString());
    }

    @Test
    public void weChatSignsInTheCustomerItsCodeWasHandedOutForAndOpensMe() {
        MainActivity main = main();
        RegistrationOrLoginActivity login = loginFromMe(main);
        // Without WeChat installed, the tap only shows a toast and sends no request.
        login.findViewById(R.id.weixin_login_img).performClick();
        assertTrue(ShadowToast.showedToast("WeChat is not installed"));
        assertTrue(WXAPIFactory.getSentRequests().isEmpty());

        WXAPIFactory.setWXAppInstalled(true);
        login.findViewById(R.id.weixin_login_img).performClick();
        // After installing, the tap sends a SendAuth.Req, which must ask for scope
        // "snsapi_userinfo".
        SendAuth.Req req = (SendAuth.Req) WXAPIFactory.getSentRequests().get(0);
        assertEquals("snsapi_userinfo", req.scope);

        // a code the server refuses: its message, and the login screen stays for another try
        Intent refused = new Intent(login, WXEntryActivity.class)
                .putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, SendAuth.TYPE)
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                .putExtra(WXAPIFactory.EXTRA_AUTH_CODE, "wx-auth-unknown");
        // WXEntryActivity is built with the extras WeChat would send back with an auth code.
        Robolectric.buildActivity(WXEntryActivity.class, refused).setup();
        waitFor(() -> "WeChat sign-in failed".equals(toastText()));
        assertFalse(login.isFinishing());
        assertFalse(MallApplication.islogin);

        Intent reply = new Intent(login, WXEntryActivity.class)
                .putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, SendAuth.TYPE)
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                .putExtra(WXAPIFactory.EXTRA_AUTH_CODE, "wx-auth-lin");
        // "wx-auth-lin" signs in customer "1", the same as LIN; the entry screen finishes at once,
        // while the login screen closes and the me tab opens only after the server's reply.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get();
        assertTrue(entry.isFinishing());
        waitFor(() -> meShown(main));
        assertTrue(login.isFinishing());
        assertTrue(MallApplication.islogin);
        assertEquals("1", session().getString("customer_id"));
    }

    @Test
    public void aNewCustomerRegistersWithTheSmsCodeAndIsLoggedIn() {
        // Opened directly, without the main screen behind it.
        RegistrationOrLoginActivity login = open(RegistrationOrLoginActivity.class);
        login.findViewById(R.id.registry).performClick();
        Registration0Activity reg = follow(login, Registration0Activity.class);
        String phone = "13900000011";
        type(reg, R.id.et_phones, phone);
        String code = smsCode(reg, phone);
        // The code-entry row shows once a code has been asked for.
        assertEquals(View.VISIBLE, reg.findViewById(R.id.lly_code).getVisibility());

        type(reg, R.id.et_msg_code, code);
        type(reg, R.id.et_pwd, "garden88");
        reg.findViewById(R.id.btn_register).performClick();
        waitFor(reg::isFinishing);
        assertTrue(login.isFinishing());
        assertTrue(MallApplication.islogin);
        // The new customer row stores the password as typed, and the app's session belongs to that
        // customer.
        JSONObject customer = server.find("customers", "telephone", phone);
        assertEquals("garden88", customer.getString("password"));
        assertEquals(customer.getString("customer_id"), session().getString("customer_id"));
        // The phone is also kept in shared preferences under PHONEKEY.
        assertEquals(phone, SharedPreferenceGenerator.getValueInSharedPreferences(reg, MallApplication.PHONEKEY));
    }

    @Test
    public void registrationRefusesAnEmptyPhoneAShortPasswordAWrongCodeAndAKnownPhone() {
        Registration0Activity reg = open(Registration0Activity.class);
        // With the phone field empty the screen refuses at once, without a server call, so the
        // toast can be checked right away.
        reg.findViewById(R.id.btn_get_code).performClick();
        assertEquals(reg.getString(R.string.mobile_input), toastText());

        String phone = "13900000022";
        type(reg, R.id.et_phones, phone);
        String code = smsCode(reg, phone);
        type(reg, R.id.et_msg_code, code);
        // Five characters are refused on the screen with password_length; "123456" below, six
        // characters, passes that check.
        type(reg, R.id.et_pwd, "12345");
        reg.findViewById(R.id.btn_register).performClick();
        assertEquals(reg.getString(R.string.password_length), toastText());

        // Appending "1" makes the code wrong; the server refuses it and creates no customer.
        type(reg, R.id.et_msg_code, code + "1");
        type(reg, R.id.et_pwd, "123456");
        reg.findViewById(R.id.btn_register).performClick();
        waitFor(() -> "Wrong SMS code".equals(toastText()));
        assertNull(server.find("customers", "telephone", phone));

        // A fresh screen for LIN: the server still sends a code, but registration is refused and
        // the stored password stays "secret123".
        Registration0Activity known = open(Registration0Activity.class);
        type(known, R.id.et_phones, LIN);
        type(known, R.id.et_msg_code, smsCode(known, LIN));
        type(known, R.id.et_pwd, "123456");
        known.findViewById(R.id.btn_register).performClick();
        waitFor(() -> "This phone number is already registered".equals(toastText()));
        assertEquals("secret123", server.find("customers", "telephone", LIN).getString("password"));
        assertFalse(MallApplication.islogin);
    }

    @Test
    public void theRegistrationScreenShowsARegisterBannerTheAgreementAndCallsService() {
        Registration0Activity reg = open(Registration0Activity.class);
        ImageView banner = reg.findViewById(R.id.guanggao);
        waitFor(() -> banner.getVisibility() == View.VISIBLE && banner.getDrawable() != null);
        boolean loaded = false;
        // The image loader's memory cache holding a key under the server's register-banner path
        // shows the banner came from the server.
        for (String key : ImageLoader.getInstance().getMemoryCache().keys()) {
            loaded |= key.startsWith(MallServer.url("img/banner-register-"));
        }
        assertTrue(loaded);
        // the banner leads where its type and code say, from the first tap on
        for (int tap = 0; tap < 2; tap++) {
            banner.performClick();
            Intent target = shadowOf(reg).getNextStartedActivity();
            if (ShopNewDetailFragmentActivity.class.getName().equals(target.getComponent().getClassName())) {
                assertEquals("105", target.getStringExtra("shopId"));
            } else {
                assertEquals(ShopSortActivity.class.getName(), target.getComponent().getClassName());
                assertEquals("12", target.getStringExtra("code"));
                assertEquals("Orchard Fruit", target.getStringExtra("sortName"));
            }
            // A second started intent would mean one tap opened two screens.
            assertNull(shadowOf(reg).getNextStartedActivity());
        }

        reg.findViewById(R.id.xieyi).performClick();
        XieyiActivity xieyi = follow(reg, XieyiActivity.class);
        WebView page = xieyi.findViewById(R.id.wv_xieyi);
        // The agreement is loaded with loadDataWithBaseURL, and its data must equal the server's
        // register_agreement content.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertEquals(server.db.getJSONObject("pages").getJSONObject("register_agreement").getString("content"),
                shadowOf(page).getLastLoadDataWithBaseURL().data);

        reg.findViewById(R.id.question).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the dialog's button click posts, so the call intent is started before it
        // is read.
        shadowOf(reg.getMainLooper()).idle();
        Intent call = shadowOf(reg).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number dialled is the pack's kf_html_tel.
        assertEquals("tel:" + MallApplication.lanParseObject.getString("kf_html_tel"), call.getDataString());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndTheNewOneLogsIn() {
        MainActivity main = main();
        RegistrationOrLoginActivity login = loginFromMe(main);
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPwdActivity1 step1 = follow(login, ForgetPwdActivity1.class);
        String phone = "13800000002";
        type(step1, R.id.et_phones, phone);
        step1.findViewById(R.id.btn_next).performClick();
        ForgetPwdActivity2 step2 = follow(step1, ForgetPwdActivity2.class);
        // The phone typed on step 1 is carried to step 2 and shown there.
        assertEquals(phone, ((TextView) step2.findViewById(R.id.tv_number)).getText().toString());

        type(step2, R.id.et_msg_code, smsCode(step2, phone));
        type(step2, R.id.et_set_pwd, "newpass88");
        step2.findViewById(R.id.btn_next).performClick();
        // After a reset step 2, step 1 and the main screen all finish, so the new password is
        // checked from a fresh start.
        waitFor(step2::isFinishing);
        assertTrue(step1.isFinishing());
        assertTrue(main.isFinishing());
        assertEquals("newpass88", server.find("customers", "telephone", phone).getString("password"));

        // a new main screen, which asks for the login at once
        follow(step2, MainActivity.class);
        RegistrationOrLoginActivity again = follow(step2, RegistrationOrLoginActivity.class);
        logIn(again, phone, "newpass88");
        waitFor(again::isFinishing);
        assertTrue(login.isFinishing());
        // Customer "2" is the row for phone 13800000002.
        assertEquals("2", session().getString("customer_id"));
    }

    @Test
    public void choosingChineseStoresItAndRestartsTheAppWithTheChinesePack() {
        LanguageFragmentActivity screen = open(LanguageFragmentActivity.class);
        // The button stores "2" under languagesettinsString, sets MallApplication.language and
        // restarts through WelcomeActivity.
        screen.findViewById(R.id.btn_chinese).performClick();
        assertEquals("2", SharedPreferenceGenerator.getValueInSharedPreferences(screen,
                MallApplication.languagesettinsString));
        assertEquals("2", MallApplication.language);
        assertTrue(screen.isFinishing());

        WelcomeActivity welcome = follow(screen, WelcomeActivity.class);
        // The welcome screen finishes once its start-up work is done and then starts the main
        // screen, whose tab text comes from the Chinese pack.
        waitFor(welcome::isFinishing);
        MainActivity main = follow(welcome, MainActivity.class);
        assertEquals("我的", ((RadioButton) main.findViewById(R.id.tab05)).getText().toString());
    }

    @Test
    public void aReplyWithCode7777ShowsTheToastAndTheLoginScreen() {
        MainActivity main = main();
        RegistrationOrLoginActivity login = loginFromMe(main);
        logIn(login, LIN, "secret123");
        waitFor(login::isFinishing);
        // the server's session ends while the app still counts itself logged in
        session().remove("customer_id");
        main.findViewById(R.id.tab05).performClick();
        waitFor(() -> "你需要先登录哦".equals(toastText()));
        follow(main, RegistrationOrLoginActivity.class);
    }
}
