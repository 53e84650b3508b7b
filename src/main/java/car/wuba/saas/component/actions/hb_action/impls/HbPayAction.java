/*
 * Starts an SDK payment requested by the page and reports the result back to it. The query must
 * contain "callback": if it is missing, JSONException is caught and printed and no payment starts.
 * An empty query does nothing. One response object carrying the callback name is created up front,
 * and each result fills its data with fastjson-serialized fields: result 0 for success or 1 for
 * failure, plus the SDK's code and message.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.content.Context;
import android.text.TextUtils;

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
 * 支付动作的action
 */

@Action(key = "/CSTNativeFunctionPay")
public class HbPayAction extends HBAction {
    @Override
    public void onAction(final Context context, PageJumpBean jumpBean) {
        String query = jumpBean.getQuery();
        if (!TextUtils.isEmpty(query)) {
            try {
                JSONObject jsonObject = new JSONObject(query);
                String callBackName = jsonObject.getString("callback");
                SDKPayEvent sdkPayEvent = new SDKPayEvent();
                String data = "";
                // The data starts empty and is overwritten by whichever callback fires. The
                // response and bean are final so both callbacks can share them.
                final HBResponse response = new HBResponse(callBackName, data);
                final SDKPayEvent.PayJsCallBackBean callBackBean = new SDKPayEvent.PayJsCallBackBean();

                sdkPayEvent.setOnPayCallback(new OnPayCallback() {
                    @Override
                    protected void payFailCallback(PayResult result) {
                        callBackBean.result = 1;
                        callBackBean.msg = result.message;
                        callBackBean.code = result.result;
                        response.setData(com.alibaba.fastjson.JSON.toJSONString(callBackBean));
                        HbPayAction.this.send(context, response);
                    }

                    @Override
                    protected void paySuccessCallback(PayResult result) {
                        callBackBean.result = 0;
                        callBackBean.code = result.result;
                        callBackBean.msg = result.message;
                        response.setData(com.alibaba.fastjson.JSON.toJSONString(callBackBean));
                        HbPayAction.this.send(context, response);
                    }
                });
                // The payment listener is set before doEvent, which receives the full query
                // unchanged.
                sdkPayEvent.doEvent(context, query);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
