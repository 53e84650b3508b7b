/*
 * Drives hybrid page components under Robolectric. Each test opens a web page activity through the
 * routing service and takes the JavaScript interface the web view registered. It then feeds that
 * interface showComponent protocol strings and looks up the DialogFragment that appears under its
 * alertType tag. After a button is clicked, the page's answer is read from the last URL the shadow
 * web view loaded. That URL must be a javascript:cb(...) call, and its argument is parsed as JSON.
 */
package car.wuba.saas.component.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import car.wuba.saas.component.R;
import car.wuba.saas.component.view.sheet.ActionSheetLinkageListDialog;
import car.wuba.saas.hybrid.HBManager;
import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.router.HybridBusinessService;
import car.wuba.saas.hybrid.core.webview.RealWebview;
import server.BackendServer;

/**
 * A page's /showComponent call shows the component named by alertType; a click runs the cpt action
 * named by the button's click, which answers the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentTest {
    private HBActivity page;
    private RealWebview webView;
    private JSBridge.JsObject bridge;

    /**
     * HBManager is configured before the page opens because the later protocol strings and the
     * getJavascriptInterface lookup depend on it: the yxpseller scheme and the yxpCarSale
     * interface name set here. A plain Activity starts the web page so that Robolectric can
     * capture the intent it launched and build HBActivity from that intent.
     */
    @Before
    public void openPage() {
        HBManager.getInstance().setUserAgent("carsale_android").setHybridScheme("yxpseller")
                .setJavascriptInterfaceName("yxpCarSale").setCachePath("CarSaleWebCache");
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        HybridBusinessService.startWebPage("{\"url\":\"https://auction.example/app/verify\",\"title\":\"验证\"}");
        Intent intent = shadowOf(opener).getNextStartedActivityForResult().intent;
        page = Robolectric.buildActivity(HBActivity.class, intent).setup().get();
        webView = page.fragment.getCrazyWebView().getRealWebView();
        bridge = (JSBridge.JsObject) shadowOf(webView).getJavascriptInterface("yxpCarSale");
    }

    /**
     * Uri.encode percent-encodes the JSON so its quotes and braces survive as the query parameter.
     * The fragment is then looked up by tag, and null comes back when none was added, which is how
     * an unknown alertType shows up in the tests.
     */
    private Dialog show(String json, String tag) {
        bridge.invoke("yxpseller://hybrid/showComponent?query=" + Uri.encode(json));
        DialogFragment component = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag);
        return component == null ? null : component.getDialog();
    }

    /**
     * Idling the main looper after the click lets posted work run before the test asserts, such as
     * the callback load or the dismissal.
     */
    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Strips the javascript:cb( prefix and the final parenthesis, so
     * javascript:cb({"click":"confirm"}) yields {"click":"confirm"}. The assertion message carries
     * the URL, so a failure shows what was actually loaded.
     */
    private JSONObject answer() {
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:cb("));
        return JSON.parseObject(url.substring("javascript:cb(".length(), url.length() - 1));
    }

    @Test
    public void dialogButtonAnswersThePageAndCloses() {
        Dialog dialog = show("{\"alertType\":\"dialog\",\"callback\":\"cb\",\"viewType\":\"2\",\"elements\":{"
                + "\"title\":{\"text\":\"提示\"},\"content\":{\"text\":\"确认下架？\"},\"button\":{"
                + "\"firstBtn\":{\"text\":\"取消\",\"click\":\"cancel\"},"
                + "\"secondBtn\":{\"text\":\"下架\",\"click\":\"confirm\",\"data\":\"car-1\"}}}}", "dialog");
        // The positive button corresponds to secondBtn in this JSON, so the answer must carry its
        // click name confirm and its data car-1. The result code must be 0, and the fragment must
        // be gone afterwards.
        click(dialog, car.wuba.saas.ui.R.id.positive);
        JSONObject answer = answer();
        assertEquals("confirm", answer.getString("click"));
        assertEquals("dialog", answer.getString("alertType"));
        assertEquals(0, answer.getJSONObject("result").getIntValue("code"));
        assertEquals("car-1", answer.getJSONObject("result").getString("data"));
        assertNull(page.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void loadingShownTwiceIsClosedByOneDismiss() {
        String loading = "{\"alertType\":\"loading\",\"state\":\"show\",\"text\":\"正在提交\"}";
        show(loading, "loading");
        // The same loading JSON is shown twice under one tag. The single dismiss below must still
        // leave no loading fragment behind.
        show(loading, "loading");
        show("{\"alertType\":\"loading\",\"state\":\"dismiss\"}", "loading");
        // Fragment removal is committed asynchronously, so the looper is idled before the tag is
        // checked.
        ShadowLooper.idleMainLooper();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("loading"));
    }

    @Test
    public void pickerConfirmAnswersTheSelectedOptions() {
        Dialog dialog = show("{\"alertType\":\"pickerView\",\"callback\":\"cb\",\"viewType\":\"2\","
                + "\"data\":{\"paramname\":\"city\",\"option\":[{\"text\":\"北京\",\"value\":\"1\",\"option\":"
                + "[{\"text\":\"朝阳\",\"value\":\"11\"}]}]},\"elements\":{\"button\":{\"text\":\"确定\",\"click\":\"confirm\"}}}",
                "pickerView");
        // The confirm answer lists the chosen entry from each level of the nested option tree,
        // here the first and only entry at each level. Each entry is reduced to its text and
        // value, without its child options.
        click(dialog, car.wuba.saas.ui.R.id.confirmBtn);
        JSONObject result = answer().getJSONObject("result");
        assertEquals("[{\"text\":\"北京\",\"value\":\"1\"},{\"text\":\"朝阳\",\"value\":\"11\"}]",
                result.getString("data"));
    }

    @Test
    public void smsVerifySendsCodeRequestThenConfirmsWithTheCode() {
        Dialog dialog = show("{\"alertType\":\"syncSMSVerify\",\"callback\":\"cb\",\"data\":{\"phone\":\"13800000000\"}}",
                "syncSMSVerify");
        // Tapping the send-code button answers the page with a sendSMS click. Its data is a JSON
        // string that holds the phone number from the request.
        click(dialog, R.id.verify_code_button);
        assertEquals("sendSMS", answer().getString("click"));
        assertEquals("13800000000", JSON.parseObject(answer().getJSONObject("result").getString("data")).getString("phone"));

        // The code field is still empty here, so confirming must not call the page: the last
        // loaded URL stays the same and the error text becomes visible instead.
        String before = shadowOf(webView).getLastLoadedUrl();
        click(dialog, R.id.verify_phone_positive_text);
        assertEquals(before, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.verify_phone_error_text).getVisibility());

        ((EditText) dialog.findViewById(R.id.verify_phone_code_text)).setText("2468");
        click(dialog, R.id.verify_phone_positive_text);
        assertEquals("confirm", answer().getString("click"));
        // The result's data is itself a JSON string, so it is parsed a second time to read the
        // typed code.
        assertEquals("2468", JSON.parseObject(answer().getJSONObject("result").getString("data")).getString("code"));
    }

    @Test
    public void imageVerifyFetchesACodePictureAndConfirmsWithTheTypedCode() throws Exception {
        // The backend appends one record per verify-code request to a list shared across tests.
        // Its size before the dialog opens is the index where this test's record will land.
        JSONArray codes = BackendServer.start().records("verifyCodes");
        int before = codes.size();
        Dialog dialog = show("{\"alertType\":\"imageVerify\",\"callback\":\"cb\",\"data\":{\"bizId\":\"publish\"},"
                + "\"elements\":{\"button\":{\"secondBtn\":{\"text\":\"提交\",\"data\":\"car-2\"}}}}", "imageVerify");
        ImageView picture = dialog.findViewById(car.wuba.saas.ui.R.id.verifyImage);
        // The picture loads off the main thread, so this loop polls up to 100 times at 50 ms,
        // about five seconds in all. It idles the looper each time so the load can post its
        // result, and it stops early once a drawable is set.
        for (int i = 0; i < 100 && picture.getDrawable() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The bizId sent in the request must reach the backend as the record's platform.
        assertEquals("publish", codes.getJSONObject(before).getString("platform"));

        ((EditText) dialog.findViewById(car.wuba.saas.ui.R.id.inputET)).setText("1357");
        click(dialog, car.wuba.saas.ui.R.id.positive);
        JSONObject data = JSON.parseObject(answer().getJSONObject("result").getString("data"));
        assertEquals("1357", data.getString("code"));
        // The answer's data merges the typed code with the data configured on secondBtn.
        assertEquals("car-2", data.getString("data"));
    }

    @Test
    public void unknownClickOrAlertTypeIsIgnored() {
        String before = shadowOf(webView).getLastLoadedUrl();
        // No component exists for this alertType, so no fragment is added and show returns null.
        assertNull(show("{\"alertType\":\"nope\",\"callback\":\"cb\"}", "nope"));
        Dialog dialog = show("{\"alertType\":\"dialog\",\"callback\":\"cb\",\"elements\":{\"button\":"
                + "{\"firstBtn\":{\"text\":\"好\",\"click\":\"noSuchClick\"}}}}", "dialog");
        // A click name that no action handles must neither answer the page nor close the dialog.
        click(dialog, car.wuba.saas.ui.R.id.negative);
        assertEquals(before, shadowOf(webView).getLastLoadedUrl());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void linkageSheetMadeWithOnlyAContextOpensEmpty() {
        // The sheet is built with only the page as its context and gets no data before show, yet
        // it must still open.
        ActionSheetLinkageListDialog sheet = new ActionSheetLinkageListDialog(page);
        sheet.setHasAnimation(false);
        sheet.show();
        assertTrue(sheet.isShowing());
    }
}
