/*
 * Collects device and app information through a DeviceAppInfoEvent, logs the result, and sends it
 * back to React Native under the request's protocol.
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

/**
 * @Target: ObtainDeviceInfoAction
 * @Description: <<获取设备信息>>
 */
@Action(key = "obtainDeviceInfo")
public class ObtainDeviceInfoAction extends RNAction {
    @Override
    public void onAction(final Context context, final PageJumpBean bean) {
        // An exception escaping this block is only logged, so RN gets no reply from that call.
        try {
            // 获取设备信息
            DeviceAppInfoEvent databridgeDoEvent = new DeviceAppInfoEvent();
            // The listener is attached before doEvent, so a result reported during the call is not
            // missed.
            databridgeDoEvent.setCallbackListener(new CallbackListener() {
                @Override
                public void onResult(String result) {
                    RNResponse response = new RNResponse(bean.getProtocol(), result);
                    Log.d("GetDeviceAppInfo", "deviceAppInfo: " + result);
                    send(context, response);
                }
            });
            databridgeDoEvent.doEvent(context, bean.getQuery());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
