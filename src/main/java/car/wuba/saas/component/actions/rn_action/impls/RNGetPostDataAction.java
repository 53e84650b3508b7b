/*
 * Runs a GetPostDataEvent on the request's query and returns the string it reports to the React
 * Native side under the request's protocol.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.GetPostDataEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.dortefen.rncore.response.RNResponse;
import com.dortefen.rncore.rn_action.RNAction;

@Action(key = "CSTDataHandle")
public class RNGetPostDataAction extends RNAction {

    @Override
    public void onAction(final Context context, final PageJumpBean bean) {
        String query = bean.getQuery();
        // A null query ends the call with no event and no reply. An empty query is still passed
        // on.
        if (query == null) return;
        final GetPostDataEvent event = new GetPostDataEvent();
        // The reply is built only inside the listener, once the event reports a result.
        event.setCallbackListener(new CallbackListener() {
            @Override
            public void onResult(String data) {
                RNResponse response = new RNResponse(bean.getProtocol(),data);
                send(context,response);
            }
        });
        event.doEvent(context,query);

    }
}
