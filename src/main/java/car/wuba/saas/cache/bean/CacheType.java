package car.wuba.saas.cache.bean;

/**
 * Where a CacheManager keeps its entries: files on disk, process memory, SharedPreferences, or
 * memory in front of disk.
 */
public enum CacheType {
    DISK, MEMORY, SHARED, TWO_LAYER
}
