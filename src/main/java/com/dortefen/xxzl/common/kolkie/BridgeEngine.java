/*
 * Connects one WebView to a KolkieController. bindWebView turns on JavaScript and registers this
 * object under the name kolkie, so page calls arrive in invoke on a WebView background thread.
 * Replies and events are posted to the main thread and delivered by loading a javascript: URL that
 * calls into window.kolkie. Navigation is kept to the current origin, the view is made visible
 * when a page finishes loading, and destroy detaches and destroys the view so that calls queued
 * later do nothing.
 */
package com.dortefen.xxzl.common.kolkie;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.Objects;

/**
 * The bridge between a page's JavaScript and its plugins. The page calls
 * window.kolkie.invoke(plugin, command, paramsJson, callbackId); answers come back as
 * kolkie.callback(callbackId, data) and events as kolkie.onEvent(message).
 */
public class BridgeEngine {
    public static final String JS_NAME = "kolkie";
    private final KolkieController controller;
    private final Handler main = new Handler(Looper.getMainLooper());
    private WebView webView;

    public BridgeEngine(KolkieController controller) {
        this.controller = controller;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void bindWebView(WebView view) {
        this.webView = view;
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setDomStorageEnabled(true);
        view.getSettings().setAllowFileAccess(true);
        view.addJavascriptInterface(this, JS_NAME);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView v, String url) {
                // Returning true cancels the load, so a link whose scheme, host or port differs
                // from the current page is not opened in this view; when either URL is null the
                // check fails and the load is cancelled too.
                return !sameOrigin(v.getUrl(), url);
            }

            @Override
            public void onPageFinished(WebView v, String url) {
                super.onPageFinished(v, url);
                v.setVisibility(View.VISIBLE);
            }
        });
    }

    @JavascriptInterface
    public String invoke(String plugin, String command, String params, final String callbackId) {
        // The plugin's return value goes back synchronously as invoke's result. The callback,
        // which may run later, quotes both the id and the data with JSONObject.quote so they
        // arrive as JS string literals, e.g. id 7 and data {"a":1} give callback("7","{\"a\":1}").
        return controller.call(plugin, command, params, data -> callJs("callback("
                + JSONObject.quote(callbackId) + "," + JSONObject.quote(data) + ")"));
    }

    private static boolean sameOrigin(String a, String b) {
        if (a == null || b == null) return false;
        Uri x = Uri.parse(a);
        Uri y = Uri.parse(b);
        // getPort is -1 when a URL has no explicit port, so a URL without a port and the same URL
        // with its default port written out count as different origins.
        return Objects.equals(x.getScheme(), y.getScheme())
                && Objects.equals(x.getHost(), y.getHost())
                && x.getPort() == y.getPort();
    }

    public void sendEvent(String message) {
        callJs("onEvent(" + JSONObject.quote(message) + ")");
    }

    private void callJs(final String call) {
        // loadUrl must run on the main thread while callbacks may come from other threads, hence
        // the post; the null check runs inside the post so that a call queued before destroy does
        // nothing.
        main.post(() -> {
            if (webView != null) {
                // The window.kolkie&& prefix skips the call when no kolkie object exists on the
                // page.
                webView.loadUrl("javascript:window." + JS_NAME + "&&" + JS_NAME + "." + call);
            }
        });
    }

    public void destroy() {
        if (webView != null) {
            // The interface is removed before destroy so no further page calls reach this bridge;
            // webView is then set to null, so later callJs posts and a second destroy do nothing.
            webView.removeJavascriptInterface(JS_NAME);
            webView.destroy();
            webView = null;
        }
    }
}
