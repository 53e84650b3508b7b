/*
 * Runs a KeyboardNumberEvent with the request's query and sends each result it reports back to
 * React Native, addressed to the request's protocol.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.KeyboardNumberEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.dortefen.rncore.response.RNResponse;
import com.dortefen.rncore.rn_action.RNAction;

/**
 * @Target: KeyboardNumberAction
 * @Description: rn调用击键事件，结果通过回调返回
 */

@Action(key = "numberKeyboard")
public class KeyboardNumberAction extends RNAction {
    @Override
    public void onAction(final Context context, final PageJumpBean bean) {
        KeyboardNumberEvent bridgeEvent = new KeyboardNumberEvent();
        // The listener is attached before doEvent, so a result delivered during doEvent itself
        // still reaches RN. Each onResult call sends one response.
        bridgeEvent.setCallbackListener(new CallbackListener() {
            @Override
            public void onResult(String result) {
                RNResponse response = new RNResponse(bean.getProtocol(), result);
                send(context, response);
            }
        });
        bridgeEvent.doEvent(context, bean.getQuery());
    }
}
