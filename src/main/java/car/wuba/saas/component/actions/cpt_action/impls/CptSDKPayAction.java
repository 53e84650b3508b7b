/*
 * Handles the dialog button that starts an SDK payment. It closes the dialog and runs a payment
 * event with the dialog's data. It also registers a callback that, on success or failure, sends
 * the page a hybrid reply carrying the callback, alert type, click key and a result code of 0 or
 * -1.
 */
package car.wuba.saas.component.actions.cpt_action.impls;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import car.wuba.saas.component.actions.cpt_action.HBCptAction;
import car.wuba.saas.component.events.impls.SDKPayEvent;
import car.wuba.saas.component.response.HBCptResponse;
import car.wuba.saas.middleware.model.HBResponse;

import com.obnotra.pay.OnPayCallback;
import com.pay58.sdk.base.common.PayResult;
import com.dortefen.android.library.common.json.JsonParser;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Description:SDK支付
 */

public class CptSDKPayAction extends HBCptAction {

    @Override
    public void doAction(DialogFragment fragment, String callback, String alertType, String data) {
        fragment.dismissAllowingStateLoss();
        SDKPayEvent payEvent = new SDKPayEvent();
        // The callback keeps the raw dialog data so the reply can later pull the order data out of
        // it.
        payEvent.setOnPayCallback(new HybridPayCallback(fragment.getContext(), callback, alertType, data));
        payEvent.doEvent(fragment.getContext(), data);
    }

    @Override
    public String key() {
        return "goPaySDK";
    }

    private class HybridPayCallback extends OnPayCallback {
        /**
         * Held weakly so a pending payment does not keep the screen's context alive; get() may
         * return null once that context is gone.
         */
        WeakReference<Context> mContext;

        private String callback;
        private String alertType;
        private String data;

        public HybridPayCallback(Context context, String callback, String alertType, String data) {
            mContext = new WeakReference<Context>(context);
            this.callback = callback;
            this.alertType = alertType;
            this.data = data;
        }

        /**
         * Builds the reply as JSON text inside an HBResponse. If the data is not a JSON object, or
         * any step throws, the error is printed and no reply is sent. For data
         * {"payOrderData":"x"} and a success, the result carries code 0 and data "x"; without that
         * field the result holds only the code.
         */
        private void sendResponse(int code) {
            try {
                HBCptResponse response = new HBCptResponse();
                response.setCallback(callback);
                response.setAlertType(alertType);
                response.setClick("goPaySDK");

                HBCptResponse.HybridResult result = new HBCptResponse.HybridResult();
                result.setCode(code);
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("payOrderData")) {
                    result.setData(jsonObject.getString("payOrderData"));
                }
                response.setResult(result);

                HBResponse hbResponse = new HBResponse();
                hbResponse.setCallback(callback);
                hbResponse.setData(JsonParser.parseToJson(response));
                send(mContext.get(), hbResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void payFailCallback(PayResult result) {
            sendResponse(-1);
        }

        @Override
        protected void paySuccessCallback(PayResult result) {
            sendResponse(0);
        }
    }
}
