package com.dortefen.xxzl.common.kolkie.plugin;

import android.app.Activity;

import com.dortefen.xxzl.common.kolkie.BridgeEngine;
import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.PageInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A handler of the page's bridge calls to one plugin name. A call arrives on the bridge thread in
 * handleCommandThread, which by default runs handleCommand on the main thread.
 */
public abstract class BasePlugin {
    protected final Engine mEngine;
    protected final PageInterface mGapInterface;

    public BasePlugin(Engine engine, PageInterface gapInterface) {
        this.mEngine = engine;
        this.mGapInterface = gapInterface;
    }

    public abstract String handleCommand(String command, JSONObject params, CallBackFunction callback);

    public String handleCommandThread(final String command, final JSONObject params, final CallBackFunction callback) {
        Activity activity = getActivity();
        if (activity == null) {
            return "";
        }
        activity.runOnUiThread(() -> handleCommand(command, params, callback));
        return "";
    }

    public abstract String getName();

    public Activity getActivity() {
        return mEngine == null ? null : mEngine.getActivity();
    }

    public PageInterface getGapInterface() {
        return mGapInterface;
    }

    /** Sends an event message (see createMessage) to the page. */
    public void sendEvent(String message) {
        BridgeEngine bridge = mGapInterface == null ? null : mGapInterface.getBridgeEngine();
        if (bridge != null) {
            bridge.sendEvent(message);
        }
    }

    /** {"plugin": name, "event": event, "data": data} */
    public String createMessage(String event, JSONObject data) {
        JSONObject message = new JSONObject();
        try {
            message.put("plugin", getName());
            message.put("event", event);
            message.put("data", data == null ? new JSONObject() : data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message.toString();
    }
}
