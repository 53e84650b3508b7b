/*
 * Prefetches a page over HTTP and hands the result to a WebView request that may arrive before the
 * download finishes. downloadHtmlAsync moves loadState from STATE_NONE to STATE_RUNNING and starts
 * a GET. Its callback fills cacheWebResBean and pendingWebResourceStream, then moves the state to
 * STATE_READY and notifies the loadState monitor. onRequestResource blocks on that monitor while
 * the state is STATE_RUNNING, then wraps the pending stream in a WebResourceResponse.
 * getResponseStream separately buffers the body into outputStream and serverRsp, and onDestory
 * wakes any waiter and resets the shared state so the loader can be reused.
 */
package car.wuba.saas.hybrid.core.cache;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;

import car.wuba.saas.hybrid.HBManager;
import car.wuba.saas.hybrid.core.bean.CSTUri;
import car.wuba.saas.hybrid.core.bean.WebResponseBean;
import car.wuba.saas.hybrid.fragment.ThemeFragment;
import car.wuba.saas.hybrid.request.HBWebResourceRequest;
import car.wuba.saas.hybrid.request.SonicSessionStream;
import car.wuba.saas.hybrid.utils.UrlUtil;

import com.dortefen.android.library.network.http.OkHttpUtils;
import com.dortefen.android.library.network.http.callback.BaseCallBack;
import com.dortefen.android.library.network.http.cookie.CookieUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * WebView页面加载器
 */
public class WebHtmloader {
    private static final String TAG = "WebHtmloader";
    /**
     * Platform default charset, used both to decode the buffered body into serverRsp and as the
     * encoding reported with the intercepted response.
     */
    public static final String DEFAULT_CHARSET = Charset.defaultCharset().name();
    /**
     * Chunk size of 10 KiB used when readServerResponse copies the body.
     */
    public static final int READ_BUF_SIZE = 10 * 1024;

    //空闲状态
    public static final int STATE_NONE = 0;

    //运行状态
    public static final int STATE_RUNNING = 1;

    //准备就绪状态
    public static final int STATE_READY = 2;

    //销毁状态
    public static final int STATE_DESTROY = 3;

    /**
     * Whole body decoded with DEFAULT_CHARSET; it is set only once the body has been read to its
     * end, so a non-empty value marks the body as complete and makes readServerResponse skip
     * reading.
     */
    public String serverRsp;

    /**
     * Accumulates the raw body bytes read so far; it is passed to SonicSessionStream and is
     * replaced by a fresh buffer in onDestory.
     */
    public ByteArrayOutputStream outputStream = new ByteArrayOutputStream();


    public volatile WebResponseBean cacheWebResBean;//网络请求返回的资源

    /**
     * Set by the download callback from the response body; onDestory closes and clears it.
     */
    public volatile InputStream pendingWebResourceStream;//要返回给webView的stream

    /**
     * Lets only the first onRequestResource call after a reset build a response.
     */
    public final AtomicBoolean wasInterceptInvoked = new AtomicBoolean(false);//是否intercept方法被调用

    /**
     * Also serves as the monitor object: the download callback and onDestory notify on it, and
     * onRequestResource waits on it.
     */
    public final AtomicInteger loadState = new AtomicInteger(STATE_NONE);//该URL加载状态


    /**
     * Response headers can only be attached on API 21 and later; on older releases the response
     * carries just the MIME type, encoding and data.
     */
    public static WebResourceResponse createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> responseHeaders) {
        WebResourceResponse response = new WebResourceResponse(mimeType, encoding, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            response.setResponseHeaders(responseHeaders);
        }
        return response;
    }

    /**
     * Starts from the WebView's default user agent, falling back to the http.agent system property
     * below API 17 or when the WebView call throws.
     */
    public static String getWebUserAgent(Context context) {
        String userAgent = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 根据url下载html
     *
     * @param context
     * @param cstUri
     */
    public void downloadHtmlAsync(Context context, CSTUri cstUri) {
        // Advances only from STATE_NONE; if an earlier download has not been reset by onDestory,
        // the state is left as it is.
        loadState.compareAndSet(STATE_NONE, STATE_RUNNING);
        // A fresh bean with an empty header map must exist before the request starts, because the
        // callback writes the headers into that map.
        cacheWebResBean = new WebResponseBean();
        cacheWebResBean.setResponseHeaders(new HashMap<String, String>());
        downLoadResAsync(context, cstUri.toString(), new DownLoadFileCallBackByNative(this));
    }

    /**
     * Reads the body into outputStream, stopping early once wasIntercept turns true, and returns a
     * SonicSessionStream over the buffered bytes plus the rest of the network stream when the body
     * was not fully read. Returns null if reading failed. Requires cacheWebResBean to hold a
     * response, which the download callback sets.
     */
    public InputStream getResponseStream(WebResponseBean cacheWebResBean, AtomicBoolean wasIntercept) {
        InputStream responseStream = null;
        boolean result = readServerResponse(cacheWebResBean, wasIntercept);
        if (result) {
            InputStream input = cacheWebResBean.getResponse().body().byteStream();
            BufferedInputStream bufferedInputStream = null;
            // When serverRsp is set, the whole body is already in outputStream, so no network
            // stream is passed on.
            if (TextUtils.isEmpty(serverRsp)) {
                bufferedInputStream = new BufferedInputStream(input);
            }
            // StreamCallback fills serverRsp when the consumer reaches the end of this stream.
            return new SonicSessionStream(new StreamCallback(), outputStream, bufferedInputStream);
        }
        return null;
    }


    /**
     * Returns true without reading when serverRsp already holds the full body. Otherwise it copies
     * READ_BUF_SIZE chunks into outputStream until end of stream or until wasIntercept becomes
     * true. It also returns true after an early stop, and returns false only when reading throws.
     */
    private boolean readServerResponse(WebResponseBean bean, AtomicBoolean wasIntercept) {
        if (!TextUtils.isEmpty(serverRsp)) {
            return true;
        }
        Response response = bean.getResponse();
        boolean isSuccess = false;
        InputStream inputStream = response.body().byteStream();
        BufferedInputStream bis = new BufferedInputStream(inputStream);
        int len = 0;
        try {
            byte[] tempBuffer = new byte[READ_BUF_SIZE];
            // A null flag means read to the end unconditionally.
            while (wasIntercept == null || !wasIntercept.get()) {
                len = bis.read(tempBuffer);
                if (len == -1) {
                    break;
                }
                outputStream.write(tempBuffer, 0, len);
            }
            // len is -1 only when the loop ended at end of stream, so after an early stop
            // serverRsp stays empty.
            if (len == -1) {
                serverRsp = outputStream.toString(DEFAULT_CHARSET);
                Log.d("HBWebViewClient", "serverRsp:" + serverRsp);
            }
            isSuccess = true;
        } catch (Exception e) {
            Log.e(TAG, "readServerResponse error:" + e.getMessage() + ".");
        }
        return isSuccess;
    }

    /**
     * Records the body in serverRsp once the SonicSessionStream consumer has read to the end,
     * unless it is already set.
     */
    public class StreamCallback implements SonicSessionStream.Callback {

        @Override
        public void onClose(boolean clienEof, ByteArrayOutputStream outputStream) {
            // When clienEof is false the stream was closed before its end, so serverRsp stays
            // empty and a partial body is never taken as complete.
            if (TextUtils.isEmpty(serverRsp) && clienEof) {
                if (outputStream != null) {
                    try {
                        serverRsp = outputStream.toString(DEFAULT_CHARSET);
                        outputStream.close();
                    } catch (Throwable e) {
                        Log.e(TAG, "onClose error:" + e.getMessage() + ".");
                    }
                }
            }
        }
    }

    /**
     * Sends a GET with the WebView's cookies for resUrl and a user agent made of the escaped
     * WebView agent, the HBManager agent and the word okhttp, joined by "; ". The result arrives
     * through the callback asynchronously.
     */
    public void downLoadResAsync(Context context, String resUrl, DownLoadFileCallBackByNative baseCallBack) {
        String cookies = CookieUtil.getWebViewCookies(context, resUrl);
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", cookies);
        headers.put("user-agent", getWebUserAgent(context) + "; " + HBManager.getInstance().getUserAgent() + "; okhttp");
        OkHttpUtils.get().url(resUrl).headers(headers).build().asyncExecute(baseCallBack);
    }

    /**
     * Holds the loader only weakly, so a pending request does not keep it reachable.
     */
    public static class DownLoadFileCallBackByNative extends BaseCallBack<Response> {
        WeakReference<WebHtmloader> wr;

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            Log.d("HBWebViewClient", "onBefore ->cost time:" + (System.currentTimeMillis() - ThemeFragment.startTime));
        }

        public DownLoadFileCallBackByNative(WebHtmloader loader) {
            wr = new WeakReference<>(loader);
        }

        @Override
        public void onError(int id, Exception e) {
            // Moves the state to STATE_READY even on failure so a waiting onRequestResource wakes;
            // pendingWebResourceStream stays unset, so that call returns null.
            wr.get().switchState(STATE_RUNNING, STATE_READY, true);
            e.printStackTrace();
        }

        @Override
        public void onResponse(final Response response) {

        }

        @Override
        public Response parseNetworkResponse(Response response) throws Exception {
            Log.d("HBWebViewClient", " parseNetworkResponse start ->cost time:" + (System.currentTimeMillis() - ThemeFragment.startTime));
            WebHtmloader.setResponseHeader(wr.get().cacheWebResBean, response);
            wr.get().cacheWebResBean.setResponse(response);
            wr.get().cacheWebResBean.setSuccess(true);
            wr.get().pendingWebResourceStream = response.body().byteStream();
            wr.get().switchState(STATE_RUNNING, STATE_READY, true);
            Log.d("HBWebViewClient", " parseNetworkResponse end ->cost time:" + (System.currentTimeMillis() - ThemeFragment.startTime));
            return response;
        }

    }

    /**
     * Stores each header under its lower-cased name. Headers.get returns the last value for a
     * name, so repeated headers such as several Set-Cookie lines collapse into one entry. The map
     * is filled only on API 21 and later, matching createWebResourceResponse.
     */
    public static void setResponseHeader(WebResponseBean webResponseBean, Response response) {
        Headers responseHeaders = response.headers();
        int size = responseHeaders.size();
        for (int i = 0; i < size; i++) {
            String fieldName = responseHeaders.name(i).toLowerCase();
            String value = responseHeaders.get(fieldName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Map<String, String> responseHeadersMap = webResponseBean.getResponseHeaders();
                responseHeadersMap.put(fieldName, value);
            }
        }
    }


    /**
     * Notifies first so a thread waiting in onRequestResource stops blocking, then resets every
     * field so a new download can start from STATE_NONE; outputStream is replaced rather than
     * reused.
     */
    public void onDestory() {
        synchronized (loadState) {
            loadState.notify();
        }
        loadState.set(STATE_NONE);
        wasInterceptInvoked.set(false);
        serverRsp = null;
        cacheWebResBean = null;
        if (pendingWebResourceStream != null) {
            try {
                pendingWebResourceStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            pendingWebResourceStream = null;
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream = new ByteArrayOutputStream();
        }
    }

    /**
     * Builds the intercepted response at most once per reset, and later calls return null. While
     * the download is running it waits up to 30 s for the callback. After a timeout, or after a
     * failure that left no stream, the result is null.
     */
    public WebResourceResponse onRequestResource(HBWebResourceRequest request) {
        if (wasInterceptInvoked.get()) {
            return null;
        }
        // The plain check above is a fast path; this compare-and-set decides between two calls
        // that pass it at the same time.
        if (!wasInterceptInvoked.compareAndSet(false, true)) {
            Log.e(TAG, "onRequestResource error:Intercept was already invoked, url = " + request.getUri().toString());
            return null;
        }
        // Wait for the pre-request result
        if (this.loadState.get() == STATE_RUNNING) {
            try {
                synchronized (loadState) {
                    // Re-checked under the lock because the callback may switch to STATE_READY and
                    // notify between the outer check and here; waiting then would miss the
                    // notification and stall for the full 30 s.
                    if (this.loadState.get() == STATE_RUNNING) {
                        Log.d(TAG, "now wait for pendingWebResourceStream!");
                        Log.d("HBWebViewClient", "wait start cost time：" + (System.currentTimeMillis() - ThemeFragment.startTime));
                        loadState.wait(30 * 1000);
                    }
                }
            } catch (Throwable e) {
                Log.d(TAG, "wait for pendingWebResourceStream failed" + e.getMessage());
            }
        } else {
            Log.d(TAG, "is not in running state: " + loadState);
        }
        // Create the return value
        Log.d("HBWebViewClient", "createWebResourceResponse cost time：" + (System.currentTimeMillis() - ThemeFragment.startTime));
        Log.d("HBWebViewClient", "pendingWebResourceStream is null:" + (pendingWebResourceStream == null));
        WebResourceResponse response = null;
        // The fields are read once into locals because onDestory may clear them at any moment.
        InputStream stream = pendingWebResourceStream;
        WebResponseBean bean = cacheWebResBean;
        if (null != stream && null != bean) {  //pendingWebResourceStream 是网络连接时返回的流
            String path = request.getUri().getPath();
            // The MIME type is derived from the request path alone, and the encoding passed is
            // always DEFAULT_CHARSET rather than anything the server declared.
            String mime = UrlUtil.getMime(path);
            response = createWebResourceResponse(mime, DEFAULT_CHARSET,
                    stream, bean.getResponseHeaders());
        }
        return response;
    }

    /**
     * 切换状态
     *
     * @param expect      预期状态
     * @param update      更新状态
     * @param neednotifyAll 是够需要通知
     * @return 返回是切换状态是否成功
     */
    public boolean switchState(int expect, int update, boolean neednotifyAll) {
        // Notifies one waiter only when the transition actually happened. A call whose expected
        // state no longer matches, for example after onDestory reset the state to STATE_NONE,
        // changes nothing and returns false.
        boolean success = loadState.compareAndSet(expect, update);
        if (success && neednotifyAll) {
            synchronized (loadState) {
                loadState.notify();
            }
        }

        return success;
    }
}
