package com.obnotra.pay.client;

import android.content.Context;

import com.obnotra.pay.OnPayCallback;
import com.obnotra.pay.order.BaseOrder;
import com.pay58.sdk.order.Order;

/**
 * A way to pay: turns the app's order into the pay SDK's order and starts it.
 */
public abstract class BasePayClient {

    protected abstract Order createOrder(BaseOrder baseOrder);

    public abstract void startPay(Context context, BaseOrder baseOrder, OnPayCallback callback);
}
