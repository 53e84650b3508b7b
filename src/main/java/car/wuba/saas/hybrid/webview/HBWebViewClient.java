package car.wuba.saas.hybrid.webview;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import car.wuba.saas.hybrid.R;
import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.cache.DefaultWebResLoader;
import car.wuba.saas.hybrid.core.webview.pool.WebViewPool;
import car.wuba.saas.hybrid.fragment.HBFragment;
import car.wuba.saas.hybrid.fragment.ThemeFragment;
import car.wuba.saas.hybrid.request.HBWebResourceRequest;
import car.wuba.saas.tools.SharedPreferencesUtil;

import com.dortefen.android.library.network.http.cookie.CookieUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.lang.ref.WeakReference;

/**
 * 处理网页加载的流程
 */

public class HBWebViewClient extends WebViewClient {

    private static final String TAG = HBWebViewClient.class.getSimpleName();
    /**
     * Owning fragment; it supplies cookies, the bridge, the cache strategies and the loading UI,
     * and is used without null checks except in showCertificate.
     */
    private HBFragment wrapper;


    public HBWebViewClient(HBFragment wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * 在这里对跨域请求做cookie同步
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Elapsed time is measured from ThemeFragment.startTime, the static timestamp shared by
        // all the timing logs in this class.
        Log.d(TAG, "shouldInterceptRequest cost time:" + (System.currentTimeMillis() - ThemeFragment.startTime) + "  " + request.getUrl().toString());
        if (request.getUrl() == null) {
            return null;
        }
        try {
            // isOpaque is checked first because getQueryParameter throws on opaque URIs such as
            // mailto:. The try also catches failures inside the cookie sync. Example: a query of
            // isCrossDomain=1 triggers initCookieSetting, while isCrossDomain=true does not.
            if (!request.getUrl().isOpaque() && "1".equals(request.getUrl().getQueryParameter("isCrossDomain"))) {
                wrapper.initCookieSetting(view, request.getUrl().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only main-frame requests adjust the JavaScript setting; subresources leave it unchanged.
        if (request.isForMainFrame()) {
            securitySettings(view, request.getUrl().toString());
        }
        // Every request with a URL ends in filterUri: a null result lets WebView load the resource
        // itself, and a response replaces it.
        return filterUri(view, new HBWebResourceRequest(request));
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Legacy string overload: empty URLs are skipped, and no cookie or JavaScript handling is
        // done here, only filtering.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return filterUri(view, new HBWebResourceRequest(Uri.parse(url)));
    }

    /**
     * 控制协议的拦截与跳转
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d(TAG, "shouldOverrideUrlLoading1 : " + url);
        // The JavaScript switch is posted before the override decision, so it applies even when
        // JSBridge takes over the URL.
        securitySettings(view, url);
        Uri uri = Uri.parse(url);
        // Cookies are synced only if CookieUtil lists the host for this context and the fragment
        // has a cookie setting; a URL without a host skips the sync.
        boolean applyCookie = CookieUtil.getInstance().hasSpecificHost(uri.getHost(), view.getContext());
        if (wrapper.cookieSetting != null && uri.getHost() != null && applyCookie) {
            wrapper.initCookieSetting(view, url);
        }
        // JSBridge's answer is returned as is: true keeps WebView from loading the URL, and false
        // lets it load normally.
        return JSBridge.ortherUri(wrapper.getContext(), view, url);
    }

    /**
     * 处理 WebResourceRequest 版本的 shouldOverrideUrlLoading
     * 转交给 shouldOverrideUrlLoading(WebView view, String url)
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        return shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Any load error only hides the loading indicator; nothing else is done.
        wrapper.dismissLoading();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        wrapper.dismissLoading();
    }

    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        Log.d(TAG, "doUpdateVisitedHistory cost time:" + (System.currentTimeMillis() - ThemeFragment.startTime) + " " + url);
    }

    /**
     * 用来处理拦截网页信息的资源。
     * 协议调用交给 jsBridge，按缓存策略拦截资源。
     */
    public WebResourceResponse filterUri(WebView view, HBWebResourceRequest request) {
        // Order matters. Bridge commands are consumed first, then URIs that JSBridge.ortherUri
        // handles, and only ordinary resources reach the cache loader. In the first two cases null
        // lets WebView continue on its own.
        boolean hybrid = JSBridge.hybridUri(request.getUri());

        // 主动方法调用
        if (hybrid) {
            wrapper.jsBridge.jsCmdReceive(request.getUri());
            return null;
        }
        if (JSBridge.ortherUri(wrapper.getContext(), view, request.getUri().toString())) {
            return null;
        }
        // Either strategy being 1 is enough: cache 0 with concurrent load 1 still goes to
        // DefaultWebResLoader, while both at 0 returns null.
        if (1 == (wrapper.getCacheStrategy())
                || 1 == (wrapper.getConcurrentLoadStrategy())) {
            // A new DefaultWebResLoader is built for each request and given the fragment along
            // with the wrapped request.
            return new DefaultWebResLoader().interceptRequest(view, request, wrapper);
        }
        return null;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.d(TAG, "onPageStarted cost time:" + (System.currentTimeMillis() - ThemeFragment.startTime) + "  " + url);
        Log.d(TAG, "CacheStrategy:" + wrapper.getCacheStrategy());
        Log.d(TAG, "ConcurrentLoadStrategy:" + wrapper.getConcurrentLoadStrategy());

        // Each page start shows the loading indicator; onPageFinished and the error callbacks hide
        // it.
        wrapper.showLoading("");
        String originalUrl = wrapper.getCrazyWebView().getRealWebView().originalUrl;

    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        wrapper.dismissLoading();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The indicator is hidden before the certificate decision, because the load waits until
        // the handler is answered.
        wrapper.dismissLoading();
        showCertificate(view, handler, error);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        wrapper.dismissLoading();

        String originalUrl = wrapper.getCrazyWebView().getRealWebView().originalUrl;
        Log.d(TAG, "webview progress:" + view.getProgress());
        Log.d(TAG, "onPageFinished cost time:" + (System.currentTimeMillis() - ThemeFragment.startTime) + "  " + url);
    }

    private void showCertificate(WebView webView, SslErrorHandler handler, SslError error) {
        // With no live activity no dialog can be shown, so the handler is answered by cancelling.
        if (wrapper == null || wrapper.getActivity() == null || wrapper.getActivity().isFinishing()) {
            handler.cancel();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(wrapper.getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        String message = "发生一个证书错误,";
        // Only the primary error picks the message, and an unlisted code keeps the generic text.
        switch (error.getPrimaryError()) {
            case SslError.SSL_UNTRUSTED:
                message = "不受信任的证书颁发机构,";
                break;
            case SslError.SSL_EXPIRED:
                message = "证书已经过期,";
                break;
            case SslError.SSL_IDMISMATCH:
                message = "证书的主机名不匹配,";
                break;
            case SslError.SSL_DATE_INVALID:
                message = "证书的日期无效,";
                break;
            case SslError.SSL_NOTYETVALID:
                message = "没有有效的证书,";
                break;
            default:
                message = "发生一个证书错误,";
                break;
        }
        // The dialog is opt-in: SHOW_SSL_ALERT defaults to false, so unless true was stored the
        // load is cancelled without asking.
        if (SharedPreferencesUtil.getInstance(webView.getContext()).getBoolean("SHOW_SSL_ALERT", false)) {
            message += "您想继续吗?";
            builder.setTitle("该网页证书未识别");
            builder.setMessage(message);
            builder.setPositiveButton("继续访问", new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(android.content.DialogInterface dialog, int which) {
                    // Each click is reported to WmdaAgent before the handler is answered; this
                    // button proceeds despite the certificate error.
                    WmdaAgent.onDialogClick(dialog, which);
                    handler.proceed();
                }
            });
            builder.setNegativeButton("离开", new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(android.content.DialogInterface dialog, int which) {
                    WmdaAgent.onDialogClick(dialog, which);
                    handler.cancel();
                }
            });
            builder.create().show();
        } else {
            handler.cancel();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // didCrash false means the system ended the renderer to free memory. The dead WebView is
        // removed from the refresh layout and destroyed, the pool is emptied, and returning true
        // keeps the app process alive.
        if (!detail.didCrash()) {
            Log.e("MY_APP_TAG", "System killed the WebView rendering " +
                    "process to reclaim memory. Recreating...");
            WebView webView = wrapper.getCrazyWebView().getRealWebView();
            if (webView != null) {
                wrapper.getRefreshLayout().removeView(webView);
                webView.destroy();
                WebViewPool.getInstance().clear();
            }
            return true; // The app continues executing.
        }
        Log.e("MY_APP_TAG", "The WebView rendering process crashed!");
        // After a real crash, returning false lets the system end the app.
        return false;
    }

    /**
     * file:// 页面禁用 JavaScript，其他页面启用
     */
    public static class SecurityRunnable implements Runnable {

        /**
         * Held weakly so a queued task does not keep a discarded WebView alive.
         */
        private WeakReference<WebView> webView;
        String url;

        public SecurityRunnable(WebView webView, String url) {
            this.webView = new WeakReference<>(webView);
            this.url = url;
        }

        @Override
        public void run() {
            if (url.startsWith("file://")) {
                webView.get().getSettings().setJavaScriptEnabled(false);
            } else {
                webView.get().getSettings().setJavaScriptEnabled(true);
            }
        }
    }

    public void securitySettings(WebView view, String url) {
        // Posting moves the settings change onto the view's UI thread, because
        // shouldInterceptRequest calls this from a background thread.
        view.post(new SecurityRunnable(view, url));
    }

    public static class CookieRunnable implements Runnable {

        String url;
        /**
         * The weak reference lets the fragment be collected while the task waits in a queue.
         */
        private WeakReference<HBFragment> fragment;

        public CookieRunnable(HBFragment fragment, String url) {
            this.fragment = new WeakReference<>(fragment);
            this.url = url;
        }

        @Override
        public void run() {
            // When run, syncs cookies for url into the fragment's current real WebView.
            fragment.get().initCookieSetting(fragment.get().getCrazyWebView().getRealWebView(), url);
        }
    }
}
