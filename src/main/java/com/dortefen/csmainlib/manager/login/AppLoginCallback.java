/*
 * Interface for the app's login events: LoginManager holds one implementation, and
 * LoginCallbackImp calls it when login SDK results arrive.
 */
package com.dortefen.csmainlib.manager.login;

/**
 * 登录结果回调接口
 *
 */
public interface AppLoginCallback {

    void onLoginSuccess();

    void onLoginFail(boolean loginout, String msg);

    void onLogout(boolean success, String msg);

    void onCheckPPU(boolean success, String msg);

    void onCheckPPUSuccess();

    void onExitLogin();
}
