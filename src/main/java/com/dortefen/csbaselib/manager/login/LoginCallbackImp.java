/*
 * Receives results from the login SDK and turns them into app state and app-level events. A
 * successful login or session check stores the user's id and auth ticket in the shared user record
 * before the callback currently set on LoginManager is told. A failed check reopens the
 * account-and-password login screen when an activity is showing, and logout clears the stored
 * login flag.
 */
package com.dortefen.csbaselib.manager.login;

import android.app.Activity;

import androidx.annotation.Nullable;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.ui.widgets.toast.ToastUtils;

import com.dortefen.csbaselib.utils.MMKVUtils;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.SimpleLoginCallback;
import com.dortefen.loginsdk.model.LoginSDKBean;

/**
 * 核心登录回调
 */
public class LoginCallbackImp extends SimpleLoginCallback {

    public static final String DOMIAN = "seller.example";
    public static final String KEY = "adealerapiAuthTicket";

    @Override
    public void onLoginFinished(boolean success, String message, @Nullable LoginSDKBean loginSDKBean) {
        super.onLoginFinished(success, message, loginSDKBean);

        // Read fresh on each event, so the most recently set callback is the one told.
        AppLoginCallback callback = LoginManager.getInstance().getAppLoginCallback();
        if (success) {
            String adealerapiAuthTicket = LoginClient.getTicket(DOMIAN, KEY);

            // User info is updated before the callback runs, so the callback can already read the
            // new uid and ticket.
            UserInfoManager.getInstance().updateUserBaseInfo(loginSDKBean, adealerapiAuthTicket);

            if (callback != null) {
                callback.onLoginSuccess();
            }
        } else {
            if (callback != null) {
                // 101 表示用户取消登录
                if (loginSDKBean != null && LoginSDKBean.CODE_USER_CANCEL == loginSDKBean.getCode()) {
                    callback.onExitLogin();
                } else {
                    callback.onLoginFail(false, message);
                }
            }
        }
    }

    @Override
    public void onCheckPPUFinished(boolean success, String message, @Nullable LoginSDKBean loginSDKBean) {
        super.onCheckPPUFinished(success, message, loginSDKBean);

        AppLoginCallback callback = LoginManager.getInstance().getAppLoginCallback();
        if (success) {
            String adealerapiAuthTicket = LoginClient.getTicket(DOMIAN, KEY);

            UserInfoManager.getInstance().updateUserBaseInfo(loginSDKBean, adealerapiAuthTicket);

            if (callback != null) {
                callback.onCheckPPUSuccess();
            }
        } else {
            // Sending the user back to login comes first; only with no current activity is the
            // failure passed to the callback, or shown as a toast when no callback is set.
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            if (activity != null) {
                LoginRequestManager.requestAccountAndPasswordLogin(activity);
            } else {
                if (callback != null) {
                    callback.onCheckPPU(false, message);
                } else {
                    ToastUtils.showToast(BaseApp.getInstance(), message);
                }
            }
        }
    }

    @Override
    public void onLogoutFinished(boolean success, String message) {
        super.onLogoutFinished(success, message);

        // Cleared whatever the logout result is.
        MMKVUtils.get().putBoolean("ISLOGIN", false);

        AppLoginCallback callback = LoginManager.getInstance().getAppLoginCallback();
        if (callback != null) {
            callback.onLogout(success, message);
        }
    }
}
