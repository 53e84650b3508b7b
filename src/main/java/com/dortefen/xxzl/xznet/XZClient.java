/*
 * Both calls share one OkHttpClient and send the bytes as an application/x-protobuf POST, wrapping
 * OkHttp's Response and Call in XZResponse and Call.
 */
package com.dortefen.xxzl.xznet;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts bytes: synchronously (null on a network error) or asynchronously.
 */
public class XZClient {
    private static final MediaType PROTOBUF = MediaType.parse("application/x-protobuf");
    /**
     * One shared client reuses connections, and connecting and reading each time out after 10
     * seconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    public static XZResponse post(String url, byte[] body) {
        try {
            Response response = CLIENT.newCall(request(url, body)).execute();
            // Any HTTP status, including error statuses, is returned; only I/O failures and
            // timeouts give null.
            return new XZResponse(response);
        } catch (IOException e) {
            return null;
        }
    }

    public static Call postAsync(String url, byte[] body, final Callback callback) {
        okhttp3.Call raw = CLIENT.newCall(request(url, body));
        final Call call = new Call(raw);
        // The callbacks run on OkHttp's dispatcher threads, not on the caller's thread.
        raw.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                // Both callbacks receive the same Call that postAsync returns, so it can be
                // matched or cancelled.
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(okhttp3.Call c, Response response) throws IOException {
                callback.onResponse(call, new XZResponse(response));
            }
        });
        return call;
    }

    private static Request request(String url, byte[] body) {
        return new Request.Builder().url(url).post(RequestBody.create(PROTOBUF, body)).build();
    }
}
