package car.wuba.saas.http.retrofit;

import android.util.ArrayMap;

import java.util.Map;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.q;
import retrofit2.v.a.a_2;

/**
 * Retrofit获取工厂
 */
public final class RetrofitFactory {
    /**
     * Retrofit缓存集合
     */
    private static final Map<String, q> sRxJavaRetrofitMap = new ArrayMap<>();

    private static final Map<String, q> sKtxRetrofitMap = new ArrayMap<>();

    private RetrofitFactory() {
    }

    /**
     * 获取kotlin coroutine环境下的retrofit
     */
    public static synchronized q get(String requestUrl) {
    /*
      Use a cache to keep the consistency of {@link retrofit2.Retrofit} in one app.
      If instances of {@link retrofit2.Retrofit} do not keep consistency, it will cause many unnecessary switch between the threads of OKHttp.
     */

        q retrofit = sKtxRetrofitMap.get(requestUrl);
        if (retrofit == null) {
            retrofit = new q.b_2()
                    .j(OkHttpFactory.getInstance())
                    .c(requestUrl)
                    .b(a_2.f())
                    .f();

            sKtxRetrofitMap.put(requestUrl, retrofit);
        }

        return retrofit;
    }

    /**
     * 获取RxJava环境下的retrofit
     */
    public static synchronized q getRxJavaInstance(String requestUrl) {
    /*
      Use a cache to keep the consistency of {@link retrofit2.Retrofit} in one app.
      If instances of {@link retrofit2.Retrofit} do not keep consistency, it will cause many unnecessary switch between the threads of OKHttp.
     */

        q retrofit = sRxJavaRetrofitMap.get(requestUrl);
        if (retrofit == null) {
            retrofit = new q.b_2()
                    .j(OkHttpFactory.getInstance())
                    .c(requestUrl)
                    .a(RxJavaCallAdapterFactory.d())
                    .b(a_2.f())
                    .f();

            sRxJavaRetrofitMap.put(requestUrl, retrofit);
        }

        return retrofit;
    }
}
