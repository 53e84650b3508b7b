/*
 * Builds CrazyWebView instances in a fixed order: a static pre-step chosen by mode, then
 * construction, a layer-type step, and finally createdInit, which sets the final mode and the
 * default settings. General views render on a software layer and Powerful views on a hardware
 * layer.
 */
package car.wuba.saas.hybrid.core.webview.pool;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import car.wuba.saas.hybrid.core.webview.CrazyWebView;
import car.wuba.saas.hybrid.core.webview.CrazyWebViewImpl;

/**
 * Description:WebView工厂类
 */
 public abstract class WebViewFactory {
    public enum Mode{
        General,
        Powerful
    }

    public static  CrazyWebView create(Mode mode,Context context){
        // Must come before the WebView is built, because enableSlowWholeDocumentDraw takes effect
        // only if called before any WebView is created, and it applies to the whole process.
        setBefore(mode,context);
        CrazyWebView webView=new CrazyWebViewImpl(context);
        setAfter(mode,context,webView);
        // createdInit replaces the Powerful mode preset by the constructor, so a General request
        // ends up reporting General.
        webView.createdInit(mode);
        return webView;
    }

    private static void setAfter(Mode mode, Context context, CrazyWebView webView) {
        switch (mode){
            case General:
                webView.getRealWebView().setLayerType(View.LAYER_TYPE_SOFTWARE,null);
                break  ;
            case Powerful:
                webView.getRealWebView().setLayerType(View.LAYER_TYPE_HARDWARE,null);
                break;
        }
    }

    private static void setBefore(Mode mode, Context context) {
        // Only General has a pre-step; Powerful passes through the switch unchanged.
        switch (mode){
            case General:
                 if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
                     WebView.enableSlowWholeDocumentDraw();
                 }
                break;

        }
    }
}
