// Stand-in for the maker's Android base library (com.dortefen.android.library, not served): the
// app's HTTP client; each request carries the WebView cookies of its URL (login ticket etc.).
package com.dortefen.android.library.network.http;

import com.dortefen.android.library.network.http.builder.OkHttpRequestBuilder;
import com.dortefen.android.library.network.http.callback.BaseCallBack;
import com.dortefen.android.library.network.http.callback.FileCallBack;
import com.dortefen.android.library.network.http.cookie.CookieUtil;

import java.util.Map;

public class CarHttpClient {

    private static final CarHttpClient INSTANCE = new CarHttpClient();

    public static CarHttpClient getInstance() {
        return INSTANCE;
    }

    public void get(String url, Map<String, String> params, BaseCallBack callback) {
        get(url, params, null, callback);
    }

    public void get(String url, Map<String, String> params, Map<String, String> headers, BaseCallBack callback) {
        withCookie(OkHttpUtils.get().url(url).params(params).headers(headers), url).build().asyncExecute(callback);
    }

    public void post(String url, Map<String, String> params, BaseCallBack callback) {
        post(url, params, null, callback);
    }

    public void post(String url, Map<String, String> params, Map<String, String> headers, BaseCallBack callback) {
        withCookie(OkHttpUtils.post().url(url).params(params).headers(headers), url).build().asyncExecute(callback);
    }

    public void downloadFile(String url, Map<String, String> headers, FileCallBack callback) {
        withCookie(OkHttpUtils.get().url(url).headers(headers), url).build().asyncExecute(callback);
    }

    static <B extends OkHttpRequestBuilder<B>> B withCookie(B builder, String url) {
        String cookie = CookieUtil.getWebViewCookies(null, url);
        if (cookie != null && !cookie.isEmpty()) {
            builder.addHeader("Cookie", cookie);
        }
        return builder;
    }
}
