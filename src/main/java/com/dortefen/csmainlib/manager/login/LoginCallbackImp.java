/*
 * Turns the login SDK's global callbacks into calls on the app's AppLoginCallback. The listener is
 * read from the LoginManager singleton at each event, so a listener set after registration is
 * still reached. When a login or token check succeeds, the ticket for the DOMIAN/KEY pair is read
 * and saved with the user info before the listener is told. A missing listener is tolerated and
 * the event is dropped, with one exception: a failed check with no current activity shows a toast
 * instead.
 */
package com.dortefen.csmainlib.manager.login;

import android.app.Activity;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.ui.widgets.toast.ToastUtils;

import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.SimpleLoginCallback;
import com.dortefen.loginsdk.model.LoginSDKBean;

/**
 * 初始化的时候注册给一个全局回调
 *
 */
public class LoginCallbackImp extends SimpleLoginCallback {
    public static final String KEY = "adealerapiAuthTicket";
    public static final String DOMIAN = "seller.youxinpai.com";


    @Override
    public void onLoginFinished(boolean success, String msg, LoginSDKBean bean) {
        super.onLoginFinished(success, msg, bean);

        AppLoginCallback callback = LoginManager.getInstance().getAppLoginCallback();
        if (success) {
            // The ticket is fetched from the SDK by domain and key and stored before
            // onLoginSuccess, so listeners see user info that is already updated.
            String ticket = LoginClient.getTicket(DOMIAN, KEY);
            UserInfoManager.getInstance().updateUserBaseInfo(bean, ticket);
            if (callback != null) {
                callback.onLoginSuccess();
            }

        } else {
            if (callback != null) {
                // A failure code of 101 is reported as onExitLogin. Any other code goes to
                // onLoginFail with loginout set to false.
                if (101 == bean.getCode()) {
                    callback.onExitLogin();
                } else {
                    callback.onLoginFail(false, msg);
                }
            }
        }
    }

    @Override
    public void onLogoutFinished(boolean loginout, String msg) {
        super.onLogoutFinished(loginout, msg);
        AppLoginCallback callback = LoginManager.getInstance().getAppLoginCallback();
        if (callback != null) {
            callback.onLogout(loginout, msg);
        }
    }


    @Override
    public void onCheckPPUFinished(boolean success, String msg, LoginSDKBean bean) {
        super.onCheckPPUFinished(success, msg, bean);
        AppLoginCallback callback = LoginManager.getInstance().getAppLoginCallback();
        if (success) {
            String ticket = LoginClient.getTicket(DOMIAN, KEY);
            UserInfoManager.getInstance().updateUserBaseInfo(bean, ticket);
            if (callback != null) {
                callback.onCheckPPUSuccess();
            }
        } else {
            // If a check fails while an activity is in front, the user is sent straight to
            // account-and-password login and the listener is not told. Otherwise the failure goes
            // to the listener or, when none is set, to a toast on the application context.
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            if (activity != null) {
                LoginRequestManager.requestAccountAndPasswordLogin(activity);
            } else {
                if (callback != null) {
                    callback.onCheckPPU(false, msg);
                } else {
                    ToastUtils.showToast(BaseApp.getInstance(), msg);
                }
            }
        }
    }
}
