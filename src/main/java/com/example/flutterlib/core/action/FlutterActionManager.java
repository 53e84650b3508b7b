/*
 * Creates and caches Flutter action instances per Context. Action classes are registered by their
 * annotation key. The first lookup of a key in a context builds the instance through its
 * no-argument constructor and caches it by key, and also by request code when it declares one, so
 * result handling finds the same object. Instances stay cached until clearActions for that context
 * or clearAllActions.
 */
package com.example.flutterlib.core.action;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.middleware.annomation.Action;

import java.util.HashMap;

public class FlutterActionManager<T extends FlutterAction> {
    /**
     * Registered action classes by annotation key, shared by all contexts.
     */
    public final HashMap<String, Class<T>> mRNActionsClassMap = new HashMap<>();
    /**
     * Per context, live action instances by action key.
     */
    private final HashMap<Context, HashMap<String, T>> mRNActionsImpMapMap = new HashMap<>();
    /**
     * Per context, live action instances by request code.
     */
    private final HashMap<Context, HashMap<Integer, T>> mRNActionsForResultImpMapMap = new HashMap<>();

    private FlutterActionManager() {
    }

    private static class SingleTon {
        private static final FlutterActionManager INSTANCE = new FlutterActionManager();
    }

    private T getActionImpByKey(Context context, String key) {
        HashMap<String, T> hashMap = mRNActionsImpMapMap.get(context);
        if (hashMap == null) {
            return null;
        }
        return hashMap.get(key);
    }

    private T getActionImpForResultByCode(Context context, Integer code) {
        HashMap<Integer, T> hashMap = mRNActionsForResultImpMapMap.get(context);
        if (hashMap == null) {
            return null;
        }
        return hashMap.get(code);
    }

    public static FlutterActionManager getInstance() {
        return SingleTon.INSTANCE;
    }

    public static String getPathFromAnnotation(Class<? extends FlutterAction> flutterActionImpClass) {
        if (flutterActionImpClass.isAnnotationPresent(Action.class)) {
            Action action = flutterActionImpClass.getAnnotation(Action.class);
            String key = action.key();
            // A key left as "undefined" counts as no path, so the class is not registered.
            if (!"undefined".equals(key)) {
                return key;
            }
        }
        return null;
    }

    private void putAction(Context context, String key, T actionImpl) {
        // The inner map is created for the first action of a context. A later action with the same
        // key, or the same code, replaces the earlier one.
        if (mRNActionsImpMapMap.get(context) == null) {
            HashMap<String, T> hashMap = new HashMap<>();
            hashMap.put(key, actionImpl);
            mRNActionsImpMapMap.put(context, hashMap);
        } else {
            mRNActionsImpMapMap.get(context).put(key, actionImpl);
        }
    }

    private void putActionsForResult(Context context, Integer key, T actionImpl) {
        if (mRNActionsForResultImpMapMap.get(context) == null) {
            HashMap<Integer, T> hashMap = new HashMap<>();
            hashMap.put(key, actionImpl);
            mRNActionsForResultImpMapMap.put(context, hashMap);
        } else {
            mRNActionsForResultImpMapMap.get(context).put(key, actionImpl);
        }
    }

    /**
     * Classes without a usable key are skipped, and a second class with the same key replaces the
     * first. Returns this for chaining.
     */
    public FlutterActionManager addFlutterActionClass(Class<T> flutterActionImpClass) {
        String path = getPathFromAnnotation(flutterActionImpClass);
        if (path != null) {
            mRNActionsClassMap.put(path, flutterActionImpClass);
        }
        return this;
    }

    public void clearActions(Context context) {
        // Both caches for the context are dropped. Registered classes stay, so the next lookup
        // builds fresh instances.
        if (mRNActionsImpMapMap.get(context) != null) {
            mRNActionsImpMapMap.get(context).clear();
            mRNActionsImpMapMap.remove(context);
        }
        if (mRNActionsForResultImpMapMap.get(context) != null) {
            mRNActionsForResultImpMapMap.get(context).clear();
            mRNActionsForResultImpMapMap.remove(context);
        }
    }

    public void clearAllActions() {
        // Clearing the class registry too means later key lookups return null until classes are
        // added again.
        mRNActionsClassMap.clear();
        mRNActionsImpMapMap.clear();
        mRNActionsForResultImpMapMap.clear();
    }

    public T getFlutterActionImpByCode(Context context, Integer code) {
        try {
            // Negative codes, including the -1 "none" value, return null. A null code fails on
            // unboxing and is caught, which also gives null.
            if (code < 0) {
                return null;
            }
            return getActionImpForResultByCode(context, code);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public T getFlutterActionImpByKey(Context context, String key) {
        try {
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            T action = getActionImpByKey(context, key);
            if (action != null) {
                return action;
            } else {
                Class<T> actionClass = mRNActionsClassMap.get(key);
                if (null != actionClass) {
                    // Needs a public no-argument constructor; otherwise the exception is caught
                    // and null is returned.
                    action = actionClass.getConstructor().newInstance();
                    if (null != action) {
                        // Cached under actionKey(), which equals the lookup key because the
                        // registry key came from the same annotation, so the next lookup in this
                        // context hits the cache.
                        this.putAction(context, action.actionKey(), action);
                        if (-1 != action.requestCode()) {
                            this.putActionsForResult(context, action.requestCode(), action);
                        }
                    }
                    return action;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
