package car.wuba.saas.hybrid.manager;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;

import java.util.HashMap;

/**
 * Registry of the web page actions by key (filled from HybridActionRegistry), plus per-page caches
 * of the created instances: one by key and one by request code, so an activity result reaches the
 * instance that asked for it.
 */
public class HBActionManager {
    public final HashMap<String, Class<? extends HBAction>> mHBActionsClassMap = new HashMap<>();
    private final HashMap<Context, HashMap<String, Object>> mHBActionsImpMapMap = new HashMap<>();
    private final HashMap<Context, HashMap<Integer, HBAction>> mHBActionsForResultImpMapMap = new HashMap<>();

    private HBActionManager() {
    }

    public static HBActionManager getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * The action instances created for this page (context), by key; null before the first call.
     */
    public HashMap<String, Object> getActionsImpMap(Context context) {
        return mHBActionsImpMapMap.get(context);
    }

    /**
     * The instance cached for this page, else a new one of the class registered under the key, tried
     * with and without its leading '/' (needs a public no-argument constructor). Null for an empty or
     * unknown key.
     */
    public HBAction getHBActionImpByKey(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            HashMap<String, Object> actions = mHBActionsImpMapMap.get(context);
            if (actions != null && actions.get(key) instanceof HBAction) {
                return (HBAction) actions.get(key);
            }
            Class<? extends HBAction> clazz = mHBActionsClassMap.get(key);
            if (clazz == null) {
                // Page paths always start with '/', a few keys are registered without it.
                clazz = mHBActionsClassMap.get(key.startsWith("/") ? key.substring(1) : "/" + key);
            }
            if (clazz == null) {
                return null;
            }
            HBAction action = clazz.getConstructor().newInstance();
            if (actions == null) {
                actions = new HashMap<>();
                mHBActionsImpMapMap.put(context, actions);
            }
            actions.put(key, action);
            if (-1 != action.requestCode()) {
                HashMap<Integer, HBAction> forResult = mHBActionsForResultImpMapMap.get(context);
                if (forResult == null) {
                    forResult = new HashMap<>();
                    mHBActionsForResultImpMapMap.put(context, forResult);
                }
                forResult.put(action.requestCode(), action);
            }
            return action;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The instance created for this page whose Action annotation names this request code; null
     * for a negative code or when none was created.
     */
    public HBAction getHBActionImpForResultByCode(Context context, int requestCode) {
        if (requestCode < 0) {
            return null;
        }
        HashMap<Integer, HBAction> forResult = mHBActionsForResultImpMapMap.get(context);
        return forResult == null ? null : forResult.get(requestCode);
    }

    /**
     * Drops both caches of one page (when its fragment is destroyed). The class registry is kept.
     */
    public void clearActions(Context context) {
        mHBActionsImpMapMap.remove(context);
        mHBActionsForResultImpMapMap.remove(context);
    }

    private static class SingleTon {
        private static final HBActionManager INSTANCE = new HBActionManager();
    }
}
