package car.wuba.saas.component.events.impls;

import android.content.Context;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.tools.SharedPreferencesUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * 获取城市信息: the signed-in dealer's city (cityId, cityName) and the located city the city
 * pickers stored ("locate_city_id", "locate_city"; empty when never located), as JSON.
 */
public class CityInfoEvent extends BasicEvent {

    @Override
    public void doEvent(Context context, String data) {
        JSONObject result = new JSONObject();
        User user = User.getInstance();
        result.put("cityId", String.valueOf(user.getCityDefaultID()));
        result.put("cityName", user.getCityDefaultName());
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
        result.put("locateCityId", sp.getString("locate_city_id", ""));
        result.put("locateCityName", sp.getString("locate_city", ""));
        if (getCallbackListener() != null) {
            getCallbackListener().onResult(result.toJSONString());
        }
    }
}
