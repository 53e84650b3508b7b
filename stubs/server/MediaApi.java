// Part of the backend stand-in (see BackendServer): the media uploads. Pictures are posted whole to
// the picture store (a name comes back, the app builds <pic host>/p1/big/<name>); videos go in
// parts: a token for the file, each part checked against its length and SHA-1, then a finish call
// that checks the whole file and answers its address (<media host>/video/<sha>.mp4). Both keep the
// bytes where their address reads them. The QR-code flow registers the result.
// WOS files: a token for one file name, then a multipart upload with it; pictures of web pages: a
// signed URL for a new name, then a PUT to it. Both keep the bytes where their address reads them.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

final class MediaApi {

    private static final int PART_SIZE = 64 * 1024;

    /** Video uploads in progress: token -> the bytes received so far. */
    private static final Map<String, ByteArrayOutputStream> SESSIONS = new LinkedHashMap<>();

    private MediaApi() {
    }

    static void install(BackendServer server) {
        // ImageUploader: the raw picture as the body; the reply is the stored name.
        server.on("/", request -> storePicture(server, request.body));
        // UploadPresenter: the picture as the multipart field "file".
        server.on("/che/uploadpicnew", request -> {
            JSONObject reply = new JSONObject(new LinkedHashMap<>());
            byte[] file = multipartField(request, "file");
            boolean image = file != null && isImage(file);
            reply.put("success", image);
            if (image) {
                reply.put("url", "https://pic1.cdn.example/p1/big/" + storePicture(server, file));
            }
            return reply;
        });
        // UploadPresenter: hands the uploaded media to the web page waiting behind the QR code.
        server.on("/ajax", request -> {
            JSONObject reply = new JSONObject(new LinkedHashMap<>());
            boolean known = "uploadpictocache".equals(request.param("action"))
                    && notEmpty(request.param("key")) && notEmpty(request.param("userId"));
            if (known) {
                JSONObject record = new JSONObject(new LinkedHashMap<>());
                record.put("key", request.param("key"));
                record.put("userId", request.param("userId"));
                record.put("data", request.param("data"));
                server.records("qrUploads").add(record);
            }
            reply.put("result", known);
            return reply;
        });
        // WosUploadUtils: one token per file name; WUploadManager posts the file with it.
        server.on("/get/wos/token", request -> {
            if (!notEmpty(request.param("fileName"))) {
                return BackendServer.fail(1, "缺少文件名");
            }
            JSONObject token = new JSONObject(new LinkedHashMap<>());
            token.put("token", UUID.randomUUID().toString());
            token.put("fileName", request.param("fileName"));
            server.records("wosTokens").add(token);
            JSONObject data = new JSONObject(new LinkedHashMap<>());
            data.put("token", token.getString("token"));
            return BackendServer.ok(data);
        });
        server.on("/upload", request -> {
            JSONObject token = find(server.records("wosTokens"), "token", request.headers.get("authorization"));
            byte[] name = multipartField(request, "filename");
            byte[] file = multipartField(request, "filecontent");
            JSONObject reply = new JSONObject(new LinkedHashMap<>());
            if (token == null || name == null || file == null
                    || !token.getString("fileName").equals(new String(name, StandardCharsets.UTF_8))) {
                reply.put("code", 401);
                reply.put("message", "token refused");
                return reply;
            }
            server.records("wosTokens").remove(token);
            String path = "/wos/" + UUID.randomUUID().toString().replace("-", "") + "_" + token.getString("fileName");
            keep(server, path, "application/octet-stream", file);
            JSONObject data = new JSONObject(new LinkedHashMap<>());
            data.put("access_url", "http://" + request.headers.get("host") + path);
            data.put("url", path);
            reply.put("code", 0);
            reply.put("message", "success");
            reply.put("data", data);
            return reply;
        });
        // UploadImageEvent: a signed URL for a new picture name; the picture is PUT to it and read at
        // <pic host>/paipic/<name>.
        server.on("/getPicSignedUrl", request -> {
            String suffix = notEmpty(request.param("fileSuffix")) ? request.param("fileSuffix") : "jpg";
            JSONObject signed = new JSONObject(new LinkedHashMap<>());
            signed.put("fileName", "n_v2" + UUID.randomUUID().toString().replace("-", "") + "." + suffix);
            signed.put("signature", UUID.randomUUID().toString().replace("-", ""));
            server.records("signedUrls").add(signed);
            JSONObject data = new JSONObject(new LinkedHashMap<>());
            data.put("url", "https://" + request.headers.get("host") + "/paipic/" + signed.getString("fileName")
                    + "?signature=" + signed.getString("signature"));
            data.put("fileName", signed.getString("fileName"));
            JSONObject reply = new JSONObject(new LinkedHashMap<>());
            reply.put("code", 0);
            reply.put("message", "success");
            reply.put("preSignedUrlData", data);
            return reply;
        });
        server.on("/paipic/*", request -> {
            if (!"PUT".equals(request.method)) {
                return stored(server, request.path);
            }
            JSONObject signed = find(server.records("signedUrls"), "fileName",
                    request.path.substring(request.path.lastIndexOf('/') + 1));
            if (signed == null || !signed.getString("signature").equals(request.param("signature"))) {
                throw new IllegalArgumentException("not signed");
            }
            server.records("signedUrls").remove(signed);
            keep(server, request.path, request.headers.getOrDefault("content-type", "image/jpeg"), request.body);
            return new byte[0];
        });
        server.on("/wos/*", request -> stored(server, request.path));
        server.on("/p1/big/*", request -> stored(server, request.path));
        server.on("/video/*", request -> stored(server, request.path));
        server.on("/ershouche/properties/gettoken", request -> {
            if (!notEmpty(request.param("filename")) || request.intParam("filesize", 0) <= 0) {
                return BackendServer.fail(1, "文件信息不全");
            }
            String token = UUID.randomUUID().toString();
            SESSIONS.put(token, new ByteArrayOutputStream());
            JSONObject data = new JSONObject(new LinkedHashMap<>());
            data.put("token", token);
            data.put("partSize", PART_SIZE);
            return BackendServer.ok(data);
        });
        server.on("/video/uploadpart", request -> {
            ByteArrayOutputStream received = SESSIONS.get(request.headers.get("authorization"));
            if (received == null) {
                return BackendServer.fail(2, "上传凭证无效");
            }
            if (request.intParam("offset", -1) != received.size()
                    || request.intParam("datalen", -1) != request.body.length
                    || !sha1(request.body).equals(request.param("datasha"))) {
                return BackendServer.fail(3, "分片校验失败");
            }
            received.write(request.body);
            JSONObject data = new JSONObject(new LinkedHashMap<>());
            data.put("received", received.size());
            return BackendServer.ok(data);
        });
        server.on("/video/finish", request -> {
            ByteArrayOutputStream received = SESSIONS.get(request.headers.get("authorization"));
            if (received == null) {
                return BackendServer.fail(2, "上传凭证无效");
            }
            byte[] video = received.toByteArray();
            if (video.length != request.intParam("filesize", -1) || !sha1(video).equals(request.param("sha1"))) {
                return BackendServer.fail(4, "文件校验失败");
            }
            SESSIONS.remove(request.headers.get("authorization"));
            String sha = sha1(video);
            JSONObject record = new JSONObject(new LinkedHashMap<>());
            record.put("kind", "video");
            record.put("name", sha + ".mp4");
            record.put("size", video.length);
            server.records("uploads").add(record);
            keep(server, "/video/" + sha + ".mp4", "video/mp4", video);
            JSONObject data = new JSONObject(new LinkedHashMap<>());
            data.put("url", "https://media.example/video/" + sha + ".mp4");
            return BackendServer.ok(data);
        });
    }

    /** Keeps a picture and answers its name; anything that is no JPEG or PNG is refused. */
    private static String storePicture(BackendServer server, byte[] body) throws Exception {
        if (!isImage(body)) {
            throw new IllegalArgumentException("not a picture");
        }
        String name = "n_v2" + sha1(body).substring(0, 24) + (body[0] == (byte) 0x89 ? ".png" : ".jpg");
        JSONArray uploads = server.records("uploads");
        JSONObject record = new JSONObject(new LinkedHashMap<>());
        record.put("kind", "picture");
        record.put("name", name);
        record.put("size", body.length);
        uploads.add(record);
        keep(server, "/p1/big/" + name, body[0] == (byte) 0x89 ? "image/png" : "image/jpeg", body);
        return name;
    }

    private static boolean isImage(byte[] body) {
        boolean jpegOrPng = body.length > 4 && ((body[0] == (byte) 0xFF && body[1] == (byte) 0xD8)
                || (body[0] == (byte) 0x89 && body[1] == 'P' && body[2] == 'N' && body[3] == 'G'));
        try {
            BufferedImage image = jpegOrPng ? ImageIO.read(new ByteArrayInputStream(body)) : null;
            return image != null;
        } catch (IOException e) {
            return false;
        }
    }

    /** Keeps a file's bytes under the path that reads them. */
    private static void keep(BackendServer server, String path, String type, byte[] bytes) {
        JSONObject file = new JSONObject(new LinkedHashMap<>());
        file.put("path", path);
        file.put("type", type);
        file.put("bytes", bytes);
        server.records("files").add(file);
    }

    private static BackendServer.Reply stored(BackendServer server, String path) {
        JSONObject file = find(server.records("files"), "path", path);
        if (file == null) {
            throw new IllegalArgumentException("no file " + path);
        }
        BackendServer.Reply reply = new BackendServer.Reply(file.getBytes("bytes"));
        reply.headers.put("Content-Type", file.getString("type"));
        return reply;
    }

    private static JSONObject find(JSONArray records, String key, String value) {
        for (Object record : records) {
            if (((JSONObject) record).getString(key).equals(value)) {
                return (JSONObject) record;
            }
        }
        return null;
    }

    /** The content of the named multipart field, or null. */
    private static byte[] multipartField(BackendServer.Request request, String name) {
        String type = request.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(request.body, StandardCharsets.ISO_8859_1);
        String delimiter = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd > 0 && part.substring(0, headerEnd).contains("name=\"" + name + "\"")) {
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static boolean notEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    private static String sha1(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
