/*
 * Implements OkHttp's Interceptor, but its intercept method neither reads the chain's request nor
 * calls proceed, and returns null.
 */
package car.wuba.saas.http.retrofit.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class TokenCheckInterceptor implements Interceptor {

    private static final String TAG = "TokenCheckInterceptor";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return null;
    }
}
