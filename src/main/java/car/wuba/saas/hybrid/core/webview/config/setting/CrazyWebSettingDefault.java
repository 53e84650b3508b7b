/*
 * Applies the default WebView configuration and appends the app's user-agent suffix from
 * HBManager. It enables JavaScript, DOM storage, the database, wide viewport and geolocation. It
 * turns off file access and saved form data, and blocks mixed content from API 21. getDefault
 * returns a new instance on each call, so no settings wrapper is shared between views.
 */
package car.wuba.saas.hybrid.core.webview.config.setting;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import car.wuba.saas.hybrid.HBManager;

 public class CrazyWebSettingDefault extends CrazyWebSetting<WebSettings> {
    public static CrazyWebSettingDefault getDefault() {
        return new CrazyWebSettingDefault();
    }

    private void setWebSetting(WebView webView){
        // The settings reference is taken from the given view here, so this must happen before any
        // inherited helper such as appendUserAgent.
        mWebSettings=webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // Zoom controls and content access are set only from HONEYCOMB on, and the file-URL access
        // flags below only from JELLY_BEAN, matching the API levels those setters need.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB){
            mWebSettings.setDisplayZoomControls(false);
            mWebSettings.setAllowContentAccess(true);
        }
        mWebSettings.setSaveFormData(false);
        mWebSettings.setSavePassword(false);
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        // geolocation
        mWebSettings.setGeolocationEnabled(true);
        // webkit
        mWebSettings.setAllowFileAccess(false);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        // database
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        // The path comes from the static field on CrazyWebSetting; changing that field affects
        // every view configured afterwards.
        mWebSettings.setDatabasePath(defualtWebDBCachePath);
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        if(Build.VERSION.SDK_INT >=21){
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);//block mixed content
        }

        // Runs last, once mWebSettings is assigned. Configuring the same view again appends the
        // suffix a second time.
        appendUserAgent(HBManager.getInstance().getUserAgent());
    }
    @Override
    public CrazyWebSetting setting(WebView webView) {
        setWebSetting(webView);
        return this;
    }

}
