package car.wuba.saas.http.retrofit;

import android.util.ArrayMap;

import java.util.Map;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit获取工厂
 */
public final class RetrofitFactory {
    /**
     * Retrofit缓存集合
     */
    private static final Map<String, Retrofit> sRxJavaRetrofitMap = new ArrayMap<>();

    private static final Map<String, Retrofit> sKtxRetrofitMap = new ArrayMap<>();

    private RetrofitFactory() {
    }

    /**
     * 获取kotlin coroutine环境下的retrofit
     */
    public static synchronized Retrofit get(String requestUrl) {
    /*
      Use a cache to keep the consistency of {@link retrofit2.Retrofit} in one app.
      If instances of {@link retrofit2.Retrofit} do not keep consistency, it will cause many unnecessary switch between the threads of OKHttp.
     */

        Retrofit retrofit = sKtxRetrofitMap.get(requestUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .client(OkHttpFactory.getInstance())
                    .baseUrl(requestUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            sKtxRetrofitMap.put(requestUrl, retrofit);
        }

        return retrofit;
    }

    /**
     * 获取RxJava环境下的retrofit
     */
    public static synchronized Retrofit getRxJavaInstance(String requestUrl) {
    /*
      Use a cache to keep the consistency of {@link retrofit2.Retrofit} in one app.
      If instances of {@link retrofit2.Retrofit} do not keep consistency, it will cause many unnecessary switch between the threads of OKHttp.
     */

        Retrofit retrofit = sRxJavaRetrofitMap.get(requestUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .client(OkHttpFactory.getInstance())
                    .baseUrl(requestUrl)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            sRxJavaRetrofitMap.put(requestUrl, retrofit);
        }

        return retrofit;
    }
}
