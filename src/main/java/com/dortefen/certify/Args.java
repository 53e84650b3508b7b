/*
 * Kolkie plugin that answers the get command with a JSON object built from the session values
 * stored on the CertifyApp singleton, the build version, three device identifiers and the list of
 * supported face providers. The JSON text goes to the callback when one is given and is also
 * returned. Any other command is passed to BasePlugin's threaded handler. The values are only as
 * current as the last config, init or checkKilled call on the singleton, so they stay null until
 * those have run.
 */
package com.dortefen.certify;

import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.PageInterface;
import com.dortefen.xxzl.common.kolkie.plugin.BasePlugin;
import com.dortefen.xxzl.deviceid.DeviceIdSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class Args extends BasePlugin {
    public Args(Engine engine, PageInterface pageInterface) {
        super(engine, pageInterface);
    }


    @Override
    public String handleCommandThread(String command, JSONObject jsonObject, CallBackFunction callBackFunction) {
        // The match ignores case, so GET or Get also takes this branch.
        if (command.equalsIgnoreCase("get")) {
            String ppu = CertifyApp.getInstance().getPPU();
            String uid = CertifyApp.getInstance().mStrUid;
            String appId = CertifyApp.getInstance().mStrAppid;
            String pid = CertifyApp.getInstance().mStrPid;
            String version = CertifyApp.getVersion();

            JSONObject object = new JSONObject();
            try {
                object.put("ppu", ppu);
                object.put("uid", uid);
                object.put("appid", appId);
                object.put("pid", pid);
                object.put("cerV", version);

                object.put("smartId", DeviceIdSDK.getSmartId(getActivity()));
                object.put("cid", DeviceIdSDK.getCid(getActivity()));
                object.put("deviceId", DeviceIdSDK.getDeviceId(getActivity()));
                // The face providers are sent as one comma-joined string, not as a JSON array.
                object.put("supportFaceProviderList","alinewface"+","+"tencent");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (callBackFunction != null) {
                callBackFunction.onCallBack(object.toString());
            }
            return object.toString();

        } else {
            return super.handleCommandThread(command, jsonObject, callBackFunction);
        }
    }

    @Override
    public String handleCommand(String command, JSONObject jsonObject, CallBackFunction callBackFunction) {
        return "";
    }

    @Override
    public String getName() {
        return null;
    }
}
