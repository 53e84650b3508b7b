/*
 * Builds the login SDK request for account-and-password login, with social, registration,
 * forgotten-password, phone-login and close-button options all turned off and an empty remembered
 * name.
 */
package com.dortefen.csbaselib.manager.login;

import com.dortefen.csbaselib.R;
import com.dortefen.loginsdk.external.Request;

public class LoginRequestBuilder {

    /**
     * 账号密码登录
     */
    public static Request buildAccountAndPasswordRequest() {
        return new Request.Builder()
                .setOperate(35)
                .setLogoResId(R.drawable.loginsdk_account_newlogin_logo)
                .setSocialEntranceEnable(false)
                .setRegistEnable(false)
                .setForgetPwdEnable(false)
                .setPhoneLoginEnable(false)
                .setCloseButtonEnable(false)
                .setIsNeedClearRemember(false)
                .setLoginRememberName("")
                .create();
    }
}
