/*
 * Returns the seller user info of the User singleton as a fastjson string through the callback
 * listener; with no listener set nothing is serialized or logged.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;
import android.util.Log;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.component.events.BasicEvent;

import com.alibaba.fastjson.JSON;

/**
 * 加载商家用户基础信息
 *
 */

public class SellerUserInfoEvent extends BasicEvent {

    @Override
    public void doEvent(Context context, String param) {
        if (null != getCallbackListener()) {
            Log.d("SellerUserInfoEvent", JSON.toJSONString(User.getInstance().getSellerUserInfo()));
            getCallbackListener().onResult(JSON.toJSONString(User.getInstance().getSellerUserInfo()));
        }
    }

}
