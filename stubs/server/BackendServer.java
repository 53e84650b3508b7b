// Stand-in for the app's backend servers, which can't be had: a small HTTP and HTTPS server on 127.0.0.1
// (-Dbackend.ip=127.0.0.N gives a build of its own address)
// that serves only the endpoints the app calls. Records live in memory, seeded from stubs/server/seed/*.json;
// every reply is computed from them and the request. The app reaches it through settings, never through
// edited hosts: the fixed *.example hosts resolve here through the test JVM's jdk.net.hosts.file (written by
// build/resources.sh, with a certificate the run trusts), and AppBaseConfigUrl's DYNAMIC domain can point here.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {

    /** One endpoint: computes the reply from the request and the records. */
    public interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    /** A request as the endpoints see it: method, path, the query and form parameters, the body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int fallback) {
            String value = params.get(name);
            try {
                return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The body as JSON, or the parameters when the body is a form or empty. */
        public JSONObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            return text.startsWith("{") ? JSON.parseObject(text) : new JSONObject(new LinkedHashMap<>(params));
        }
    }

    private static BackendServer sInstance;

    private final Map<String, Endpoint> endpoints = new TreeMap<>();
    private final Map<String, JSONArray> records = new LinkedHashMap<>();

    private BackendServer() {
    }

    /** Starts the server once per JVM and answers the running one afterwards. */
    public static synchronized BackendServer start() {
        if (sInstance == null) {
            BackendServer server = new BackendServer();
            server.seed(new File(System.getProperty("backend.seed", "stubs/server/seed")));
            server.listen();
            sInstance = server;
        }
        return sInstance;
    }

    /**
     * Registers the endpoint that answers a path (the host does not matter); a path ending in "/*"
     * answers every path in that folder that has no endpoint of its own.
     */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The records of one kind, shared by the endpoints that read and change them. */
    public synchronized JSONArray records(String kind) {
        return records.computeIfAbsent(kind, k -> new JSONArray());
    }

    /** A reply with its own response headers (an endpoint may answer one instead of data). */
    public static final class Reply {
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final byte[] body;

        public Reply(byte[] body) {
            this.body = body;
        }
    }

    /** The usual reply envelope of the app's services. */
    public static JSONObject ok(Object data) {
        JSONObject reply = new JSONObject(new LinkedHashMap<>());
        reply.put("code", 0);
        reply.put("msg", "success");
        reply.put("data", data);
        return reply;
    }

    public static JSONObject fail(int code, String msg) {
        JSONObject reply = new JSONObject(new LinkedHashMap<>());
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    private void seed(File folder) {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                JSONObject kinds = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                for (String kind : kinds.keySet()) {
                    records(kind).addAll(kinds.getJSONArray(kind));
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
        Apis.install(this);
    }

    private void listen() {
        HttpHandler handler = this::handle;
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(System.getProperty("backend.ip", "127.0.0.1"),
                    Integer.getInteger("backend.http.port", 80)), 0);
            http.createContext("/", handler);
            http.start();
            String keystore = System.getProperty("javax.net.ssl.trustStore");
            if (keystore != null && new File(keystore).exists()) {
                char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
                KeyStore store = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(keystore)) {
                    store.load(in, password);
                }
                KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keys.init(store, password);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(keys.getKeyManagers(), null, null);
                HttpsServer https = HttpsServer.create(new InetSocketAddress(System.getProperty("backend.ip", "127.0.0.1"),
                        Integer.getInteger("backend.https.port", 443)), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                https.createContext("/", handler);
                https.start();
            }
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in cannot listen", e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
        exchange.getRequestHeaders().forEach((name, values) -> request.headers.put(name.toLowerCase(), values.get(0)));
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            request.body = out.toByteArray();
        }
        String type = request.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(request.body, StandardCharsets.UTF_8), request.params);
        }
        Endpoint endpoint = endpoints.getOrDefault(request.path,
                endpoints.get(request.path.substring(0, request.path.lastIndexOf('/') + 1) + "*"));
        int status = 200;
        byte[] reply;
        try {
            Object answer;
            synchronized (this) {
                answer = endpoint == null ? null : endpoint.answer(request);
            }
            if (endpoint == null) {
                status = 404;
                reply = ("no endpoint " + request.path).getBytes(StandardCharsets.UTF_8);
            } else if (answer instanceof Reply) {
                ((Reply) answer).headers.forEach(exchange.getResponseHeaders()::set);
                reply = ((Reply) answer).body;
            } else if (answer instanceof byte[]) {
                reply = (byte[]) answer;
            } else {
                reply = (answer instanceof String ? (String) answer : JSON.toJSONString(answer)).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
        } catch (Exception e) {
            status = 500;
            reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
