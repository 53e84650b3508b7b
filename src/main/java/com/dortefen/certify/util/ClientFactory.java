/*
 * Builds a new OkHttpClient on each call, with 15-second connect, read and write timeouts. Each
 * client gets its own connection pool.
 */
package com.dortefen.certify.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The certify SDK's HTTP client.
 */
public class ClientFactory {

    public static OkHttpClient generHttp() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
    }
}
