/*
 * Events a screen receives from the login flow: login, session check, cancellation and logout
 * results.
 */
package com.dortefen.csbaselib.manager.login;

public interface AppLoginCallback {
    void onLoginSuccess();

    void onCheckPPUSuccess();

    void onLoginFail(boolean success, String errorMsg);

    void onCheckPPU(boolean success, String errorMsg);

    void onExitLogin();

    void onLogout(boolean success, String errorMsg);
}
