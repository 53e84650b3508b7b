/*
 * Opens the hybrid web page before each test and drives its action table through the JavaScript
 * bridge. The @Before method loads the action tables, configures HBManager, starts the page
 * through HybridBusinessService and takes the bridge object the web view registered. call builds a
 * scheme URL from an action key and a JSON query, hands it to the bridge, and returns the last URL
 * the web view loaded, which holds the answer. Tests that open other activities or dialogs feed
 * results back through the page's shadow or idle the main looper.
 */
package car.wuba.saas.component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.hybrid.HBManager;
import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.router.HybridBusinessService;
import car.wuba.saas.hybrid.business.view.HBHeaderView;
import car.wuba.saas.hybrid.core.webview.RealWebview;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.view.activity.MediaLocalSelectorActivity;
import car.wuba.saas.media.video.view.activity.MediaWebPicSelectorActivity;
import car.wuba.saas.spi.IApplication;
import car.wuba.saas.tools.SecurityUtils;
import server.BackendServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.ServiceLoader;

/**
 * A web page calls the hybrid action table (loaded at app start by BizCommonComponentApplication)
 * through its bridge and gets its answer as "javascript:callback(data)".
 */
@RunWith(RobolectricTestRunner.class)
public class HybridActionTableTest {
    private HBActivity page;
    private RealWebview webView;
    /**
     * The object the page exposed to JavaScript; invoking it plays the part of a web page calling
     * native code.
     */
    private JSBridge.JsObject bridge;

    /**
     * BaseApp runs the modules listed in META-INF/services at start; while the build has no BaseApp
     * application class yet, the test runs the listed action-table module the same way.
     */
    static void loadActionTables() {
        Application app = RuntimeEnvironment.getApplication();
        // Under BaseApp the modules have already run, so returning here keeps them from
        // initialising twice.
        if (app instanceof BaseApp) {
            return;
        }
        for (IApplication module : ServiceLoader.load(IApplication.class)) {
            // Only the action-table module is run; any other listed module is skipped.
            if (module instanceof BizCommonComponentApplication) {
                module.onMainProcessInit(app);
            }
        }
    }

    @Before
    public void openPage() {
        loadActionTables();
        // The scheme and interface name set here must match the yxpseller prefix used in call and
        // the yxpCarSale name looked up below.
        HBManager.getInstance().setUserAgent("carsale_android").setHybridScheme("yxpseller")
                .setJavascriptInterfaceName("yxpCarSale").setCachePath("CarSaleWebCache");
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        HybridBusinessService.startWebPage("{\"url\":\"https://auction.example/app/clue\",\"title\":\"线索\"}");
        // The route starts HBActivity for a result from the current activity, the opener, and the
        // recorded intent is then built into the page.
        Intent intent = shadowOf(opener).getNextStartedActivityForResult().intent;
        page = Robolectric.buildActivity(HBActivity.class, intent).setup().get();
        webView = page.fragment.getCrazyWebView().getRealWebView();
        bridge = (JSBridge.JsObject) shadowOf(webView).getJavascriptInterface("yxpCarSale");
    }

    private String call(String key, String query) {
        // Uri.encode escapes the JSON so its braces, quotes and spaces travel as one query value.
        // The answer is read straight after invoke, so these actions are expected to answer
        // synchronously.
        bridge.invoke("yxpseller://hybrid" + key + "?query=" + Uri.encode(query));
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void savedDataIsLoadedBackAndAKeylessSaveIsRefused() {
        // A save with a key answers code 0, the load answers the saved string as JSON, and a save
        // without a key answers code 1.
        assertEquals("javascript:s({\"code\":0})", call("/saveData", "{\"key\":\"car\",\"data\":\"{\\\"id\\\":7}\",\"callback\":\"s\"}"));
        assertEquals("javascript:l({\"id\":7})", call("/loadData", "{\"key\":\"car\",\"callback\":\"l\"}"));
        assertEquals("javascript:s({\"code\":1})", call("/saveData", "{\"data\":\"x\",\"callback\":\"s\"}"));
    }

    @Test
    public void headerKeysChangeTheHeaderAndItsButtonAnswers() {
        call("/setWebTitle", "{\"title\":\"车源详情\"}");
        call("/extendBtn", "{\"text\":\"保存\",\"callback\":\"r\"}");
        HBHeaderView header = (HBHeaderView) page.fragment.getHeaderView();
        assertEquals("车源详情", header.getTitle());
        assertEquals("保存", header.getRightView().getText().toString());
        assertEquals(View.VISIBLE, header.getRightView().getVisibility());
        header.getRightView().performClick();
        // Only the callback's name and opening brace are checked, not its payload.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:r({"));
    }

    @Test
    public void signKeyAnswersTheDigestOfTheContent() {
        String content = SecurityUtils.getMD5String("vin=LSV123");
        // convertedContent is the MD5 of the content, and sign is the MD5 of that digest, both
        // computed with the same SecurityUtils helper.
        String expected = "javascript:g({\"convertedContent\":\"" + content + "\",\"sign\":\""
                + SecurityUtils.getMD5String(content) + "\"})";
        assertEquals(expected, call("/CSTNativeFunctionGetSign", "{\"content\":\"vin=LSV123\",\"callback\":\"g\"}"));
    }

    @Test
    public void datePickerOpensOnTheDefaultDayAndAnswersIt() {
        call("/DatePicker", "{\"startTime\":\"20190101\",\"endTime\":\"20201231\",\"defaultValue\":\"20190615\","
                + "\"btns\":[{\"text\":\"确定\",\"color\":\"#333333\"}],\"callback\":\"d\"}");
        // Idling the main looper lets the picker dialog finish showing before its confirm button
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        // With nothing changed, confirming answers the default day as a bare number.
        assertEquals("javascript:d(20190615)", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void photoSelectAnswersThePictureConfirmedInThePicker() {
        // The images list is a JSON string nested inside jumpParameter, so its quotes are escaped
        // twice.
        call("/photoSelect", "{\"callback\":\"p\",\"data\":{\"jumpParameter\":{\"maxSelectedNum\":\"1\","
                + "\"images\":\"[{\\\"imgUrl\\\":\\\"https://pic1.cdn.example/p1/big/x.jpg\\\"}]\"}}}");
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        MediaWebPicSelectorActivity picker = Robolectric.buildActivity(MediaWebPicSelectorActivity.class, opened.intent).setup().get();
        // Idling lets the picker's grid bind its first row before that row's checkbox is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) picker.findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.cb).performClick();
        assertTrue(picker.findViewById(R.id.header_back_button).isShown());
        View confirm = picker.findViewById(R.id.header_right_text);
        assertTrue(confirm.isShown());
        confirm.performClick();
        // The picker's result code and intent are handed back to the page as its activity result;
        // the answer echoes the picture with isSelected set to 1.
        shadowOf(page).receiveResult(opened.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("javascript:p([{\"imgUrl\":\"https://pic1.cdn.example/p1/big/x.jpg\",\"isSelected\":1}])",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void webPageKeyOpensAPageAndAnswersWithItsResult() {
        call("/commonWebPage", "{\"url\":\"https://auction.example/app/detail\",\"title\":\"详情\",\"callback\":\"w\"}");
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(HBActivity.class.getName(), opened.intent.getComponent().getClassName());
        // The new page is started with request code 1. The result below uses code 112 with a
        // ToWebParam extra, whose JSON becomes the callback argument.
        assertEquals(1, opened.requestCode);
        shadowOf(page).receiveResult(opened.intent, 112, new Intent().putExtra("ToWebParam", "{\"k\":\"v\"}"));
        assertEquals("javascript:w({\"k\":\"v\"})", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void picturePickedForThePageUploadsAndThePageHearsWhereItIs() throws Exception {
        // The backend must be running because the answer's networkPath is fetched from it
        // afterwards.
        BackendServer.start();
        call("/picselectNew", "{\"maxNum\":9,\"callback\":\"p\"}");
        ShadowActivity.IntentForResult selector = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaLocalSelectorActivity.class.getName(), selector.intent.getComponent().getClassName());
        // A small fixed byte array is written as the picture so that the uploaded copy can be
        // compared byte for byte.
        File picture = new File(page.getFilesDir(), "car.jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 7, 7, (byte) 0xFF, (byte) 0xD9};
        Files.write(picture.toPath(), bytes);
        ArrayList<UploadMediaBean> picked = new ArrayList<>();
        picked.add(new UploadMediaBean(picture.getPath(), "0"));
        // The selector's answer is faked as an activity result carrying one picked picture under
        // selectedPicData.
        shadowOf(page).receiveResult(selector.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedPicData", picked));
        // The upload completes asynchronously, so the loop sleeps 10 ms and idles the looper up to
        // 500 times, about 5 seconds, until the answer reports operateNum 1.
        for (int i = 0; i < 500 && !shadowOf(webView).getLastLoadedUrl().contains("\"operateNum\":1"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String answer = shadowOf(webView).getLastLoadedUrl();
        // Stripping javascript:p( from the front and the closing parenthesis from the end leaves
        // the JSON answer.
        JSONObject data = JSON.parseObject(answer.substring("javascript:p(".length(), answer.length() - 1));
        assertEquals(1, data.getIntValue("sucNum"));
        URL uploaded = new URL(data.getJSONArray("imgarr").getJSONObject(0).getString("networkPath"));
        // Downloading networkPath must return exactly the bytes written above.
        assertArrayEquals(bytes, uploaded.openStream().readAllBytes());
    }

    @Test
    public void deviceInfoKeyAnswersTheMakerAndTheModel() {
        // ShadowBuild sets the maker and model that the action reads, and the answer must echo
        // both values.
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setModel("MI 9");
        String answer = call("/CSTNativeFunctionDeviceAppInfo", "{\"callback\":\"i\"}");
        JSONObject info = JSON.parseObject(answer.substring("javascript:i(".length(), answer.length() - 1));
        assertEquals("Xiaomi", info.getString("manufacturer"));
        assertEquals("MI 9", info.getString("deviceModel"));
    }

    @Test
    public void aRouteNoModuleOffersAnswersTheUnknownRouteCode() {
        // A route whose action no module offers answers code 4 with an empty result.
        assertEquals("javascript:c({\"code\":4,\"result\":\"\"})", call("/callRouter",
                "{\"url\":\"CarRouter://mainProvider/mainForMarket\",\"action\":\"noSuchAction\",\"callback\":\"c\"}"));
    }
}
