/*
 * Opens the SDK login flow for a given context. requestAccountAndPasswordLogin pairs the context
 * with the password-only Request from LoginRequestBuilder and hands both to LoginClient.launch.
 */
package com.dortefen.csmainlib.manager.login;

import android.content.Context;

import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.Request;

public class LoginRequestManager {

    public static void requestAccountAndPasswordLogin(Context context) {
        realRequest(context, LoginRequestBuilder.buildAccountAndPasswordRequest());
    }


    private static void realRequest(Context context, Request request) {
        LoginClient.launch(context, request);
    }
}
