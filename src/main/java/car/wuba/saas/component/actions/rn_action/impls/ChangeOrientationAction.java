/*
 * Toggles the host Activity between portrait and landscape when React Native asks, then replies
 * under the request's protocol with the jumpParams value read from a fixed JSON literal. The query
 * must parse to a string map, and its functionName is only logged.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.Log;

import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dortefen.rncore.response.RNResponse;
import com.dortefen.rncore.rn_action.RNAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: rn调用，切换横竖屏的方法
 */
@Action(key = "changeOrientationAction")
public class ChangeOrientationAction extends RNAction {

    @Override
    public void onAction(final Context context, final PageJumpBean bean) {
        Log.d("rn_debug", "onAction  changeOrientationAction  =" + bean.toString());
        Log.d("rn_debug", "onAction  changeOrientationAction  =" + bean.getQuery());
        Map map = JSON.parseObject(bean.getQuery(), new TypeReference<HashMap<String, String>>() {
        });
        String functionName = ((String) map.get("functionName"));
        Log.d("rn_debug", "onAction  functionName  =" + functionName);

        // The context must be an Activity, otherwise this cast throws.
        final Activity activity = (Activity) context;
        // runOnUiThread runs the toggle at once when already on the UI thread and later otherwise,
        // so the reply below may reach RN before the rotation is requested.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    int orientation = activity.getRequestedOrientation();
                    // Any requested orientation other than the two portrait ones, e.g. landscape
                    // or unspecified, becomes portrait. Portrait or reverse portrait becomes
                    // landscape.
                    if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        });
        try {
            // The reply does not depend on the query. If this literal fails to parse, the error is
            // only logged and no reply is sent.
            JSONObject jsonObject = new JSONObject("{\"jumpParams\":'\\{\"carSourceId\":\"222\"\\}'}");

            String jumpParams = jsonObject.getString("jumpParams");
            send(context, new RNResponse(bean.getProtocol(), jumpParams));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
