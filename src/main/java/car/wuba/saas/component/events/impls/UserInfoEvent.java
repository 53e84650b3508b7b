package car.wuba.saas.component.events.impls;

import android.content.Context;

import car.wuba.saas.baseRes.user.SellerUserInfo;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.component.events.BasicEvent;

import com.alibaba.fastjson.JSONObject;

/**
 * 获取用户信息: the signed-in account as JSON (userId, userName, ppu, isVip, phone, cityId,
 * cityName): the uid and the seller info (name, login ticket, phone) that the sign-in fills; userId 0
 * and empty strings when nobody has signed in.
 */
public class UserInfoEvent extends BasicEvent {

    @Override
    public void doEvent(Context context, String data) {
        User user = User.getInstance();
        SellerUserInfo seller = user.getSellerUserInfo();
        JSONObject result = new JSONObject();
        result.put("userId", String.valueOf(user.getUid()));
        result.put("userName", nonNull(seller.getName()));
        result.put("ppu", nonNull(seller.getAdealerapiAuthTicket()));
        result.put("isVip", String.valueOf(user.isVip()));
        result.put("phone", nonNull(seller.getPhone()));
        result.put("cityId", String.valueOf(user.getCityDefaultID()));
        result.put("cityName", nonNull(user.getCityDefaultName()));
        if (getCallbackListener() != null) {
            getCallbackListener().onResult(result.toJSONString());
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
