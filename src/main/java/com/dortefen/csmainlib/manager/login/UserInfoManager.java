/*
 * Copies the SDK's logged-in identity into the app's User singleton, saves it locally, and then
 * resets the per-user directories for that uid.
 */
package com.dortefen.csmainlib.manager.login;

import android.text.TextUtils;

import car.wuba.saas.baseRes.account.AccountManager;
import car.wuba.saas.baseRes.user.User;

import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.model.LoginSDKBean;

/**
 * 更新用户基本信息
 *
 */
public class UserInfoManager {
    private static class SingleTon{
        private static final UserInfoManager INSTANCE = new UserInfoManager();
    }

    public static UserInfoManager getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * With a non-null bean, the uid comes from LoginClient.getUserID: 0 when empty, otherwise
     * Long.parseLong, so "12345" becomes 12345 and non-numeric text throws. The ticket is stored
     * and the user is saved. Directories are reset even when the bean is null, using whatever uid
     * User already holds.
     */
    public void updateUserBaseInfo(LoginSDKBean bean, String ticket) {
        User mUser = User.getInstance();
        if (bean != null) {
            mUser.getSellerUserInfo().setUid(TextUtils.isEmpty(LoginClient.getUserID()) ? 0 : Long.parseLong(LoginClient.getUserID()));
            mUser.getSellerUserInfo().setAdealerapiAuthTicket(ticket);
            mUser.setUid(mUser.getSellerUserInfo().getUid());
            User.saveToLocal();
        }
        AccountManager.getInstance().resetUserDirs(mUser.getUid());
    }
}
