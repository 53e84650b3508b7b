/*
 * Fetches the seller's user information through an event and forwards the result string to Flutter
 * as "data" with code 0, whatever its content.
 */
package car.wuba.saas.component.actions.flutter_action.impls;

import android.content.Context;

import car.wuba.saas.component.events.CallbackListener;
import car.wuba.saas.component.events.impls.SellerUserInfoEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.example.flutterlib.core.action.FlutterAction;
import com.example.flutterlib.core.response.FlutterResponse;

import java.util.HashMap;

@Action(key = "/getUserInfo")
public class ObtainUserInfoAction extends FlutterAction {
    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        SellerUserInfoEvent sellerUserInfoEvent = new SellerUserInfoEvent();
        // Registered before doEvent so that a result delivered synchronously still reaches the
        // listener.
        sellerUserInfoEvent.setCallbackListener(new CallbackListener() {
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
        // Unlike the device-info action, this has no exception handling. A failure inside the
        // event propagates to whoever dispatched this action, and no reply is sent.
        sellerUserInfoEvent.doEvent(context, pageJumpBean.getQuery());
    }
}
