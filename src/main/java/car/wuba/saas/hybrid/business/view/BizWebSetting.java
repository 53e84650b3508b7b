/*
 * Configures a WebView's WebSettings for hybrid pages and returns itself for chaining. It enables
 * JavaScript, DOM storage and databases, and turns off form and password saving, file-scheme
 * access and caching. On Lollipop and later it blocks mixed content, and it appends the user agent
 * from HBManager last.
 */
package car.wuba.saas.hybrid.business.view;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import car.wuba.saas.hybrid.HBManager;
import car.wuba.saas.hybrid.core.webview.config.setting.CrazyWebSetting;

public class BizWebSetting extends CrazyWebSetting<WebSettings> {
    @Override
    public CrazyWebSetting setting(WebView webView) {
        // Stores the settings in the inherited mWebSettings field, which every later call here
        // uses, so this must come first.
        mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        //设置js可以直接打开窗口，如window.open()，默认为false
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);

        // Each version check keeps a call from running on releases older than the one that added
        // its API: Honeycomb for these two, Jelly Bean and Lollipop below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebSettings.setDisplayZoomControls(false);
            mWebSettings.setAllowContentAccess(true);
        }
        //禁用表单与密码保存
        mWebSettings.setSaveFormData(false);
        mWebSettings.setSavePassword(false);
        //flash插件
        mWebSettings.setPluginState(WebSettings.PluginState.ON);
        //设置缓存的模式
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //是否使用地理定位 定位需要权限
        mWebSettings.setGeolocationEnabled(true);

        //禁止访问file协议
        mWebSettings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //限制file协议js跨域
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        //设置数据库的路径
        mWebSettings.setDatabasePath(defualtWebDBCachePath);
        //设置文本编码
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        appendUserAgent(HBManager.getInstance().getUserAgent());
        return this;
    }
}
