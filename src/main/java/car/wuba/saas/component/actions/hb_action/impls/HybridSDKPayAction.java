/*
 * Handles the "/paysdk" hybrid request by handing the raw query to SDKPayEvent and reporting the
 * payment outcome to the page's callback. The query must be a JSON object with a "callback"
 * string; otherwise JSONException is caught and printed, and no payment starts.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.impls.SDKPayEvent;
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
 * 支付
 */
@Action(key = "/paysdk")
@Deprecated
public class HybridSDKPayAction extends HBAction {

    @Override
    public void onAction(final Context context, PageJumpBean pageJumpBean) {

        String query = pageJumpBean.getQuery();
        try {
            JSONObject json = new JSONObject(query);
            final String callback = json.getString("callback");
            // One response and one result bean are shared by both callbacks; each outcome
            // overwrites result, code and msg before serialising.
            final HBResponse response = new HBResponse(callback, "");
            SDKPayEvent sdkPayEvent = new SDKPayEvent();
            final SDKPayEvent.PayJsCallBackBean callBackBean = new SDKPayEvent.PayJsCallBackBean();
            sdkPayEvent.setOnPayCallback(new OnPayCallback() {
                @Override
                protected void paySuccessCallback(PayResult payResult) {
                    // result 0 marks success; code and msg are copied from the SDK's PayResult.
                    callBackBean.result = 0;
                    callBackBean.code = payResult.result;
                    callBackBean.msg = payResult.message;
                    response.setData(JSON.toJSONString(callBackBean));
                    send(context, response);
                }

                @Override
                protected void payFailCallback(PayResult payResult) {
                    // result 1 marks failure, filled from the same PayResult fields.
                    callBackBean.result = 1;
                    callBackBean.code = payResult.result;
                    callBackBean.msg = payResult.message;
                    response.setData(JSON.toJSONString(callBackBean));
                    send(context, response);
                }
            });
            // The whole query string, callback included, is passed to the event.
            sdkPayEvent.doEvent(context, query);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
