package car.wuba.saas.cache.core;

import car.wuba.saas.cache.bean.CacheResource;

/**
 * Memory in front of disk: a read tries memory, then disk (and keeps what disk gave in memory);
 * writes and removals go to both. A put succeeds when either layer kept the value.
 */
public class TwoLayerWrapper implements CacheWrapper {

    private final MemoryCacheWrapper mMemory = new MemoryCacheWrapper();
    private final DiskCacheWrapper mDisk = new DiskCacheWrapper();

    public TwoLayerWrapper() {
    }

    @Override
    public void clear() {
        mMemory.clear();
        mDisk.clear();
    }

    @Override
    public <T> CacheResource<T> get(String key, Class<T> clazz) {
        CacheResource<T> resource = mMemory.get(key, clazz);
        if (resource != null) {
            return resource;
        }
        resource = mDisk.get(key, clazz);
        if (resource != null) {
            mMemory.put(key, resource);
        }
        return resource;
    }

    @Override
    public boolean put(String key, CacheResource resource) {
        boolean memory = mMemory.put(key, resource);
        boolean disk = mDisk.put(key, resource);
        return memory || disk;
    }

    @Override
    public void remove(String key) {
        mMemory.remove(key);
        mDisk.remove(key);
    }
}
