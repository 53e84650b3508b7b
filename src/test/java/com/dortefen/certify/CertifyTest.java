/*
 * Drives the certify flow end to end under Robolectric. A signed-in user opens the hybrid auth
 * page, and the page's bridge call to authList starts a certify screen for result. Each test plays
 * that screen to its end and hands its result back to the page, which reports the outcome by
 * loading a javascript:cb URL that the tests read from the WebView shadow. askCertify needs the
 * page and WebView that openPage sets up, and answerPage needs the IntentForResult that askCertify
 * returned.
 */
package com.dortefen.certify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.dortefen.certify.aliface.AliFaceActivity;
import com.dortefen.cshomelib.TabTestHost;
import com.dortefen.xxzl.common.KolkieActivity;
import com.dortefen.xxzl.common.kolkie.BridgeEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import car.wuba.saas.hybrid.HBManager;
import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.router.HybridBusinessService;
import car.wuba.saas.hybrid.core.webview.RealWebview;

/** A web page asks for a certification through /authList and hears its result. */
@RunWith(RobolectricTestRunner.class)
public class CertifyTest {
    /**
     * Set by openPage before every test and shared by all the helpers below.
     */
    private HBActivity page;
    private RealWebview webView;

    @Before
    public void openPage() {
        TabTestHost.signIn(TabTestHost.open(), "13800001001", "seller1001");
        HBManager.getInstance().setUserAgent("carsale_android").setHybridScheme("yxpseller")
                .setJavascriptInterfaceName("yxpCarSale").setCachePath("CarSaleWebCache");
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        HybridBusinessService.startWebPage("{\"url\":\"https://auction.example/app/auth\",\"title\":\"认证\"}");
        // The page is built from the intent the opener's shadow recorded, so the HBActivity under
        // test gets the url and title passed to startWebPage.
        page = Robolectric.buildActivity(HBActivity.class, shadowOf(opener).getNextStartedActivityForResult().intent)
                .setup().get();
        webView = page.fragment.getCrazyWebView().getRealWebView();
    }

    /** The page's call; answers the certify screen the action started. */
    private ShadowActivity.IntentForResult askCertify(String authTypes, Class<? extends Activity> screen) {
        JSBridge.JsObject bridge = (JSBridge.JsObject) shadowOf(webView).getJavascriptInterface("yxpCarSale");
        // The query names cb as the callback, which is why the page later answers with
        // javascript:cb({ code:... }); Uri.encode keeps the JSON's quotes and braces intact inside
        // the query.
        bridge.invoke("yxpseller://hybrid/authList?query="
                + Uri.encode("{\"authTypes\":\"" + authTypes + "\",\"callback\":\"cb\"}"));
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        // The page must start the screen with CertifyApp.REQUEST_CODE_CERTIFY, since that code
        // routes the result back to the waiting callback.
        assertEquals(CertifyApp.REQUEST_CODE_CERTIFY, started.requestCode);
        return started;
    }

    /**
     * Polls at most 500 times, idling the main looper and then sleeping 10 ms, so it waits roughly
     * five seconds before the final assert fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private void answerPage(ShadowActivity.IntentForResult started, Activity screen) {
        // Replays the screen's result code and intent to the page as its activity result, then
        // idles so the callback URL gets loaded.
        shadowOf(page).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bankCertificationRunsTheFaceCheckAndThePageHearsTheFailure() throws Exception {
        ShadowActivity.IntentForResult started = askCertify("7", TransActivity.class);
        TransActivity trans = Robolectric.buildActivity(TransActivity.class, started.intent).setup().get();
        // TransActivity does not start the face screen at once, so the test waits until a start
        // for result is queued.
        await(() -> shadowOf(trans).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult faceStart = shadowOf(trans).getNextStartedActivityForResult();
        assertEquals(AliFaceActivity.class.getName(), faceStart.intent.getComponent().getClassName());

        AliFaceActivity face = Robolectric.buildActivity(AliFaceActivity.class, faceStart.intent).setup().get();
        await(face::isFinishing);
        // The face check here ends with code "1003". TransActivity turns that into ErrorCode.FAIL,
        // and the page hears code:1.
        assertEquals("1003", shadowOf(face).getResultIntent().getStringExtra("code"));

        shadowOf(trans).receiveResult(faceStart.intent, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        await(trans::isFinishing);
        assertEquals(ErrorCode.FAIL.getCode(), shadowOf(trans).getResultCode());
        answerPage(started, trans);
        assertEquals("javascript:cb({ code:1 })", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void hybridCertificationPageEndsItNotVerifiedAndThePageHearsTheFailure() throws Exception {
        ShadowActivity.IntentForResult started = askCertify("3", KolkieActivity.class);
        KolkieActivity kolkie = Robolectric.buildActivity(KolkieActivity.class, started.intent).setup().get();
        WebView web = kolkie.findViewById(com.dortefen.xxzl.common.R.id.xa_web);
        // No script runs in this WebView: the served page's call into the Kolkie bridge is made as it would.
        String html = new String(new URL(kolkie.getEngine().getUrl(null)).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // Captures the four quoted arguments of the first kolkie.invoke call in the HTML; the lazy
        // .*? stops each argument at its own closing quote.
        Matcher call = Pattern.compile("kolkie\\.invoke\\('(\\w+)', '(\\w+)', '(.*?)', '(.*?)'\\)").matcher(html);
        assertTrue(call.find());
        ((BridgeEngine) shadowOf(web).getJavascriptInterface(BridgeEngine.JS_NAME))
                .invoke(call.group(1), call.group(2), call.group(3), call.group(4));
        // The page's call leads the Kolkie screen to finish by itself, and the page still hears
        // code:1.
        await(kolkie::isFinishing);
        answerPage(started, kolkie);
        assertEquals("javascript:cb({ code:1 })", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void hybridCertificationPageAskingADownloadBeforeAnUpdateCheckHearsNothingWasUnpacked() {
        ShadowActivity.IntentForResult started = askCertify("3", KolkieActivity.class);
        KolkieActivity kolkie = Robolectric.buildActivity(KolkieActivity.class, started.intent).setup().get();
        WebView web = kolkie.findViewById(com.dortefen.xxzl.common.R.id.xa_web);
        ((BridgeEngine) shadowOf(web).getJavascriptInterface(BridgeEngine.JS_NAME)).invoke("Update", "download", "{}", "cb");
        shadowOf(Looper.getMainLooper()).idle();
        // The answer is a javascript: URL, guarded by window.kolkie, that passes the callback id
        // and the JSON-escaped result {"unzip":false}.
        assertEquals("javascript:window.kolkie&&kolkie.callback(\"cb\",\"{\\\"unzip\\\":false}\")", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void certificationTheUserHoldsSucceedsWithoutAFaceCheck() throws Exception {
        // With "700" TransActivity finishes on its own with SUCCESS and starts no face screen, so
        // the page hears code:0.
        ShadowActivity.IntentForResult started = askCertify("700", TransActivity.class);
        TransActivity trans = Robolectric.buildActivity(TransActivity.class, started.intent).setup().get();
        await(trans::isFinishing);
        assertEquals(ErrorCode.SUCCESS.getCode(), shadowOf(trans).getResultCode());
        answerPage(started, trans);
        assertEquals("javascript:cb({ code:0 })", shadowOf(webView).getLastLoadedUrl());
    }
}
