/*
 * Exercises the React Native SDK through the app's routes and its manager singleton. A plain
 * FragmentActivity is built before each test; the route helper calls the router and blocks for the
 * first result. RN pages are opened in two steps: a route starts an intent on the host, then the
 * test builds the page from that intent, since Robolectric does not launch it. Bundle state held
 * by the manager and records in the backend outlive a test. So the bundle tests wait on the
 * current bundle path, and they count reports only after a remembered index.
 */
package com.dortefen.wubarnlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.rn.R;
import com.dortefen.rn.WubaRNManager;
import com.dortefen.rn.base.WubaBaseReactPackage;
import com.dortefen.rn.common.RNPackageContainer;
import com.dortefen.rn.debug.WubaRNExceptionDetialActivity;
import com.dortefen.wubarnlib.module.RNComponent;
import com.dortefen.wubarnlib.view.CustomActivity;
import com.dortefen.wubarnlib.view.CustomRNFragment;
import com.dortefen.wubarnlib.view.RNActivity;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;

import car.wuba.saas.router.Router;
import car.wuba.saas.rn.CSTReact1Activity;
import server.BackendServer;

/**
 * The React Native SDK as the app starts and uses it: the bundled config, the RN pages its routes open,
 * a JS call reaching a native action, the exception notification.
 */
@RunWith(RobolectricTestRunner.class)
public class RNTest {
    /**
     * A page protocol for bundle 969 whose params.jumpParams is itself a JSON string holding
     * {"carId":7}, escaped twice to sit inside this Java literal.
     */
    private static final String PROTOCOL = "{\"bundleId\":\"969\",\"params\":{\"jumpParams\":\"{\\\"carId\\\":7}\"}}";

    private FragmentActivity host;

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * toBlocking().first() waits for the route's first emitted answer, so the call returns only
     * once the router has handled it.
     */
    private String route(String url, String action, String param) {
        return Router.get().route(url, action, param).toBlocking().first().getResult();
    }

    @Test
    public void appStartUnpacksTheBundledConfigAndReadsIt() throws Exception {
        File bundle = new File(host.getFilesDir(), "opt_rn/969/index.android.59b89796dfef930dcfa082188bdd5b5e.bundle");
        // The bundled config is unpacked after the test starts. So the loop polls up to 100 times,
        // 50 ms apart (about 5 s), idling the main looper each round so posted work can run.
        for (int i = 0; i < 100 && !bundle.getPath().equals(WubaRNManager.getInstance().getBundleInfo("969").getBundlePath()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Reached with the path still different only if the wait ran out, and then this assertion
        // fails.
        assertEquals(bundle.getPath(), WubaRNManager.getInstance().getBundleInfo("969").getBundlePath());
        assertEquals("1", WubaRNManager.getInstance().getBundleInfo("969").getVersion());
        assertEquals("1", WubaRNManager.getInstance().getCoreVersion());
        // Besides bundle 969, the unpacking also puts the shared Hermes core bundle at the top of
        // opt_rn.
        assertTrue(new File(host.getFilesDir(), "opt_rn/core.android_hermes.bundle").isFile());
    }

    /** Opens the publish bundle's pages, whose updates may end after the test: later tests update 969 alone. */
    @Test
    public void rnPagesOpenFromTheirRoutesWithTheirParameters() {
        // Swapping the id gives {"bundleId":"1735",...} with the same nested jumpParams.
        String protocol = PROTOCOL.replace("969", "1735");
        route("CarRouter://rnlib/RNForMain", "jumpToRNActivity", protocol);
        Robolectric.buildActivity(RNActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // After the RN page is created from the route's intent, getRNProtocol returns exactly the
        // protocol string passed to jumpToRNActivity.
        assertEquals(protocol, route("CarRouter://rnlib/RNForMain", "getRNProtocol", ""));

        // main_rnpage takes jumpParameter as a JSON object rather than a string.
        route("CarRouter://rnlib/RNForMain", "main_rnpage", "{\"bundleId\":\"1735\",\"jumpParameter\":{\"carId\":7}}");
        Intent custom = shadowOf(host).getNextStartedActivity();
        Robolectric.buildActivity(CustomActivity.class, custom).setup();
        // The object passed to main_rnpage comes back as the string params.jumpParams, the same
        // shape as PROTOCOL.
        assertEquals("{\"carId\":7}", JSON.parseObject(route("CarRouter://rnlib/RNForMain", "getRNProtocol", ""))
                .getJSONObject("params").getString("jumpParams"));

        // The query is a JSON string inside the outer JSON. It names bundle 12, an empty
        // jumpParameter and the JS callback "back", and the page is started for result with
        // request code 11.
        route("CarRouter://reactNativeProvider/reactNativeForMain", "startRNActivityWithParams",
                "{\"requestCode\":11,\"query\":\"{\\\"bundleId\\\":\\\"12\\\",\\\"jumpParameter\\\":\\\"{}\\\",\\\"callback\\\":\\\"back\\\"}\"}");
        Intent cst = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity page = Robolectric.buildActivity(CSTReact1Activity.class, cst).setup().get();
        // The jump parameter is stored under the key prefix followed by the bundle id, here
        // JUMP_PARAM_KEY + "12".
        assertEquals("{}", page.getIntent().getStringExtra(CSTReact1Activity.JUMP_PARAM_KEY + "12"));
        assertEquals("back", page.getIntent().getStringExtra(CSTReact1Activity.JS_CALLBACK_NAME));
    }

    @Test
    public void recreatedCustomPageKeepsOneRnFragment() {
        route("CarRouter://rnlib/RNForMain", "main_rnpage", "{\"bundleId\":\"1735\",\"jumpParameter\":{\"carId\":7}}");
        ActivityController<CustomActivity> page = Robolectric.buildActivity(CustomActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // Recreating the page restores its fragments, and the count below shows that exactly one
        // RN fragment remains.
        page.recreate();
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CustomRNFragment).count());
    }

    private static String bundlePath(String bundleId) {
        return WubaRNManager.getInstance().getBundleInfo(bundleId).getBundlePath();
    }

    /** Whether the collect server got a report on the bundle since it held the first reports. */
    private static boolean reported(BackendServer server, int first, int bundleId) {
        List<Object> reports = server.records("rnReports");
        // Only reports added after index `first` are checked, and the bundleid field is compared
        // as an int.
        return reports.subList(first, reports.size()).stream().anyMatch(report -> ((JSONObject) report).getIntValue("bundleid") == bundleId);
    }

    /**
     * Polls up to 500 times, 20 ms apart (about 10 s), idling the main looper each time; the final
     * assertion fails the test if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void rnPageTakesTheNewerBundleOnceAndAFailedUpdateIsReported() throws Exception {
        BackendServer server = BackendServer.start();
        // Reports already stored are skipped by reported() from this index on.
        int first = server.records("rnReports").size();
        String bundled = new File(host.getFilesDir(), "opt_rn/969/index.android.59b89796dfef930dcfa082188bdd5b5e.bundle").getPath();
        // Starts from the bundled 969 file, so any change of path below comes from an update.
        await(() -> bundled.equals(bundlePath("969")));
        route("CarRouter://rnlib/RNForMain", "jumpToRNActivity", PROTOCOL);
        Robolectric.buildActivity(RNActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // Opening the page triggers an update of 969; the wait ends once the manager points at a
        // different file.
        await(() -> !bundled.equals(bundlePath("969")));
        File updated = new File(bundlePath("969"));
        // The modification time is set to 0 as a marker: if 969 were downloaded again, the path or
        // this time would change.
        assertTrue(updated.isFile() && updated.setLastModified(0));

        route("CarRouter://rnlib/RNForMain", "jumpToRNActivity", PROTOCOL);
        Robolectric.buildActivity(RNActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // A page for bundle 999 is opened; its update is expected to fail and to be reported.
        route("CarRouter://rnlib/RNForMain", "jumpToRNActivity", "{\"bundleId\":\"999\"}");
        Robolectric.buildActivity(RNActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // Waiting for the 999 report also gives the second 969 opening time to act before the
        // checks below.
        await(() -> reported(server, first, 999));
        assertEquals(updated.getPath(), bundlePath("969"));
        assertEquals(0, updated.lastModified());
        // The second opening of 969 kept the updated file and sent no report for it.
        assertFalse(reported(server, first, 969));
    }

    @Test
    public void bundleListDownloadsTheBundlesMarkedToDownloadNow() throws Exception {
        BackendServer.start();
        // requestReactNativeData fetches the bundle list; bundle 2001 is expected in the cache dir
        // as a result.
        route("CarRouter://reactNativeProvider/reactNativeForMain", "requestReactNativeData", "");
        File bundle = new File(host.getCacheDir(), "index.jsbundle/2001/index.jsbundle");
        await(bundle::isFile);
    }

    @Test
    public void jsCallThroughRNComponentRunsTheActionAndAnswersTheCallback() {
        ReactApplicationContext context = new ReactApplicationContext(host);
        // The context is resumed with the host so native modules built from it see a current
        // activity.
        context.onHostResume(host);
        RNComponent component = null;
        // Scans every package exported as a WubaBaseReactPackage and keeps the module whose spec
        // name is RNComponent's class name; if several match, the last one wins.
        for (WubaBaseReactPackage rnPackage : RNPackageContainer.getInstance().getPackageExport(WubaBaseReactPackage.class)) {
            for (ModuleSpec spec : rnPackage.getNativeModules(context)) {
                if (RNComponent.class.getName().equals(spec.getName())) {
                    component = (RNComponent) spec.getProvider().get();
                }
            }
        }
        // A one-slot array lets the lambda store the callback's arguments, since it cannot assign
        // a local variable.
        Object[][] answer = new Object[1][];
        component.RNHandler("cstrn://rn/toast?query={\"text\":\"已保存\"}", args -> answer[0] = args);
        // The toast and callback are posted to the main looper, so it is idled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        // On success the callback's second argument is an empty string.
        assertEquals("", answer[0][1]);
    }

    @Test
    public void exceptionNotificationOpensTheDetailScreen() {
        WubaRNManager.getInstance().handleException(host, new IllegalStateException("bundle 969 failed"));
        NotificationManager manager = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Keeps only notifications whose text is the exception's simple class name, and the last
        // of those is taken as this call's.
        posted.removeIf(n -> !"IllegalStateException".equals(n.extras.getString(Notification.EXTRA_TEXT)));
        Notification notification = posted.get(posted.size() - 1);
        assertEquals("WubaRN Exception", notification.extras.getString(Notification.EXTRA_TITLE));
        // The notification's pending intent is unwrapped to the intent it holds and used to build
        // the detail screen.
        Intent detail = shadowOf(notification.contentIntent).getSavedIntent();
        Activity screen = Robolectric.buildActivity(WubaRNExceptionDetialActivity.class, detail).setup().get();
        assertEquals("bundle 969 failed", ((TextView) screen.findViewById(R.id.layout_exception_detail_activity_key_msg_tv)).getText().toString());
        // The detail text is the stack trace, which starts with the exception's toString().
        assertTrue(((TextView) screen.findViewById(R.id.layout_exception_detail_activity_detail_msg_tv)).getText().toString()
                .startsWith("java.lang.IllegalStateException: bundle 969 failed"));
    }

    @Test
    public void anOlderExceptionNotificationOpensItsOwnError() {
        WubaRNManager.getInstance().handleException(host, new IllegalStateException("bundle 969 failed"));
        // A second exception is posted after the first, so this test shows the earlier
        // notification still carries its own message.
        WubaRNManager.getInstance().handleException(host, new IllegalArgumentException("bundle 970 failed"));
        NotificationManager manager = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification older = shadowOf(manager).getAllNotifications().stream()
                .filter(n -> "IllegalStateException".equals(n.extras.getString(Notification.EXTRA_TEXT))).findFirst().get();
        Activity screen = Robolectric.buildActivity(WubaRNExceptionDetialActivity.class, shadowOf(older.contentIntent).getSavedIntent()).setup().get();
        assertEquals("bundle 969 failed", ((TextView) screen.findViewById(R.id.layout_exception_detail_activity_key_msg_tv)).getText().toString());
    }
}
