/*
 * Tests the Flutter bridge: FlutterBoost's delegate pushes to Flutter and native pages, the
 * router's flutterpage route, Magpie channel calls and events sent to Flutter. A plain Activity
 * built before each test is where the started intents are read from. The Flutter delegate and
 * engine come from the app's start, as the first test's comment notes.
 */
package com.example.flutterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import car.wuba.saas.component.actions.flutter_action.impls.FlutterGetEnvironmentAction;
import car.wuba.saas.router.Router;
import com.alibaba.fastjson.JSON;
import com.dortefen.carsale.router.FlutterBackFunService;
import com.dortefen.wubarnlib.view.CustomActivity;
import com.example.flutterlib.core.action.FlutterActionManager;
import com.example.flutterlib.magpie.MagpiePlugin;
import com.example.flutterlib.view.CommonFlutterActivity;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class FlutterTest {
    private Activity host;

    /**
     * A channel result that keeps only the success value. error and notImplemented do nothing, so
     * a null `success` means no success was answered.
     */
    static class Answer implements MethodChannel.Result {
        Object success;

        public void success(Object result) {
            success = result;
        }

        public void error(String code, String message, Object details) {
        }

        public void notImplemented() {
        }
    }

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void flutterPushOpensTheFlutterPage() {
        // the delegate was registered by the app's start (SystemInitialiser -> BoostInit)
        FlutterBoost.instance().getDelegate().pushFlutterRoute(
                new FlutterBoostRouteOptions.Builder().pageName("sellerorderlist_flutterpage").build());
        // A Flutter page is started for a result in CommonFlutterActivity, with the page name in
        // the "url" extra.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(CommonFlutterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("sellerorderlist_flutterpage", intent.getStringExtra("url"));
    }

    @Test
    public void nativePushOpensTheNativePageThroughTheRouter() {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("bundleId", "969");
        // A native page name with this scheme goes through the router; main_rnpage opens
        // CustomActivity, and the arguments map becomes the "protocol" extra's JSON.
        FlutterBoost.instance().getDelegate().pushNativeRoute(new FlutterBoostRouteOptions.Builder()
                .pageName("yxpseller://jumppage/main_rnpage").arguments(arguments).requestCode(3).build());
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CustomActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("969", JSON.parseObject(intent.getStringExtra("protocol")).getString("bundleId"));
    }

    @Test
    public void flutterpageRouteOpensThePageWithItsParameters() {
        // path becomes the "url" extra, and the jumpParameter object becomes the serializable
        // "url_param" map.
        Router.get().route("CarRouter://FlutterProvider/FlutterLibService", "flutterpage",
                "{\"path\":\"sellerorderlist_flutterpage\",\"jumpParameter\":{\"tabIndex\":\"1\"}}");
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("sellerorderlist_flutterpage", intent.getStringExtra("url"));
        assertEquals("1", ((Map<?, ?>) intent.getSerializableExtra("url_param")).get("tabIndex"));
    }

    @Test
    public void channelCallsAnswerThroughTheResult() {
        // Registers the environment action so that "getEnvironment" has a handler on the channel.
        FlutterActionManager.getInstance().addFlutterActionClass(FlutterGetEnvironmentAction.class);
        Robolectric.buildActivity(CommonFlutterActivity.class, new Intent().putExtra("url", "p")).setup();
        Answer known = new Answer();
        FlutterBoost.instance().getEngine().getDartExecutor()
                .send(MagpiePlugin.CHANNEL, new MethodCall("getEnvironment", null), known);
        // The environment action answers with a map whose "data" is "1".
        assertEquals("1", ((Map<?, ?>) known.success).get("data"));

        Answer unknown = new Answer();
        FlutterBoost.instance().getEngine().getDartExecutor()
                .send(MagpiePlugin.CHANNEL, new MethodCall("nope", null), unknown);
        // The toast for an unknown method is posted to the main looper, so it is idled before the
        // checks.
        ShadowLooper.idleMainLooper();
        assertNull(unknown.success);
        // No success is answered for "nope", and the toast names the method as a path, "/nope".
        assertEquals("暂不支持此协议:/nope", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFunServiceSendsItsEventToFlutter() {
        new FlutterBackFunService().goToVisitorOrShangjiPage("hello");
        // The first sent event carries key "eventToFlutter" and the page data under "data".
        FlutterBoost.Event event = FlutterBoost.instance().sentEvents().get(0);
        assertEquals("eventToFlutter", event.key);
        assertNotNull(event.args.get("data"));
    }
}
