/*
 * Base for objects that apply a WebSettings configuration to a WebView. A subclass fills
 * mWebSettings inside setting, and the helpers here work only after that has happened.
 */
package car.wuba.saas.hybrid.core.webview.config.setting;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Description:封装WebSettings
 */
public abstract class CrazyWebSetting<T extends WebSettings> {
    public  static  String defualtWebDBCachePath="data/data/com.dortefen/databases/";
    public WebSettings mWebSettings;
    public void appendUserAgent(String userAgent){
        // Appends "; " plus the suffix to the current string, so a second call adds the suffix
        // twice. Before setting has run, mWebSettings is null and this throws
        // NullPointerException.
        String ua=mWebSettings.getUserAgentString();
        mWebSettings.setUserAgentString(ua+"; "+userAgent);
    }

    /**
     * setting
     * @param webView
     */
    public  abstract CrazyWebSetting setting(WebView webView);

    public T getSetting(){
        // Casts the stored settings to T without a runtime check.
        return (T) mWebSettings;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        mWebSettings.setJavaScriptEnabled(enabled);
    }
}
