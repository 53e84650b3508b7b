/*
 * Holds cache entries in an LruCache keyed by string, and get() hands out one shared instance.
 * Reads check the stored data against the requested class, and writes refuse a null key or value.
 */
package car.wuba.saas.cache.core;

import android.util.LruCache;

import car.wuba.saas.cache.bean.CacheResource;

/**
 * Keeps entries in process memory, up to MAX_ENTRIES; the least recently used go first.
 */
public class MemoryCacheWrapper implements CacheWrapper {

    private static final int MAX_ENTRIES = 64;

    /**
     * LruCache's default size is one per entry, so 64 counts entries: the 65th put evicts the
     * entry that was least recently read or written.
     */
    private final LruCache<String, CacheResource> mCache = new LruCache<>(MAX_ENTRIES);

    MemoryCacheWrapper() {
    }

    public static MemoryCacheWrapper get() {
        return SingleTon.INSTANCE;
    }

    @Override
    public void clear() {
        mCache.evictAll();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> CacheResource<T> get(String key, Class<T> clazz) {
        CacheResource resource = mCache.get(key);
        if (resource == null) {
            return null;
        }
        Object data = resource.getData();
        // A hit whose data is not of the requested class reads as a miss. For example, a stored
        // String asked for as Integer returns null, while a resource with null data is returned as
        // is.
        if (data != null && !clazz.isInstance(data)) {
            return null;
        }
        return (CacheResource<T>) resource;
    }

    @Override
    public boolean put(String key, CacheResource resource) {
        if (key == null || resource == null) {
            return false;
        }
        mCache.put(key, resource);
        return true;
    }

    @Override
    public void remove(String key) {
        if (key != null) {
            mCache.remove(key);
        }
    }

    private static class SingleTon {
        private static final MemoryCacheWrapper INSTANCE = new MemoryCacheWrapper();
    }
}
