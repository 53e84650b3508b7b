/*
 * Wraps one CacheManager over a TWO_LAYER store. Reads use the ReturnNull policy, and writes pass
 * a zero timeout, which CacheResource treats as never expiring.
 */
package car.wuba.saas.cache;

import car.wuba.saas.cache.bean.CacheType;
import car.wuba.saas.cache.bean.ExpirationPolicies;
import car.wuba.saas.cache.core.CacheManager;
import car.wuba.saas.cache.encrypt.Encrypt;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * App-wide cache front: values kept in memory and on disk (TWO_LAYER), without expiry. Reads emit
 * null when nothing is stored.
 */
public class RxCache {

    private final CacheManager mTwoLayer;

    private RxCache() {
        // Built on the first call to get(), using whatever context CacheInstaller holds at that
        // moment; before install that context is null. The store chosen here is kept for the life
        // of the process.
        mTwoLayer = new CacheManager(new CacheManager.CacheWrapperFactory()
                .create(CacheInstaller.get().getContext(), CacheType.TWO_LAYER, null), new Encrypt());
    }

    public static RxCache get() {
        return SingleTon.INSTANCE;
    }

    public <T> Observable<T> getDataTwoLayer(String key, Class<T> clazz) {
        return mTwoLayer.get(key, CacheType.TWO_LAYER, clazz, ExpirationPolicies.ReturnNull);
    }

    /**
     * The value 0 with any unit means no expiry under CacheResource.isExpired.
     */
    public <T> Observable<Boolean> putData2TwoLayer(String key, T value) {
        return mTwoLayer.put(key, value, 0, TimeUnit.MILLISECONDS);
    }

    private static class SingleTon {
        private static final RxCache INSTANCE = new RxCache();
    }
}
