// Part of the backend stand-in (see BackendServer): the passport server of the login SDK stand-in
// and the main screen's endpoints. Records (seed/login.json): "loginAccounts" (account, password,
// the user's id and name), "loginSessions" (a ticket per sign-in, added here), "loginPhoneMsgs"
// (phone models uploaded after sign-in) and "appVersions" (the versions offered; /forceUpdate
// answers the newest, /download/carsale.apk its package).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.UUID;

final class LoginApi {

    private LoginApi() {
    }

    static void install(BackendServer server) {
        server.on("/passport/login", request -> {
            JSONObject account = find(server.records("loginAccounts"), "account", request.param("account"));
            if (account == null || !account.getString("password").equals(request.param("password"))) {
                return BackendServer.fail(1, "账号或密码错误");
            }
            JSONObject session = new JSONObject(new LinkedHashMap<>());
            session.put("ticket", UUID.randomUUID().toString().replace("-", ""));
            session.put("userId", account.getString("userId"));
            server.records("loginSessions").add(session);
            JSONObject data = new JSONObject(new LinkedHashMap<>(session));
            data.put("userName", account.getString("userName"));
            return BackendServer.ok(data);
        });
        server.on("/passport/checkPPU", request -> {
            JSONObject session = find(server.records("loginSessions"), "ticket", request.param("ticket"));
            return session == null ? BackendServer.fail(2, "登录已失效，请重新登录") : BackendServer.ok(session);
        });
        server.on("/userInfo/loginSavePhoneMsg", request -> {
            JSONObject msg = new JSONObject(new LinkedHashMap<>());
            msg.put("phoneStatus", request.param("phoneStatus"));
            msg.put("windowWH", request.param("windowWH"));
            server.records("loginPhoneMsgs").add(msg);
            return BackendServer.ok(null);
        });
        server.on("/forceUpdate", request -> {
            JSONObject newest = null;
            for (Object o : server.records("appVersions")) {
                JSONObject version = (JSONObject) o;
                if (newest == null || compare(version.getString("versionCode"), newest.getString("versionCode")) > 0) {
                    newest = version;
                }
            }
            return newest == null ? BackendServer.fail(1, "没有版本信息") : BackendServer.ok(newest);
        });
        // The installer package of a version: as many bytes as its record says.
        server.on("/download/carsale.apk", request -> {
            JSONObject version = find(server.records("appVersions"), "versionCode", request.param("version"));
            return version == null ? BackendServer.fail(1, "没有这个版本") : new byte[version.getIntValue("apkSize")];
        });
    }

    /** Dotted numeric versions: "1.10.0" > "1.9". */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static JSONObject find(JSONArray records, String field, String value) {
        for (Object o : records) {
            if (value != null && value.equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
