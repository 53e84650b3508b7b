/*
 * Drives the hybrid share bridge end to end under Robolectric. Before each test the hybrid scheme
 * and JS interface name are set, then an HBActivity is opened through
 * HybridBusinessService.startWebPage. share() then calls a bridge action the way page script
 * would. The sheet is looked up by the fragment tag "share", and answers come back as
 * "javascript:cb(...)" URLs loaded into the web view. Sheet creation and answers arrive
 * asynchronously, so checks go through await, which keeps running the main looper until a
 * condition holds.
 */
package car.wuba.saas.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import car.wuba.saas.hybrid.HBManager;
import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.router.HybridBusinessService;
import car.wuba.saas.hybrid.core.webview.RealWebview;
import car.wuba.saas.share.view.fragment.ShareV4Fragment;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Base64 text sent as imageBase64 in the WeChat test, which only asserts that the thumbnail
     * bytes taken from it are non-empty.
     */
    private static final String IMAGE = "iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAIAAABvFaqvAAAAIElEQVR4nGPQPchAFUQdU0YNGjVo1KBRg0YNGjWIIgQAQX8Xn2sHO3EAAAAASUVORK5CYII=";
    private HBActivity page;
    private RealWebview webView;

    @Before
    public void openPage() {
        // share() depends on these values: it builds URLs with the "yxpseller" scheme and looks up
        // the "yxpCarSale" interface on the web view.
        HBManager.getInstance().setUserAgent("carsale_android").setHybridScheme("yxpseller")
                .setJavascriptInterfaceName("yxpCarSale").setCachePath("CarSaleWebCache");
        // The start made by startWebPage is read from this activity's shadow, so the opener has to
        // exist and be set up before that call.
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        HybridBusinessService.startWebPage("{\"url\":\"https://auction.example/app/car\",\"title\":\"车源\"}");
        Intent intent = shadowOf(opener).getNextStartedActivityForResult().intent;
        // The recorded intent carries the url and title, so building HBActivity from it opens the
        // same page a real start would.
        page = Robolectric.buildActivity(HBActivity.class, intent).setup().get();
        // The shadow of this WebView records registered JS interfaces and the last loaded URL,
        // which lastAnswer reads.
        webView = page.fragment.getCrazyWebView().getRealWebView();
    }

    /** The page calls the action through the JS bridge with {callback, data: ShareInfo}. */
    private void share(String action, String data) {
        // The URL is scheme, "hybrid/", the action name, then a query holding URI-encoded JSON;
        // callback "cb" is why answers start with "javascript:cb(".
        JSBridge.JsObject bridge = (JSBridge.JsObject) shadowOf(webView).getJavascriptInterface("yxpCarSale");
        bridge.invoke("yxpseller://hybrid/" + action + "?query="
                + Uri.encode("{\"callback\":\"cb\",\"data\":" + data + "}"));
    }

    private static void await(Supplier<Boolean> done) throws InterruptedException {
        // Polls up to 300 rounds of idling the main looper plus a 10 ms sleep, giving work on
        // other threads about 3 seconds to post back.
        for (int i = 0; i < 300 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // If the condition never became true, the test fails here instead of hanging.
        assertTrue(done.get());
    }

    private ShareV4Fragment sheet() {
        // Null until the share action has added the fragment under the tag "share".
        return (ShareV4Fragment) page.getSupportFragmentManager().findFragmentByTag("share");
    }

    private RecyclerView platforms() throws InterruptedException {
        // The fragment can exist before its dialog does, so both are awaited before the list is
        // looked up.
        await(() -> sheet() != null && sheet().getDialog() != null);
        RecyclerView list = sheet().getDialog().findViewById(R.id.contentLayout);
        // Measuring and laying out by hand makes RecyclerView bind its holders;
        // findViewHolderForAdapterPosition only finds positions that have been laid out.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private String lastAnswer() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void newShareOpensTheSheetWithThePlatforms() throws Exception {
        share("newShare", "{\"title\":\"宝马3系\",\"url\":\"https://auction.example/car/1\"}");
        RecyclerView list = platforms();
        List<String> titles = new ArrayList<>();
        // Works only because platforms() laid out all four rows, so every position has a bound
        // holder.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.shareTitle)).getText().toString());
        }
        assertEquals(List.of("微信好友", "朋友圈", "QQ好友", "QQ空间"), titles);
        // Opening the sheet answers right away with code "0", before any platform is picked.
        assertTrue(lastAnswer().startsWith("javascript:cb(") && lastAnswer().contains("\"code\":\"0\""));
    }

    @Test
    public void sharingAgainReplacesTheOpenSheet() throws Exception {
        share("newShare", "{\"title\":\"宝马3系\",\"url\":\"https://auction.example/car/1\"}");
        platforms();
        ShareV4Fragment first = sheet();
        share("newShare", "{\"title\":\"宝马3系\",\"url\":\"https://auction.example/car/1\"}");
        // Waits for a different instance, because the old sheet stays findable until the
        // replacement is committed.
        await(() -> sheet() != null && sheet() != first);
        // An extra idle lets the removal of the first sheet finish before fragments are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ShareV4Fragment).count());
        // nothing is put on the back stack: the back key still closes the sheet, then the page
        assertEquals(0, page.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void weChatWebPageShareHandsTheRequestToWeChat() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a package under this name makes WeChat look installed; without it the share
        // fails, as in onePlatformSharesStraightToIt.
        shadowOf(page.getPackageManager()).installPackage(weChat);
        share("newShare", "{\"title\":\"宝马3系\",\"text\":\"2019年 3万公里\",\"url\":\"https://auction.example/car/1\",\"imageBase64\":\"" + IMAGE + "\"}");
        // Position 0 is the first tile in the order checked by
        // newShareOpensTheSheetWithThePlatforms.
        platforms().findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent[] sent = new Intent[1];
        // Drains started activities until one targets the WeChat package, skipping any other
        // starts in between.
        await(() -> {
            Intent next = shadowOf(page.getApplication()).getNextStartedActivity();
            if (next != null && "com.tencent.mm".equals(next.getComponent().getPackageName())) {
                sent[0] = next;
            }
            return sent[0] != null;
        });
        Intent toWeChat = sent[0];
        Bundle request = toWeChat.getExtras();
        // Title, description and URL are checked against the title, text and url sent in the share
        // data; the thumbnail is checked against imageBase64.
        assertEquals("宝马3系", request.getString("_wxobject_title"));
        assertEquals("2019年 3万公里", request.getString("_wxobject_description"));
        assertEquals("https://auction.example/car/1", request.getString("_wxwebpageobject_webpageUrl"));
        assertTrue(request.getByteArray("_wxobject_thumbdata").length > 0);
        // Scene 0 is the value sent when the first tile is clicked.
        assertEquals(0, request.getInt("_wxapi_sendmessagetowx_req_scene"));
        // After the handoff, the page is answered with code "1".
        await(() -> lastAnswer().contains("\"code\":\"1\""));
    }

    @Test
    public void onePlatformSharesStraightToIt() throws Exception {
        share("shareToSocialPlatform", "{\"title\":\"宝马3系\",\"url\":\"https://auction.example/car/1\",\"type\":\"1\"}");
        // WeChat is not on this host: the moments platform answers that it is missing, no sheet opens
        await(() -> lastAnswer().contains("\"code\":\"-1\""));
        // Sharing to a single platform never adds the sheet; the failure answer carries the
        // unavailable message and the platform name.
        assertNull(sheet());
        assertTrue(lastAnswer().contains(page.getString(R.string.share_weixin_inavailable)));
        assertTrue(lastAnswer().contains("WechatMoments"));
    }

    @Test
    public void noAllowedPlatformFailsTheShare() throws Exception {
        // Type "9" matches no allowed platform, so the bridge answers code "-1" with the
        // parameter-error text and opens no sheet.
        share("shareToSocialPlatform", "{\"title\":\"宝马3系\",\"url\":\"https://auction.example/car/1\",\"type\":\"9\"}");
        await(() -> lastAnswer().contains("\"code\":\"-1\""));
        assertNull(sheet());
        assertTrue(lastAnswer().contains("分享内容参数有误"));
    }
}
