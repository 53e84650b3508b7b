/*
 * Handles the "singleSelect" bridge action by giving the request's query to a
 * SingleSelectDialogEvent. It sends whatever string the event reports back on the request's
 * protocol.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.SingleSelectDialogEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.dortefen.rncore.response.RNResponse;
import com.dortefen.rncore.rn_action.RNAction;

/**
 * 弹框单选
 */
@Action(key = "singleSelect")
public class SingleSelectAction extends RNAction {
    /**
     * The listener is attached before doEvent runs, so a result from the dialog reaches the page.
     * The reply uses the same context the action received.
     */
    @Override
    public void onAction(final Context context, final PageJumpBean pageJumpBean) {
        final SingleSelectDialogEvent event = new SingleSelectDialogEvent();
        event.setCallbackListener(new CallbackListener() {
            @Override
            public void onResult(String result) {
                RNResponse response = new RNResponse(pageJumpBean.getProtocol(), result);
                send(context, response);
            }
        });
        event.doEvent(context, pageJumpBean.getQuery());
    }
}
