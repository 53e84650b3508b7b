/*
 * Answers every command through the callback with a JSON string describing the bridge version,
 * engine version, OS name and release, device board and model and, when an activity is attached,
 * the app package and version name. The command name and params are ignored, and the return value
 * is always empty.
 */
package com.dortefen.xxzl.common.kolkie.plugin;

import android.os.Build;

import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.PageInterface;
import com.dortefen.xxzl.common.utils.PackageUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JsOsInfo extends BasePlugin {

    public JsOsInfo(Engine engine, PageInterface gapInterface) {
        super(engine, gapInterface);
    }

    private String getOsInfo() {
        JSONObject js = new JSONObject();
        try {
            js.put("sdkVersion", "2.4.18");
            js.put("engVersion", mEngine.getVersion());
            js.put("os", "android");
            js.put("osVersion", Build.VERSION.RELEASE);
            // With no activity the two app fields are left out of the JSON instead of being set to
            // null.
            if (this.getActivity() != null) {
                js.put("appPackage", getActivity().getPackageName());
                js.put("appVersion", PackageUtil.getVersionName(getActivity()));
            }
            // Board and model are joined with no separator.
            js.put("phone", Build.BOARD + Build.MODEL);
        } catch (JSONException e) {
            // The fields written before a failed put are still returned.
            e.printStackTrace();
        }
        return js.toString();
    }

    @Override
    public String handleCommand(String command, JSONObject params, CallBackFunction callback) {
        callback.onCallBack(getOsInfo());
        return "";
    }

    @Override
    public String getName() {
        return "OS";
    }
}
