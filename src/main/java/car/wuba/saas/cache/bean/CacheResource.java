package car.wuba.saas.cache.bean;

import java.util.concurrent.TimeUnit;

/**
 * One cached value with the time it was stored and how long it stays valid. A timeout of zero or
 * less never expires.
 */
public class CacheResource<T> {

    private T data;
    private long startTime;
    private long timeout;
    private TimeUnit unit;

    public CacheResource(T data, long startTime, long timeout, TimeUnit unit) {
        this.data = data;
        this.startTime = startTime;
        this.timeout = timeout;
        this.unit = unit == null ? TimeUnit.MILLISECONDS : unit;
    }

    public boolean isExpired() {
        return timeout > 0 && System.currentTimeMillis() - startTime > unit.toMillis(timeout);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * The validity in milliseconds.
     */
    public long getTimeoutMillis() {
        return timeout <= 0 ? 0 : unit.toMillis(timeout);
    }
}
