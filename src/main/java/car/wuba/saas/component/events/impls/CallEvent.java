package car.wuba.saas.component.events.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.tools.AndroidUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 拨打电话: opens the dialer with the number of the query ({"phone":"..."}). Answers {"code":0}
 * when the dialer was asked, {"code":1} without a number.
 */
public class CallEvent extends BasicEvent {

    @Override
    public void doEvent(Context context, String data) {
        JSONObject query = JSON.parseObject(data);
        String phone = query == null ? null : query.getString("phone");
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
}
