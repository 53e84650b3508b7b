/*
 * Handles the dialog button that starts an SDK recharge, mirroring the payment action under the
 * click key "pay58recharge". It closes the dialog and runs the recharge event with the dialog's
 * data. On success or failure it sends the page a hybrid reply with code 0 or -1.
 */
package car.wuba.saas.component.actions.cpt_action.impls;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import car.wuba.saas.component.actions.cpt_action.HBCptAction;
import car.wuba.saas.component.events.impls.SDKRechargeEvent;
import car.wuba.saas.component.response.HBCptResponse;
import car.wuba.saas.middleware.model.HBResponse;

import com.obnotra.pay.OnPayCallback;
import com.pay58.sdk.base.common.PayResult;
import com.dortefen.android.library.common.json.JsonParser;

import java.lang.ref.WeakReference;

/**
 * Description:充值SDK
 */

public class CptSDKRechargeAction extends HBCptAction {

    @Override
    public void doAction(DialogFragment fragment, String callback, String alertType, String data) {
        fragment.dismissAllowingStateLoss();
        SDKRechargeEvent rechargeEvent = new SDKRechargeEvent();
        rechargeEvent.setOnPayCallback(new HybridRechargeCallback(fragment.getContext(), callback, alertType, data));
        rechargeEvent.doEvent(fragment.getContext(), data);
    }

    @Override
    public String key() {
        // Serves as the table key in the action manager and is repeated as the click value of the
        // reply.
        return "pay58recharge";
    }

    private class HybridRechargeCallback extends OnPayCallback {
        /**
         * Held weakly so a pending recharge does not keep the context alive; get() may return null
         * later.
         */
        WeakReference<Context> mContext;

        private String callback;
        private String alertType;
        private String data;

        public HybridRechargeCallback(Context context, String callback, String alertType, String data) {
            mContext = new WeakReference<Context>(context);
            this.callback = callback;
            this.alertType = alertType;
            this.data = data;
        }

        /**
         * Unlike the payment reply, the whole dialog data string goes back unchanged as the result
         * data. Nothing is caught here, so an exception while building or sending reaches whoever
         * invoked the SDK callback.
         */
        private void sendResponse(int code) {
            HBCptResponse response = new HBCptResponse();
            response.setCallback(callback);
            response.setAlertType(alertType);
            response.setClick("pay58recharge");

            HBCptResponse.HybridResult result = new HBCptResponse.HybridResult();
            result.setCode(code);
            result.setData(data);
            response.setResult(result);

            HBResponse hbResponse = new HBResponse();
            hbResponse.setCallback(callback);
            hbResponse.setData(JsonParser.parseToJson(response));
            send(mContext.get(), hbResponse);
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
