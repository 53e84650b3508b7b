/*
 * Opens the hybrid web page, has its JavaScript bridge call the native pay function with an order,
 * then checks what the native side sent back to the page. Setup configures HBManager, builds the
 * page from the intent its opener started, calls the bridge and drains the main looper. answer()
 * reads the reply from the last URL the web view loaded. The first test checks the reply right
 * after setup. The other two first feed in a WeChat pay response through WXPayEntryActivity, or a
 * success result through Pay58's stored callback.
 */
package com.obnotra.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import java.lang.reflect.Field;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotra.pay.wxapi.WXPayEntryActivity;
import com.pay58.sdk.api.Pay58;
import com.pay58.sdk.base.api.Pay58ResultCallback;
import com.pay58.sdk.base.common.PayResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import car.wuba.saas.hybrid.HBManager;
import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.router.HybridBusinessService;
import car.wuba.saas.hybrid.core.webview.RealWebview;

/** A web page pays an order through /CSTNativeFunctionPay and hears the outcome. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * The web view inside the page; the bridge is called on it and answer() reads its replies.
     */
    private RealWebview webView;

    @Before
    public void payFromThePage() {
        // The scheme "yxpseller" and interface name "yxpCarSale" are the same strings the bridge
        // call below uses, so they change together.
        HBManager.getInstance().setUserAgent("carsale_android").setHybridScheme("yxpseller")
                .setJavascriptInterfaceName("yxpCarSale").setCachePath("CarSaleWebCache");
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        HybridBusinessService.startWebPage("{\"url\":\"https://auction.example/app/pay\",\"title\":\"支付\"}");
        // Robolectric only records the intent the opener started for a result and launches
        // nothing, so the test builds HBActivity from that intent itself.
        HBActivity page = Robolectric.buildActivity(HBActivity.class,
                shadowOf(opener).getNextStartedActivityForResult().intent).setup().get();
        webView = page.fragment.getCrazyWebView().getRealWebView();
        // The order is a JSON string, and the query below stores it as a string value, so it
        // reaches the bridge as JSON nested inside a string.
        String order = "{\"orderId\":\"A1001\",\"orderMoney\":\"99.00\",\"userId\":\"10001\",\"productName\":\"车源置顶\"}";
        JSONObject query = new JSONObject();
        // "cb" is the JavaScript function the reply must call; answer() strips exactly this name
        // back off.
        query.put("callback", "cb");
        // The query is passed through Uri.encode before it goes into the bridge URL, because its
        // JSON holds quotes, braces and non-ASCII text.
        query.put("payOrderData", order);
        ((JSBridge.JsObject) shadowOf(webView).getJavascriptInterface("yxpCarSale"))
                .invoke("yxpseller://hybrid/CSTNativeFunctionPay?query=" + Uri.encode(query.toJSONString()));
        // Runs the work the bridge call posted to the main looper, so a reply exists before any
        // test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The reply arrives as a URL such as javascript:cb({"result":1,"msg":"未支付"}). Cutting the
     * 14-character prefix "javascript:cb(" and the last ")" leaves the JSON object. If nothing was
     * loaded, url is null and substring throws.
     */
    private JSONObject answer() {
        String url = shadowOf(webView).getLastLoadedUrl();
        return JSON.parseObject(url.substring("javascript:cb(".length(), url.length() - 1));
    }

    @Test
    public void paymentEndsUnpaidAndThePageHearsSo() {
        // Checks that setup alone, with no payment step, already gives the page result 1 with the
        // msg 未支付.
        assertEquals(1, answer().getIntValue("result"));
        assertEquals("未支付", answer().getString("msg"));
    }

    @Test
    public void weChatPayResponseLeavesTheOrderUnpaid() {
        // A WeChat pay response marked ERR_OK with a prepay id. toBundle writes it into the extras
        // the entry activity reads.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.prepayId = "wx-prepay-1";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // what WeChat's app sends back: a signed message naming the pay command
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdkVersion = 0x27000D41;
        // The content, sdkVersion and package name passed to the checksum call are the same values
        // put in the matching extras.
        Intent intent = new Intent().putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
                .setClassName("com.dortefen.carsale", "com.dortefen.carsale.wxapi.WXPayEntryActivity");

        // setup() takes the activity through create, start and resume, so it handles the intent
        // during its lifecycle.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, entry.isFinishing());
        // Even after an ERR_OK response, the page's reply is still result 1, the same as in the
        // first test.
        assertEquals(1, answer().getIntValue("result"));
    }

    @Test
    public void aPaidResultReachesThePageAsPaid() throws Exception {
        // no cashier here pays: the test hands the page's callback a paid result itself
        Field callback = Pay58.class.getDeclaredField("callback");
        // setAccessible lets the test read the field whatever its access. A renamed field makes
        // getDeclaredField throw NoSuchFieldException, and a null value makes the next call throw.
        callback.setAccessible(true);
        ((Pay58ResultCallback) callback.get(Pay58.getInstance())).pay58ResultCallback(new PayResult(PayResult.SUCCESS, "支付成功"));
        shadowOf(Looper.getMainLooper()).idle();
        // A SUCCESS result gives result 0, and the msg given to PayResult reaches the page
        // unchanged.
        assertEquals(0, answer().getIntValue("result"));
        assertEquals("支付成功", answer().getString("msg"));
    }
}
