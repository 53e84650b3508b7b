/*
 * Handles a pay request from a React Native page: the page's query must be JSON, is handed to a
 * pay event, and the outcome is reported back on the request's protocol. The response and the
 * callback bean are built before the pay starts. Whichever pay callback runs sets result to 1 on
 * failure or 0 on success, then serializes the bean as the response data and sends it.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.component.events.impls.SDKPayEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.obnotra.pay.OnPayCallback;
import com.pay58.sdk.base.common.PayResult;
import com.dortefen.rncore.response.RNResponse;
import com.dortefen.rncore.rn_action.RNAction;

import org.json.JSONException;
import org.json.JSONObject;

@Action(key = "CSTNativeFunctionPay")
public class RNPayAction  extends RNAction {

    @Override
    public void onAction(final Context context, PageJumpBean pageJumpBean) {
        String json = pageJumpBean.getQuery();
        // A null or empty query does nothing, so the page never gets a reply.
        if (!TextUtils.isEmpty(json)) {
            try {
                // only checks that the query is valid JSON
                new JSONObject(json);
                SDKPayEvent sdkPayEvent = new SDKPayEvent();
                // Data starts empty; each pay callback overwrites it before sending.
                final RNResponse response = new RNResponse(pageJumpBean.getProtocol(), "");
                final  SDKPayEvent.PayJsCallBackBean callBackBean = new SDKPayEvent.PayJsCallBackBean();
                // The callback is registered before doEvent starts the pay, so it is already in
                // place when the event reports back.
                sdkPayEvent.setOnPayCallback(new OnPayCallback() {
                    @Override
                    protected void payFailCallback(PayResult payResult) {
                        callBackBean.result = 1;
                        response.setData(JSON.toJSONString(callBackBean));
                        send(context, response);
                    }

                    @Override
                    protected void paySuccessCallback(PayResult payResult) {
                        callBackBean.result = 0;
                        response.setData(JSON.toJSONString(callBackBean));
                        send(context, response);
                    }
                });
                sdkPayEvent.doEvent(context, json);
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
