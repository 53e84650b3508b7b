// Part of the backend stand-in (see BackendServer): the React Native bundle servers. Each version of
// a bundle is a record (bundleId, version, source; downNow): rnBundles for the WubaRN SDK's
// hot-update server, which answers the address of the newest version's package, named by the MD5 of
// its bundle file (the SDK downloads it when that differs from its own bundle's); cstBundles for the
// source server of the CST pages, which offers a version newer than the caller's with its package
// address, the same version without one. Packages are made from the record when asked: a zip
// (WubaRN) or a .tgz (CST) holding the bundle file. The SDK's error reports are kept as records.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class RNApi {

    private RNApi() {
    }

    static void install(BackendServer server) {
        // WBRNDemoNetHandler: {data:{url}}.
        server.on("/hotupdate/getnewresource", request -> {
            JSONObject bundle = newest(server.records("rnBundles"), request.param("bundleid"));
            if (bundle == null) {
                return BackendServer.fail(1, "没有该bundle");
            }
            JSONObject data = new JSONObject(new LinkedHashMap<>());
            data.put("url", "https://" + request.headers.get("host") + "/hotupdate/bundle/" + md5(bundle) + ".zip");
            return BackendServer.ok(data);
        });
        server.on("/hotupdate/bundle/*", request -> {
            for (Object bundle : server.records("rnBundles")) {
                if (request.path.endsWith("/" + md5((JSONObject) bundle) + ".zip")) {
                    return pack((JSONObject) bundle, false);
                }
            }
            throw new IllegalArgumentException("no package " + request.path);
        });
        // ReactNativeUtils: a VersionBean, or an array of them for every bundle.
        server.on("/source/get", request -> {
            JSONObject bundle = newest(server.records("cstBundles"), request.param("bundleId"));
            if (bundle == null) {
                return BackendServer.fail(1, "没有该bundle");
            }
            return version(request, bundle, bundle.getIntValue("version") > request.intParam("version", 0));
        });
        server.on("/source/getList", request -> {
            JSONArray list = new JSONArray();
            for (Object bundle : server.records("cstBundles")) {
                if (bundle == newest(server.records("cstBundles"), ((JSONObject) bundle).getString("bundleId"))) {
                    list.add(version(request, (JSONObject) bundle, true));
                }
            }
            return list;
        });
        server.on("/source/package/*", request -> {
            for (Object bundle : server.records("cstBundles")) {
                JSONObject record = (JSONObject) bundle;
                if (request.path.endsWith("/" + record.getString("bundleId") + "_" + record.getString("version") + ".tgz")) {
                    return pack(record, true);
                }
            }
            throw new IllegalArgumentException("no package " + request.path);
        });
        // WubaRNNetCenter.beidouCollectRequest: the report as the form field "content".
        server.on("/collect/rn", request -> {
            server.records("rnReports").add(JSON.parseObject(request.param("content")));
            return BackendServer.ok(null);
        });
    }

    private static JSONObject newest(JSONArray bundles, String bundleId) {
        JSONObject newest = null;
        for (Object bundle : bundles) {
            JSONObject record = (JSONObject) bundle;
            if (record.getString("bundleId").equals(bundleId)
                    && (newest == null || record.getIntValue("version") > newest.getIntValue("version"))) {
                newest = record;
            }
        }
        return newest;
    }

    /** A VersionBean: the business package's address only when offered; no resource package. */
    private static JSONObject version(BackendServer.Request request, JSONObject bundle, boolean offer) {
        JSONObject business = new JSONObject(new LinkedHashMap<>());
        business.put("version", bundle.getString("version"));
        business.put("remoteUrl", offer ? "https://" + request.headers.get("host") + "/source/package/"
                + bundle.getString("bundleId") + "_" + bundle.getString("version") + ".tgz" : "");
        JSONObject resource = new JSONObject(new LinkedHashMap<>());
        resource.put("version", "0");
        resource.put("remoteUrl", "");
        JSONObject version = new JSONObject(new LinkedHashMap<>());
        version.put("bundleId", bundle.getString("bundleId"));
        version.put("downNow", bundle.getBooleanValue("downNow"));
        version.put("business", business);
        version.put("resource", resource);
        return version;
    }

    private static String md5(JSONObject bundle) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(bundle.getString("source").getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** The bundle file alone in a zip, or in a gzip-compressed tar as index.jsbundle. */
    private static BackendServer.Reply pack(JSONObject bundle, boolean tgz) throws IOException {
        byte[] source = bundle.getString("source").getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (tgz) {
            byte[] header = new byte[512];
            put(header, 0, "index.jsbundle");
            put(header, 100, "0000644");
            put(header, 108, "0000000");
            put(header, 116, "0000000");
            put(header, 124, String.format("%011o", source.length));
            put(header, 136, String.format("%011o", System.currentTimeMillis() / 1000));
            put(header, 148, "        ");
            header[156] = '0';
            put(header, 257, "ustar");
            put(header, 263, "00");
            int sum = 0;
            for (byte b : header) {
                sum += b & 0xFF;
            }
            put(header, 148, String.format("%06o", sum) + "\0");
            try (GZIPOutputStream tar = new GZIPOutputStream(out)) {
                tar.write(header);
                tar.write(source);
                tar.write(new byte[(512 - source.length % 512) % 512 + 1024]);
            }
        } else {
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("index.android.bundle"));
                zip.write(source);
            }
        }
        BackendServer.Reply reply = new BackendServer.Reply(out.toByteArray());
        reply.headers.put("Content-Type", tgz ? "application/gzip" : "application/zip");
        return reply;
    }

    private static void put(byte[] header, int at, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, header, at, bytes.length);
    }
}
