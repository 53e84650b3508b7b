// Part of the backend stand-in (see BackendServer): the identity, device and security servers of
// the sdks area. The Sauron config server (its authorization of the security SDK) always refuses:
// no app is authorized here (code 4104, or 4103 without an app id); its reply is signed and
// encrypted the way the SDK checks it. Usage logs, fingerprint reports and device registrations are
// kept as records; the certify server opens native certification sessions and decides them, and
// serves the hybrid certifications a page that ends them not verified.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class IdentityApi {
    private static final String[] LOG_FIELDS = {"sessionId", "apiName", "abilityName", "appId", "errCode", "errMsg",
            "abilityVersion", "userId", "startTime", "devModel", "osType", "osVersion", "pkgName", "appVersion",
            "sauronVersion", "deviceId"};

    private IdentityApi() {
    }

    static void install(BackendServer server) {
        server.on("/sauron/cfg", request -> sauronCfg(server, request));
        server.on("/sauron/log", request -> {
            for (byte[] log : repeated(request.body, 1)) {
                Map<Integer, String> fields = strings(log);
                JSONObject record = new JSONObject(new LinkedHashMap<>());
                for (int i = 0; i < LOG_FIELDS.length; i++) {
                    record.put(LOG_FIELDS[i], fields.getOrDefault(i + 1, ""));
                }
                server.records("sauronLogs").add(record);
            }
            return BackendServer.ok(null);
        });
        server.on("/fingerprint/check", request -> {
            JSONObject report = new JSONObject(new LinkedHashMap<>());
            strings(request.body).forEach((number, value) -> report.put(String.valueOf(number), value));
            server.records("fingerprintReports").add(report);
            return BackendServer.ok(null);
        });
        server.on("/deviceid/register", request -> registerDevice(server, request.json()));
        server.on("/authcenter/native/start", request -> startCertify(server, request));
        server.on("/authcenter/native/result", request -> decideCertify(server, request));
        server.on("/git/XxzlNative/hybrid/home.html", IdentityApi::certifyPage);
    }

    /**
     * The hybrid certification page (CertifyApp's Kolkie page, its args in the query): the hybrid
     * certification service is not rebuilt, so the page tells the app through the Kolkie bridge's
     * Core plugin that the certification ended not verified (the certify SDK's ErrorCode.FAIL, 3).
     */
    private static BackendServer.Reply certifyPage(BackendServer.Request request) {
        String authType = String.valueOf(request.param("authType")).replaceAll("[^-0-9]", "");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>认证</title></head><body>"
                + "<p>认证类型 " + authType + "：未通过认证</p><script>"
                + "window.kolkie.invoke('Core', 'finish', '{\"code\":3,\"msg\":\"认证失败\"}', '');"
                + "</script></body></html>";
        BackendServer.Reply reply = new BackendServer.Reply(html.getBytes(StandardCharsets.UTF_8));
        reply.headers.put("Content-Type", "text/html; charset=utf-8");
        return reply;
    }

    /** A refusal: CfgRsp{code}, AES-encrypted with a fresh key that the signed header carries. */
    private static Object sauronCfg(BackendServer server, BackendServer.Request request) throws Exception {
        String appId = strings(request.body).getOrDefault(1, "");
        JSONObject asked = new JSONObject(new LinkedHashMap<>());
        asked.put("appId", appId);
        asked.put("pkgName", strings(request.body).getOrDefault(7, ""));
        server.records("sauronCfgRequests").add(asked);
        String code = appId.isEmpty() ? "4103" : "4104";
        ByteArrayOutputStream rsp = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(rsp);
        out.writeString(1, code);
        out.flush();
        byte[] random = new byte[16];
        new SecureRandom().nextBytes(random);
        StringBuilder xlasic = new StringBuilder();
        for (byte b : random) {
            xlasic.append(String.format("%02x", b));
        }
        String key = xlasic.toString();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(key.substring(16, 32).getBytes(StandardCharsets.UTF_8)));
        BackendServer.Reply reply = new BackendServer.Reply(cipher.doFinal(rsp.toByteArray()));
        reply.headers.put("xlasic", key);
        reply.headers.put("xznwpqm", Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8))));
        return reply;
    }

    /** The same local id gets the same ids back; a new one is registered. */
    private static Object registerDevice(BackendServer server, JSONObject body) throws Exception {
        String localId = body.getString("localId");
        if (localId == null || localId.isEmpty()) {
            return BackendServer.fail(1, "localId missing");
        }
        JSONArray devices = server.records("devices");
        for (int i = 0; i < devices.size(); i++) {
            JSONObject device = devices.getJSONObject(i);
            if (localId.equals(device.getString("localId"))) {
                return BackendServer.ok(ids(device));
            }
        }
        String hash = hex(MessageDigest.getInstance("SHA-1").digest(localId.getBytes(StandardCharsets.UTF_8)));
        JSONObject device = new JSONObject(new LinkedHashMap<>());
        device.put("localId", localId);
        device.put("deviceId", "D" + (devices.size() + 1) + "-" + hash.substring(0, 16));
        device.put("smartId", "S" + hash.substring(16, 32));
        device.put("cid", "C" + hash.substring(24, 40));
        device.put("model", body.getString("model"));
        device.put("appKey", body.getString("appKey"));
        devices.add(device);
        return BackendServer.ok(ids(device));
    }

    private static JSONObject ids(JSONObject device) {
        JSONObject ids = new JSONObject(new LinkedHashMap<>());
        ids.put("deviceId", device.getString("deviceId"));
        ids.put("smartId", device.getString("smartId"));
        ids.put("cid", device.getString("cid"));
        return ids;
    }

    /** A session of a native certification the server offers (record kind certifyItems). */
    private static Object startCertify(BackendServer server, BackendServer.Request request) {
        String uid = request.param("uid");
        if (uid == null || uid.isEmpty()) {
            return BackendServer.fail(-2, "未登录");
        }
        JSONObject item = find(server.records("certifyItems"), "authType", request.param("authType"));
        if (item == null) {
            return BackendServer.fail(1, "不支持的认证类型");
        }
        JSONObject session = new JSONObject(new LinkedHashMap<>());
        session.put("token", UUID.randomUUID().toString().replace("-", ""));
        session.put("uid", uid);
        session.put("authType", item.getString("authType"));
        session.put("face", item.getBooleanValue("face"));
        session.put("state", -1);
        server.records("certifySessions").add(session);
        return list(session, "token", "face");
    }

    /**
     * A face certification passes when the face check passed (faceCode 0); one without a face
     * check passes when the user already holds it (record kind certified).
     */
    private static Object decideCertify(BackendServer server, BackendServer.Request request) {
        JSONObject session = find(server.records("certifySessions"), "token", request.param("token"));
        if (session == null || !session.getString("uid").equals(request.param("uid"))) {
            return BackendServer.fail(2, "认证会话无效");
        }
        boolean passed;
        if (session.getBooleanValue("face")) {
            passed = "0".equals(request.param("faceCode"));
        } else {
            passed = false;
            for (Object o : server.records("certified")) {
                JSONObject held = (JSONObject) o;
                passed |= session.getString("uid").equals(held.getString("uid"))
                        && session.getString("authType").equals(held.getString("authType"));
            }
        }
        session.put("state", passed ? 0 : 1);
        if (passed) {
            JSONObject held = new JSONObject(new LinkedHashMap<>());
            held.put("uid", session.getString("uid"));
            held.put("authType", session.getString("authType"));
            server.records("certified").add(held);
        }
        return list(session, "token", "state");
    }

    private static JSONObject find(JSONArray records, String key, String value) {
        for (int i = 0; i < records.size(); i++) {
            if (records.getJSONObject(i).getString(key) != null && records.getJSONObject(i).getString(key).equals(value)) {
                return records.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject list(JSONObject record, String... keys) {
        JSONObject item = new JSONObject(new LinkedHashMap<>());
        for (String key : keys) {
            item.put(key, record.get(key));
        }
        JSONArray data = new JSONArray();
        data.add(item);
        return BackendServer.ok(data);
    }

    private static Map<Integer, String> strings(byte[] message) throws IOException {
        Map<Integer, String> fields = new LinkedHashMap<>();
        CodedInputStream in = CodedInputStream.newInstance(message);
        int tag;
        while ((tag = in.readTag()) != 0) {
            if (WireFormat.getTagWireType(tag) == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                fields.put(WireFormat.getTagFieldNumber(tag), in.readStringRequireUtf8());
            } else {
                in.skipField(tag);
            }
        }
        return fields;
    }

    private static List<byte[]> repeated(byte[] message, int number) throws IOException {
        List<byte[]> items = new ArrayList<>();
        CodedInputStream in = CodedInputStream.newInstance(message);
        int tag;
        while ((tag = in.readTag()) != 0) {
            if (WireFormat.getTagFieldNumber(tag) == number) {
                items.add(in.readByteArray());
            } else {
                in.skipField(tag);
            }
        }
        return items;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
