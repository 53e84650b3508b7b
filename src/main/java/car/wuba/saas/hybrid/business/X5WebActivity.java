/*
 * Builds a WebView in code and loads the URL passed in the intent; the activity owns that view for
 * its whole life, using its history on back and releasing it on destroy.
 */
package car.wuba.saas.hybrid.business;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A plain full-screen web view for contract pages (HybridBusinessService opens it with the extra
 * "url"); links stay inside, back steps through the history. No native header and no bridge.
 */
public class X5WebActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "url";

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Without a URL the activity closes at once and webView stays null, which is why back and
        // destroy both check it.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // Together these make the page lay out at its viewport width and zoom out to fit the
        // screen.
        settings.setLoadWithOverviewMode(true);
        // Setting any WebViewClient keeps link navigations in this view instead of passing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Releases the view's native resources; it cannot be used after this.
            webView.destroy();
        }
        super.onDestroy();
    }
}
