/*
 * Singleton holder of the app context, a debug flag and a shared map of public request parameters.
 * The setters return this, so they can be chained.
 */
package car.wuba.saas.http.retrofit;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide network settings, filled once by HttpReqApplication. The public params are merged into
 * every parameter map built through ParamsProvider.
 */
public class NetConfig {

    private Context mAppContext;
    private boolean mDebugAble;
    /**
     * Never replaced, only mutated. getPublicParams returns this map itself, not a copy, so
     * entries a caller puts in are seen by every later reader.
     */
    private final Map<String, Object> mPublicParams = new HashMap<>();

    private NetConfig() {
    }

    public static NetConfig instance() {
        return SingleTon.INSTANCE;
    }

    public NetConfig setAppContext(Context context) {
        // Keeps only the application context, so passing an activity does not hold that activity.
        // Passing null clears the context.
        mAppContext = context == null ? null : context.getApplicationContext();
        return this;
    }

    public Context getAppContext() {
        return mAppContext;
    }

    public NetConfig setDebugAble(boolean debugAble) {
        mDebugAble = debugAble;
        return this;
    }

    public boolean isDebugAble() {
        return mDebugAble;
    }

    public Map<String, Object> getPublicParams() {
        return mPublicParams;
    }

    private static class SingleTon {
        private static final NetConfig INSTANCE = new NetConfig();
    }
}
