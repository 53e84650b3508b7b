/*
 * Native module that JS sees as "RNComponent". getConstants hands JS the two toast durations plus
 * a ConfigInfo map holding the build type and the current environment from RNConfig. RNHandler
 * passes a non-empty url, the current activity and the JS callback to RNDispatchManager, which
 * does the actual work. The constructor hooks an activity listener into the shared context
 * wrapper, so activity results reach this module for as long as the context keeps that listener.
 */
package com.dortefen.wubarnlib.module;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dortefen.rn.base.ReactApplicationContextWrapper;
import com.dortefen.rn.base.WubaReactContextBaseJavaModule;
import com.dortefen.rncore.RNConfig;
import com.dortefen.rncore.RNDispatchManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用组件，用于监听ActivityResult回调和RN发过来的rn2Native事件
 */

public class RNComponent extends WubaReactContextBaseJavaModule {

    private final static String CONFIG_INFO = "ConfigInfo";
    private final static String ENV = "ENV";
    private final static String URL = "url";
    private static final String DURATION_SHORT_KEY = "SHORT";
    private static final String DURATION_LONG_KEY = "LONG";

    /**
     * Kept so RNHandler can reach the current activity through real() and the listener can emit
     * events through it.
     */
    private ReactApplicationContextWrapper reactContext;

    public RNComponent(ReactApplicationContextWrapper reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        // Field initializers run right after super(), so mActivityEventListener is already built
        // here even though it is declared further down.
        reactContext.addActivityEventListener(mActivityEventListener);
    }

    @Override
    public String getName() {
        return "RNComponent";
    }

    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           @Nullable WritableMap params) {
        // Emits through the JS device event emitter; params may be null, which is what the
        // listener below passes.
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }


    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // Example result: {SHORT: Toast.LENGTH_SHORT, LONG: Toast.LENGTH_LONG, ConfigInfo: {ENV:
        // "release" or "debug", url: RNConfig's current env}}.
        Map<String, Object> constants = new HashMap<>();
        Map<String, Object> env = new HashMap<String, Object>();

        constants.put(DURATION_SHORT_KEY, Toast.LENGTH_SHORT);
        constants.put(DURATION_LONG_KEY, Toast.LENGTH_LONG);

        env.put(ENV, isReleaseEnv() ? "release" : "debug");
        env.put(URL, RNConfig.getInstance().getCurrentEnv());
        constants.put(CONFIG_INFO, env);
        return constants;
    }

    private boolean isReleaseEnv() {
        return RNConfig.getInstance().isReleaseEnv();
    }

    /**
     * 把RN发来的请求交给RNDispatchManager分发处理
     *
     * @param url
     * @param callback
     */
    @ReactMethod
    public void RNHandler(String url, Callback callback) {
        // A null or empty url does nothing, so the callback is never invoked.
        if (!TextUtils.isEmpty(url)) {
            Activity activity = reactContext.real().getCurrentActivity();
            RNDispatchManager.getInstance().dispatchRequest(activity, url, callback);
        }
    }

    /**
     * Runs for every activity result this context delivers, not only those for this module. A
     * debuggable build shows a toast with the codes and the data URI; then it emits an event to JS.
     */
    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener(){
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            super.onActivityResult(activity, requestCode, resultCode, data);

            // When data or its URI is null, the toast reads " data is null" in place of the URI.
            if ((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                Toast.makeText(activity, "requestCode =" + requestCode + "  resultCode=" + resultCode + "   +data" +
                        (data != null && data.getData() != null ? data.getData().toString() : " data is null"), Toast.LENGTH_SHORT).show();
            }
            sendEvent(reactContext, "", null);
        }
    };
}
