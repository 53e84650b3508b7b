/*
 * Builds a request parameter map: a Builder gathers the caller's entries into an HttpParams, then
 * build merges in the public parameters from the NetConfig singleton and returns the HttpParams
 * map. Configured public entries are put after the caller's entries, so for a shared key
 * HttpParams.put receives the configured value second.
 */
package car.wuba.saas.http.retrofit.param;

import android.content.Context;

import car.wuba.saas.http.retrofit.NetConfig;

import java.util.Map;
import java.util.Set;

public class ParamsProvider {

    public static final class Builder {
        private Context mContext;
        private HttpParams mHttpParams;

        public Builder(Context context) {
            mHttpParams = new HttpParams();
            mContext = context;
        }

        public Builder append(String key, Object value) {
            mHttpParams.put(key, value);
            return this;
        }

        /**
         * Null or empty maps are skipped; each entry goes through the single-key append, so both
         * append forms fill HttpParams the same way.
         */
        public Builder append(Map<String, Object> params) {
            if(params != null && !params.isEmpty()) {
                for (Map.Entry<String, Object> entry : params.entrySet())
                    append(entry.getKey(), entry.getValue());
            }
            return this;
        }

        public Map<String, Object> build() {
            return getParams(mContext,mHttpParams);
        }
    }

    private static Map<String, Object> getParams(Context context) {
        return getParams(context, new HttpParams());
    }

    private static Map<String, Object> getParams(Context context, HttpParams httpParams) {
        // 合并NetConfig中配置的公共参数
        Map<String, Object> configParamsMap = NetConfig.instance().getPublicParams();
        // When NetConfig has no public parameters (null or empty), only the builder's own entries
        // are returned.
        if(configParamsMap != null && configParamsMap.size() > 0) {
            Set<Map.Entry<String, Object>> entrySet = configParamsMap.entrySet();
            for(Map.Entry<String, Object> item : entrySet) {
                String key = item.getKey();
                Object value = item.getValue();
                httpParams.put(key,value);
            }
        }

        return  httpParams.getParamsMap();
    }
}
