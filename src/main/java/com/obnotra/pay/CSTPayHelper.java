/*
 * Picks a payment client from the chosen PayType and starts it with the stored order, Context and
 * callback. Callers chain payType, order, callback and editEnable in any order, then call goPay.
 * Each setter only stores a field, so one helper can be changed and reused. goPay first sets the
 * recharge-editable flag on the Pay58 SDK, then hands control to the matching client.
 */
package com.obnotra.pay;

import android.content.Context;

import com.obnotra.pay.client.BasePayClient;
import com.obnotra.pay.client.PaySDKClient;
import com.obnotra.pay.client.PaySDKRechargeClient;
import com.obnotra.pay.order.BaseOrder;
import com.pay58.sdk.api.Pay58;

/**
 * 支付Helper
 */
public class CSTPayHelper {

    private PayType type;

    private BaseOrder order;

    private OnPayCallback callback;

    /**
     * Starts as true; goPay passes it to the SDK for both pay types, not only RECHARGE_58.
     */
    private boolean editEnable = true;

    private CSTPayHelper() {
    }

    public static CSTPayHelper createHelper() {
        return new CSTPayHelper();
    }

    /**
     * 获取支付Client
     */
    private BasePayClient getPayClient() {
        BasePayClient payClient = null;
        switch (type) {
            case PAY_58:
                payClient = new PaySDKClient();
                break;

            case RECHARGE_58:
                payClient = new PaySDKRechargeClient();
                break;
        }
        return payClient;
    }

    /**
     * 拦截支付信息
     */
    private boolean isIntercept(Context context) {
        return type == null || order == null || context == null;
    }

    public CSTPayHelper callback(OnPayCallback callback) {
        this.callback = callback;
        return this;
    }

    public CSTPayHelper editEnable(boolean enable){
        this.editEnable = enable;
        return this;
    }

    /**
     * 支付
     * @param context Activity
     */
    public void goPay(Context context) {
        // Returns silently when type, order or context is null, with no callback call. This check
        // has to run before getPayClient, because its switch on a null type would throw a
        // NullPointerException.
        if (isIntercept(context)) {
            return;
        }
        Pay58.getInstance().setRechargeEditable(editEnable);
        BasePayClient payClient = getPayClient();
        if (payClient == null) {
            return;
        }
        payClient.startPay(context, order, callback);
    }

    public CSTPayHelper order(BaseOrder order) {
        this.order = order;
        return this;
    }

    public CSTPayHelper payType(PayType payType) {
        this.type = payType;
        return this;
    }

    /**
     * 支付的类型
     */
    public enum PayType {
        PAY_58, RECHARGE_58
    }
}
