/*
 * Saves a key and value sent from Flutter into shared preferences and replies with success.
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

@Action(key = "/flutterPersistDataAction")
public class FlutterPersistDataAction extends FlutterAction {

    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        HashMap<String, Object> query = JSON.parseObject(pageJumpBean.getQuery(), new TypeReference<HashMap<String, Object>>() {});
        // Read as an Object and turned into text, so the parse below receives JSON whether the
        // query held jumpParameter as a JSON string or as a nested object.
        Object jumpParameterObj = query.get("jumpParameter");
        String dataJson = jumpParameterObj.toString();  // 内容示例：{"key": "xxxxx", "value": "xxxxxxxx"}

        HashMap<String, String> data = JSON.parseObject(dataJson, new TypeReference<HashMap<String, String>>() {});
        String key = data.get("key");
        String value = data.get("value");
        // Neither the key nor the value is checked first, so the reply below reports success for
        // whatever was sent.
        SharedPreferencesUtil.getInstance(context).setString(key, value);

        HashMap<String, Object> params = new HashMap<>();
        params.put("data", "");
        params.put("code", 0);  // 0: 成功、-1: 失败
        params.put("msg", "保存成功");
        FlutterResponse response = new FlutterResponse(pageJumpBean.getProtocol(), params);
        send(context, response);
    }

}
