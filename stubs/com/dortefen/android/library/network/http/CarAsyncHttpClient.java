// Stand-in for the maker's Android base library (not served): asynchronous client with the
// cookies of CarHttpClient; getPPU gives the "PPU=..." pair of the login cookie.
package com.dortefen.android.library.network.http;

import com.dortefen.android.library.network.http.callback.BaseCallBack;
import com.dortefen.android.library.network.http.cookie.CookieUtil;

import java.util.Map;

public class CarAsyncHttpClient {

    public void post(String url, Map<String, String> params, BaseCallBack callback) {
        CarHttpClient.withCookie(OkHttpUtils.post().url(url).params(params), url).build().asyncExecute(callback);
    }

    /** "PPU=value" from the global cookies, or "" when nobody is signed in. */
    public static String getPPU() {
        String value = CookieUtil.getInstance().findCookie("PPU");
        return value == null ? "" : "PPU=" + value;
    }
}
