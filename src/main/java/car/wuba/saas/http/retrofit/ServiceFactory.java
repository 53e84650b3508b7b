package car.wuba.saas.http.retrofit;

import android.text.TextUtils;
import android.util.SparseArray;

/**
 * create remote service
 */
public final class ServiceFactory {

    /**
     * a cache Map. key is the hash of request url and class,value is create instance.
     */
    private static final SparseArray<Object> mRxJavaServiceArray = new SparseArray<>();
    private static final SparseArray<Object> mKtxServiceArray = new SparseArray<>();

    public @interface ServiceTypeTag {
    }

    public static class ServiceType {
        public static final int RXJAVA = 0;// rxjava
        public static final int NORMAL = 1;//普通和协程
    }

    private ServiceFactory() {

    }

    /**
     * create a remote service instance according to an interface
     * (support coroutines features)
     *
     * @param requestUrl base requestUrl
     * @param clazz      clazz
     * @param <T>        <T>
     * @return create success return a instance,else return null
     */
    public static <T> T newKTXService(String requestUrl, Class<T> clazz) {
        return newService(requestUrl, clazz, ServiceType.NORMAL);
    }

    /**
     * create a remote service instance according to an interface
     * (support rxJava features)
     *
     * @param requestUrl base requestUrl
     * @param clazz      clazz
     * @param <T>        <T>
     * @return create success return a instance,else return null
     */
    public static <T> T newService(String requestUrl, Class<T> clazz) {
        return newService(requestUrl, clazz, ServiceType.RXJAVA);
    }

    /**
     * create a remote service instance according to an interface
     *
     * @param requestUrl   base requestUrl
     * @param clazz        clazz
     * @param serviceType {@link ServiceType}
     * @param <T>          <T>
     * @return create success return a instance,else return null
     */
    public synchronized static <T> T newService(String requestUrl, Class<T> clazz, @ServiceTypeTag int serviceType) {
        if (!TextUtils.isEmpty(requestUrl) && clazz != null) {
            String key = requestUrl + "_" + clazz.getPackage() + clazz.getCanonicalName();
            int keyHash = key.hashCode();
            Object service;
            if (serviceType == ServiceType.RXJAVA) {
                service = mRxJavaServiceArray.get(keyHash);
            } else {
                service = mKtxServiceArray.get(keyHash);
            }
            if (service == null) {
                if (serviceType == ServiceType.RXJAVA) {
                    service = RetrofitFactory.getRxJavaInstance(requestUrl).create(clazz);
                    mRxJavaServiceArray.put(keyHash, service);
                } else {
                    service = RetrofitFactory.get(requestUrl).create(clazz);
                    mKtxServiceArray.put(keyHash, service);
                }
            }
            return clazz.cast(service);
        }
        return null;
    }

}
