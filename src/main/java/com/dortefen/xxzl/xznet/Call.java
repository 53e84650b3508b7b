package com.dortefen.xxzl.xznet;

/**
 * One request of the SDK's net layer (over OkHttp).
 */
public class Call {
    private final okhttp3.Call call;

    public Call(okhttp3.Call call) {
        this.call = call;
    }

    public void cancel() {
        call.cancel();
    }
}
