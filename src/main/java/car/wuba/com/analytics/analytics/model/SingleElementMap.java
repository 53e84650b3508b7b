package car.wuba.com.analytics.analytics.model;

import java.util.HashMap;
import java.util.Map;

/**
 * An event property of exactly one key and value.
 */
public class SingleElementMap<K, V> {

    private final K key;

    private final V value;

    public SingleElementMap(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    /**
     * A new mutable map holding the one entry.
     */
    public Map<K, V> toMap() {
        Map<K, V> map = new HashMap<>(1);
        map.put(key, value);
        return map;
    }
}
