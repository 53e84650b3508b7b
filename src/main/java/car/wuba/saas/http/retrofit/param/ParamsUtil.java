package car.wuba.saas.http.retrofit.param;

import android.util.ArrayMap;

import java.util.Map;

/**
 * Supplies ArrayMap parameter maps: the dynamic and analytics getters build a new empty map on
 * each call, while getStaticParams returns one map created at class load, so its entries persist
 * across all callers.
 */
public class ParamsUtil {

    private static final Map<String, Object> STATIC_PARAMS = new ArrayMap<>();

    /**
     * 获取动态参数,每次返回新的空集合
     */
    public static Map<String, Object> getDynamicParams() {
        return new ArrayMap<>();
    }

    /**
     * 获取静态参数,每次返回同一个集合
     */

    public static Map<String, Object> getStaticParams() {
        return STATIC_PARAMS;
    }


    /**
     * 获取统计自定义参数,每次返回新的空集合
     */
    public static Map<String, Object> getAnalyticsCustomParams() {
        return new ArrayMap<>();
    }


}
