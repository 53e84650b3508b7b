/*
 * Reads a value that the Flutter side saved back from shared preferences and replies with it. The
 * query's "jumpParameter" entry is itself JSON text, so it is parsed twice to reach "key". The
 * stored string goes back as "data" with code 0.
 */
package car.wuba.saas.component.actions.flutter_action.impls;

import android.content.Context;

import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.tools.SharedPreferencesUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.flutterlib.core.action.FlutterAction;
import com.example.flutterlib.core.response.FlutterResponse;

import java.util.HashMap;

@Action(key = "/flutterGetDataAction")
public class FlutterGetDataAction extends FlutterAction {
    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        HashMap<String, String> query = JSON.parseObject(pageJumpBean.getQuery(), new TypeReference<HashMap<String, String>>() {});
        String jumpParameterStr = query.get("jumpParameter");
        HashMap<String, String> jumpParameter = JSON.parseObject(jumpParameterStr, new TypeReference<HashMap<String, String>>() {});
        String key = jumpParameter.get("key");
        // The result is not checked, so the reply reports success whether or not anything was
        // stored under the key.
        String data = SharedPreferencesUtil.getInstance(context).getString(key);

        HashMap<String, Object> params = new HashMap<>();
        params.put("data", data);
        params.put("code", 0);  // 0: 成功、-1: 失败
        params.put("msg", "获取成功");
        FlutterResponse response = new FlutterResponse(pageJumpBean.getProtocol(), params);
        send(context, response);
    }
}
