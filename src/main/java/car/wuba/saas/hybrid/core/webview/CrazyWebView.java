package car.wuba.saas.hybrid.core.webview;

import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.core.webview.pool.WebViewFactory;

import java.util.Map;

/**
 * A page's web view (kept in WebViewPool), around one RealWebview.
 */
public interface CrazyWebView {
    boolean canGoBack();

    void createdInit(WebViewFactory.Mode mode);

    void destroy();

    WebViewFactory.Mode getMode();

    RealWebview getRealWebView();

    String getUrl();

    /**
     * False when there is nothing to go back to.
     */
    boolean goBack();

    boolean isUsable();

    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> additionalHttpHeaders);

    void onPause();

    void onResume();

    void onStart();

    void postUrl(String url, byte[] postData);

    void reload();

    /**
     * Loads a "javascript:..." URL on the page (headers optional).
     */
    void sendToJs(String url, Map<String, String> additionalHttpHeaders);

    void setDefaultJavascriptInterfaceName(String name, JSBridge.JsObject jsObject);

    void setUsable(boolean usable);

    void stopLoading();
}
