/*
 * Answers the city request by running a CityInfoEvent on the request's query and sending the
 * string it reports back under the request's protocol.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.CityInfoEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.dortefen.rncore.response.RNResponse;
import com.dortefen.rncore.rn_action.RNAction;

@Action(key = "CSTNativeFunctionCity")
public class RNGetCityInfoAction extends RNAction {

    @Override
    public void onAction(final Context context, final PageJumpBean bean) {
        // An exception thrown while creating or starting the event is printed and swallowed, and
        // the caller then gets no reply.
        try{
            CityInfoEvent event = new CityInfoEvent();
            event.setCallbackListener(new CallbackListener() {
                @Override
                public void onResult(String data) {
                    RNResponse response = new RNResponse(bean.getProtocol(),data);
                    send(context,response);
                }
            });
            event.doEvent(context,bean.getQuery());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
