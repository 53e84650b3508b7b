package com.example.flutterlib;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.example.flutterlib.common.Constant;
import com.example.flutterlib.core.FlutterActionDispatchManager;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The common action of the magpie channel: every Flutter method call names a native action by its
 * key (the method, e.g. "getEnvironment" for the action "/getEnvironment") and passes its
 * parameters as arguments (a JSON String, or a Map/List sent as JSON). The call is turned into the
 * protocol "flutter://native/<key>?query=<json>" and dispatched on the activity in front; the
 * action answers through the call's Result.
 */
public class FlutterDataProvider implements MethodChannel.MethodCallHandler {
    public static final String PROTOCOL_HEAD = "flutter://native";

    private static final FlutterDataProvider COMMON_DO_ACTION = new FlutterDataProvider();

    private FlutterDataProvider() {
    }

    public static FlutterDataProvider getCommonDoAction() {
        return COMMON_DO_ACTION;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (TextUtils.isEmpty(call.method)) {
            result.notImplemented();
            return;
        }
        Activity activity = FlutterBoost.instance().currentActivity();
        if (activity == null) {
            result.error("-1", "no activity to run " + call.method, null);
            return;
        }
        try {
            FlutterActionDispatchManager.getInstance().dispatchRequest(activity, toProtocol(call.method, call.arguments), result);
        } catch (UnsupportedEncodingException e) {
            result.error("-1", e.getMessage(), null);
        }
    }

    static String toProtocol(String key, Object arguments) throws UnsupportedEncodingException {
        StringBuilder protocol = new StringBuilder(PROTOCOL_HEAD);
        if (!key.startsWith("/")) {
            protocol.append('/');
        }
        protocol.append(key);
        String query = arguments == null ? null
                : arguments instanceof String ? (String) arguments : JSON.toJSONString(arguments);
        if (!TextUtils.isEmpty(query)) {
            protocol.append("?query=").append(URLEncoder.encode(query, Constant.enc_utf_8));
        }
        return protocol.toString();
    }
}
