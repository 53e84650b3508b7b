/*
 * Sends one certification request and delivers its parsed reply on the main thread. ParseBuilder
 * collects the URL, the method, extra params, a JsonNetParse and an ApiResultHandler. execute
 * merges the session's appid, uid and pid from CertifyApp with those params, adds the PPU cookie
 * and enqueues the call on the given OkHttp client. The OkHttp callback parses the body on a
 * background thread. answer then posts the bean, or null with a failure text, to the handler
 * through the main looper.
 */
package com.dortefen.certify.thrid.parsefull;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.model.CertifyBean;
import com.dortefen.certify.network.ApiResultHandler;
import com.dortefen.certify.thrid.parsefull.impl.JsonNetParse;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One certify request: a form POST (or a GET) with the session's params (appid, uid, pid, ppu
 * cookie), parsed by the parser and answered to the handler on the main thread.
 */
public class ParseFull {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ParseBuilder builder;

    private ParseFull(ParseBuilder builder) {
        this.builder = builder;
    }

    public void execute(OkHttpClient client) {
        CertifyApp app = CertifyApp.getInstance();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("appid", nonNull(app.mStrAppid));
        params.put("uid", nonNull(app.mStrUid));
        params.put("pid", nonNull(app.mStrPid));
        // Builder params go in after the session values, so a builder key such as "uid" replaces
        // the session value but keeps its first position. For example, addParams("uid", "7") sends
        // uid=7.
        params.putAll(builder.params);
        // With no saved PPU, the cookie is sent as "PPU=" with an empty value.
        Request.Builder request = new Request.Builder().header("Cookie", "PPU=" + nonNull(app.getPPU()));
        if (builder.post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                form.add(p.getKey(), p.getValue());
            }
            request.url(builder.url).post(form.build());
        } else {
            // For GET, the params become query parameters added to the builder's URL. The URL must
            // be set before execute on either path.
            HttpUrl.Builder url = builder.url.newBuilder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                url.addQueryParameter(p.getKey(), p.getValue());
            }
            request.url(url.build());
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any transport failure (timeout, no connection) reaches the handler as a null
                // bean with the network-failure text.
                answer(null, "网络异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The bean stays null for a non-2xx status, a missing body, or a read or parse
                // error. All of these reach the handler as null with the data-failure text.
                CertifyBean<?> bean = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // A missing parser throws a NullPointerException here, which the
                        // RuntimeException catch turns into a null bean.
                        bean = builder.parser.parse(response.body().string());
                    }
                } catch (RuntimeException | IOException e) {
                    bean = null;
                } finally {
                    // Closing in finally releases the connection even when parsing throws.
                    response.close();
                }
                answer(bean, "数据异常");
            }
        });
    }

    private void answer(final CertifyBean<?> bean, final String failure) {
        // dispatch always runs on the main thread, whichever OkHttp thread answered. The handler
        // must be set before execute.
        MAIN.post(() -> builder.handler.dispatch(bean, failure));
    }

    private static String nonNull(String s) {
        // Unset session values are sent as empty strings rather than left out.
        return s == null ? "" : s;
    }

    public static class ParseBuilder {
        private final Map<String, String> params = new LinkedHashMap<>();
        private HttpUrl url;
        /**
         * When post() was never called, the request is a GET.
         */
        private boolean post;
        private JsonNetParse parser;
        private ApiResultHandler handler;

        public ParseBuilder(Context context) {
        }

        public ParseBuilder url(HttpUrl url) {
            this.url = url;
            return this;
        }

        public ParseBuilder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public ParseBuilder post() {
            post = true;
            return this;
        }

        public ParseBuilder addNetParser(JsonNetParse parser) {
            this.parser = parser;
            return this;
        }

        public ParseBuilder resultHandler(ApiResultHandler handler) {
            this.handler = handler;
            return this;
        }

        public ParseFull build() {
            return new ParseFull(this);
        }
    }
}
