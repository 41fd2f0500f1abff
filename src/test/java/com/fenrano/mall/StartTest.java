/*
 * Robolectric tests drive the app's start-up against the shared test server. Each test builds the
 * splash from an intent, waits for it to finish and follows its handoff to the main screen. Tests
 * pick the update case by writing a status into the server's "version" settings, and an @After
 * hook puts it back. Other tests stop the server to see the failure dialog, seed the session cart
 * to check the badge, and send deep-link intents to check which screen opens with which extra.
 */
package com.fenrano.mall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenrano.mall.module.main.MainActivity;
import com.fenrano.mall.module.main.home.IndexFragmentActivity;
import com.fenrano.mall.module.main.home.RecipeNewDetailFragmentActivity;
import com.fenrano.mall.module.main.home.ShareDetailActivity;
import com.fenrano.mall.module.main.sort.ShopNewDetailFragmentActivity;
import com.fenrano.mall.module.main.sort.SortFragmentActivity;
import com.fenrano.mall.module.main.welcome.RegistrationOrLoginActivity;
import com.fenrano.mall.module.main.welcome.WelcomeActivity;
import com.fenrano.mall.usage.RequestClient;
import com.fenrano.mall.usage.preference.SharedPreferenceGenerator;
import com.fenrano.mall.usage.view.webview.CrimeListActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash, language pack, install report, version check, main screen, deep links. */
public class StartTest extends MallTest {

    /**
     * Runs after every test, so a status of "1" or "2" set by one test does not carry into the
     * next test's splash.
     */
    @After
    public void versionBack() {
        version().put("status", "0");
    }

    /**
     * Tests choose the update case by putting values into this settings object.
     */
    private static JSONObject version() {
        return server.settings().getJSONObject("version");
    }

    /**
     * setup() takes the splash through create, start and resume, so its start-up work has already
     * begun when this returns.
     */
    private static WelcomeActivity splash(Intent intent) {
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    /**
     * The same action and category the home screen uses, so the splash takes its ordinary launch
     * path.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** The splash as the launcher starts it, until it hands over to the main screen. */
    private static MainActivity start(Intent intent) {
        WelcomeActivity welcome = splash(intent);
        // The main screen is looked for only once the splash has finished handing over.
        waitFor(welcome::isFinishing);
        return follow(welcome, MainActivity.class);
    }

    private static AlertDialog dialog() {
        // The dialog follows an asynchronous server answer, so this waits for it. It returns the
        // latest dialog, which may be an older one from earlier in the same test, so some tests
        // compare against the dialog they saw before.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void splashStoresThePackReportsTheInstallOnceAndOpensTheMainScreen() {
        // The install count builds up across tests on the shared server, so the test reads it
        // first and checks the difference.
        int installs = server.settings().getIntValue("installs");
        MainActivity main = start(launcher());
        String english = server.db.getJSONObject("language").getJSONObject("lan_1").toJSONString();
        // Parsed objects are compared rather than strings, so key order in the stored pack does
        // not matter.
        assertEquals(JSONObject.parseObject(english),
                JSONObject.parseObject(SharedPreferenceGenerator.getValueInSharedPreferences(main, MallApplication.lan)));
        // The stored pack is lan_1, whose "home" entry reads "Home".
        assertEquals("Home", MallApplication.lanParseObject.getString("home"));
        assertEquals(installs + 1, server.settings().getIntValue("installs"));

        // A second start in the same app must not report again, so the count stays at installs +
        // 1.
        start(launcher());
        assertEquals("the install is reported once", installs + 1, server.settings().getIntValue("installs"));
    }

    @Test
    public void anOfferedUpdateCanWaitAndItsDownloadEndsInTheCodesToast() {
        version().put("status", "1");
        WelcomeActivity welcome = splash(launcher());
        AlertDialog offer = dialog();
        assertEquals(version().getString("content"), shadowOf(offer).getMessage().toString());
        assertEquals(MallApplication.lanParseObject.getString("later"), offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // "Later" dismisses the offer, and the splash then carries on to the main screen.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(welcome::isFinishing);
        follow(welcome, MainActivity.class);

        // a splash made again (a turned screen) offers once more, and only that offer is left
        ActivityController<WelcomeActivity> turned = Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup();
        AlertDialog before = dialog();
        // recreate() destroys and rebuilds the activity, as a screen turn does, so the new
        // instance must show a new offer.
        turned.recreate();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        // Counts only dialogs still showing, so a leftover offer from the destroyed instance would
        // make this 2.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(turned.get()::isFinishing);

        WelcomeActivity again = splash(launcher());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button starts the update download.
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // /sdcard can't be written here: the download fails and the code toasts why
        waitFor(() -> toastText() != null);
        // After the failed download the splash stays open instead of moving on.
        assertFalse(again.isFinishing());
    }

    @Test
    public void aForcedUpdateOffersOnlyTheUpgrade() {
        version().put("status", "2");
        splash(launcher());
        AlertDialog forced = dialog();
        assertEquals(MallApplication.lanParseObject.getString("upgrade"), forced.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // With status "2" the later button is hidden, so only the upgrade is left to press.
        assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        assertFalse("it can't be dismissed", shadowOf(forced).isCancelable());
    }

    @Test
    public void withoutTheServerTheSplashSaysSoAndLeaves() throws Exception {
        // The finally block restarts the server even if an assertion fails, because the later
        // tests share it.
        server.stop();
        try {
            WelcomeActivity welcome = splash(launcher());
            AlertDialog failed = dialog();
            assertEquals(welcome.getString(R.string.net_fail), shadowOf(failed).getMessage().toString());
            failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(welcome::isFinishing);
        } finally {
            server.start();
        }
    }

    @Test
    public void theMainScreenHasFiveTabsTheCartBadgeAndTheLoginForMe() {
        WelcomeActivity welcome = splash(launcher());
        waitFor(welcome::isFinishing);
        // The cart is seeded after the splash has finished but before the main screen is made, so
        // the main screen's badge request sees it.
        server.sessions.get(RequestClient.COOKIEDATA).put("cart", JSONObject.parseObject("{\"101\":2,\"103\":1}"));
        MainActivity main = follow(welcome, MainActivity.class);
        TextView badge = main.findViewById(R.id.tv_point);
        // The badge sums quantities across items: 2 of item 101 plus 1 of item 103 gives "3".
        waitFor(() -> "3".equals(badge.getText().toString()));
        assertEquals("Recipes", ((RadioButton) main.findViewById(R.id.tab03)).getText().toString());

        main.findViewById(R.id.tab02).performClick();
        // Idling the main looper lets the fragment transaction from the tab click commit before
        // the manager is queried.
        shadowOf(main.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("2") instanceof SortFragmentActivity);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("2").isVisible());

        // While logged out, the "me" tab starts the login screen instead of switching pages.
        MallApplication.islogin = false;
        main.findViewById(R.id.tab05).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegistrationOrLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue("the tab bar stays on the page shown", ((RadioButton) main.findViewById(R.id.tab02)).isChecked());

        main.findViewById(R.id.tab01).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("1") instanceof IndexFragmentActivity);
        // The first back press only toasts a hint, and a second press 500 ms later finishes the
        // screen.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(MallApplication.lanParseObject.getString("press_again"), toastText());
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void deepLinksOpenTheirTargetOverTheMainScreen() {
        String page = MallServer_url("page?id=1");
        // Columns are link type, code, expected screen, extra key and expected extra value. For
        // "http" the code is the Base64 page address, and the target receives that address with
        // "&apptype=android" appended.
        Object[][] links = {
                {"product", "101", ShopNewDetailFragmentActivity.class, "shopId", "101"},
                {"recipe", "2", RecipeNewDetailFragmentActivity.class, "recipe_id", "2"},
                {"kol", "7", ShareDetailActivity.class, "blogId", "7"},
                {"http", Base64.encodeToString(page.getBytes(), Base64.NO_WRAP), CrimeListActivity.class,
                        "result", page + "&apptype=android"},
        };
        for (Object[] link : links) {
            Intent view = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("fenranomall://open?type=" + link[0] + "&code=" + Uri.encode((String) link[1])));
            MainActivity main = start(view);
            // The deep-link target is the next activity started from the main screen.
            Intent target = shadowOf(main).getNextStartedActivity();
            assertNotNull(link[0] + " opens nothing", target);
            assertEquals(((Class<?>) link[2]).getName(), target.getComponent().getClassName());
            assertEquals(link[4], target.getExtras().getString((String) link[3]));
        }
        // a link's target opens once: a main screen made again afterwards opens nothing
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity());
        // a web link without its address opens the main screen alone
        MainActivity plain = start(new Intent(Intent.ACTION_VIEW, Uri.parse("fenranomall://open?type=http")));
        assertNull(shadowOf(plain).getNextStartedActivity());
    }

    /**
     * Delegates to the test server's url for the path, giving the address the http deep link
     * carries.
     */
    private static String MallServer_url(String path) {
        return mallserver.MallServer.url(path);
    }
}
