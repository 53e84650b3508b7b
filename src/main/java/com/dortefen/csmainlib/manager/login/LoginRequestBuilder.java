/*
 * Builds the SDK Request for password-only login: operation 35 with the app logo. Social login,
 * registration, forgotten password, phone login and the close button are all turned off, and no
 * remembered user name is set.
 */
package com.dortefen.csmainlib.manager.login;

import com.dortefen.csmainlib.R;
import com.dortefen.loginsdk.external.Request;

/**
 * 构建登录请求
 *
 */

public class LoginRequestBuilder {

    public static Request buildAccountAndPasswordRequest() {
        return new Request.Builder()
                .setOperate(35) // 账户密码登录
                .setLogoResId(R.drawable.loginsdk_account_newlogin_logo)
                .setSocialEntranceEnable(false) // 是否展示第三方登录方式
                .setRegistEnable(false) // 是否能注册
                .setForgetPwdEnable(false) // 是否开启忘记密码
                .setPhoneLoginEnable(false) // 是否能去手机号登录
                .setCloseButtonEnable(false)
                .setWaitSecondsAfterLoginSucceed(true)
                .setIsNeedClearRemember(false)
                .setLoginRememberName("") // 上次登录过的名字
                .create();
    }

}
