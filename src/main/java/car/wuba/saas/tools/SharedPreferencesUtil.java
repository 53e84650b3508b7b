/*
 * Two lazily created singletons each wrap one private preferences file, opened through the
 * application context so that a passed Activity is not held. Getters tolerate a value stored under
 * another type: strings fall back to the stored value's text, ints and longs read any stored
 * Number, and booleans return the default. Setters use apply, so their writes finish in the
 * background, while clearItem uses commit and reports the result.
 */
package car.wuba.saas.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store of the app on SharedPreferences. getInstance keeps the common settings,
 * getHeaderInstance a separate file for values that go with requests (headers, page data).
 */
public class SharedPreferencesUtil {

    private static final String SP_NAME = "carsale_sp";
    private static final String SP_HEADER_NAME = "carsale_sp_header";

    private static volatile SharedPreferencesUtil sInstance;
    private static volatile SharedPreferencesUtil sHeaderInstance;

    private final SharedPreferences mPreferences;

    private SharedPreferencesUtil(Context context, String name) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mPreferences = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field creates the instance only once; a context
     * passed on later calls is ignored.
     */
    public static SharedPreferencesUtil getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (sInstance == null) {
                    sInstance = new SharedPreferencesUtil(context, SP_NAME);
                }
            }
        }
        return sInstance;
    }

    public static SharedPreferencesUtil getHeaderInstance(Context context) {
        if (sHeaderInstance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (sHeaderInstance == null) {
                    sHeaderInstance = new SharedPreferencesUtil(context, SP_HEADER_NAME);
                }
            }
        }
        return sHeaderInstance;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        try {
            return mPreferences.getString(key, defValue);
        } catch (ClassCastException e) {
            // getString throws ClassCastException for a key stored as another type; the raw value
            // is then turned into text, e.g. a stored int 5 returns "5".
            Object value = mPreferences.getAll().get(key);
            return value != null ? String.valueOf(value) : defValue;
        }
    }

    public void setString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            return mPreferences.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            // A value of another type under this key is treated as absent.
            return defValue;
        }
    }

    public void setBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        // Reading through getAll instead of getInt means a value written as a long or float is
        // narrowed rather than throwing; a stored long 5000000000 comes back as 705032704 after
        // intValue truncation.
        Object value = mPreferences.getAll().get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return defValue;
    }

    public void setInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    /**
     * Reads any stored number as a long, so a value written with setInt can be read here too.
     * A missing or non-numeric value gives 0.
     */
    public long getLong(String key) {
        Object value = mPreferences.getAll().get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return 0L;
    }

    /**
     * Removes the key; true when the change was written.
     */
    public boolean clearItem(String key) {
        // commit writes on the calling thread and returns false when the write fails.
        return mPreferences.edit().remove(key).commit();
    }
}
