/*
 * Static helpers that launch login screens through the SDK client; the account-and-password entry
 * builds its request with LoginRequestBuilder and launches it from the given context.
 */
package com.dortefen.csbaselib.manager.login;

import android.content.Context;

import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.Request;

public class LoginRequestManager {
    private static void realRequest(Context context, Request request) {
        LoginClient.launch(context, request);
    }

    // 调用登录方法
    public static void requestAccountAndPasswordLogin(Context context) {
        realRequest(context, LoginRequestBuilder.buildAccountAndPasswordRequest());
    }
}
