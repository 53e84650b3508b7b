/*
 * Exercises the hybrid web container end to end under Robolectric. Pages are opened through the
 * routing service. Bridge protocol strings are then sent to the registered JavaScript interface,
 * or fed in through the chrome client's prompt hook, and answers are read from the shadow web
 * view's last loaded URL. Other tests call the web view client and chrome client hooks directly to
 * check how the container handles cached resources, certificate errors, file choosers and
 * permission requests. Sign-in state and stored data persist between bridge calls within a test,
 * so the order of calls matters.
 */
package car.wuba.saas.hybrid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.JsPromptResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import com.alibaba.fastjson.JSON;
import com.dortefen.cshomelib.TabTestHost;
import com.dortefen.csmainlib.view.activity.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.util.HashMap;

import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.router.HybridBusinessService;
import car.wuba.saas.hybrid.core.bean.CSTUri;
import car.wuba.saas.hybrid.core.cache.WebResCacheManager;
import car.wuba.saas.hybrid.core.cache.WebResLRUCacheWrapper;
import car.wuba.saas.hybrid.core.webview.RealWebview;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private HBActivity page;
    private RealWebview webView;
    private JSBridge.JsObject bridge;

    /**
     * The scheme, interface name and user agent are set before any page opens because the protocol
     * strings and the interface lookup below use these values.
     */
    @Before
    public void openPage() {
        HBManager.getInstance().setUserAgent("carsale_android").setHybridScheme("yxpseller")
                .setJavascriptInterfaceName("yxpCarSale").setCachePath("CarSaleWebCache");
        page = open("{\"url\":\"https://auction.example/app/clue\",\"title\":\"线索\"}").get();
        webView = page.fragment.getCrazyWebView().getRealWebView();
        bridge = (JSBridge.JsObject) shadowOf(webView).getJavascriptInterface("yxpCarSale");
    }

    /**
     * Returns the controller rather than the activity so a test can drive the page's lifecycle, as
     * the web view pool test does when it destroys the first page. The JSON is the routing payload
     * with url, an optional title and an optional jumpParameter.
     */
    private static ActivityController<HBActivity> open(String json) {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        HybridBusinessService.startWebPage(json);
        Intent intent = shadowOf(opener).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(HBActivity.class, intent).setup();
    }

    private void call(String protocol) {
        bridge.invoke(protocol);
    }

    @Test
    public void routeOpensThePageWithItsTitle() {
        // The title must come from the routing JSON. The loaded URL is matched only by prefix, so
        // anything appended after the path does not fail the test.
        assertEquals("线索", page.fragment.getHeaderView().getTitle());
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://auction.example/app/clue"));
    }

    @Test
    public void aPageOpensTheNextInTheSameContainer() {
        // isNewContainer 0 requests the same container; the test checks only that the next page
        // loads its own URL.
        HBActivity next = open("{\"url\":\"https://auction.example/app/b\",\"jumpParameter\":{\"isNewContainer\":\"0\"}}").get();
        assertTrue(shadowOf(next.fragment.getCrazyWebView().getRealWebView()).getLastLoadedUrl().startsWith("https://auction.example/app/b"));
    }

    @Test
    public void aSavedDraftIsReadBackAndDeleted() {
        // A seller is signed in through the main screen host first, so every draft call below runs
        // with that session in place.
        TabTestHost.signIn(TabTestHost.open(), "13800001001", "seller1001");
        String draft = "{\"draftId\":\"d1\",\"vin\":\"LSV1\",\"callback\":\"cb\"}";
        // The lookup and delete calls carry only draftId and callback, while the save call carries
        // the whole draft.
        String id = Uri.encode("{\"draftId\":\"d1\",\"callback\":\"cb\"}");
        call("yxpseller://hybrid/savedraft?query=" + Uri.encode(draft));
        call("yxpseller://hybrid/getDraftDetail?query=" + id);
        String answer = shadowOf(webView).getLastLoadedUrl();
        // The saved draft must come back as the data field, equal to the exact JSON string that
        // was saved.
        assertEquals(draft, JSON.parseObject(answer.substring("javascript:cb(".length(), answer.length() - 1)).getString("data"));
        call("yxpseller://hybrid/CSTDeleteDraft?query=" + id);
        call("yxpseller://hybrid/getDraftDetail?query=" + id);
        // After deletion the same lookup must answer code 1 with no data.
        assertEquals("javascript:cb({\"code\":1})", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void bridgeCallRunsTheActionAndAnswersThePage() {
        // The POST stores the data string under dataKey k. The GET below answers with it as the
        // callback argument, so the escaped string {\"a\":1} returns as {"a":1}.
        call("yxpseller://hybrid/dataHandle?query=" + Uri.encode("{\"type\":\"POST\",\"dataKey\":\"k\",\"data\":\"{\\\"a\\\":1}\"}"));
        call("yxpseller://hybrid/dataHandle?query=" + Uri.encode("{\"type\":\"GET\",\"dataKey\":\"k\",\"callback\":\"cb\"}"));
        assertEquals("javascript:cb({\"a\":1})", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void promptFromThePageRunsTheAction() {
        // onJsPrompt is the second way a page reaches the bridge. The JsPromptResult receiver does
        // nothing because only the callback load is checked. Key p was never stored, yet an answer
        // is still required.
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(), "yxpseller://hybrid/dataHandle?query="
                + Uri.encode("{\"type\":\"GET\",\"dataKey\":\"p\",\"callback\":\"cb\"}"), "", new JsPromptResult(r -> { }));
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:cb("));
    }

    @Test
    public void loginStateAndUserInfoFollowTheSignInAndTheLogout() {
        String loginState = "yxpseller://hybrid/loginState?query=" + Uri.encode("{\"callback\":\"cb\"}");
        ActivityController<MainActivity> main = TabTestHost.open();
        TabTestHost.signIn(main, "13800001002", "seller1002");
        call(loginState);
        // The same loginState call answers 1 after sign-in and 0 after logout, so it must read the
        // session on each call.
        assertEquals("javascript:cb({\"state\":1})", shadowOf(webView).getLastLoadedUrl());
        call("yxpseller://hybrid/CSTNativeFunctionUserInfo?query=" + Uri.encode("{\"callback\":\"cb\"}"));
        // The user info is matched by substring, so the order of fields in the answer does not
        // matter.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("\"userId\":\"1002\""));

        TabTestHost.logOut(main);
        call(loginState);
        assertEquals("javascript:cb({\"state\":0})", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void unknownKeyMalformedProtocolAndOtherSchemesAreDropped() {
        // The three calls are an unknown action, the right path under the http scheme, and a
        // string that is not a URL at all. Each must leave the last loaded URL unchanged and the
        // page open.
        String before = shadowOf(webView).getLastLoadedUrl();
        call("yxpseller://hybrid/noSuchAction?query=" + Uri.encode("{\"callback\":\"cb\"}"));
        call("http://hybrid/dataHandle?query=" + Uri.encode("{\"type\":\"GET\",\"dataKey\":\"k\",\"callback\":\"cb\"}"));
        call("not a protocol");
        assertEquals(before, shadowOf(webView).getLastLoadedUrl());
        assertTrue(!page.isFinishing());
    }

    @Test
    public void aPagesOwnWebViewIsNotHandedToALaterPage() {
        // The JSON is left unclosed so that each open can add its own closing braces, the second
        // one after adding webviewPoolStrategy 1.
        String software = "{\"url\":\"https://auction.example/app/a\",\"jumpParameter\":{\"isHardwareAccelerated\":\"0\"";
        ActivityController<HBActivity> first = open(software + "}}");
        RealWebview own = first.get().fragment.getCrazyWebView().getRealWebView();
        // The first page's lifecycle runs to destroy before the later page opens, so its web view
        // would be free to reuse at that point.
        first.pause().stop().destroy();
        HBActivity later = open(software + ",\"webviewPoolStrategy\":\"1\"}}").get();
        assertNotSame(own, later.fragment.getCrazyWebView().getRealWebView());
    }

    @Test
    public void aFileInputTakesThePictureTheCameraWritesToItsContentLink() throws Exception {
        // a device's storage: mounted, its public folders inside it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // CAMERA is granted up front, so the chooser opens without first asking for the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A one-slot array lets the callback lambda record the URIs it is given.
        Uri[][] picked = new Uri[1][];
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> picked[0] = uris, null);
        // The chooser intent carries the camera intent as its first initial intent. The camera
        // intent's EXTRA_OUTPUT is the content URI that the picture must be written to.
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes bytes to that URI, where a camera app would save its shot, before the result
        // comes back.
        try (OutputStream out = page.getContentResolver().openOutputStream(output)) {
            out.write("JPEG".getBytes());
        }
        // The result is RESULT_OK with no data intent, so the only URI the chooser can answer with
        // is the camera's output.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(output, picked[0][0]);
    }

    @Test
    public void aFileInputIsAnsweredWhenTheCameraIsRefused() {
        // picked starts non-null so that the final assertion proves the callback ran with null,
        // not that it never ran.
        Uri[][] picked = {new Uri[0]};
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> picked[0] = uris, null);
        // CAMERA is not granted in this test, so opening the chooser asks for it; the request is
        // then answered as denied.
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(picked[0]);
    }

    @Test
    public void cacheServesAStoredResource() throws Exception {
        // Stores a resource in the cache wrapper for this page's original URL, then asks the web
        // view client for the same image URL. A response carrying the stored bytes shows the
        // request was served from disk.
        WebResLRUCacheWrapper cache = WebResCacheManager.getInstance().getWebResWrapper(webView.originalUrl);
        String image = "https://auction.example/img/a.png";
        HashMap<String, String> headers = new HashMap<>();
        // A version header of 0 is saved together with the file.
        headers.put("version", "0");
        cache.saveToDisk(WebResCacheManager.getCacheFileName(new CSTUri(image)), headers,
                new ByteArrayInputStream("PNGDATA".getBytes()));
        ShadowWebView shadow = shadowOf(webView);
        WebResourceResponse response = shadow.getWebViewClient().shouldInterceptRequest(webView, image);
        assertNotNull(response);
        assertEquals("PNGDATA", new String(response.getData().readAllBytes()));
    }

    @Test
    public void cacheServesAResourceStoredWithoutHeaders() throws Exception {
        WebResLRUCacheWrapper cache = WebResCacheManager.getInstance().getWebResWrapper(webView.originalUrl);
        // The case under test is a cachevers=-1 query parameter with no saved headers. The file
        // name comes from the same CSTUri-based naming used for the lookup.
        String image = "https://auction.example/img/b.png?cachevers=-1";
        cache.saveToDisk(WebResCacheManager.getCacheFileName(new CSTUri(image)), null,
                new ByteArrayInputStream("PNGDATA".getBytes()));
        WebResourceResponse response = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, image);
        assertEquals("PNGDATA", new String(response.getData().readAllBytes()));
    }

    @Test
    public void aCertificateErrorCancelsTheLoad() {
        boolean[] proceeded = {false};
        boolean[] cancelled = {false};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }

            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        };
        // The certificate only has to exist to build the SslError. An SSL_UNTRUSTED error must
        // lead to cancel, and proceed must never be called.
        SslCertificate certificate = new SslCertificate("auction.example", "someone", "20200101", "20300101");
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler,
                new SslError(SslError.SSL_UNTRUSTED, certificate, "https://auction.example/app/clue"));
        assertTrue(cancelled[0]);
        assertFalse(proceeded[0]);
    }

    @Test
    public void aCameraRequestIsAnsweredOnLollipopToo() {
        String[][] granted = new String[1][];
        // Only grant records anything; deny is empty, so a denial leaves granted[0] null and fails
        // the final assertion.
        PermissionRequest request = new PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return Uri.parse("https://auction.example/");
            }

            @Override
            public String[] getResources() {
                return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE};
            }

            @Override
            public void grant(String[] resources) {
                granted[0] = resources;
            }

            @Override
            public void deny() {
            }
        };
        // SDK_INT is a static final field, so ReflectionHelpers overwrites it to run the request
        // as on Lollipop. The finally block restores the real level even if the call throws, so
        // later tests are unaffected.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP);
        try {
            shadowOf(webView).getWebChromeClient().onPermissionRequest(request);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The request must be granted exactly the resources it asked for.
        assertArrayEquals(request.getResources(), granted[0]);
    }
}
