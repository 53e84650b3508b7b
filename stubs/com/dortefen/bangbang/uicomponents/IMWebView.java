// Stand-in for the maker's IM ("bangbang") UI kit (com.dortefen.bangbang.uicomponents, not served): the kit's
// web view, a WebView with JavaScript and DOM storage on that opens links inside itself.
package com.dortefen.bangbang.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class IMWebView extends WebView {

    public IMWebView(Context context) {
        super(context);
        init();
    }

    public IMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
