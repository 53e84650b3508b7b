// Stand-in for the maker's login SDK (not served): delivers login page events to the registered
// callbacks.
package com.dortefen.loginsdk.internal;

import com.dortefen.loginsdk.model.PassportCommonBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoginEventManager {

    private static final List<LoginEventCallback> CALLBACKS = new CopyOnWriteArrayList<>();

    public static void registerCallback(LoginEventCallback callback) {
        if (callback != null && !CALLBACKS.contains(callback)) {
            CALLBACKS.add(callback);
        }
    }

    public static void unregisterCallback(LoginEventCallback callback) {
        CALLBACKS.remove(callback);
    }

    public static void dispatchExitLoginProcess(boolean success, String message, PassportCommonBean bean) {
        for (LoginEventCallback callback : CALLBACKS) {
            callback.onExitLoginProcess(success, message, bean);
        }
    }
}
