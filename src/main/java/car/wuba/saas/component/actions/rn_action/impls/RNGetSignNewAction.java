/*
 * Answers the "CSTNativeFunctionGetSign" request by running a GetRNSignNewEvent on the request's
 * query and sending the string it reports back under the request's protocol.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.GetRNSignNewEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.dortefen.rncore.response.RNResponse;
import com.dortefen.rncore.rn_action.RNAction;

/**
 * 获取签名Action
 */
@Action(key = "CSTNativeFunctionGetSign")
public class RNGetSignNewAction extends RNAction {

    @Override
    public void onAction(final Context context, final PageJumpBean bean) {
        // If setting up or starting the event throws, the stack trace is printed and the request
        // goes unanswered.
        try {
            GetRNSignNewEvent event = new GetRNSignNewEvent();
            event.setCallbackListener(new CallbackListener() {
                @Override
                public void onResult(String data) {
                    RNResponse response = new RNResponse(bean.getProtocol(), data);
                    send(context, response);
                }
            });
            event.doEvent(context, bean.getQuery());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
