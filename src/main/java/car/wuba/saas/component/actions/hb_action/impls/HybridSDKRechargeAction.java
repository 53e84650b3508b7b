/*
 * Handles the "/58recharge" hybrid request: it reads the callback name and the
 * "rechargerOrderData" string from the query, starts SDKRechargeEvent with that string and reports
 * the outcome to the page. The reply reuses SDKPayEvent's PayJsCallBackBean, so pay and recharge
 * results share one shape.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.impls.SDKPayEvent;
import car.wuba.saas.component.events.impls.SDKRechargeEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.obnotra.pay.OnPayCallback;
import com.pay58.sdk.base.common.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值
 */
@Action(key = "/58recharge")
public class HybridSDKRechargeAction extends HBAction {

    @Override
    public void onAction(final Context context, PageJumpBean pageJumpBean) {
        String query = pageJumpBean.getQuery();
        try {
            JSONObject json = new JSONObject(query);
            // org.json's getString throws when a key is missing; the catch then only prints the
            // trace, so the page gets no reply.
            final String callback = json.getString("callback");
            final HBResponse response = new HBResponse(callback, "");
            SDKRechargeEvent sdkRechargeEvent = new SDKRechargeEvent();
            final SDKPayEvent.PayJsCallBackBean callBackBean = new SDKPayEvent.PayJsCallBackBean();
            sdkRechargeEvent.setOnPayCallback(new OnPayCallback() {
                @Override
                protected void paySuccessCallback(PayResult payResult) {
                    // result 0 is success and 1 is failure; code and msg come from the PayResult
                    // either way.
                    callBackBean.result = 0;
                    callBackBean.code = payResult.result;
                    callBackBean.msg = payResult.message;
                    response.setData(JSON.toJSONString(callBackBean));
                    send(context, response);
                }

                @Override
                protected void payFailCallback(PayResult payResult) {
                    callBackBean.result = 1;
                    callBackBean.code = payResult.result;
                    callBackBean.msg = payResult.message;
                    response.setData(JSON.toJSONString(callBackBean));
                    send(context, response);
                }
            });
            // Only the order data string is passed on; a missing key throws here, after the
            // listener is set but before the event starts.
            sdkRechargeEvent.doEvent(context, json.getString("rechargerOrderData"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
