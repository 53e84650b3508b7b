package car.wuba.saas.component.events.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.component.common.DataSaveContainer;
import car.wuba.saas.component.events.BasicEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 读取数据: answers the value a page or RN screen saved under the query's "key" (/saveData,
 * CSTDataHandle POST) in this run of the app; an empty string when nothing is saved under it.
 */
public class LoadDataEvent extends BasicEvent {

    @Override
    public void doEvent(Context context, String data) {
        String key = parseKey(data);
        String value = TextUtils.isEmpty(key) ? null : DataSaveContainer.getInstance().dataMap.get(key);
        if (getCallbackListener() != null) {
            getCallbackListener().onResult(value == null ? "" : value);
        }
    }

    static String parseKey(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        if (!data.trim().startsWith("{")) {
            return data.trim();
        }
        try {
            JSONObject object = JSON.parseObject(data);
            return object.getString("key");
        } catch (Exception e) {
            return null;
        }
    }
}
