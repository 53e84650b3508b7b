/*
 * Builds the app's single HTTP client once, on the first getInstance call, and hands the same
 * instance to every caller. Each call first passes NetworkCheckInterceptor, which can stop it
 * before any connection is tried. WebViewCookieJar then supplies the outgoing cookies and stores
 * the cookies from each response. The only state the jar reads or writes lives in the WebView
 * CookieManager and CookieUtil; the factory itself keeps no mutable fields.
 */
package car.wuba.saas.http.retrofit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.webkit.CookieManager;

import car.wuba.saas.http.retrofit.exception.NetworkUnavailableException;

import com.dortefen.android.library.network.http.cookie.CookieUtil;
import com.dortefen.csbaselib.constants.AppBaseConfigUrl;
import com.dortefen.loginsdk.external.LoginClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one OkHttpClient shared by RxHttpClient and the Retrofit services. Cookies are read from and
 * written to the WebView CookieManager, so native requests and web pages carry the same session; the
 * login's global cookies (CookieUtil) also go to the app's own API hosts (AppBaseConfigUrl, the clue
 * area's ConfigUrl) while signed in.
 */
public final class OkHttpFactory {

    private static final String TAG = "OkHttpFactory";

    private OkHttpFactory() {
    }

    public static OkHttpClient getInstance() {
        // Holder is first loaded here, so the client is built on the first call, and Java's class
        // initialization makes concurrent first calls share one instance.
        return Holder.CLIENT;
    }

    private static OkHttpClient create() {
        // Timeouts are in milliseconds. The interceptor is an application interceptor, so it runs
        // once per call, before OkHttp loads cookies or opens a connection.
        return new OkHttpClient.Builder()
                .connectTimeout(NetConstants.CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(NetConstants.READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(NetConstants.WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .cookieJar(new WebViewCookieJar())
                .addInterceptor(new NetworkCheckInterceptor())
                .build();
    }

    /**
     * Fails fast with NetworkUnavailableException when the system reports no connection, and logs
     * each request in debug builds.
     */
    private static class NetworkCheckInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Context context = NetConfig.instance().getAppContext();
            // Without an app context in NetConfig the connectivity check is skipped and the
            // request goes out.
            if (context != null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                // The request is refused only when the system service exists and there is no
                // active network or it is not connected; RxHttpSubscribe reports this as
                // CODE_NETWORK_LOST.
                if (cm != null && (info == null || !info.isConnected())) {
                    throw new NetworkUnavailableException("network unavailable");
                }
            }
            // Only the method and URL are logged, never headers or bodies.
            if (NetConfig.instance().isDebugAble()) {
                Log.d(TAG, request.method() + " " + request.url());
            }
            return chain.proceed(request);
        }
    }

    private static class WebViewCookieJar implements CookieJar {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            CookieManager manager = cookieManager();
            if (manager == null) return;
            for (Cookie cookie : cookies) {
                // Cookie.toString() gives the Set-Cookie form with domain, path and expiry, so the
                // WebView stores each cookie with its own scope.
                manager.setCookie(url.toString(), cookie.toString());
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            CookieManager manager = cookieManager();
            // CookieManager answers with one header string such as "a=1; b=2", split below into
            // pairs.
            String header = manager == null ? null : manager.getCookie(url.toString());
            if (header != null && !header.isEmpty()) {
                for (String pair : header.split(";")) {
                    // Parsing against the request URL makes each pair a host-only cookie for that
                    // host; a malformed pair gives null and is dropped.
                    Cookie cookie = Cookie.parse(url, pair.trim());
                    if (cookie != null) result.add(cookie);
                }
            }
            AppBaseConfigUrl config = AppBaseConfigUrl.getInstance();
            // Host names must match exactly, so a subdomain of an API host gets none of the login
            // cookies.
            if (LoginClient.isLogin() && (url.host().equals(Uri.parse(config.getBaseUrl()).getHost())
                    || url.host().equals(Uri.parse(config.getBaseUrlOnline()).getHost())
                    || url.host().equals(Uri.parse(car.wuba.saas.clue.common.ConfigUrl.BASE_URL).getHost()))) {
                for (Map.Entry<String, String> e : CookieUtil.getInstance().getCookieMap().entrySet()) {
                    if (e.getValue() != null) {
                        // Entries with a null value are skipped; each other entry becomes a
                        // host-only cookie for the request's host.
                        result.add(new Cookie.Builder().name(e.getKey()).value(e.getValue()).domain(url.host()).build());
                    }
                }
            }
            // An empty list means the request is sent without a Cookie header.
            return result;
        }

        private CookieManager cookieManager() {
            try {
                return CookieManager.getInstance();
            } catch (Throwable e) {
                // No WebView on this device: requests go without cookies.
                return null;
            }
        }
    }

    private static class Holder {
        private static final OkHttpClient CLIENT = create();
    }
}
