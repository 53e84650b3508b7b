/*
 * Passes the request's JSON query to ShowDialogEvent and sends each result string its callback
 * delivers back to React Native under the request's protocol.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.ShowDialogEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.dortefen.rncore.response.RNResponse;
import com.dortefen.rncore.rn_action.RNAction;

@Action(key = "CSTShowDialog")
public class RNShowDialogAction extends RNAction {
    @Override
    public void onAction(final Context context,final PageJumpBean bean) {
       ShowDialogEvent showDialogEvent=new ShowDialogEvent();
       showDialogEvent.setCallbackListener(new CallbackListener() {
           // Each onResult call sends one response, using the protocol of the captured request.
           @Override
           public void onResult(String result) {
               RNResponse response = new RNResponse(bean.getProtocol(), result);
               send(context, response);
           }
       });
       showDialogEvent.doEvent(context,bean.getQuery());
    }
}
