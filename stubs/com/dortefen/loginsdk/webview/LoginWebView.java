// Stand-in for the maker's login SDK (not served): the WebView of the login pages; shows the
// loading cover while a page loads and reports errors and the end of loading.
package com.dortefen.loginsdk.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dortefen.loginsdk.views.base.RequestLoadingView;

public class LoginWebView extends WebView {

    private RequestLoadingView loadingView;
    private LoginWebViewHolder.WebCallback webCallback;
    private boolean error;

    public LoginWebView(Context context) {
        this(context, null);
    }

    public LoginWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                error = false;
                if (loadingView != null) {
                    loadingView.stateToLoading();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError err) {
                if (request.isForMainFrame()) {
                    error = true;
                    if (webCallback != null) {
                        webCallback.dispatchError();
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (loadingView != null) {
                    loadingView.stateToNormal();
                }
                if (webCallback != null) {
                    webCallback.dispatchFinish(error);
                }
            }
        });
    }

    public void setRequestLoadingView(RequestLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    public void setWebCallback(LoginWebViewHolder.WebCallback webCallback) {
        this.webCallback = webCallback;
    }
}
