/*
 * Fetches device and app information through an event and forwards it to Flutter as "data" with
 * code 0. The listener is set before the event runs, so a result delivered during doEvent is not
 * missed.
 */
package car.wuba.saas.component.actions.flutter_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.DeviceAppInfoEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.example.flutterlib.core.action.FlutterAction;
import com.example.flutterlib.core.response.FlutterResponse;

import java.util.HashMap;

@Action(key = "/flutterGetDeviceInfo")
public class ObtainDeviceInfoAction extends FlutterAction {
    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        try {
            DeviceAppInfoEvent deviceAppInfoEvent = new DeviceAppInfoEvent();
            deviceAppInfoEvent.setCallbackListener(new CallbackListener() {
                @Override
                public void onResult(String result) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("data", result);
                    params.put("code", 0);  // 0: 成功、-1: 失败
                    params.put("msg", "成功");
                    FlutterResponse response = new FlutterResponse(pageJumpBean.getProtocol(), params);
                    send(context, response);
                }
            });
            // The raw query string is handed to the event unchanged.
            deviceAppInfoEvent.doEvent(context, pageJumpBean.getQuery());
        } catch (Exception exception) {
            // An exception thrown while setting up or running the event is only printed, and the
            // Flutter side then gets no reply.
            exception.printStackTrace();
        }
    }
}
