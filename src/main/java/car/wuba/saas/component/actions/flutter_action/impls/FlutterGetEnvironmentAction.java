/*
 * Tells the Flutter side whether this is a debug build. No query fields are read. "data" is "1"
 * when the app's debug-package flag is set and "0" otherwise, and the reply always carries code 0
 * with a success message.
 */
package car.wuba.saas.component.actions.flutter_action.impls;

import android.content.Context;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.example.flutterlib.core.action.FlutterAction;
import com.example.flutterlib.core.response.FlutterResponse;

import java.util.HashMap;

@Action(key = "/getEnvironment")
public class FlutterGetEnvironmentAction extends FlutterAction {
    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("data", BaseApp.isDebugPkg ? "1" : "0");
        params.put("code", 0);  // 0: 成功、-1: 失败
        params.put("msg", "获取成功");
        FlutterResponse response = new FlutterResponse(pageJumpBean.getProtocol(), params);
        send(context, response);
    }
}
