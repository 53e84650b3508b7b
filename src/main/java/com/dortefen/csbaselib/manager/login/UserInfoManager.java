/*
 * Copies login results from the SDK into the shared User record and resets per-user directories
 * for that user.
 */
package com.dortefen.csbaselib.manager.login;

import android.text.TextUtils;

import car.wuba.saas.baseRes.account.AccountManager;
import car.wuba.saas.baseRes.user.User;

import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.model.LoginSDKBean;

public class UserInfoManager {
    private static class SingleTon {
        private static final UserInfoManager INSTANCE = new UserInfoManager();
    }

    public static UserInfoManager getInstance() {
        return SingleTon.INSTANCE;
    }

    // 更新 User 的登录信息
    public void updateUserBaseInfo(LoginSDKBean loginSDKBean, String adealerapiAuthTicket) {
        User user = User.getInstance();
        if (null != loginSDKBean) {
            // An empty SDK user id becomes 0; otherwise it is parsed as a long, so "12345" gives
            // 12345 and a non-numeric id throws NumberFormatException.
            user.getSellerUserInfo().setUid(TextUtils.isEmpty(LoginClient.getUserID()) ? 0 : Long.parseLong(LoginClient.getUserID()));
            user.getSellerUserInfo().setAdealerapiAuthTicket(adealerapiAuthTicket);
            user.setUid(user.getSellerUserInfo().getUid());
            User.saveToLocal();
        }
        // Runs even with a null bean, using the uid User already holds.
        AccountManager.getInstance().resetUserDirs(user.getUid());
    }
}
