/*
 * Exercises the mine module's screens the way the app reaches them. A MineForMainService call
 * starts an activity from the activity in front, open() reads that started intent back and builds
 * the named activity, and clicks then drive it. Every test starts from a fresh FragmentActivity as
 * home, with the click guard reset and router logging on, and routed() reads that log to tell that
 * a route was requested. Background results such as the cache size are awaited with waitUntil,
 * which alternates looper idling with real sleeps. tearDown restores the base-url environment and
 * turns logging off.
 */
package com.dortefen.csminelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.router.Router;
import car.wuba.saas.tools.CheckUtils;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.tools.disk.DiskUtil;

import com.dortefen.csbaselib.constants.AppBaseConfigUrl;
import com.dortefen.csbaselib.utils.MMKVUtils;
import com.dortefen.csminelib.router.MineForMainService;
import com.dortefen.csminelib.view.activity.DynamicDomainTestActivity;
import com.dortefen.csminelib.view.activity.HybridTestActivity;
import com.dortefen.csminelib.view.activity.MineAboutUsActivity;
import com.dortefen.csminelib.view.activity.MineDevelopActivity;
import com.dortefen.csminelib.view.activity.MineSettingActivity;
import com.google.zxing.client.android.CSTCaptureActivity;

/**
 * The mine pages, opened the way their routes do (MineForMainService on the screen in front) and
 * driven by clicks.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private final MineForMainService service = new MineForMainService();
    /**
     * Read before any test runs so tearDown can put it back, because the domain test changes the
     * base url.
     */
    private final int environment = AppBaseConfigUrl.getInstance().getEnvironment();
    /**
     * Stays resumed after setup, so service calls start their activities from it and open() reads
     * them from its shadow.
     */
    private FragmentActivity home;

    @Before
    public void setUp() throws Exception {
        // The double-click guard keeps its last tap in a static that outlives each test's clock.
        Field last = CheckUtils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        // Zero lets the first click of each test through, instead of treating it as a repeat of a
        // click from an earlier test.
        last.setLong(null, 0L);
        // Needed by routed(), which finds requests only in the Router log.
        Router.openLog();
        home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Undoes any environment change a test made through the domain page.
        AppBaseConfigUrl.getInstance().setEnvironment(environment);
        Router.closeLog();
    }

    @Test
    public void eachScreenOpensFromItsRoute() {
        // The route's reply must carry code 1.
        assertEquals(1, service.startMineSetting().toBlocking().first().getCode());
        assertTrue(open(home, MineSettingActivity.class).get() instanceof MineSettingActivity);
        service.startDynamicDomainTest();
        assertTrue(open(home, DynamicDomainTestActivity.class).get() instanceof DynamicDomainTestActivity);
        service.startHybridTest();
        assertTrue(open(home, HybridTestActivity.class).get() instanceof HybridTestActivity);
        // Starts the scanner for a result with request code 1001, so it is read with
        // getNextStartedActivityForResult rather than through open().
        service.ScanNativePage();
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1001, scan.requestCode);
        assertEquals(CSTCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
    }

    @Test
    public void clearCacheEmptiesWhatItMeasured() throws Exception {
        // Two 1 MiB files, one under the app disk path and one under the external candidate root.
        // Together they measure 2 × 1,048,576 bytes, shown as "2.00MB".
        File appCache = fill(new File(DiskUtil.getDiskPath(BaseApp.getInstance()), "img/a.jpg"));
        File external = fill(new File(DiskUtil.externalStorageDirectory, DiskUtil.DIR_ROOT_CST_CANDIDATE + "/b.jpg"));
        MineSettingActivity setting = openSetting().get();
        // The size is measured off the main thread, so the row's description is polled.
        waitUntil(() -> "2.00MB".equals(desc(setting, "清除缓存")));

        // The clear-cache confirmation is also tagged "logout", so confirm() finds it by that tag.
        row(setting, "清除缓存").performClick();
        confirm(setting);
        waitUntil(() -> "0.00MB".equals(desc(setting, "清除缓存")));
        // Both files must be gone after clearing.
        assertFalse(appCache.exists() || external.exists());
        // The file's parent directory must still exist after clearing.
        assertTrue(appCache.getParentFile().isDirectory());
    }

    @Test
    public void logoutClearsTheLoginFlagAndAsksTheMainService() {
        // Set true first, so the check below proves that logout wrote false.
        MMKVUtils.get().putBoolean("ISLOGIN", true);
        MineSettingActivity setting = openSetting().get();
        setting.findViewById(R.id.tv_logout).performClick();
        confirm(setting);

        // The default here is true, so only a stored false passes.
        assertFalse(MMKVUtils.get().getBoolean("ISLOGIN", true));
        // The log must name the mainService route url.
        assertTrue(routed("yxpseller://mainProvider/mainService"));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void sixTapsOnTheLogoSwitchDeveloperOptionsOn() {
        ActivityController<MineSettingActivity> controller = openSetting();
        MineSettingActivity setting = controller.get();
        // The developer row must be absent before the taps.
        assertEquals(null, row(setting, "开发者选项"));
        row(setting, "关于我们").performClick();
        MineAboutUsActivity about = open(setting, MineAboutUsActivity.class).get();
        View logo = about.findViewById(R.id.iv_seller_icon);
        // Five taps must leave the flag off; the sixth must turn it on.
        for (int i = 0; i < 5; i++) {
            logo.performClick();
        }
        assertFalse(developDebug());
        logo.performClick();
        assertTrue(developDebug());

        // After the setting page goes to the background and back, it must list the developer row.
        controller.pause().resume();
        waitUntil(() -> row(setting, "开发者选项") != null);
    }

    @Test
    public void switchingDeveloperOptionsOffResetsEverySwitch() {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(BaseApp.getInstance());
        prefs.setBoolean("dev_develop_debug", true);
        // Both switches start on, so the reset of trust-all can be seen.
        prefs.setBoolean("dev_trust_all_https", true);
        MineSettingActivity setting = openSetting().get();
        // The row appears only once the list has loaded.
        waitUntil(() -> row(setting, "开发者选项") != null);
        row(setting, "开发者选项").performClick();
        MineDevelopActivity develop = open(setting, MineDevelopActivity.class).get();
        idle();

        ((CheckBox) row(develop, "开发者选项").findViewById(R.id.cb_select)).setChecked(false);
        // Unchecking the master switch must already have stored trust-all as false before any
        // idle; with a default of true, only a stored false passes.
        assertFalse(prefs.getBoolean("dev_trust_all_https", true));
        idle();
        // After idling, the trust-all row's checkbox must show unchecked too.
        assertFalse(((CheckBox) row(develop, "信任所有HTTPS证书").findViewById(R.id.cb_select)).isChecked());
        // the link rows go to the developer pages through their routes
        row(develop, "环境切换").performClick();
        // The log must name the developer-page route the row requested.
        assertTrue(routed("dynamicdomaintest_nativepage"));
    }

    @Test
    public void customDomainChosenInTheSwitchIsTheBaseUrlNext() {
        service.startDynamicDomainTest();
        DynamicDomainTestActivity page = open(home, DynamicDomainTestActivity.class).get();
        ((EditText) page.findViewById(R.id.etDomain)).setText("http://mine.example:8080");
        // Adds the typed domain to the list, and the idle lets its row be laid out before the row
        // is clicked.
        page.findViewById(R.id.btAdd).performClick();
        idle();
        row(page, "http://mine.example:8080").performClick();

        assertEquals("http://mine.example:8080", AppBaseConfigUrl.getInstance().getBaseUrl());
        // Updating the environment must keep the chosen custom domain as the base url.
        AppBaseConfigUrl.getInstance().updateEnvironment();
        assertEquals("http://mine.example:8080", AppBaseConfigUrl.getInstance().getBaseUrl());
        // a chosen saved domain cannot be cleared
        page.findViewById(R.id.btClean).performClick();
        // The page must stay open after the clean button is pressed.
        assertFalse(page.isFinishing());
    }

    @Test
    public void typedUrlIsRoutedAsAWebPage() {
        service.startHybridTest();
        HybridTestActivity page = open(home, HybridTestActivity.class).get();
        ((EditText) page.findViewById(R.id.etUrl)).setText(" https://auction.example/app/clue ");
        page.findViewById(R.id.btEnter).performClick();
        // The typed url has spaces around it; the test only requires that the web-page route was
        // requested.
        assertTrue(routed("main_webpage"));
    }

    private ActivityController<MineSettingActivity> openSetting() {
        // The setting page fills its list later, so the method waits for the about row before
        // returning.
        service.startMineSetting();
        ActivityController<MineSettingActivity> controller = open(home, MineSettingActivity.class);
        waitUntil(() -> row(controller.get(), "关于我们") != null);
        return controller;
    }

    /**
     * Asserts that the next activity started from the given one is of the expected type, then
     * builds it from that intent and runs it through resume.
     */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Idles so the dialog attaches, finds it by the tag "logout", taps its confirm button, and
     * idles again so the confirmed action runs.
     */
    private static void confirm(FragmentActivity activity) {
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("logout");
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    /** The list row whose title is the given text, or null. */
    private static View row(Activity activity, String title) {
        // Only rows the RecyclerView has laid out are searched, so a row off screen reads as null.
        // Domain rows carry tvDomain in place of tv_title.
        RecyclerView list = findList(activity.getWindow().getDecorView());
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView text = child.findViewById(R.id.tv_title);
            if (text == null) {
                text = child.findViewById(R.id.tvDomain);
            }
            if (title.contentEquals(text.getText())) {
                return child;
            }
        }
        return null;
    }

    private static String desc(Activity activity, String title) {
        // Null when no such row exists; otherwise the row's tv_desc text.
        View row = row(activity, title);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_desc)).getText().toString();
    }

    /**
     * Depth-first search that returns the first RecyclerView under the given view, or null if
     * there is none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the router was asked for the route (its log names the route, known or not). */
    private static boolean routed(String route) {
        // Each Router log message is searched for the given text, so a route counts as requested
        // whether or not it resolved.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Router")) {
            if (item.msg.contains(route)) {
                return true;
            }
        }
        return false;
    }

    private static boolean developDebug() {
        // Reads the stored developer-mode flag, with false when nothing is stored.
        return SharedPreferencesUtil.getInstance(BaseApp.getInstance()).getBoolean("dev_develop_debug", false);
    }

    private static File fill(File file) throws Exception {
        // Parent directories are created first; setLength then sets the size to exactly 1,048,576
        // bytes without writing any data.
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(1024 * 1024);
        }
        return file;
    }

    private static void idle() {
        // Moves the looper clock forward 50 ms and runs every task due by then, including delayed
        // posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets the io thread and then the main looper run until the condition holds. */
    private static void waitUntil(BooleanSupplier condition) {
        // Up to 100 rounds of 50 ms looper time plus a 20 ms real sleep, about two seconds of real
        // time. The final assert fails the test if the condition never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
