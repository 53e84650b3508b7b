// Stand-in for the maker's common network library (not served): runs RxRequests with OkHttp and
// emits the parsed result; replies above the OOMReporter size limit are refused.
package com.dortefen.commoncode.network.rx;

import com.dortefen.commoncode.network.ICommonHeader;
import com.dortefen.commoncode.network.monitor.OOMReporter;
import com.dortefen.commoncode.network.monitor.ReportLog;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;

public class RxHttpEngine {

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final ICommonHeader commonHeader;

    RxHttpEngine(ICommonHeader commonHeader) {
        this.commonHeader = commonHeader;
    }

    /** Runs the request when subscribed (on the subscriber's thread) and emits the parsed reply. */
    public <T> Observable<T> exec(final RxRequest<T> request) {
        return Observable.fromCallable(() -> call(request));
    }

    private <T> T call(RxRequest<T> request) throws Exception {
        Request.Builder rb = new Request.Builder();
        if (request.getMethod() == RxRequest.POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : request.getParams().entrySet()) {
                if (e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            rb.url(request.getUrl()).post(form.build());
        } else {
            HttpUrl.Builder ub = HttpUrl.get(request.getUrl()).newBuilder();
            for (Map.Entry<String, String> e : request.getParams().entrySet()) {
                ub.addQueryParameter(e.getKey(), e.getValue());
            }
            rb.url(ub.build()).get();
        }
        if (commonHeader != null) {
            Map<String, String> common = commonHeader.get(request.getUrl());
            if (common != null) {
                for (Map.Entry<String, String> e : common.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        rb.header(e.getKey(), e.getValue());
                    }
                }
            }
        }
        for (Map.Entry<String, String> e : request.getHeaders().entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                rb.header(e.getKey(), e.getValue());
            }
        }
        OkHttpClient c = client;
        if (request.getTimeout() > 0) {
            c = client.newBuilder()
                    .connectTimeout(request.getTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(request.getTimeout(), TimeUnit.MILLISECONDS)
                    .build();
        }
        Request okRequest = rb.build();
        try (Response response = c.newCall(okRequest).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + okRequest.url());
            }
            long limit = OOMReporter.limit();
            long length = response.body() == null ? -1 : response.body().contentLength();
            if (limit > 0 && length > limit && request.getDownloadDir() == null) {
                OOMReporter.report(new ReportLog(okRequest.url().toString(), length, limit));
                throw new IOException("reply of " + length + " bytes is above the limit of " + limit);
            }
            if (request.getParser() == null) {
                throw new IllegalStateException("RxRequest without parser: " + okRequest.url());
            }
            return request.getParser().parse(response, request);
        }
    }
}
