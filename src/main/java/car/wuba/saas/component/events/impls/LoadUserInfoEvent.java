/*
 * Answers a single user field by name: doEvent maps the param userId, userName, ppu or isVip to
 * the matching value of the User singleton and hands it as a string to the callback listener, if
 * one is set.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.component.events.BasicEvent;

/**
 * 加载用户基础信息，如userId、userName、ppu、isVip
 *
 */

public class LoadUserInfoEvent extends BasicEvent {
    private static final String USER_ID = "userId";
    private static final String USER_NAME = "userName";
    private static final String PPU = "ppu";
    private static final String IS_VIP = "isVip";


    @Override
    public void doEvent(Context context, String param) {
        String info = getUserInfo(param);
        if (null != getCallbackListener()) {
            getCallbackListener().onResult(info);
        }
    }

    private String getUserInfo(String param) {
        if (USER_ID.equals(param)) {
            return String.valueOf(User.getInstance().getUid());
        } else if (USER_NAME.equals(param)) {
            return User.getInstance().getUserName();
        } else if (PPU.equals(param)) {
            return User.getInstance().getPPU();
        } else if (IS_VIP.equals(param)) {
            return String.valueOf(User.getInstance().isVip());
        } else {
            // Any other name, including null, yields an empty string rather than null.
            return "";
        }
    }
}
