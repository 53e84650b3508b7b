/*
 * Serves web resources to a WebView from a disk LRU cache and downloads them on a miss. The three
 * entry points handle a miss differently. asyncResLoad streams the body through a pipe while a
 * background task downloads it. asyncResLoadNew starts a download and returns null. syncResLoad
 * blocks until the file is saved and then reads it. Every download goes through
 * OKHttpFileCallBack, and the responseProcessAsync flag on a shared WebResponseBean picks what it
 * does with the body: save in the background (0), save on the calling thread (1), or hand the raw
 * stream back (any other value). Saved entries carry a "version" header and, on Lollipop and
 * later, a JSON "responseHeader" entry that the cache-hit paths parse back.
 */
package car.wuba.saas.hybrid.core.cache;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.webkit.WebResourceResponse;

import car.wuba.saas.hybrid.cache.HBThreadPoolManager;
import car.wuba.saas.hybrid.core.bean.CSTUri;
import car.wuba.saas.hybrid.core.bean.WebResponseBean;
import car.wuba.saas.hybrid.utils.UrlUtil;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.network.http.OkHttpUtils;
import com.dortefen.android.library.network.http.callback.BaseCallBack;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Has no fields; each method works only on its arguments plus the static WebResCacheManager and
 * the HBThreadPoolManager instance.
 */
public class RealWebResLoader {
    public static final String TAG = "RealWebResLoader";

    /**
     * On a miss, returns at once a response whose body is the read end of a pipe, filled by
     * PipeFlieDownLoadRunner on another thread. On a hit, or if setting up the pipe throws, it
     * falls through to reading the cache file with its stored headers.
     */
    public WebResourceResponse asyncResLoad(Context context, CSTUri cstUri,
                                            String mimeType,
                                            WebResLRUCacheWrapper webResLRUCacheWrapper) {
        try {
            if (!WebResCacheManager.hasCache(cstUri, webResLRUCacheWrapper)) {
                WebResCacheManager.getVersion(cstUri);
                WebResCacheManager.getRmsUrlKey(cstUri);
                // pfds[0] is the read end and pfds[1] the write end; a length of -1 marks the
                // length as unknown, so each stream runs until the other side closes.
                ParcelFileDescriptor[] pfds = ParcelFileDescriptor.createPipe();
                AssetFileDescriptor readEntry = new AssetFileDescriptor(pfds[0], 0, -1);
                AssetFileDescriptor writeEntry = new AssetFileDescriptor(pfds[1], 0, -1);
                FileInputStream is = readEntry.createInputStream();
                FileOutputStream out = writeEntry.createOutputStream();
                PipeFlieDownLoadRunner runner = new PipeFlieDownLoadRunner(context, cstUri, out, webResLRUCacheWrapper);
                // The runner must run on another thread: the WebView reads the returned stream
                // while the runner writes to it, and reads block until data or end of stream
                // arrives.
                HBThreadPoolManager.getInstance().cachedThreadPool.execute(runner);
                Map<String, String> headers = new HashMap<>();
                if (UrlUtil.isImageMimeType(mimeType)) {
                    // Only image MIME types get the wildcard CORS header; other types go out with
                    // an empty header map.
                    headers.put("access-control-allow-origin", "*");
                }
                return WebHtmloader.createWebResourceResponse(mimeType, WebHtmloader.DEFAULT_CHARSET,
                        is, headers);
            }
        } catch (Exception e) {
            // The exception is logged only; control continues into the cache-read block, which
            // returns null when no cache file exists.
            Log.d(TAG, "执行runner失败" + cstUri.toString());
            e.printStackTrace();
        }
        try {
            long start = System.currentTimeMillis();
            InputStream inputStream = WebResCacheManager.getCacheFileInputStream(cstUri, webResLRUCacheWrapper);
            // Null here means neither a cached file nor a fresh download is available, so no
            // response is built.
            if (inputStream == null) {
                return null;
            }
            String key = WebResCacheManager.getCacheFileName(cstUri);
            Map<String, String> cachedHeaders = webResLRUCacheWrapper.getHeaders(key);
            Map<String, String> headers = null;
            // The stored headers are JSON text under the "responseHeader" key, written by
            // OKHttpFileCallBack.onResponse. When that key is absent, headers stays null.
            if (null != cachedHeaders && null != cachedHeaders.get("responseHeader")) {
                headers = JSON.parseObject(cachedHeaders.get("responseHeader"), HashMap.class);
            }
            Log.d(TAG, "getCacheFileInputStream + getHeaders方法耗时:" + (System.currentTimeMillis() - start));
            Log.d(TAG, "return cache:" + cstUri.toString());
            return WebHtmloader.createWebResourceResponse(mimeType, WebHtmloader.DEFAULT_CHARSET,
                    inputStream, headers);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "return null:" + cstUri.toString());
        }
        return null;
    }

    /**
     * On a miss, starts a non-blocking download that only fills the cache and returns null for
     * this request. Later requests for the same URI then take the cache-hit path below.
     */
    public WebResourceResponse asyncResLoadNew(Context context, CSTUri cstUri,
                                               String mimeType,
                                               WebResLRUCacheWrapper webResLRUCacheWrapper) {
        try {
            if (!WebResCacheManager.hasCache(cstUri, webResLRUCacheWrapper)) {
                WebResponseBean webResBean = new WebResponseBean();
                Map<String, String> headers = new HashMap<>();
                webResBean.setResponseHeaders(headers);
                // Mode 0 makes onResponse save the body on HBThreadPoolManager.threadPool, since
                // nothing waits for it here.
                webResBean.responseProcessAsync = 0;
                if (UrlUtil.isImageMimeType(mimeType)) {
                    headers.put("access-control-allow-origin", "*");
                }
                String urlStr = getRequestUrl(cstUri);
                String version = WebResCacheManager.getVersion(cstUri);
                OKHttpFileCallBack callBack = new OKHttpFileCallBack(cstUri, version, webResBean, webResLRUCacheWrapper);
                WeakReference<Context> weakReference = new WeakReference<>(context);
                asyncDownLoadFile(weakReference, urlStr, callBack);
                return null;
            }
        } catch (Exception e) {
            Log.d(TAG, "执行runner失败" + cstUri.toString());
            e.printStackTrace();
        }
        try {
            Log.d(TAG, "缓存存在");
            long start = System.currentTimeMillis();
            InputStream inputStream = WebResCacheManager.getCacheFileInputStream(cstUri, webResLRUCacheWrapper);
            if (inputStream == null) {
                return null;
            }
            String key = WebResCacheManager.getCacheFileName(cstUri);
            Map<String, String> cachedHeaders = webResLRUCacheWrapper.getHeaders(key);
            Map<String, String> headers = null;
            if (null != cachedHeaders && null != cachedHeaders.get("responseHeader")) {
                headers = JSON.parseObject(cachedHeaders.get("responseHeader"), HashMap.class);
            }
            Log.d(TAG, "getCacheFileInputStream + getHeaders方法耗时:" + (System.currentTimeMillis() - start));
            Log.d(TAG, "return cache:" + cstUri.toString());
            return WebHtmloader.createWebResourceResponse(mimeType, WebHtmloader.DEFAULT_CHARSET,
                    inputStream, headers);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "return null:" + cstUri.toString());
        }
        return null;
    }

    /**
     * Blocks the calling thread on a miss until the download is saved to disk, then always serves
     * from the cache file. The response carries an empty header map even on a hit.
     */
    public WebResourceResponse syncResLoad(Context context, CSTUri cstUri,
                                           String mimeType,
                                           WebResLRUCacheWrapper webResLRUCacheWrapper) {

        try {
            WebResponseBean webResBean = new WebResponseBean();
            Map<String, String> headers = new HashMap<>();
            webResBean.setResponseHeaders(headers);
            // Mode 1 makes onResponse save on the download thread and set success, so the cache
            // file exists before syncDownloadRes returns.
            webResBean.responseProcessAsync = 1;
            //同步下载到磁盘
            if (!WebResCacheManager.hasCache(cstUri, webResLRUCacheWrapper)) {
                if (cstUri.getPath().contains(".js")) {
                    Log.d("hxinlove", cstUri.getPath() + " startTime:" + System.currentTimeMillis());
                }
                WeakReference<Context> weakReference = new WeakReference<>(context);
                syncDownloadRes(weakReference, cstUri, webResBean, webResLRUCacheWrapper);
            } else {
                Log.d(TAG, "return cache:" + cstUri.toString());
            }
            //直接读取硬盘缓存文件
            InputStream inputStream = WebResCacheManager.getCacheFileInputStream(cstUri, webResLRUCacheWrapper);
            if (inputStream == null) {
                return null;
            }
            return WebHtmloader.createWebResourceResponse(mimeType, WebHtmloader.DEFAULT_CHARSET,
                    inputStream, new HashMap<String, String>());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Receives one download result and decides from webResBean.responseProcessAsync what becomes
     * of the body. It also writes the cache headers into the bean for callers that save the body
     * themselves.
     */
    public static class OKHttpFileCallBack extends BaseCallBack<Response> {
        private CSTUri uri;
        private String version;
        private WebResponseBean webResBean;
        private WebResLRUCacheWrapper mWebResLRUCacheWrapper;

        public OKHttpFileCallBack(CSTUri cstUri, String version,
                                  WebResponseBean webResBean,
                                  WebResLRUCacheWrapper webResLRUCacheWrapper) {
            this.uri = cstUri;
            this.version = version;
            this.webResBean = webResBean;
            mWebResLRUCacheWrapper = webResLRUCacheWrapper;
        }

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }

        @Override
        public void onError(int id, Exception e) {
            Log.d(TAG, "请求失败URL:" + uri.toString());
            e.printStackTrace();
        }

        @Override
        public void onResponse(final Response response) {
            Log.d(TAG, "onResponse所在线程id:" + Thread.currentThread().getId()
                    + "onResponse所在线程name:" + Thread.currentThread().getName());
            // Entry headers always hold "version"; String.valueOf turns a null version into the
            // text "null".
            final Map<String, String> headers = new HashMap<>();
            headers.put("version", String.valueOf(version));
            final String saveFileName = WebResCacheManager.getCacheFileName(uri);
            // WebHtmloader.setResponseHeader fills the bean from the HTTP response, and the result
            // is stored as JSON. Below Lollipop only "version" is stored, so cache hits there pass
            // null headers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                WebHtmloader.setResponseHeader(webResBean, response);
                headers.put("responseHeader", JSON.toJSONString(webResBean.getResponseHeaders()));
            }
            // Replaces the bean's map with the cache headers; PipeFlieDownLoadRunner later reads
            // this same map when it saves.
            webResBean.setResponseHeaders(headers);
            try {
                // The body stream can be consumed only once, so it is taken here and passed to
                // whichever branch writes it.
                final InputStream responseInputStream = response.body().byteStream();
                // newBuilder().build() keeps the same body object, so clone is used only to read
                // the content type and request URL, not to read the body again.
                Response clone = response.newBuilder().build();
                Log.d(TAG, "clone.request().url():" + clone.request().url());
                MediaType mediaType = clone.body().contentType();
                List<String> imgSuffixs = Arrays.asList(UrlUtil.imgSuffixArr);
                // Example: a path that UrlUtil.isImageUrl accepts but served as text/html gives
                // subtype "html". If that is not in UrlUtil.imgSuffixArr, the body is marked
                // failed and never saved.
                if (UrlUtil.isImageUrl(uri.getPath()) && !imgSuffixs.contains((mediaType.subtype().toLowerCase()))) {
                    webResBean.setSuccess(false);
                } else {
                    int responseProcessAsync = webResBean.responseProcessAsync;
                    if (0 == responseProcessAsync) {
                        HBThreadPoolManager.getInstance().threadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                long startTime = System.currentTimeMillis();
                                // Runs after asyncResLoadNew has returned, so success is only
                                // logged and never written to the bean.
                                boolean success = mWebResLRUCacheWrapper.saveToDisk(saveFileName, headers, responseInputStream);
                                Log.d(TAG, "saveToDisk方法耗时:" + (System.currentTimeMillis() - startTime) + " url:" + uri.toString());
                                if (success) {
                                    Log.d(TAG, "写入磁盘成功uri:" + uri + " saveFileName:" + saveFileName);

                                } else {
                                    Log.d(TAG, "写入磁盘失败uri:" + uri + " saveFileName:" + saveFileName);
                                }
                                // Logs pool load after each background save to show how many saves
                                // are running and queued.
                                Log.d(TAG, "当前线程池ActiveCount:" + HBThreadPoolManager.getInstance().threadPool.getActiveCount()
                                        + " 当前QueueCount:" + HBThreadPoolManager.getInstance().threadPool.getQueue().size());

                            }
                        });
                    } else if (1 == responseProcessAsync) {
                        long startTime = System.currentTimeMillis();
                        boolean success = mWebResLRUCacheWrapper.saveToDisk(saveFileName, headers, responseInputStream);
                        webResBean.setSuccess(success);
                        Log.d(TAG, "同步saveToDisk方法耗时:" + (System.currentTimeMillis() - startTime) + " url:" + uri.toString());
                        if (success) {
                            Log.d(TAG, "写入磁盘成功uri:" + uri + " saveFileName:" + saveFileName);
                        } else {
                            Log.d(TAG, "写入磁盘失败uri:" + uri + " saveFileName:" + saveFileName);
                        }
                    } else {
                        // Used by the pipe runner with -1: nothing is saved here, and the open
                        // body stream is handed back in responseInputStream for the caller to read
                        // and close.
                        webResBean.setSuccess(false);
                        webResBean.responseInputStream = responseInputStream;
                    }
                }
            } catch (Exception e) {
                // Failures are only printed; the bean's success flag and stream stay as they were.
                e.printStackTrace();
            }
        }

        @Override
        public void inProgress(float progress) {
        }

        @Override
        public Response parseNetworkResponse(Response response) throws Exception {
            return response;
        }
    }

    /**
     * Non-blocking GET with 60-second connect, read and write timeouts. The tag is whatever the
     * weak reference still holds, which may be null once the Context is collected.
     */
    public static void asyncDownLoadFile(WeakReference<Context> weakReference, String reqUrl,
                                         OKHttpFileCallBack okHttpFileCallBack) {
        OkHttpUtils.get()
                .url(reqUrl)
                .tag(weakReference.get())
                .build()
                .readTimeOut(60000)
                .writeTimeOut(60000)
                .connTimeOut(60000)
                .asyncExecute(okHttpFileCallBack);

    }

    /**
     * Same request as asyncDownLoadFile but executed synchronously. syncDownloadRes's callers read
     * the bean and cache file right after it returns, so they rely on the callback having finished
     * by then.
     */
    public static void syncDownLoadFile(WeakReference<Context> weakReference, String reqUrl,
                                        OKHttpFileCallBack okHttpFileCallBack) {
        OkHttpUtils.get()
                .url(reqUrl)
                .tag(weakReference.get())
                .build()
                .readTimeOut(60000)
                .writeTimeOut(60000)
                .connTimeOut(60000)
                .syncExecute(okHttpFileCallBack);
    }

    /**
     * Copies the rest of is into memory in 1 KB chunks; is itself is left open.
     */
    public static ByteArrayOutputStream cloneInputStream(InputStream is) {
        ByteArrayOutputStream baos;
        try {
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // Reads until -1; a read of 0 bytes simply loops again.
            while ((len = is.read(buffer)) > -1) {
                baos.write(buffer, 0, len);
            }
            baos.flush();
        } catch (IOException e) {
            Log.d(TAG, "cloneInputStream()方法异常:" + e.getMessage());
            e.printStackTrace();
            // On an I/O error the partly copied bytes are discarded and null is returned.
            return null;
        }
        return baos;
    }

    /**
     * Downloads one URI on a pool thread, copies the body into the pipe that asyncResLoad handed
     * to the WebView, and keeps a memory copy to write to the cache afterwards.
     */
    private static class PipeFlieDownLoadRunner implements Runnable {
        public final WeakReference<Context> weakReference;
        public final CSTUri networkUri;
        /**
         * Write end of the pipe; closing it is what ends the WebView's stream.
         */
        public FileOutputStream out;
        public WebResLRUCacheWrapper webResLRUCacheWrapper;

        PipeFlieDownLoadRunner(Context context, CSTUri networkUri, FileOutputStream out,
                               WebResLRUCacheWrapper webResLRUCacheWrapper) {
            this.weakReference = new WeakReference<>(context);
            this.networkUri = networkUri;
            this.out = out;
            this.webResLRUCacheWrapper = webResLRUCacheWrapper;
        }

        @Override
        public void run() {
            final WebResponseBean webResponseBean = new WebResponseBean();
            webResponseBean.setResponseHeaders(new HashMap<String, String>());
            // Any value other than 0 or 1 makes onResponse return the open body stream instead of
            // saving it.
            webResponseBean.responseProcessAsync = -1;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            InputStream is = null;
            try {
                // This also deletes any existing cache file for the URI before the request is
                // sent.
                RealWebResLoader.syncDownloadRes(weakReference, networkUri, webResponseBean, webResLRUCacheWrapper);
                long startTime = System.currentTimeMillis();
                is = webResponseBean.responseInputStream;
                if (null != is) {
                    Log.d(TAG, "PipeFlieDownLoadRunner current thread id:" + Thread.currentThread().getId());
                    // available() is only an estimate of bytes readable without blocking, and the
                    // division gives units of 1000 bytes, not 1024.
                    Log.d(TAG, "responseInputStream大小:" + (is.available() / 1000) + "kb");
                    int len = 0;
                    long size = 0;
                    int loopCount = 0;
                    byte[] buffer = new byte[2048];
                    // 边写入管道边备份到内存，读完后再写磁盘缓存
                    while ((len = is.read(buffer)) != -1) {
                        // Writing into the pipe blocks once its buffer fills, until the WebView
                        // reads, so this loop runs at the reader's pace.
                        out.write(buffer, 0, len);
                        size += len;
                        loopCount++;
                        // The same chunk goes to baos so the full body can be cached once the pipe
                        // is done.
                        baos.write(buffer, 0, len);
                    }
                    Log.d(TAG, "loop次数:" + loopCount + " size:" + (size / 1000));
                    Log.d(TAG, "文件读取结束----------------方法耗时:" + (System.currentTimeMillis() - startTime));
                    out.flush();
                    baos.flush();
                } else {
                    Log.d(TAG, "in is null");
                    // The finally block still closes out, so the WebView sees an empty body
                    // instead of waiting.
                    return;
                }

            } catch (Exception e) {
                Log.d(TAG, "读取缓存失败:" + networkUri.toString());
                e.printStackTrace();
                // After an error nothing is cached; the finally block still closes both streams.
                return;
            } finally {
                try {
                    if (null != is) {
                        is.close();
                    }
                    if (null != out) {
                        // Closing the write end signals end of stream to the reader of the
                        // response body.
                        out.close();
                    }
                } catch (IOException e) {
                    Log.d(TAG, "读取缓存OutputStream.close失败:" + networkUri.toString());
                    e.printStackTrace();
                }
            }


            // The disk write runs as a separate pool task, which frees this thread once the
            // WebView has the whole body. Empty bodies are skipped.
            HBThreadPoolManager.getInstance().cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null != baos && baos.size() > 0) {
                            long startTime = System.currentTimeMillis();
                            ByteArrayInputStream bi = new ByteArrayInputStream(baos.toByteArray());
                            final String saveFileName = WebResCacheManager.getCacheFileName(networkUri);
                            // These headers are the "version" and "responseHeader" map that
                            // onResponse put in the bean, so cache hits can restore them.
                            webResLRUCacheWrapper.saveToDisk(saveFileName, webResponseBean.getResponseHeaders(), bi);
                            Log.d(TAG, "saveToDisk方法耗时:" + (System.currentTimeMillis() - startTime));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (null != baos) {
                            try {
                                baos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 同步加载资源并缓存
     */
    public static void syncDownloadRes(WeakReference<Context> weakReference,
                                       CSTUri cstUri, WebResponseBean webResponseBean,
                                       WebResLRUCacheWrapper mWebResLRUCacheWrapper) {
        // Any existing cache file for the URI is deleted before the blocking download, so the new
        // body replaces it. The callback's behaviour depends on responseProcessAsync already set
        // on webResponseBean.
        String reqUrl = getRequestUrl(cstUri);
        WebResCacheManager.deleteCacheFileByUri(cstUri);
        String version = WebResCacheManager.getVersion(cstUri);
        try {
            syncDownLoadFile(weakReference, reqUrl, new OKHttpFileCallBack(cstUri, version, webResponseBean, mWebResLRUCacheWrapper));
        } catch (Exception e) {
            // Exceptions are swallowed; callers learn of failure only through the bean or a
            // missing cache file.
            e.printStackTrace();
        }
    }


    /**
     * Builds the download URL. URIs tagged "cdn" carry the cache version in the file name rather
     * than in the query; any other URI is used unchanged.
     */
    private static String getRequestUrl(CSTUri cstUri) {
        String versionStr = "";
        String urlStr;
        if ("cdn".equals(cstUri.getTag())) {
            // The value returned for "cachevers" is kept as the version text, and the parameter is
            // removed so it is left out of the composed URL.
            versionStr = cstUri.removeQueryParameter("cachevers");
            String pathStr = cstUri.getPath();
            int lastLoc = pathStr.lastIndexOf(".");
            if (lastLoc >= 0) {
                // Example: path "/js/app.js" with cachevers 12 gives "/js/app_v12.js". The last
                // dot anywhere in the path is used, and a path with no dot is kept as it is.
                pathStr = pathStr.substring(0, lastLoc) + "_v" + versionStr + pathStr.substring(lastLoc);
            }
            urlStr = cstUri.composeUrl(cstUri.getScheme(), cstUri.getAuthority(), pathStr,
                    cstUri.getQuery(), cstUri.getFragment());
            // Puts "cachevers" back on cstUri after building the URL, so later cache-key and
            // version lookups on the same object still see it.
            cstUri.appendQueryParameter("cachevers", versionStr);
        } else {
            urlStr = cstUri.toString();
        }
        return urlStr;
    }

}
