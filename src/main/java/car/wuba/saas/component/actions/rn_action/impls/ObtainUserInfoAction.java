/*
 * Answers the "obtainUserInfo" request from the React Native side by running a SellerUserInfoEvent
 * on the request's query and sending the string it reports back under the request's protocol.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.SellerUserInfoEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.dortefen.rncore.response.RNResponse;
import com.dortefen.rncore.rn_action.RNAction;

@Action(key = "obtainUserInfo")
public class ObtainUserInfoAction extends RNAction {

    @Override
    public void onAction(final Context context, final PageJumpBean bean) {
        final SellerUserInfoEvent event = new SellerUserInfoEvent();
        // The reply is built inside the listener, so it goes out only when, and if, the event
        // calls onResult.
        event.setCallbackListener(new CallbackListener() {
            @Override
            public void onResult(String data) {
                RNResponse response = new RNResponse(bean.getProtocol(),data);
                send(context,response);
            }
        });
        event.doEvent(context,bean.getQuery());
    }
}
