/*
 * Stores each entry as ResourceCodec text under its key in one private SharedPreferences file. get
 * decodes it again for the requested class.
 */
package car.wuba.saas.cache.core;

import android.content.Context;
import android.content.SharedPreferences;

import car.wuba.saas.cache.bean.CacheResource;

/**
 * Keeps entries as JSON strings in one SharedPreferences file (default name "share_cache").
 */
public class ShareCacheWrapper implements CacheWrapper {

    private final SharedPreferences mPreferences;

    public ShareCacheWrapper(Context context, String sharedName) {
        // Both a null and an empty name fall back to "share_cache".
        mPreferences = context.getSharedPreferences(
                sharedName == null || sharedName.isEmpty() ? "share_cache" : sharedName, Context.MODE_PRIVATE);
    }

    @Override
    public void clear() {
        mPreferences.edit().clear().apply();
    }

    @Override
    public <T> CacheResource<T> get(String key, Class<T> clazz) {
        // A key that is not stored gives null text, which decode turns into a null result.
        return ResourceCodec.decode(mPreferences.getString(key, null), clazz);
    }

    @Override
    public boolean put(String key, CacheResource resource) {
        if (key == null || resource == null) return false;
        // commit writes synchronously and reports whether the write succeeded, so put's result
        // reflects the store. clear and remove use apply and return before the write is done.
        return mPreferences.edit().putString(key, ResourceCodec.encode(resource)).commit();
    }

    @Override
    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
