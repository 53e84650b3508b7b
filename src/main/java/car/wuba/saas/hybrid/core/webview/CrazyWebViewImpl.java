/*
 * Wraps one RealWebview behind the CrazyWebView interface, so the pool, the factory and the
 * fragment drive navigation, lifecycle and the JavaScript bridge without touching the WebView
 * directly. The constructor builds the view and presets the mode to Powerful.
 * WebViewFactory.create then calls createdInit with the requested mode, which overwrites that
 * preset and applies the default settings. The usable flag changes only through setUsable.
 */
package car.wuba.saas.hybrid.core.webview;

import android.annotation.SuppressLint;
import android.content.Context;

import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.core.webview.config.setting.CrazyWebSettingDefault;
import car.wuba.saas.hybrid.core.webview.pool.WebViewFactory;

import java.util.Map;

 public class CrazyWebViewImpl implements CrazyWebView {
    private  static final String TAG = "CrazyWebViewImpl";
    private  boolean usable=true;
    public WebViewFactory.Mode mMode;
    RealWebview webView;
    public CrazyWebViewImpl(Context context){
        mMode=WebViewFactory.Mode.Powerful;
        webView=new RealWebview(context);
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void createdInit(WebViewFactory.Mode mode) {
        mMode=mode;
        CrazyWebSettingDefault.getDefault().setting(webView);
    }


    @Override
    public void destroy() {

    }

    @Override
    public WebViewFactory.Mode getMode() {
        return mMode;
    }

    @Override
    public RealWebview getRealWebView() {
        return webView;
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }


    @Override
    public boolean goBack() {
        if (canGoBack()){
            webView.goBack();
            return  true;
        }
        return false;
    }

    @Override
    public boolean isUsable() {
        return usable;
    }

    @Override
    public void loadUrl(String url) {
        // pageUp(true) scrolls the content to the top before the load, so a reused view does not
        // open the new page at the old scroll position.
        webView.pageUp(true);
        webView.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        webView.pageUp(true);
        webView.loadUrl(url, additionalHttpHeaders);
    }


    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void postUrl(String url, byte[] postData) {
        webView.pageUp(true);
        webView.postUrl(url,postData);
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void sendToJs(String url, Map<String, String> additionalHttpHeaders) {
        if (additionalHttpHeaders!=null && !additionalHttpHeaders.isEmpty()){
            webView.loadUrl(url, additionalHttpHeaders);
        }else{
            webView.loadUrl(url);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void setDefaultJavascriptInterfaceName(String name, JSBridge.JsObject jsObject) {
        // addJavascriptInterface takes the object first and the name second, the reverse of this
        // method's parameter order. The name becomes a global object in page scripts.
        webView.addJavascriptInterface(jsObject,name);
    }

    @Override
    public void setUsable(boolean useable) {
        this.usable=useable;
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }
}
