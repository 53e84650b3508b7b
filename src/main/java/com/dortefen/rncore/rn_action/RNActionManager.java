/*
 * A registry that turns action keys into RNAction instances. addRNActionClass records each
 * annotated class under its key. getRNActionImpByKey first reuses an instance already made for
 * that context and key; otherwise it builds one with the no-arg constructor and caches it per
 * context by key, and also by request code when the code is not -1. getRNActionImpByCode reads the
 * request-code cache. clearActions drops one context's caches, and clearAllActions also drops the
 * registered classes.
 */
package com.dortefen.rncore.rn_action;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.middleware.annomation.Action;

import java.util.HashMap;

public class RNActionManager<T extends RNAction> {
    public final HashMap<String, Class<T>> mRNActionsClassMap = new HashMap<>();
    /**
     * Per-context caches, so the same key gets a separate instance for each Context. Each Context
     * and its actions stay referenced until clearActions or clearAllActions removes them.
     */
    private final HashMap<Context, HashMap<String, T>> mRNActionsImpMapMap = new HashMap<>();
    private final HashMap<Context, HashMap<Integer, T>> mRNActionsForResultImpMapMap = new HashMap<>();

    private RNActionManager() {
    }

    private T getActionImpByKey(Context context, String key) {
        HashMap<String, T> mActionImpMap = mRNActionsImpMapMap.get(context);
        if (mActionImpMap == null) {
            return null;
        }
        return mActionImpMap.get(key);
    }


    private T getActionImpForResultByCode(Context context, Integer requestCode) {
        HashMap<Integer, T> mActionImpForResultMap = mRNActionsForResultImpMapMap.get(context);
        if (mActionImpForResultMap == null) {
            return null;
        }
        return mActionImpForResultMap.get(requestCode);
    }


    public static RNActionManager getInstance() {
        return SingleTon.INSTANCE;
    }


    public static String getPathFromAnnotation(Class<? extends RNAction> clazz) {
        String path = null;
        if (clazz.isAnnotationPresent(Action.class)) {
            path = clazz.getAnnotation(Action.class).key();
        } else {
            return path;
        }

        // An annotation whose key is the literal "undefined" counts as having no key, so
        // addRNActionClass skips that class.
        if ("undefined".equals(path)) {
            return null;
        }
        return path;
    }

    public static int getRequestCodeFromAnnotation(Class<? extends RNAction> clazz) {
        int requestCode;
        if (clazz.isAnnotationPresent(Action.class)) {
            requestCode = clazz.getAnnotation(Action.class).requestCode();
        } else {
            return -1;
        }
        return requestCode;
    }

    /**
     * Creates the inner map on the first put for a context. A later put with the same key replaces
     * the earlier action.
     */
    private void putAction(Context context, String key, T action) {
        if (mRNActionsImpMapMap.get(context) == null) {
            HashMap<String, T> map = new HashMap<>();
            map.put(key, action);
            mRNActionsImpMapMap.put(context, map);
        } else {
            mRNActionsImpMapMap.get(context).put(key, action);
        }
    }


    private void putActionsForResult(Context context, Integer requestCode, T action) {
        if (mRNActionsForResultImpMapMap.get(context) == null) {
            HashMap<Integer, T> map = new HashMap<>();
            map.put(requestCode, action);
            mRNActionsForResultImpMapMap.put(context, map);
        } else {
            mRNActionsForResultImpMapMap.get(context).put(requestCode, action);
        }
    }

    public void clearActions(Context context) {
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
        mRNActionsClassMap.clear();
        mRNActionsImpMapMap.clear();
        mRNActionsForResultImpMapMap.clear();
    }


    public T getRNActionImpByCode(Context context, Integer requestCode) {
        try {
            // Negative codes, including the -1 used by actions without result handling, return
            // null at once. A null requestCode throws on unboxing here; the exception is caught
            // and null is returned.
            if (requestCode < 0) {
                return null;
            }
            return getActionImpForResultByCode(context, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    public T getRNActionImpByKey(Context context, String key) {
        try {
            if (TextUtils.isEmpty(key)) {
                return null;
            }

            T action = getActionImpByKey(context, key);
            if (action != null) {
                return action;
            }

            Class<T> clazz = mRNActionsClassMap.get(key);
            if (clazz != null) {
                // Requires a public no-arg constructor. If it is missing or fails, the exception
                // is caught and null is returned, which RNCaller reports with its
                // unsupported-protocol toast.
                action = clazz.getConstructor().newInstance();

                if (action != null) {
                    // The instance is cached under its own annotation key. That key matches the
                    // lookup key, because addRNActionClass registered the class under the same
                    // annotation value.
                    putAction(context, action.actionKey(), action);
                    if (-1 != action.requestCode()) {
                        putActionsForResult(context, action.requestCode(), action);
                    }
                    return action;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Classes without the annotation, or with the key "undefined", are ignored. A second class
     * with the same key replaces the first.
     */
    public RNActionManager addRNActionClass(Class<T> clazz) {
        String key = getPathFromAnnotation(clazz);
        if (key != null) {
            mRNActionsClassMap.put(key, clazz);
        }
        return this;
    }

    private static class SingleTon {
        private final static RNActionManager INSTANCE = new RNActionManager();
    }

}
