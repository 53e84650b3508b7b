package car.wuba.saas.component.events.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.tools.AndroidUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 拨打电话: opens the dialer with the number of the query ({"phone":"..."}, or "phoneNum"/"tel";
 * a bare number also works). Answers {"code":0} when the dialer was asked, {"code":1} without a
 * number.
 */
public class CallEvent extends BasicEvent {

    @Override
    public void doEvent(Context context, String data) {
        String phone = parsePhone(data);
        if (TextUtils.isEmpty(phone)) {
            answer(1);
            return;
        }
        AndroidUtil.call(phone, context);
        answer(0);
    }

    private void answer(int code) {
        if (getCallbackListener() != null) {
            getCallbackListener().onResult("{\"code\":" + code + "}");
        }
    }

    static String parsePhone(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        String text = data.trim();
        if (!text.startsWith("{")) {
            return text;
        }
        try {
            JSONObject object = JSON.parseObject(text);
            for (String key : new String[]{"phone", "phoneNum", "tel"}) {
                if (!TextUtils.isEmpty(object.getString(key))) {
                    return object.getString(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
