/*
 * Wraps a cache backend (CacheWrapper) behind RxJava 1 Observables that run on the io scheduler,
 * and passes every caller key through Encrypt before it reaches the backend. Values are stored as
 * CacheResource records that carry the write time and a timeout. On read, an expired entry can
 * have its value blanked and a removal is scheduled. Nothing runs until the returned Observable is
 * subscribed, except putSyn, which writes at once on the calling thread. The nested factory picks
 * the backend for a CacheType.
 */
package car.wuba.saas.cache.core;

import android.content.Context;

import car.wuba.saas.cache.bean.CacheResource;
import car.wuba.saas.cache.bean.CacheType;
import car.wuba.saas.cache.bean.ExpirationPolicies;
import car.wuba.saas.cache.encrypt.Encrypt;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CacheManager {
    /**
     * Null is tolerated by every operation: reads yield null, writes yield false, and clear and
     * remove do nothing.
     */
    private CacheWrapper wrapper;
    /**
     * Must be non-null for get, putSyn and remove, which call it without a check. When it is null,
     * put skips the write and emits false.
     */
    private Encrypt encrypt;

    public CacheManager(CacheWrapper wrapper, Encrypt encrypt){
        this.wrapper = wrapper;
        this.encrypt = encrypt;
    }

    /**
     * 清除所有缓存
     */
    public void clear(){
        if(wrapper != null){
            wrapper.clear();
        }
    }

    /**
     * 获取一个资源
     */
    public <T> Observable<T> get(final String key, CacheType type, final Class<T> clazz, final ExpirationPolicies policies){
        return Observable.create(new Observable.OnSubscribe<CacheResource<T>>() {
            @Override
            public void call(Subscriber<? super CacheResource<T>> subscriber) {
                String encryptKey = encrypt.getEncryptKey(key);
                CacheResource<T> cacheResource = null;
                if(wrapper != null){
                    cacheResource = wrapper.get(encryptKey, clazz);
                }
                // May emit null when nothing is stored under the key. RxJava 1 allows null items,
                // and the map step below turns that into a null result.
                subscriber.onNext(cacheResource);
                subscriber.onCompleted();
            }
        }).filter(new Func1<CacheResource<T>, Boolean>() {
            @Override
            public Boolean call(CacheResource<T> tCacheResource) {
                // Expired entries are not dropped from the stream. With ReturnNull the data is
                // blanked; under any other policy the stale value is still returned. In both cases
                // the filter passes the item on.
                if(tCacheResource != null && tCacheResource.isExpired()){
                    if(policies == ExpirationPolicies.ReturnNull) {
                        tCacheResource.setData(null);
                    }
                    // The removal is subscribed without waiting, so it runs on its own io thread
                    // and its result is ignored.
                    remove(key).subscribe();
                }
                return true;
            }
        }).map(new Func1<CacheResource<T>, T>() {
            @Override
            public T call(CacheResource<T> tCacheResource) {
                if(tCacheResource != null) {
                    return tCacheResource.getData();
                }
                return null;
            }
        }).subscribeOn(Schedulers.io());
    }


    /**
     * 存入一个资源
     */
    public <T> Observable<Boolean> put(final String key, final T value, final long timeout, final TimeUnit unit){
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean result = false;
                // The creation time is taken when the Observable is subscribed, not when put is
                // called, so a delayed subscription starts the timeout later.
                CacheResource cacheResource = new CacheResource<>(value,System.currentTimeMillis(),timeout, unit);
                if (wrapper != null && encrypt != null) {
                    String encryptKey = encrypt.getEncryptKey(key);
                    result = wrapper.put(encryptKey, cacheResource);
                }
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 同步存入一个资源
     */
    public <T> Boolean putSyn(final String key, final T value, final long timeout, final TimeUnit unit){
        // Unlike put, this runs immediately on the calling thread and returns the backend's result
        // directly.
        String encryptKey = encrypt.getEncryptKey(key);
        CacheResource cacheResource = new CacheResource<>(value, System.currentTimeMillis(),timeout,unit);
        if (wrapper != null) {
            return  wrapper.put(encryptKey, cacheResource);

        }
        return false;
    }

    /**
     * 移除一个资源
     */
    public Observable<Boolean> remove(final String key){
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                String encryptKey = encrypt.getEncryptKey(key);
                if(wrapper != null){
                    wrapper.remove(encryptKey);
                }
                // Always emits false, whatever wrapper.remove did.
                subscriber.onNext(false);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 需要填入不同的 wrapper
     */
    public static class CacheWrapperFactory implements CacheWrapper.Factory2{
        @Override
        public CacheWrapper create(Context context, CacheType cacheType, String sharedname) {
            // Comparisons use ==, so a null or unlisted cacheType falls through to the
            // TwoLayerWrapper default. Context and sharedname are used only for SHARED.
            if(cacheType == CacheType.DISK){
                return new DiskCacheWrapper();
            }
            if(cacheType == CacheType.MEMORY){
                // MEMORY gets its instance from MemoryCacheWrapper.get() instead of constructing a
                // new one.
                return MemoryCacheWrapper.get();
            }
            if(cacheType == CacheType.SHARED) {
                return new ShareCacheWrapper(context,sharedname);
            }
            if(cacheType == CacheType.TWO_LAYER){
                return new TwoLayerWrapper();
            }
            return new TwoLayerWrapper();
        }
    }


}
