/*
 * Converts between JSON strings and beans, lists and maps through one shared Gson. The instance
 * sits in a holder class, so the JVM builds it once, on the first getInstance call, without
 * explicit locking.
 */
package com.dortefen.csbaselib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtils {

    /**
     * 获取Gson单例
     */
    public static Gson getInstance() {
        return GsonInstanceHolder.gson;
    }

    /**
     * 创建一个静态类,在静态类中初始化单例对象
     */
    private static class GsonInstanceHolder {
        private static final Gson gson = new Gson();
    }

    /**
     * 私有构造，禁止实例化
     */
    private GsonUtils() {
    }

    /**
     * 将json字符串转换成bean
     *
     * @param jsonStr json字符串
     * @param cl      bean的字节码
     * @return 返回转换后的bean
     */
    public static <T> T jsonToBean(String jsonStr, Class<T> cl) {
        return getInstance() != null ? getInstance().fromJson(jsonStr, cl) : null;
    }

    /**
     * 将json字符转换成list集合当数据为基本数据类型时可以用这个方法
     *
     * @param jsonStr json字符串
     */
    public static <T> List<T> jsonToList(String jsonStr) {
        // T is erased here, so Gson sees a list of Object and returns its default types: e.g.
        // "[1,2]" yields the Doubles 1.0 and 2.0, and JSON objects become maps.
        return getInstance() != null ? getInstance().fromJson(jsonStr, new TypeToken<List<T>>() {
        }.getType()) : null;
    }

    /**
     * 将json转换成list里面是map的集合
     */
    public static <T> List<Map<String, T>> jsonToListMaps(String jsonStr) {
        return getInstance() != null ? getInstance().fromJson(jsonStr, new TypeToken<List<Map<String, T>>>() {
        }.getType()) : null;
    }

    /**
     * 将json转换成Map
     */
    public static <T> Map<String, T> jsonToMaps(String jsonStr) {
        // Values come back untyped in the same way, since T is erased.
        return getInstance() != null ? getInstance().fromJson(jsonStr, new TypeToken<Map<String, T>>() {
        }.getType()) : null;
    }

    /**
     * 将list转换成jsonArray
     *
     * @param list list
     */
    public static <T> String listToJson(List<T> list) {
        // Each element is added as a JSON tree, so beans stay JSON objects in the array.
        // A null list throws.
        JsonArray array = new JsonArray();
        for (T t : list) {
            array.add(getInstance().toJsonTree(t));
        }
        return array.toString();
    }

    /**
     * 对象转json
     */
    public static String obj2Json(Object object) {
        // Gson writes a null object as the text null.
        return getInstance() != null ? getInstance().toJson(object) : null;
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // Throws if the text does not parse to a JSON array.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            // Each element is read with cls, so unlike the one-argument jsonToList, beans keep
            // their declared class.
            list.add(getInstance().fromJson(elem, cls));
        }
        return list;
    }
}
