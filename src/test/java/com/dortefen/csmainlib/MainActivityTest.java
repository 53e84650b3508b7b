/*
 * Drives MainActivity under Robolectric from start to finish. Each test resets shared static
 * state, opens the main screen (from the splash or through TabTestHost.open), then acts on it by
 * clicks, a key event or a router call. It then checks fragments, dialogs, the stored login flag
 * and started activities. The appVersions record list is shared with the backend server: tests
 * append versions to it, and tearDown trims it back to its first entry. The tap and idle helpers
 * run queued main-looper work after each action, while await and settle poll for results that land
 * later.
 */
package com.dortefen.csmainlib;

import static com.dortefen.cshomelib.TabTestHost.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.router.Router;
import car.wuba.saas.tools.ClickUtils;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.dialogs.CommonDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.csbaselib.utils.MMKVUtils;
import com.dortefen.cshomelib.view.HomeFragment;
import com.dortefen.cshomelib.TabTestHost;
import com.dortefen.csmainlib.view.activity.MainActivity;
import com.dortefen.csmainlib.view.activity.SplashActivity;
import com.dortefen.csmainlib.view.widgets.UpdateDialogFragment;
import com.dortefen.csnewhomelib.view.fragment.NewHomeFragment;
import com.dortefen.csworkbenchlib.view.WorkBenchFragment;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.views.AccountLoginActivity;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;

import server.BackendServer;

/**
 * The main screen as the app reaches it: from the splash, its tabs by click, sign-in through the
 * login SDK's page, logout through the mainService route, the update prompt and the leave dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The server's appVersions records, changed in place so that appended versions show up in
     * later replies, which is what the update tests rely on.
     */
    private JSONArray versions;
    /**
     * Set by openMain or by the splash test; shown, tap and await all read main, so a test must
     * open the screen before calling them.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The double-tap guard keeps its last tap in a static that outlives each test's clock.
        Field last = ClickUtils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        // Zero makes the first click of this test count, instead of being swallowed as a second
        // tap of a click from an earlier test.
        last.setLong(null, 0L);
        // The list is kept so tearDown can remove whatever a test added to it.
        versions = BackendServer.start().records("appVersions");
        // Granted up front so permission checks pass; one test denies storage again afterwards to
        // reach the request path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Every test starts signed out in both the login SDK and the ISLOGIN flag, so no session
        // carries over from an earlier test.
        LoginClient.logoutAccount();
        MMKVUtils.get().putBoolean("ISLOGIN", false);
    }

    @After
    public void tearDown() {
        // Keeps only the first record. For example, after the update test appends 1.1.0 and 1.2.0
        // the size goes from 3 back to 1.
        while (versions.size() > 1) {
            versions.remove(versions.size() - 1);
        }
    }

    private void openMain() {
        // The controller is kept so later steps can resume the activity or hand it a new intent.
        controller = TabTestHost.open();
        main = controller.get();
    }

    @Test
    public void splashLandsOnMainAndEachTabShowsTheFragmentOfItsRoute() {
        // setup() runs the splash through create, start and resume. Its next started intent must
        // target MainActivity, and that same intent builds the main screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        main = controller.get();
        idle();
        // The tab bar must hold five children.
        assertEquals(5, ((LinearLayout) main.findViewById(R.id.tabLayout)).getChildCount());
        assertTrue(shown() instanceof NewHomeFragment);
        // With the flag already true, none of the tabs tapped below is diverted to sign-in.
        MMKVUtils.get().putBoolean("ISLOGIN", true);
        tap(R.id.workBenchPage);
        assertTrue(shown() instanceof WorkBenchFragment);
        tap(R.id.salePage);
        assertTrue(shown() instanceof HomeFragment);
        tap(R.id.minePage);
        assertTrue(shown() instanceof FlutterBoostFragment);
        // The publish tab is checked by its fragment tag, since shown() only looks at fragments
        // placed in R.id.content.
        tap(R.id.publishPage);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("publish"));
    }

    @Test
    public void aLoginOnlyTabAsksForSignInThatRefusesAWrongPasswordAndOpensTheTabAfter() {
        openMain();
        // A wrong password must leave the ISLOGIN flag false.
        signIn(controller, "13800001001", "wrong");
        assertFalse(MMKVUtils.get().getBoolean("ISLOGIN", false));

        // signIn returns the login page it used; correct credentials must finish that page.
        AccountLoginActivity page = signIn(controller, "13800001001", "seller1001");
        assertTrue(page.isFinishing());
        assertTrue(MMKVUtils.get().getBoolean("ISLOGIN", false));
        assertEquals(1001L, User.getInstance().getSellerUserInfo().getUid());
        assertTrue(CookieManager.getInstance().getCookie("https://portal-a.example").contains("uid=1001"));
        // The phone-info report reaches the server off the main thread, so the test polls for a
        // loginPhoneMsgs record whose phoneStatus equals the device model.
        TabTestHost.await(() -> BackendServer.start().records("loginPhoneMsgs").stream()
                .anyMatch(msg -> Build.MODEL.equals(((JSONObject) msg).getString("phoneStatus"))));
        tap(R.id.salePage);
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void signingInWithoutStoragePermissionAsksForItAndKeepsTheMainScreen() {
        openMain();
        // Denied after the screen is open, so only the sign-in step meets the missing permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn(controller, "13800001001", "seller1001");
        assertFalse(main.isFinishing());
        // The first permission of the last request must be the one just denied.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void logoutThroughMainServiceClearsTheSessionAndLandsOnTheFirstTab() {
        openMain();
        signIn(controller, "13800001002", "seller1002");
        // Leaves the first tab, so that landing back on it after logout can be seen.
        tap(R.id.salePage);
        controller.resume();
        // toBlocking().first() waits for the route's reply. The logout starts an activity, and
        // that intent is fed back into the same MainActivity as a new intent.
        Router.get().route("CarRouter://mainProvider/mainService", "logout", "").toBlocking().first();
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        idle();
        assertFalse(MMKVUtils.get().getBoolean("ISLOGIN", false));
        assertFalse(LoginClient.isLogin());
        // After logout the SDK reports an empty user id rather than the old one.
        assertEquals("", LoginClient.getUserID());
        assertTrue(main.findViewById(R.id.newHomePage).isSelected());
        assertTrue(shown() instanceof NewHomeFragment);
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogAndAForcedOneCannotBeDismissed() {
        // Removing update_last_time makes the update check behave as if no prompt had been shown
        // before.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).clearItem("update_last_time");
        // Force 0 gives a dialog that can be closed.
        versions.add(version("1.1.0", 0));
        openMain();
        UpdateDialogFragment dialog = await(UpdateDialogFragment.class);
        dialog.getView().findViewById(R.id.ivClose).performClick();
        idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("updateDialog"));
        // closed: the same version is not offered again within the week
        openMain();
        // Nothing on screen changes here, so there is no condition to poll for; settle simply
        // gives the reply time to arrive.
        settle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("updateDialog"));

        // Force 1 marks the update as forced: the close button is hidden, and back must not
        // dismiss the dialog.
        versions.add(version("1.2.0", 1));
        openMain();
        dialog = await(UpdateDialogFragment.class);
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.ivClose).getVisibility());
        // Back is sent to the dialog itself; the dialog must still be showing afterwards.
        dialog.getDialog().onBackPressed();
        idle();
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void anUpdateFromANonWebAddressReportsTheError() {
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).clearItem("update_last_time");
        // Every field except the url is valid, so only the ftp scheme can cause the error toast.
        JSONObject ftp = version("1.3.0", 0);
        ftp.put("url", "ftp://sellertest.example/download/carsale.apk");
        versions.add(ftp);
        openMain();
        await(UpdateDialogFragment.class).getView().findViewById(R.id.btUpdate).performClick();
        TabTestHost.await(() -> "更新配置地址非法".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theBackKeyShowsTheLeaveDialog() {
        openMain();
        // The back key-down is passed straight to onKeyDown. The activity must stay open and show
        // a CommonDialog tagged showExitAppDialog.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        CommonDialog dialog = (CommonDialog) main.getSupportFragmentManager().findFragmentByTag("showExitAppDialog");
        assertEquals("真的要离开我吗？", dialog.getContentView().getText().toString());
        assertFalse(main.isFinishing());
    }

    /**
     * Builds one appVersions record. For example, version("1.2.0", 1) gives a forced update whose
     * url ends in version=1.2.0, with apkSize 4096.
     */
    private static JSONObject version(String code, int force) {
        JSONObject version = new JSONObject();
        version.put("versionCode", code);
        version.put("forceUpdate", force);
        version.put("description", "新版本 " + code);
        version.put("url", "https://sellertest.example/download/carsale.apk?version=" + code);
        version.put("apkSize", 4096);
        return version;
    }

    /**
     * Returns the first fragment in R.id.content that is not hidden, or null. The tab checks rely
     * on the current tab being the only visible one there.
     */
    private Fragment shown() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.content && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Clicks the tab view, then runs the main-looper work the click queued.
     */
    private void tap(int tab) {
        main.findViewById(tab).performClick();
        idle();
    }

    /**
     * Polls until a fragment of the given type is attached. The match is kept in a one-slot array
     * because the lambda can't assign a local; if several match, the last one wins.
     */
    private <T extends DialogFragment> T await(Class<T> type) {
        Object[] found = new Object[1];
        TabTestHost.await(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment)) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Waits about a second, for a reply that changes nothing on screen. */
    private static void settle() {
        // Fifty rounds of idle plus a 20 ms sleep give roughly one second of real time for
        // background replies.
        for (int i = 0; i < 50; i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
