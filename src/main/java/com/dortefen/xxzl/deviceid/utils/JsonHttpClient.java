/*
 * Posts JSON strings with OkHttp and returns the response text. The client is built once, on first
 * use, with 10-second connect and read timeouts. postJson calls init itself, so no setup is
 * needed. The call blocks; a non-2xx status or a missing body becomes an IOException carrying the
 * status code.
 */
package com.dortefen.xxzl.deviceid.utils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's HTTP client: JSON posts.
 */
public class JsonHttpClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient client;

    public static synchronized void init() {
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS).build();
        }
    }

    /** Posts JSON; returns the answer's text. */
    public static String postJson(String url, String json) throws IOException {
        init();
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        // Try-with-resources closes the response after its body has been read.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
