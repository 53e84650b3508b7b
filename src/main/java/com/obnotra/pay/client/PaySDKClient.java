/*
 * Copies a PayOrder into an SDK Order and opens the SDK payment flow through pay58. startPay
 * stores the Context first so that createOrder has it for its failure toast. It then builds the
 * order and passes the caller's callback to the SDK, which reports the result through it.
 * Exceptions in either step are caught and shown as a long toast instead of being thrown to the
 * caller.
 */
package com.obnotra.pay.client;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.obnotra.pay.OnPayCallback;
import com.obnotra.pay.order.BaseOrder;
import com.obnotra.pay.order.PayOrder;
import com.pay58.sdk.api.Pay58;
import com.pay58.sdk.order.Order;

/**
 * 微信、支付宝（58）支付
 */
public class PaySDKClient extends BasePayClient {

    /**
     * Set by startPay before createOrder runs; createOrder uses it only for its toast.
     */
    private Context context;

    @Override
    protected Order createOrder(BaseOrder baseOrder) {
        Order order = new Order();
        try {
            // If baseOrder is not a PayOrder, such as a RechargeOrder, this cast throws
            // ClassCastException. The catch then shows a toast and returns the Order with no
            // parameters, and startPay still passes that Order to pay58.
            PayOrder payOrder = (PayOrder) baseOrder;
            order.setParameter("appid", payOrder.getAppId());
            order.setParameter("buyAccountId", payOrder.getBuyAccountId());
            order.setParameter("accountType", payOrder.getAccountType());
            order.setParameter("merid", payOrder.getMerId());
            order.setParameter("orderId", payOrder.getOrderId());
            order.setParameter("orderMoney", payOrder.getOrderMoney());
            order.setParameter("productName", payOrder.getProductName());
            order.setParameter("productDesc", payOrder.getProductDesc());
            order.setParameter("starttime", payOrder.getStarttime());
            order.setParameter("endtime", payOrder.getEndtime());
            order.setParameter("payfrom", payOrder.getPayfrom());
            order.setParameter("notifyUrl", payOrder.getNotifyUrl());
            order.setParameter("validPayTime", payOrder.getValidPayTime());
            order.setParameter("extensionInfo", payOrder.getExtensionInfo());
            order.setParameter("balancePaid", payOrder.getBalancePaid());
            order.setParameter("sign", payOrder.getSign());
            order.setParameter("cookie", payOrder.getCookie());
            order.setParameter("cityId", payOrder.getCityId());
            order.setParameter("timeStamp", payOrder.getTimeStamp());
            order.setParameter("nonceStr", payOrder.getNonceStr());
            order.setParameter("baseSign", payOrder.getBaseSign());
            order.setParameter("userTrueName", payOrder.getUserTrueName());
            order.setParameter("userCreId", payOrder.getUserCreId());
            order.setParameter("limitPay", payOrder.getLimitPay());
            order.setParameter("merchantFrom", payOrder.getMerchantFrom());
            order.setParameter("returnUrl", payOrder.getReturnUrl());
            order.setParameter("idType", payOrder.getIdType());
            order.setParameter("uniqueNo", payOrder.getUniqueNo());
            order.setParameter("platfrom", payOrder.getPlatFrom());
            order.setParameter("applyScene", payOrder.getApplyScene());
            order.setParameter("subMerchantId", payOrder.getSubMerchantId());
            // These three calls go to the instance from Pay58.getInstance(), not to this Order.
            // The "alipay" channel is enabled only when aLiPay is exactly 1, which is the PayOrder
            // default. A value of 0, 2 or any other value disables it.
            Pay58.getInstance().setPayEnable("alipay", payOrder.getaLiPay() == 1);
            Pay58.getInstance().setAccountInformationAvailable(false);
            Pay58.getInstance().setBalanceType("300");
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
            // Needs an Activity. Any other Context makes the cast throw, so pay58 is never called
            // and the callback gets no result, only the toast below.
            Pay58.getInstance().pay58((Activity) context, order, callback);
        } catch (Exception e) {
            Toast.makeText(context, "调起支付功能失败", Toast.LENGTH_LONG).show();
        }
    }
}
