package car.wuba.saas.hybrid.fragment;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import car.wuba.saas.hybrid.core.bean.CSTUri;
import car.wuba.saas.hybrid.core.cache.WebResCacheManager;
import car.wuba.saas.hybrid.core.cache.WebResLRUCacheWrapper;
import car.wuba.saas.hybrid.webview.HBShowFileListener;
import car.wuba.saas.hybrid.webview.HBWebChromeClient;
import car.wuba.saas.hybrid.webview.HBWebViewClient;

/**
 * The web view clients of a page and the results they wait for (the file chooser's pictures and
 * the camera permission). When the page asks for the resource cache (cache strategy 1) or for
 * concurrent loading (1), it opens the page's cache wrapper under the page URL, the key
 * DefaultWebResLoader reads it by and HBFragment.onDestroy closes it by; with concurrent loading
 * the HTML download starts before the web view asks for it.
 */
public class HBFragmentProxy {
    private static final String TAG = "HBFragmentProxy";
    private final HBFragment fragment;
    private HBShowFileListener fileListener;
    private HBWebViewClient webViewClient;
    private HBWebChromeClient webChromeClient;

    public HBFragmentProxy(HBFragment fragment) {
        this.fragment = fragment;
    }

    public WebViewClient getWebViewClient() {
        if (webViewClient == null) {
            openWebResCache();
            webViewClient = new HBWebViewClient(fragment);
        }
        return webViewClient;
    }

    public WebChromeClient getWebChromeClient() {
        if (webChromeClient == null) {
            webChromeClient = new HBWebChromeClient(fragment, getFileListener());
        }
        return webChromeClient;
    }

    private HBShowFileListener getFileListener() {
        if (fileListener == null) {
            fileListener = new HBShowFileListener(fragment);
        }
        return fileListener;
    }

    private void openWebResCache() {
        boolean concurrent = 1 == fragment.getConcurrentLoadStrategy();
        if (1 != fragment.getCacheStrategy() && !concurrent) {
            return;
        }
        String url = fragment.getUrl();
        if (url == null || url.length() == 0) {
            return;
        }
        try {
            WebResLRUCacheWrapper wrapper = new WebResLRUCacheWrapper().open();
            WebResCacheManager.getInstance().addWebWrapper(url, wrapper);
            if (concurrent && !fragment.isPostMethod()) {
                wrapper.webHtmloader.downloadHtmlAsync(fragment.getContext(), new CSTUri(url));
            }
        } catch (Throwable e) {
            // Without a cache the WebView loads everything itself.
            Log.w(TAG, "web resource cache unavailable for " + url, e);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (fileListener != null) {
            fileListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (fileListener != null) {
            fileListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
