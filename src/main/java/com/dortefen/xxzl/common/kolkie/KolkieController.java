/*
 * Ties one page to its own plugin set, created once per controller by Engine.createPlugins. call
 * dispatches by plugin name with the params parsed to JSON. startActivityForResult remembers the
 * callback under its request code until onActivityResult hands it the result. sendEvent wraps
 * lifecycle events and pushes them through the page's bridge.
 */
package com.dortefen.xxzl.common.kolkie;

import android.content.Intent;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import com.dortefen.xxzl.common.kolkie.plugin.BasePlugin;
import com.dortefen.xxzl.common.kolkie.plugin.KolkieCore;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * One page's plugins: routes the page's calls to them, activity results to the plugin that
 * started the activity, and events to the page.
 */
public class KolkieController {
    private final PageInterface page;
    private final Map<String, BasePlugin> plugins;
    private final SparseArray<IActivityCallback> activityCallbacks = new SparseArray<>();

    public KolkieController(Engine engine, PageInterface page) {
        this.page = page;
        this.plugins = engine.createPlugins(page);
    }

    /** A call of the page; the answer is what the plugin returns, "" for an unknown plugin. */
    public String call(String plugin, String command, String params, CallBackFunction callback) {
        BasePlugin target = plugins.get(plugin);
        if (target == null) {
            return "";
        }
        JSONObject json;
        try {
            // A null, empty or malformed params string becomes an empty JSONObject, so plugins
            // always receive a non-null object.
            json = params == null || params.isEmpty() ? new JSONObject() : new JSONObject(params);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        // With BasePlugin's default handleCommandThread the command runs later on the UI thread
        // and the return is "", so such plugins answer only through the callback; a plugin that
        // overrides it can answer directly.
        String answer = target.handleCommandThread(command, json, callback);
        return answer == null ? "" : answer;
    }

    public KolkieCore getCore() {
        // Returns null when no plugin is registered under the name Core.
        return (KolkieCore) plugins.get("Core");
    }

    public void startActivityForResult(Intent intent, int requestCode, IActivityCallback callback) {
        Fragment fragment = page.getFragment();
        if (fragment == null) {
            return;
        }
        // The callback is stored before the launch, and a second launch with the same request code
        // replaces the earlier callback; without a fragment nothing is started and the callback is
        // never called.
        activityCallbacks.put(requestCode, callback);
        fragment.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IActivityCallback callback = activityCallbacks.get(requestCode);
        if (callback != null) {
            // Removed before it is called, so each callback fires at most once; a result for an
            // unknown request code is ignored.
            activityCallbacks.remove(requestCode);
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Page lifecycle events: {"event": name, "data": data}. */
    public void sendEvent(String name, JSONObject data) {
        BridgeEngine bridge = page.getBridgeEngine();
        if (bridge == null) {
            return;
        }
        JSONObject message = new JSONObject();
        try {
            message.put("event", name);
            // A null data becomes {}, so the page always sees a data object, e.g.
            // sendEvent("resume", null) sends {"event":"resume","data":{}}.
            message.put("data", data == null ? new JSONObject() : data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bridge.sendEvent(message.toString());
    }
}
