/*
 * Clears a value that Flutter saved earlier and replies with success.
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

@Action(key = "/flutterRemoveDataAction")
public class FlutterRemoveDataAction extends FlutterAction {
    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        HashMap<String, String> query = JSON.parseObject(pageJumpBean.getQuery(), new TypeReference<HashMap<String, String>>() {});
        String jumpParameterStr = query.get("jumpParameter");
        // As in the get-data action, jumpParameter is JSON text inside the query and needs its own
        // parse to reach "key".
        HashMap<String, String> jumpParameter = JSON.parseObject(jumpParameterStr, new TypeReference<HashMap<String, String>>() {});
        String key = jumpParameter.get("key");
        // Removal writes an empty string under the key rather than deleting the entry, so a later
        // read through the get-data action gets back the empty string.
        SharedPreferencesUtil.getInstance(context).setString(key, "");

        HashMap<String, Object> params = new HashMap<>();
        params.put("data", "");
        params.put("code", 0);  // 0: 成功、-1: 失败
        params.put("msg", "删除成功");
        FlutterResponse response = new FlutterResponse(pageJumpBean.getProtocol(), params);
        send(context, response);
    }
}
