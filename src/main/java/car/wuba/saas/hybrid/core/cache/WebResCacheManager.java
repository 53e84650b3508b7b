/*
 * Maps CSTUri values to disk-cache keys and cache versions, and keeps a registry of
 * WebResLRUCacheWrapper instances by string key. isCacheUriAndDealUri decides whether a URI is
 * versioned and rewrites it so the version travels as the cachevers query parameter.
 * getCacheFileName then turns the URI into the entry key, and hasCache compares the URI's version
 * with the version header stored with that entry. The registry lives in one lazily created
 * instance, and closeWebResWrapper removes a wrapper, closes its disk cache and resets its loader.
 */
package car.wuba.saas.hybrid.core.cache;

import android.text.TextUtils;
import android.util.Log;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.hybrid.HBManager;
import car.wuba.saas.hybrid.core.bean.CSTUri;
import car.wuba.saas.tools.disk.DiskUtil;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebResCacheManager {

    private static final String TAG = "WebResCacheManager";
    public static final String TAG_CDN = "cdn";
    public static final String TAG_NORMAl = "normal";

    public static final String QUERY_VERSION_KEY = "cachevers";
    public static final String KEY_VERSION = "version";
    /**
     * Version reported when a URI has no cachevers value or a stored entry has an empty version
     * header.
     */
    public static final String NO_VERSION = "0";
    /**
     * A cachevers of -1 makes hasCache report a hit without consulting the stored entry.
     */
    private static final String CACHE_FOREVER = "-1";
    /**
     * Raw map from a caller-chosen key to a WebResLRUCacheWrapper; adding under an existing key
     * replaces the earlier entry.
     */
    private HashMap webWrapperMap = new HashMap();

    private static final String WEB_ASSETS_PATH = "webcstcache.zip";
    private static final String WEB_DEFAULT_CACHE_PATH = "WebCache";
    private static final boolean IS_TEST = false;


    /**
     * Creates the cache directory if needed, deletes the file named after the URI's cache key
     * there if it exists, and returns that path.
     */
    public static String deleteCacheFileByUri(CSTUri uri) {
        String cacheFileAbsolutePath = getCacheFileAbsolutePath(uri);
        File cacheFile = new File(cacheFileAbsolutePath);
        if (!cacheFile.getParentFile().exists()) {
            cacheFile.getParentFile().mkdirs();
        }
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
        return cacheFileAbsolutePath;
    }

    private static String getCacheFileAbsolutePath(CSTUri uri) {
        String cacheFileName = getCacheFileName(uri);
        return getWebDefaultCachePath() + File.separator + cacheFileName;
    }

    public static InputStream getCacheFileInputStream(CSTUri uri, WebResLRUCacheWrapper webResLRUCacheWrapper) {
        String cacheFileName = getCacheFileName(uri);
        return webResLRUCacheWrapper.getContentStream(cacheFileName);

    }

    /**
     * Joins authority, path and query. For example, authority a.com, path /x/y.html and query v=1
     * give a.com/x/y.htmlv=1, which becomes a.com.x.y.htmlv=1 once any trailing slash is dropped
     * and slashes turn into dots. MD5Encrypt.getEncryptKey then produces the key. A joined name
     * with no slash is returned unchanged.
     */
    public static String getCacheFileName(CSTUri uri) {
        String authority = uri.getAuthority();
        String path = uri.getPath();
        String query = uri.getQuery();
        String cacheFileName = authority + path + query;
        if (cacheFileName.contains("/")) {
            if (cacheFileName.endsWith("/")) {
                cacheFileName = cacheFileName.substring(0, cacheFileName.length() - 1);
            }
            cacheFileName = cacheFileName.replaceAll("/", ".");
        } else {
            return cacheFileName;
        }
        return MD5Encrypt.getEncryptKey(cacheFileName);
    }

    /**
     * Reads the version header stored with the entry. A missing entry or header yields an empty
     * string, and a present but empty header yields NO_VERSION.
     */
    public static String getCacheFileVersion(CSTUri cstUri, WebResLRUCacheWrapper webResLRUCacheWrapper) {
        String cacheFileVersion = "";
        Map<String, String> headers = webResLRUCacheWrapper.getHeaders(getCacheFileName(cstUri));
        if (headers != null && headers.containsKey(KEY_VERSION)) {
            if (TextUtils.isEmpty(headers.get(KEY_VERSION))) {
                cacheFileVersion = NO_VERSION;
            } else {
                cacheFileVersion = headers.get(KEY_VERSION);
            }
        }
        if (NO_VERSION.equals(cacheFileVersion)) {
        }
        return cacheFileVersion;
    }

    public static WebResCacheManager getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * 根据uri获取存储时候的key
     *
     * @param uri
     * @return
     */
    public static String getRmsUrlKey(CSTUri uri) {
        return uri.toStringNoQueryAndFragment();
    }

    /**
     * 获取版本号，没有返回0
     *
     * @return
     */
    public static String getVersion(CSTUri uri) {
        String version = uri.getQueryParameter(QUERY_VERSION_KEY);
        return TextUtils.isEmpty(version) ? NO_VERSION : version;
    }

    public static String getWebDefaultCachePath() {
        String cachePath = HBManager.getInstance().getCachePath();
        if (IS_TEST) {
            cachePath = "Test";
        }
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = WEB_DEFAULT_CACHE_PATH;
        }
        // The directory lies under DiskUtil's disk path and uses HBManager's cache path, or
        // WebCache when that is empty.
        return DiskUtil.getDiskPath(BaseApp.getInstance()) + File.separator + cachePath;
    }

    /**
     * 判断缓存文件版本是否是Uri中的版本
     *
     * @param cstUri
     * @return
     */
    public static boolean hasCache(CSTUri cstUri, WebResLRUCacheWrapper webResLRUCacheWrapper) {
        // Compares the URI's cachevers (NO_VERSION when absent) with the stored version. For
        // example, cachevers 3 with a stored 3 is a hit, while a missing entry gives an empty
        // version and a miss. A URI without cachevers matches an entry whose version header is
        // empty or 0.
        String version = getVersion(cstUri);
        String key = getRmsUrlKey(cstUri);
        String absolutePath = getCacheFileAbsolutePath(cstUri);
        File file = new File(absolutePath);
        if (CACHE_FOREVER.equals(version)) {
            return true;
        }
        String cacheVer = getCacheFileVersion(cstUri, webResLRUCacheWrapper);
        Log.d(TAG, "curVer:" + version + " uri:" + cstUri);
        Log.d(TAG, "cacheVer:" + cacheVer);
        if (!version.equals(cacheVer)) {
            return false;
        }
        return true;
    }

    /**
     * Returns whether the URI is cacheable and rewrites versioned file names in place. For
     * example, path /js/app_v12.js matches _v12., becomes /js/app.js, gains cachevers=12 and is
     * tagged cdn. A URI that already carries cachevers is tagged normal. Null URIs, file URIs and
     * null paths are never cacheable.
     */
    public static boolean isCacheUriAndDealUri(CSTUri cstUri) {
        if (cstUri == null) {
            return false;
        }
        String scheme = cstUri.getScheme();
        if ("file".equals(scheme)) {
            return false;
        }
        String path = cstUri.getPath();
        if (path == null) {
            return false;
        }
        // The negative lookahead leaves names such as page_v3.aspx unmatched, so those are
        // cacheable only through an explicit cachevers.
        String versionPattern = "_v(\\d+)\\.(?!aspx)";
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Pattern pattern = Pattern.compile(versionPattern);
        Matcher matcher = pattern.matcher(path);
        if (matcher.find()) {
            String group = matcher.group();
            String first = path.substring(0, matcher.start());
            String last = path.substring(matcher.end());
            String newpath = first + "." + last;
            // Drops the leading _v and the trailing dot, leaving only the digits, e.g. _v12. gives
            // 12.
            String version = group.substring(2, group.length() - 1);
            cstUri.setPath(newpath);
            cstUri.appendQueryParameter(QUERY_VERSION_KEY, version);
            cstUri.setTag(TAG_CDN);
            return true;
        } else if (cstUri.containQueryParam(QUERY_VERSION_KEY)) {
            cstUri.setTag(TAG_NORMAl);
            return true;
        }
        return false;
    }

    public boolean addWebWrapper(String key, WebResLRUCacheWrapper webResLRUCacheWrapper) {
        try {
            webWrapperMap.put(key, webResLRUCacheWrapper);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true even when no wrapper is registered. It returns false only when closing throws,
     * and by then the wrapper has already been removed from the map.
     */
    public boolean closeWebResWrapper(String key) {
        try {
            WebResLRUCacheWrapper wrapper = (WebResLRUCacheWrapper) webWrapperMap.remove(key);
            if (wrapper != null) {
                wrapper.colse();
                wrapper.webHtmloader.onDestory();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public WebResLRUCacheWrapper getWebResWrapper(String key) {
        return (WebResLRUCacheWrapper) webWrapperMap.get(key);
    }

    /**
     * 单例，这样类不会被主动加载，只有调用它的时候才进行加载。既实现了懒加载，又保证了线程安全。
     */
    private static class SingleTon {
        private static WebResCacheManager INSTANCE = new WebResCacheManager();
    }

    private WebResCacheManager() {

    }

}
