/*
 * Copies a RechargeOrder into an SDK Order and opens the SDK recharge flow through pay58Recharge.
 * As in the pay client, startPay records the Context before building the order so that the
 * builder's failure toast has one. All exceptions are caught and shown as long toasts. Unlike the
 * pay client, it sets no channel or balance options on the SDK instance.
 */
package com.obnotra.pay.client;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.obnotra.pay.OnPayCallback;
import com.obnotra.pay.order.BaseOrder;
import com.obnotra.pay.order.RechargeOrder;
import com.pay58.sdk.api.Pay58;
import com.pay58.sdk.order.Order;

/**
 * 充值
 */
public class PaySDKRechargeClient extends BasePayClient {

    private Context context;

    @Override
    protected Order createOrder(BaseOrder baseOrder) {
        Order order = new Order();
        try {
            // If the order is not a RechargeOrder, this cast fails. The catch shows a toast and
            // returns an Order with no parameters, which startPay still passes on to
            // pay58Recharge.
            RechargeOrder rechargeOrder = (RechargeOrder) baseOrder;
            order.setParameter("orderMoney", rechargeOrder.getOrderMoney());
            order.setParameter("productName", rechargeOrder.getProductName());
            order.setParameter("productDesc", rechargeOrder.getProductDesc());
            order.setParameter("accountType", rechargeOrder.getAccountType());
            order.setParameter("payfrom", rechargeOrder.getPayfrom());
            order.setParameter("merid", rechargeOrder.getMerid());
            order.setParameter("notifyUrl", rechargeOrder.getNotifyUrl());
            order.setParameter("extensionInfo", rechargeOrder.getExtensionInfo());
            order.setParameter("buyAccountId", rechargeOrder.getBuyAccountId());
            order.setParameter("cookie", rechargeOrder.getCookie());
            order.setParameter("appid", rechargeOrder.getAppId());
            order.setParameter("orderId", rechargeOrder.getOrderId());
            order.setParameter("timeStamp", rechargeOrder.getTimeStamp());
            order.setParameter("nonceStr", rechargeOrder.getNonceStr());
            order.setParameter("baseSign", rechargeOrder.getBaseSign());
            order.setParameter("cityId", rechargeOrder.getCityId());
            order.setParameter("userTrueName", rechargeOrder.getUserTrueName());
            order.setParameter("userCreId", rechargeOrder.getUserCreId());
            order.setParameter("limitPay", rechargeOrder.getLimitPay());
            order.setParameter("merchantFrom", rechargeOrder.getMerchantFrom());
        } catch (Exception e) {
            Toast.makeText(context, "调起支付功能失败", Toast.LENGTH_LONG).show();
        }
        return order;
    }

    @Override
    public void startPay(Context context, BaseOrder baseOrder, OnPayCallback callback) {
        this.context = context;
        try {
            Order order = createOrder(baseOrder);
            // Throws ClassCastException when context is not an Activity. The catch below then
            // shows its own recharge failure toast, which is a different text from the one
            // createOrder uses.
            Pay58.getInstance().pay58Recharge((Activity) context, order, callback);
        } catch (Exception e) {
            Toast.makeText(context, "调起充值功能失败", Toast.LENGTH_LONG).show();
        }
    }
}
