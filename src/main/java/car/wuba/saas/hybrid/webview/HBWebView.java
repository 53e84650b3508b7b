package car.wuba.saas.hybrid.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import car.wuba.saas.hybrid.R;
import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.core.webview.CrazyWebView;
import car.wuba.saas.hybrid.core.webview.RealWebview;
import car.wuba.saas.hybrid.core.webview.pool.WebViewPool;
import car.wuba.saas.tools.DensityUtil;

import java.util.Map;

/**
 * 定义协议加载使用的 web view
 */

public class HBWebView extends FrameLayout {

    /**
     * Field initialisers run after the FrameLayout constructor, so getContext() is already set
     * when this height is read.
     */
    int navigationBarHeight = DensityUtil.getNavigationBarHeight(getContext());

    public HBWebView(Context context) {
        super(context);
        init(context, null);
    }

    public HBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        addView(createRefreshableView(context, attrs));
    }

    /**
     * The pooled view gets the fixed id R.id.webview, so other code can find it in the layout by
     * that id.
     */
    protected RealWebview createRefreshableView(Context context, AttributeSet attrs) {
        crazyWebView = createRealWebView(context, attrs);
        RealWebview realWebview = crazyWebView.getRealWebView();
        realWebview.setId(R.id.webview);
        return realWebview;
    }

    private CrazyWebView createRealWebView(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WebViewMode);

        // 容错我们的webviewMode，取默认值为1
        int webViewMode = 1;
        // Example: with the attribute missing, the mode stays 1 and a powered webview is used.
        // With webviewMode set to 0 or any value other than 1, a general webview is taken from the
        // pool.
        if (a.hasValue(R.styleable.WebViewMode_webviewMode)) {
            int index = R.styleable.WebViewMode_webviewMode;
            webViewMode = a.getInt(index, 1);
        }
        boolean isPoweredWebview = webViewMode == 1;
        if (isPoweredWebview) {
            return WebViewPool.getInstance().getPoweredWebview(context);
        } else {
            return WebViewPool.getInstance().getGeneralWebview(context);
        }
    }

    public CrazyWebView crazyWebView;

    public CrazyWebView getCrazyWebView() {
        return crazyWebView;
    }

    public void loadUrl(String url) {
        RealWebview realWebView = crazyWebView.getRealWebView();
        // Each load path first calls pageUp(true), which on a WebView moves to the top of the
        // current content, before starting the new request.
        realWebView.pageUp(true);
        realWebView.loadUrl(url);

    }

    public void loadUrl(String url, Map<String, String> header) {
        RealWebview realWebView = crazyWebView.getRealWebView();
        realWebView.pageUp(true);
        realWebView.loadUrl(url, header);

    }

    public void postUrl(String url, byte[] postData) {
        RealWebview realWebView = crazyWebView.getRealWebView();
        realWebView.pageUp(true);
        realWebView.postUrl(url, postData);
    }

    /**
     * 注入全局 js  注入对象
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void setDefaultJavascriptInterfaceName(String name, JSBridge.JsObject object) {
        // Page scripts can reach the object under the global name given here. As with
        // addJavascriptInterface in general, it becomes visible to a page loaded after this call.
        crazyWebView.getRealWebView().addJavascriptInterface(object, name);
    }
}
