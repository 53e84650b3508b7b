// Stand-in for the maker's Android base library (not served): writes the app's global cookies
// into the WebView cookie store for the listed domains, and reads cookies back for requests.
package com.dortefen.android.library.network.http.cookie;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CookieUtil {

    private static final String TAG = "CookieUtil";
    private static final CookieUtil INSTANCE = new CookieUtil();

    private Map<String, String> cookieMap = new HashMap<>();
    private List<String> needSetCookieHostList = new ArrayList<>();

    public static CookieUtil getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getCookieMap() {
        return cookieMap;
    }

    public void setCookieMap(Map<String, String> cookieMap) {
        this.cookieMap = cookieMap == null ? new HashMap<String, String>() : cookieMap;
    }

    public List<String> getNeedSetCookieHostList() {
        return needSetCookieHostList;
    }

    public void setNeedSetCookieHostList(List<String> needSetCookieHostList) {
        this.needSetCookieHostList = needSetCookieHostList == null ? new ArrayList<String>() : needSetCookieHostList;
    }

    /** Whether host is one of the cookie domains (".a.example" covers a.example and x.a.example). */
    public boolean hasSpecificHost(String host, Context context) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String domain : needSetCookieHostList) {
            if (domain == null) {
                continue;
            }
            String bare = domain.startsWith(".") ? domain.substring(1) : domain;
            if (host.equals(bare) || host.endsWith("." + bare)) {
                return true;
            }
        }
        return false;
    }

    /** Writes the global cookies for every listed domain. */
    public void setGlobalWebCookie(Context context) {
        CookieManager manager = manager();
        if (manager == null) {
            return;
        }
        manager.setAcceptCookie(true);
        for (String domain : needSetCookieHostList) {
            writeCookies(manager, "https://" + (domain.startsWith(".") ? domain.substring(1) : domain), domain);
        }
        manager.flush();
    }

    /** Writes the global cookies for the host of url. */
    public void setCookie(Context context, String url) {
        CookieManager manager = manager();
        if (manager == null || TextUtils.isEmpty(url)) {
            return;
        }
        manager.setAcceptCookie(true);
        writeCookies(manager, url, null);
        manager.flush();
    }

    public void setCookie(Context context, WebView webView, String url) {
        CookieManager manager = manager();
        if (manager != null && webView != null) {
            manager.setAcceptThirdPartyCookies(webView, true);
        }
        setCookie(context, url);
    }

    /** The Cookie header for url: the WebView store's cookies, else the global cookies. */
    public static String getWebViewCookies(Context context, String url) {
        String cookies = null;
        CookieManager manager = manager();
        if (manager != null && !TextUtils.isEmpty(url)) {
            cookies = manager.getCookie(url);
        }
        if (TextUtils.isEmpty(cookies)) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : INSTANCE.cookieMap.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    if (sb.length() > 0) {
                        sb.append("; ");
                    }
                    sb.append(e.getKey()).append('=').append(e.getValue());
                }
            }
            cookies = sb.toString();
        }
        return cookies;
    }

    /** The value of one cookie: from the global cookies, else from the listed domains' store. */
    public String findCookie(String name) {
        String value = cookieMap.get(name);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        CookieManager manager = manager();
        if (manager == null) {
            return null;
        }
        for (String domain : needSetCookieHostList) {
            String all = manager.getCookie("https://" + (domain.startsWith(".") ? domain.substring(1) : domain));
            if (all == null) {
                continue;
            }
            for (String pair : all.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private void writeCookies(CookieManager manager, String url, String domain) {
        for (Map.Entry<String, String> e : cookieMap.entrySet()) {
            if (e.getKey() == null || e.getValue() == null) {
                continue;
            }
            String cookie = e.getKey() + "=" + e.getValue() + "; path=/";
            if (domain == null) {
                String host = Uri.parse(url).getHost();
                if (host != null && hasSpecificHost(host, null)) {
                    for (String d : needSetCookieHostList) {
                        String bare = d.startsWith(".") ? d.substring(1) : d;
                        if (host.equals(bare) || host.endsWith("." + bare)) {
                            domain = d;
                        }
                    }
                }
            }
            if (domain != null) {
                cookie += "; domain=" + domain;
            }
            manager.setCookie(url, cookie);
        }
    }

    private static CookieManager manager() {
        try {
            return CookieManager.getInstance();
        } catch (Throwable t) {
            // No WebView provider on this device.
            Log.w(TAG, "no cookie store: " + t);
            return null;
        }
    }
}
