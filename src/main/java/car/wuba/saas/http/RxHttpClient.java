/*
 * Builds an OkHttp request, either a GET with query parameters or a POST with a form body, and
 * wraps it in a cold Observable through execute. Nothing is sent until subscription, and each new
 * subscription sends the request again. The blocking call then emits one parsed value and
 * completes, or emits one error. The client comes from OkHttpFactory, and a failed status surfaces
 * as RxHttpSubscribe.HttpStatusException carrying the code.
 */
package car.wuba.saas.http;

import car.wuba.saas.http.retrofit.OkHttpFactory;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Plain HTTP requests as rx Observables. The request runs on the io scheduler when subscribed; the
 * whole reply body is parsed with fastjson into the given class (String.class gives the raw text).
 * A non-2xx status, a network failure or bad JSON reaches the subscriber as onError.
 */
public class RxHttpClient {

    /**
     * Private so the holder's instance is the only one.
     */
    private RxHttpClient() {
    }

    public static RxHttpClient getInstance() {
        // Holder class idiom: INSTANCE is created on the first getInstance, and class loading
        // guarantees this happens once.
        return SingleTon.INSTANCE;
    }

    public <T> Observable<T> rxGet(String url, Class<T> clazz) {
        return rxGet(url, null, clazz);
    }

    public <T> Observable<T> rxGet(String url, Map<String, ? super String> params, Class<T> clazz) {
        // HttpUrl.parse returns null for a malformed or non-http URL. The error goes into the
        // returned Observable rather than being thrown, so callers see it in onError.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return Observable.error(new IllegalArgumentException("bad url: " + url));
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Entries with a null key or value are skipped, and the rest go through
                // String.valueOf. For example, {page=2, q=null} adds only page=2.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return execute(new Request.Builder().url(builder.build()).get().build(), clazz);
    }

    public <T> Observable<T> rxPost(String url, Map<String, ? super String> params, Class<T> clazz) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return Observable.error(new IllegalArgumentException("bad url: " + url));
        }
        // Form-encoded body. Unlike rxGet, the parameters never go into the URL.
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    body.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return execute(new Request.Builder().url(httpUrl).post(body.build()).build(), clazz);
    }

    private <T> Observable<T> execute(final Request request, final Class<T> clazz) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                // Fetched per subscription on the io thread, so every request asks the factory
                // again.
                OkHttpClient client = OkHttpFactory.getInstance();
                T result;
                // try-with-resources closes the response on every path, including the throw below.
                try (Response response = client.newCall(request).execute()) {
                    ResponseBody body = response.body();
                    // Read before the status check, so the body is consumed either way. A missing
                    // body counts as empty.
                    String text = body == null ? "" : body.string();
                    if (!response.isSuccessful()) {
                        // A 404 reply becomes HttpStatusException with code 404 and text HTTP 404
                        // plus the server's reason, and it reaches onError through the catch
                        // below.
                        throw new RxHttpSubscribe.HttpStatusException(response.code(),
                                "HTTP " + response.code() + " " + response.message());
                    }
                    result = parse(text, clazz);
                } catch (IOException | RuntimeException e) {
                    // After unsubscription no event is sent, so the error is dropped.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                    return;
                }
                // onNext may receive null when the body is blank and clazz is not String.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String text, Class<T> clazz) {
        // String.class skips parsing and returns the raw body, even an empty one.
        if (clazz == String.class) {
            return (T) text;
        }
        // A blank body gives null instead of a parse error.
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        // Malformed or mismatched JSON throws here, and execute turns that into onError.
        return JSON.parseObject(text, clazz);
    }

    private static class SingleTon {
        private static final RxHttpClient INSTANCE = new RxHttpClient();
    }
}
