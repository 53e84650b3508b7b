// Stand-in for the maker's login SDK (not served): a plain sign-in service. The login state lives
// in SharedPreferences; launch opens no login page yet and answers "not signed in", so callers'
// failure paths run. Callbacks come on the main thread.
package com.dortefen.loginsdk.external;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dortefen.loginsdk.internal.LoginEventManager;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.model.PassportCommonBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoginClient {

    private static final String TAG = "LoginClient";
    private static final String SP_NAME = "loginsdk_state";
    private static final String KEY_LOGIN = "is_login";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TICKET = "ticket_";

    private static final List<SimpleLoginCallback> CALLBACKS = new CopyOnWriteArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Context context;

    public static void register(SimpleLoginCallback callback) {
        if (callback != null && !CALLBACKS.contains(callback)) {
            CALLBACKS.add(callback);
        }
    }

    public static void unregister(SimpleLoginCallback callback) {
        CALLBACKS.remove(callback);
    }

    /** No login page exists yet: the callbacks hear that nobody is signed in. */
    public static void launch(Context ctx, Request request) {
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
        Log.d(TAG, "launch " + request);
        final LoginSDKBean bean = new LoginSDKBean(LoginSDKBean.CODE_NOT_LOGGED_IN, "not signed in");
        MAIN.post(() -> {
            for (SimpleLoginCallback callback : CALLBACKS) {
                callback.onLoginFinished(false, "not signed in", bean);
            }
        });
    }

    public static boolean isLogin() {
        SharedPreferences sp = sp();
        return sp != null && sp.getBoolean(KEY_LOGIN, false);
    }

    /** Checks the saved session; fails when nobody is signed in. */
    public static void checkPPU(boolean showLoading) {
        final boolean ok = isLogin();
        final LoginSDKBean bean = ok ? new LoginSDKBean(LoginSDKBean.CODE_OK, "signed in")
                : new LoginSDKBean(LoginSDKBean.CODE_NOT_LOGGED_IN, "not signed in");
        MAIN.post(() -> {
            for (SimpleLoginCallback callback : CALLBACKS) {
                callback.onCheckPPUFinished(ok, bean.getMsg(), bean);
            }
        });
    }

    /** The ticket cookie `key` of `domain` saved at sign-in, or null. */
    public static String getTicket(String domain, String key) {
        SharedPreferences sp = sp();
        return sp == null ? null : sp.getString(KEY_TICKET + domain + "_" + key, null);
    }

    public static String getUserID() {
        SharedPreferences sp = sp();
        return sp == null ? "" : sp.getString(KEY_USER_ID, "");
    }

    /** Forgets the session, then tells the callbacks and the login pages. */
    public static void logoutAccount() {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().clear().commit();
        }
        MAIN.post(() -> {
            for (SimpleLoginCallback callback : CALLBACKS) {
                callback.onLogoutFinished(true, "signed out");
            }
            LoginEventManager.dispatchExitLoginProcess(true, "signed out",
                    new PassportCommonBean(LoginSDKBean.CODE_OK, "signed out"));
        });
    }

    private static SharedPreferences sp() {
        Context ctx = context != null ? context : LoginSdk.getContext();
        return ctx == null ? null : ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
