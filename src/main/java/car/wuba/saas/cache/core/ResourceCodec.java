/*
 * Turns a CacheResource into JSON text and back. encode writes its start time, timeout and data.
 * decode rebuilds a millisecond-based resource and returns null instead of throwing when the text
 * cannot be read.
 */
package car.wuba.saas.cache.core;

import car.wuba.saas.cache.bean.CacheResource;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.TimeUnit;

/**
 * Text form of a CacheResource for the disk and SharedPreferences stores:
 * {"startTime":ms,"timeout":ms,"data":...}.
 */
final class ResourceCodec {

    private static final Gson GSON = new Gson();

    private ResourceCodec() {
    }

    static String encode(CacheResource resource) {
        JsonObject object = new JsonObject();
        object.addProperty("startTime", resource.getStartTime());
        object.addProperty("timeout", resource.getTimeoutMillis());
        Object data = resource.getData();
        // JsonObject.add stores a null value as JSON null, so decode can tell that data was
        // absent.
        object.add("data", data == null ? null : GSON.toJsonTree(data));
        return GSON.toJson(object);
    }

    /**
     * null for empty or unreadable text.
     */
    static <T> CacheResource<T> decode(String text, Class<T> clazz) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            JsonObject object = JsonParser.parseString(text).getAsJsonObject();
            // A missing "startTime" or "timeout" makes get return null, and the
            // NullPointerException that follows is caught below.
            long startTime = object.get("startTime").getAsLong();
            long timeout = object.get("timeout").getAsLong();
            JsonElement data = object.get("data");
            // The data is read only as the given class. An absent or null "data" yields a resource
            // with null data rather than a miss.
            T value = data == null || data.isJsonNull() ? null : GSON.fromJson(data, clazz);
            return new CacheResource<>(value, startTime, timeout, TimeUnit.MILLISECONDS);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
