/*
 * Builds its layout in code, a header above a WebView that fills the rest of the screen, then
 * loads the given url and checks every navigation against the success prefix.
 * shouldOverrideUrlLoading and onPageStarted both call checkSigned, and finishWith returns early
 * once the activity is finishing, so reaching the success page by either path sets the result only
 * once. Back first walks the WebView history and leaves only when there is none.
 */
package car.wuba.saas.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import car.wuba.saas.ui.headerview.HeaderView;

/**
 * Online signing of the certification agreement (/signatureQualification): shows "url" under the
 * header "title"; once the page reaches "successUrl" the signing is done and the activity returns
 * RESULT_OK with status 1. Back before that returns RESULT_OK with status 0.
 */
public class SignWebActivity extends AppCompatActivity {
    public static final String STATUS = "status";

    /**
     * Prefix that each navigated url is compared with; when it is null or empty, no url counts as
     * signed.
     */
    private String successUrl;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        successUrl = getIntent().getStringExtra("successUrl");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        HeaderView headerView = new HeaderView(this);
        headerView.setHeaderElement(HeaderView.Element.LEFT_BACK_BTN);
        headerView.setTitleText(getIntent().getStringExtra("title"));
        headerView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        root.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Kept in a field so back handling and onDestroy can reach it.
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true keeps the WebView from loading the success page, since the
                // activity is finishing by then.
                return checkSigned(request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                // Checked here too, because loads started by loadUrl do not pass through
                // shouldOverrideUrlLoading.
                checkSigned(url);
            }
        });
        // Height 0 with weight 1 gives the WebView all the space below the header.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Without a url the activity finishes at once with status 0, after the layout has been
        // set.
        if (TextUtils.isEmpty(url)) {
            finishWith(0);
            return;
        }
        webView.loadUrl(url);
    }

    private boolean checkSigned(String url) {
        // A prefix match: successUrl "a/done" accepts "a/done?id=5" as well as "a/done".
        if (!TextUtils.isEmpty(successUrl) && url != null && url.startsWith(successUrl)) {
            finishWith(1);
            return true;
        }
        return false;
    }

    private void finishWith(int status) {
        // One navigation can reach this from both WebView callbacks; this check keeps the result
        // from being set twice.
        if (isFinishing()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(STATUS, status);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history before it leaves the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        finishWith(0);
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so the WebView releases its resources together with the
        // activity.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
