// Stand-in for the maker's Android base library (not served): one built request; runs it on the
// shared OkHttp client, synchronously or asynchronously, and drives a BaseCallBack.
package com.dortefen.android.library.network.http.request;

import com.dortefen.android.library.network.http.CacheStrategy;
import com.dortefen.android.library.network.http.OkHttpUtils;
import com.dortefen.android.library.network.http.builder.OkHttpRequestBuilder;
import com.dortefen.android.library.network.http.callback.BaseCallBack;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class RequestCall {

    /** GET replies kept for CacheStrategy, by URL (last 64). */
    private static final Map<String, Object[]> CACHE = new LinkedHashMap<String, Object[]>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Object[]> eldest) {
            return size() > 64;
        }
    };

    private final OkHttpRequestBuilder<?> builder;
    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;
    private CacheStrategy cacheStrategy = CacheStrategy.NO_CACHE;
    private Call call;

    public RequestCall(OkHttpRequestBuilder<?> builder) {
        this.builder = builder;
    }

    public RequestCall readTimeOut(long ms) {
        this.readTimeOut = ms;
        return this;
    }

    public RequestCall writeTimeOut(long ms) {
        this.writeTimeOut = ms;
        return this;
    }

    public RequestCall connTimeOut(long ms) {
        this.connTimeOut = ms;
        return this;
    }

    public void setCacheStrategy(CacheStrategy cacheStrategy) {
        this.cacheStrategy = cacheStrategy == null ? CacheStrategy.NO_CACHE : cacheStrategy;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    /** Runs the request on the calling thread and returns the reply as it is. */
    public Response execute() throws IOException {
        return run(builder.buildRequest(), null);
    }

    /** Runs the request and every callback hook on the calling thread. */
    public void syncExecute(BaseCallBack callback) {
        BaseCallBack cb = callback != null ? callback : NONE;
        Request request;
        try {
            request = builder.buildRequest();
        } catch (Exception e) {
            cb.onError(-1, e);
            cb.onAfter();
            return;
        }
        cb.onBefore(request);
        Response response;
        try {
            response = run(request, cb);
        } catch (IOException e) {
            cb.onError(-1, e);
            cb.onAfter();
            return;
        }
        handle(response, cb, false);
    }

    /** Runs the request on OkHttp's threads; the hooks run on the main thread. */
    public void asyncExecute(BaseCallBack callback) {
        final BaseCallBack cb = callback != null ? callback : NONE;
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        final Request request;
        try {
            request = builder.buildRequest();
        } catch (Exception e) {
            utils.runOnMain(() -> {
                cb.onError(-1, e);
                cb.onAfter();
            });
            return;
        }
        utils.runOnMain(() -> cb.onBefore(request));
        new Thread(() -> {
            Response response;
            try {
                response = run(request, cb);
            } catch (IOException e) {
                utils.runOnMain(() -> {
                    cb.onError(-1, e);
                    cb.onAfter();
                });
                return;
            }
            handle(response, cb, true);
        }, "RequestCall").start();
    }

    @SuppressWarnings("unchecked")
    private void handle(Response response, BaseCallBack cb, boolean onMain) {
        OkHttpUtils utils = OkHttpUtils.getInstance();
        final int code = response.code();
        if (!response.isSuccessful() && !cb.isNeedAllParseNetResponse()) {
            response.close();
            Exception e = new IOException("request failed, reply code is " + code);
            deliver(onMain, () -> {
                cb.onError(code, e);
                cb.onAfter();
            });
            return;
        }
        try {
            final Object result = cb.parseNetworkResponse(response);
            deliver(onMain, () -> {
                cb.onResponse(result);
                cb.onAfter();
            });
        } catch (Exception e) {
            deliver(onMain, () -> {
                cb.onError(code, e);
                cb.onAfter();
            });
        }
    }

    private static void deliver(boolean onMain, Runnable r) {
        if (onMain) {
            OkHttpUtils.getInstance().runOnMain(r);
        } else {
            r.run();
        }
    }

    private Response run(Request request, BaseCallBack cb) throws IOException {
        if (cb != null && request.body() != null) {
            request = request.newBuilder().method(request.method(), new ProgressBody(request.body(), cb)).build();
        }
        boolean cacheable = "GET".equals(request.method()) && cacheStrategy != CacheStrategy.NO_CACHE;
        String key = request.url().toString();
        if (cacheable && cacheStrategy == CacheStrategy.CACHE_ELSE_NETWORK) {
            Response cached = fromCache(request, key);
            if (cached != null) {
                return cached;
            }
        }
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0) {
            OkHttpClient.Builder b = client.newBuilder();
            if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0) b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            if (connTimeOut > 0) b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            client = b.build();
        }
        call = client.newCall(request);
        Response response;
        try {
            response = call.execute();
        } catch (IOException e) {
            Response cached = cacheable ? fromCache(request, key) : null;
            if (cached != null) {
                return cached;
            }
            throw e;
        }
        if (cacheable && response.isSuccessful() && response.body() != null) {
            MediaType type = response.body().contentType();
            byte[] bytes = response.body().bytes();
            synchronized (CACHE) {
                CACHE.put(key, new Object[]{type, bytes});
            }
            response = response.newBuilder().body(ResponseBody.create(type, bytes)).build();
        }
        return response;
    }

    private static Response fromCache(Request request, String key) {
        Object[] entry;
        synchronized (CACHE) {
            entry = CACHE.get(key);
        }
        if (entry == null) {
            return null;
        }
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK (cache)")
                .body(ResponseBody.create((MediaType) entry[0], (byte[]) entry[1])).build();
    }

    /** Reports the share of the request body written so far through inProgress. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final BaseCallBack cb;

        ProgressBody(RequestBody delegate, BaseCallBack cb) {
            this.delegate = delegate;
            this.cb = cb;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    if (total > 0) {
                        final float progress = written * 1f / total;
                        OkHttpUtils.getInstance().runOnMain(() -> cb.inProgress(progress));
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }

    private static final BaseCallBack<Object> NONE = new BaseCallBack<Object>() {
        @Override
        public Object parseNetworkResponse(Response response) {
            response.close();
            return null;
        }

        @Override
        public void onError(int code, Exception e) {
        }

        @Override
        public void onResponse(Object response) {
        }
    };
}
