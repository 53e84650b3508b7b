package car.wuba.saas.http.retrofit.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * JSON through one shared Gson. Bad or empty JSON gives null instead of an exception.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static <T> T objectFromJson(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String jsonFromObject(Object object) {
        return GSON.toJson(object);
    }
}
