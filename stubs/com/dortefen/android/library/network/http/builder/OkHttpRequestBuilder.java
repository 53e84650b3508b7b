// Stand-in for the maker's Android base library (not served): common part of the request
// builders (url, tag, headers, params).
package com.dortefen.android.library.network.http.builder;

import com.dortefen.android.library.network.http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

public abstract class OkHttpRequestBuilder<B extends OkHttpRequestBuilder<B>> {

    protected String url;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B url(String url) {
        this.url = url;
        return self();
    }

    public B tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /** Adds every entry; null maps and null values are skipped. */
    public B headers(Map<String, String> headers) {
        putAll(this.headers, headers);
        return self();
    }

    public B addHeader(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return self();
    }

    public B params(Map<String, String> params) {
        putAll(this.params, params);
        return self();
    }

    public B addParams(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return self();
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    /** The OkHttp request this builder describes. */
    public abstract Request buildRequest();

    protected Request.Builder baseBuilder(String finalUrl) {
        Headers.Builder hb = new Headers.Builder();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            hb.add(e.getKey(), e.getValue());
        }
        Request.Builder builder = new Request.Builder().url(finalUrl).headers(hb.build());
        if (tag != null) {
            builder.tag(tag);
        }
        return builder;
    }

    private static void putAll(Map<String, String> target, Map<String, String> source) {
        if (source == null) {
            return;
        }
        for (Map.Entry<String, String> e : source.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                target.put(e.getKey(), e.getValue());
            }
        }
    }
}
