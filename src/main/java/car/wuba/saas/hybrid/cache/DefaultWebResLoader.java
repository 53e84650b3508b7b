/*
 * Decides, for each request a WebView makes, whether to answer it locally or return null. Requests
 * are checked in a fixed order. First, .css or .js files on a host given as an IPv4 address get an
 * empty response. Next, a request for the page's own URL can be handed to the HTML loader of the
 * wrapper cached for the view's originalUrl. Last, images and URLs the cache manager accepts are
 * served through RealWebResLoader using that same wrapper. CSTUri carries the request URL and its
 * path through these checks.
 */
package car.wuba.saas.hybrid.cache;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.core.bean.CSTUri;
import car.wuba.saas.hybrid.core.cache.RealWebResLoader;
import car.wuba.saas.hybrid.core.cache.WebResCacheManager;
import car.wuba.saas.hybrid.core.cache.WebResLRUCacheWrapper;
import car.wuba.saas.hybrid.core.webview.RealWebview;
import car.wuba.saas.hybrid.fragment.HBFragment;
import car.wuba.saas.hybrid.request.HBWebResourceRequest;
import car.wuba.saas.hybrid.utils.UrlUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DefaultWebResLoader implements HBLoader {
    private static final String TAG = DefaultWebResLoader.class.getSimpleName();

    public RealWebResLoader realWebResLoader = new RealWebResLoader();

    @Override public RealWebResLoader getRealWebResLoader() {
        return realWebResLoader;
    }

    @Override
    public boolean hasCache(WebView webView, String url,
        WebResLRUCacheWrapper webResCacheWrapper) {
        return WebResCacheManager.hasCache(new CSTUri(url), webResCacheWrapper);
    }

    @Override
    public WebResourceResponse interceptRequest(WebView view, HBWebResourceRequest request,
            HBFragment fragment) {
        // With no URI there is nothing to match against, so the request is not intercepted.
        if (request.getUri() == null) {
            return null;
        }
        WebResourceResponse resourceResponse = null;

        String originalUrl = null;
        // originalUrl stays null for any view that is not a RealWebview, and that null is then
        // used as the wrapper key below.
        if(view instanceof RealWebview){
            originalUrl =  ((RealWebview) view).originalUrl;
        }

        CSTUri cstUri = new CSTUri(request.getUri());
        // This check comes before both strategy checks, so a matching script or stylesheet gets an
        // empty response whatever the fragment's strategies are.
        if (isInterceptIpUri(cstUri.getUri())){
            resourceResponse = JSBridge.createEmptyWebResourceResponse(cstUri.getUri());
        } else {

            // A concurrent-load strategy of 1 sends a request for the page URL itself to the
            // wrapper's HTML loader, and its result is returned without any caching step.
            if (1 == fragment.getConcurrentLoadStrategy() && isMatchOriginalUrl(view,cstUri.getUri())) {
                return WebResCacheManager.getInstance().getWebResWrapper(originalUrl).webHtmloader.onRequestResource(request);
            }
            // Any cache strategy other than 1 leaves resourceResponse null, so the request is not
            // intercepted.
            if (1 == fragment.getCacheStrategy()) {
                // Images are loaded with asyncResLoadNew; other paths go through syncResLoad only
                // if the cache manager accepts the URI.
                if (UrlUtil.isImageUrl(cstUri.getPath())){
                    resourceResponse = realWebResLoader.asyncResLoadNew(view.getContext(), cstUri,UrlUtil.getMime(cstUri.getPath()), WebResCacheManager.getInstance().getWebResWrapper(originalUrl));
                }else if (WebResCacheManager.isCacheUriAndDealUri(cstUri)) {
                    String mime = UrlUtil.getMime(cstUri.getPath());
                    resourceResponse = realWebResLoader.syncResLoad(view.getContext(), cstUri, mime, WebResCacheManager.getInstance().getWebResWrapper(originalUrl));
                }
            }
        }
        return resourceResponse;
    }

    private static boolean isInterceptIpUri(Uri uri) {
        String path = uri.getPath();
        if (!TextUtils.isEmpty(path) && (path.endsWith(".css") || path.endsWith(".js"))){
            String authority = uri.getAuthority();
            if (authority == null) {
                return false;
            }
            String ipReg = "^(((\\d{1,2})|(1\\d{2,2})|(2[0-4][0-9])|(25[0-5]))\\.){3,3}((\\d{1,2})|(1\\d{2,2})|(2[0-4][0-9])|(25[0-5]))(.*)";
            Pattern p = Pattern.compile(ipReg);
            Matcher matcher = p.matcher(authority);
            return matcher.find();
        }
        return false;
    }

    public boolean isMatchOriginalUrl(WebView view,Uri uri){
        Uri originalUri = null;
        try {
            if(view instanceof RealWebview){
                originalUri = Uri.parse(((RealWebview) view).originalUrl);
            }
            if(originalUri == null){
                return false;
            }

            // Host and path are joined and given a trailing slash, so "h.com/a" and "h.com/a/"
            // compare equal; query and fragment are ignored.
            String currentPath  = originalUri.getHost() + originalUri.getPath();
            String pendingPath = uri.getHost() + uri.getPath();

            // If the original URI has no host this call throws, and the catch below turns that
            // into false.
            if(originalUri.getHost().equalsIgnoreCase(uri.getHost())){

                if(!currentPath.endsWith("/")){
                    currentPath +="/";
                }

                if(!pendingPath.endsWith("/")){
                    pendingPath +="/";
                }
                Log.d(TAG,"isMatchOriginalUrl currentPath:"+currentPath);
                Log.d(TAG,"isMatchOriginalUrl pendingPath:"+pendingPath);

                return currentPath.equalsIgnoreCase(pendingPath);
            }
        }catch (Throwable e){
            Log.d(TAG,"isMatchOriginalUrl error:"+e.getMessage());
        }
        return false;
    }
}
