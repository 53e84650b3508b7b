package car.wuba.saas.http.retrofit.param;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters in the order they were put. A later put of the same key replaces the value.
 */
public class HttpParams {

    private final Map<String, Object> mParams = new LinkedHashMap<>();

    public HttpParams() {
    }

    public HttpParams put(String key, Object value) {
        if (key != null) {
            mParams.put(key, value);
        }
        return this;
    }

    public Map<String, Object> getParamsMap() {
        return mParams;
    }
}
