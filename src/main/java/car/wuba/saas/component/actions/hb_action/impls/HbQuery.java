package car.wuba.saas.component.actions.hb_action.impls;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Reads a page's query (the JSON of an action call): an empty object for an empty or bad query.
 */
final class HbQuery {

    private HbQuery() {
    }

    static JSONObject of(String query) {
        if (!TextUtils.isEmpty(query)) {
            try {
                JSONObject object = JSON.parseObject(query);
                if (object != null) {
                    return object;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    static String callback(String query) {
        return of(query).getString("callback");
    }

    static String code(int code) {
        return "{\"code\":" + code + "}";
    }
}
