/*
 * Fulfils the WebCookieSetting hook by passing the context, WebView and URL unchanged to the
 * CookieUtil singleton's setCookie.
 */
package car.wuba.saas.hybrid.business.view;

import android.content.Context;
import android.webkit.WebView;

import car.wuba.saas.hybrid.core.webview.config.cookie.WebCookieSetting;

import com.dortefen.android.library.network.http.cookie.CookieUtil;

public class BizWebCookieSetting implements WebCookieSetting {
    @Override
    public void toSetting(Context context, WebView webView, String url) {
        CookieUtil.getInstance().setCookie(context, webView, url);
    }
}
