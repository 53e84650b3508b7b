/*
 * Answers the device and app info request by running a DeviceAppInfoEvent on the request's query
 * and sending the string it reports back under the request's protocol.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;
import android.util.Log;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.DeviceAppInfoEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.dortefen.rncore.response.RNResponse;
import com.dortefen.rncore.rn_action.RNAction;

@Action(key = "CSTNativeFunctionDeviceAppInfo")
public class RNGetDeviceAppInfoAction extends RNAction {

    @Override
    public void onAction(final Context context, final PageJumpBean bean) {
        // If setting up or starting the event throws, the stack trace is printed and no reply is
        // sent.
        try{
            DeviceAppInfoEvent event = new DeviceAppInfoEvent();
            event.setCallbackListener(new CallbackListener() {
                @Override
                public void onResult(String data) {
                    RNResponse response = new RNResponse(bean.getProtocol(),data);
                    // The reported data is logged at debug level before the reply is sent.
                    Log.d("GetDeviceAppInfo","deviceAppInfo: " + data);
                    send(context,response);
                }
            });
            event.doEvent(context,bean.getQuery());
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
