package car.wuba.saas.cache.core;

import android.content.Context;

import car.wuba.saas.cache.bean.CacheResource;
import car.wuba.saas.cache.bean.CacheType;

/**
 * One cache store. Keys reach it already encrypted by CacheManager.
 */
public interface CacheWrapper {

    void clear();

    /**
     * null when there is no entry, or when it cannot be read as clazz.
     */
    <T> CacheResource<T> get(String key, Class<T> clazz);

    boolean put(String key, CacheResource resource);

    void remove(String key);

    interface Factory2 {
        CacheWrapper create(Context context, CacheType cacheType, String sharedname);
    }
}
