package car.wuba.saas.hybrid.cache;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import car.wuba.saas.hybrid.core.cache.RealWebResLoader;
import car.wuba.saas.hybrid.core.cache.WebResLRUCacheWrapper;
import car.wuba.saas.hybrid.fragment.HBFragment;
import car.wuba.saas.hybrid.request.HBWebResourceRequest;

/**
 * Answers a page's resource requests from the web resource cache; null lets the WebView fetch.
 */
public interface HBLoader {
    RealWebResLoader getRealWebResLoader();

    boolean hasCache(WebView webView, String url, WebResLRUCacheWrapper webResCacheWrapper);

    WebResourceResponse interceptRequest(WebView view, HBWebResourceRequest request, HBFragment fragment);
}
