package car.wuba.saas.hybrid.core.webview.config.cookie;

import android.content.Context;
import android.webkit.WebView;

/**
 * Puts the app's cookies for a URL into the WebView's cookie store.
 */
public interface WebCookieSetting {
    void toSetting(Context context, WebView webView, String url);
}
