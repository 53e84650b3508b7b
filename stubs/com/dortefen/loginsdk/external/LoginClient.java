// Stand-in for the maker's login SDK (not served): a plain sign-in service. launch opens the
// stand-in's sign-in page (AccountLoginActivity), whose account and password the passport server
// checks (the backend stand-in at https://<bizDomain>/passport/...); the session (user id and the
// ticket "<bizPath>AuthTicket" of the biz domain) lives in SharedPreferences. checkPPU asks the
// server whether the stored ticket is still valid. Callbacks come on the main thread.
package com.dortefen.loginsdk.external;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.loginsdk.internal.LoginEventManager;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.views.AccountLoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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

    /** Result of a passport call: the reply's data, or why there is none. */
    public interface PassportCallback {
        void onResult(boolean success, String message, JSONObject data);
    }

    public static void register(SimpleLoginCallback callback) {
        if (callback != null && !CALLBACKS.contains(callback)) {
            CALLBACKS.add(callback);
        }
    }

    public static void unregister(SimpleLoginCallback callback) {
        CALLBACKS.remove(callback);
    }

    /** Opens the sign-in page; the callbacks hear how it ends. */
    public static void launch(Context ctx, Request request) {
        if (ctx == null) {
            return;
        }
        context = ctx.getApplicationContext();
        Log.d(TAG, "launch " + request);
        Intent intent = new Intent(ctx, AccountLoginActivity.class);
        if (!(ctx instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * Checks the pair with the passport server (off the main thread); on success keeps the session.
     * The callbacks and then done hear the result on the main thread.
     */
    public static void login(String account, String password, final PassportCallback done) {
        post("login", "account=" + encode(account) + "&password=" + encode(password), (success, message, data) -> {
            if (success) {
                sp().edit().putBoolean(KEY_LOGIN, true).putString(KEY_USER_ID, data.getString("userId"))
                        .putString(ticketKey(), data.getString("ticket")).commit();
            }
            finishLogin(success, message, new LoginSDKBean(success ? LoginSDKBean.CODE_OK : LoginSDKBean.CODE_NOT_LOGGED_IN, message));
            done.onResult(success, message, data);
        });
    }

    /** The user left the sign-in page without signing in. */
    public static void cancelLogin() {
        finishLogin(false, "取消登录", new LoginSDKBean(LoginSDKBean.CODE_USER_CANCEL, "取消登录"));
    }

    private static void finishLogin(boolean success, String message, LoginSDKBean bean) {
        for (SimpleLoginCallback callback : CALLBACKS) {
            callback.onLoginFinished(success, message, bean);
        }
    }

    public static boolean isLogin() {
        SharedPreferences sp = sp();
        return sp != null && sp.getBoolean(KEY_LOGIN, false);
    }

    /** Asks the passport server whether the saved ticket is still valid. */
    public static void checkPPU(boolean showLoading) {
        SharedPreferences sp = sp();
        String ticket = sp == null ? null : sp.getString(ticketKey(), null);
        if (ticket == null) {
            reportPPU(false, "未登录");
            return;
        }
        post("checkPPU", "ticket=" + encode(ticket), (success, message, data) -> reportPPU(success, message));
    }

    private static void reportPPU(boolean ok, String message) {
        final LoginSDKBean bean = new LoginSDKBean(ok ? LoginSDKBean.CODE_OK : LoginSDKBean.CODE_NOT_LOGGED_IN, message);
        MAIN.post(() -> {
            for (SimpleLoginCallback callback : CALLBACKS) {
                callback.onCheckPPUFinished(ok, message, bean);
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

    private static String ticketKey() {
        LoginSdk.LoginConfig config = LoginSdk.getConfig();
        return KEY_TICKET + config.getBizDomain() + "_" + config.getBizPath() + "AuthTicket";
    }

    /** POSTs a form to https://<bizDomain>/passport/<name> on a worker; answers on the main thread. */
    private static void post(String name, String form, PassportCallback done) {
        final String url = "https://" + LoginSdk.getConfig().getBizDomain() + "/passport/" + name;
        new Thread(() -> {
            boolean success = false;
            String message;
            JSONObject data = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    in.transferTo(body);
                }
                JSONObject reply = JSON.parseObject(body.toString("UTF-8"));
                success = reply.getIntValue("code") == 0;
                message = success ? "登录成功" : reply.getString("msg");
                data = reply.getJSONObject("data");
            } catch (Exception e) {
                Log.w(TAG, name + " failed", e);
                message = "网络异常，请稍后重试";
            }
            final boolean ok = success;
            final String msg = message;
            final JSONObject result = data;
            MAIN.post(() -> done.onResult(ok, msg, result));
        }, "loginsdk-" + name).start();
    }

    private static String encode(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }

    private static SharedPreferences sp() {
        Context ctx = context != null ? context : LoginSdk.getContext();
        return ctx == null ? null : ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
