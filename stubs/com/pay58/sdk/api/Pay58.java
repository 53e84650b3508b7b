// Stand-in for the maker's "58 pay" SDK (com.pay58.sdk, not served), a billing service. Its cashier
// and payment channels cannot be had here, so every payment and recharge answers "unpaid" at once
// (on the main thread, as the SDK answers). The caller's callback stays attached to its order, so
// a WeChat pay response that comes back later (WXPayEntryActivity) reaches it too: -2 cancelled,
// anything else unpaid, as no cashier here can confirm it. Nothing in the app can mark a payment paid.
package com.pay58.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pay58.sdk.base.api.Pay58ResultCallback;
import com.pay58.sdk.base.common.PayResult;
import com.pay58.sdk.order.Order;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.HashMap;
import java.util.Map;

public class Pay58 {
    private static final String TAG = "Pay58";
    private static final Pay58 INSTANCE = new Pay58();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Boolean> payEnable = new HashMap<>();
    private boolean rechargeEditable = true;
    private boolean accountInformationAvailable = true;
    private String balanceType;
    private Pay58ResultCallback callback;

    public static Pay58 getInstance() {
        return INSTANCE;
    }

    public void setRechargeEditable(boolean editable) {
        rechargeEditable = editable;
    }

    public void setPayEnable(String channel, boolean enable) {
        payEnable.put(channel, enable);
    }

    public void setAccountInformationAvailable(boolean available) {
        accountInformationAvailable = available;
    }

    public void setBalanceType(String type) {
        balanceType = type;
    }

    public void pay58(Activity activity, Order order, Pay58ResultCallback resultCallback) {
        start("pay", order, resultCallback);
    }

    public void pay58Recharge(Activity activity, Order order, Pay58ResultCallback resultCallback) {
        start("recharge", order, resultCallback);
    }

    private void start(String kind, Order order, Pay58ResultCallback resultCallback) {
        callback = resultCallback;
        Log.d(TAG, kind + " order " + (order == null ? null : order.getParameter("orderId"))
                + " editable=" + rechargeEditable + " channels=" + payEnable + " balanceType=" + balanceType
                + " accountInfo=" + accountInformationAvailable + ": no cashier here, unpaid");
        answer(new PayResult(PayResult.FAIL, "未支付"));
    }

    /** WeChat's pay response, from the app's WXPayEntryActivity. */
    public void onWXAPIEventHandler(BaseResp resp) {
        if (resp == null) {
            return;
        }
        int result = resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? PayResult.CANCEL : PayResult.FAIL;
        String message = result == PayResult.CANCEL ? "支付取消" : "未支付";
        answer(new PayResult(result, message));
    }

    private void answer(final PayResult result) {
        final Pay58ResultCallback target = callback;
        if (target == null) {
            Log.d(TAG, "no order waits for " + result.result);
            return;
        }
        main.post(() -> target.pay58ResultCallback(result));
    }
}
