/*
 * Wraps a ReactInstanceManager and uses reflection to reach members it does not expose publicly.
 * One method reads the manager's package list field. Another reloads the React context in the
 * background from a bundle file on disk, picking the JS executor factory from the engine reported
 * for the given Context. Every reflective step can throw, and those checked exceptions pass
 * straight to the caller.
 */
package com.dortefen.rn.strategy.refs;

import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.hermes.reactexecutor.HermesExecutorFactory;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.dortefen.rn.common.log.WubaRNLogger;
import com.dortefen.rn.switcher.RNEngineSwitcher;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class RefReactInstanceManager {

    /**
     * Set once at construction and never null-checked; every reflective read or invoke below
     * targets this object.
     */
    private final ReactInstanceManager mReactInstanceManager;

    private RefReactInstanceManager(final ReactInstanceManager reactInstanceManager) {
        //To forbid create ReactInstanceManager directly
        mReactInstanceManager = reactInstanceManager;
    }

    /**
     * Each call makes a new wrapper with no caching, so two calls on one manager give separate
     * wrappers sharing the same target.
     */
    public static RefReactInstanceManager wrap(final ReactInstanceManager reactInstanceManager) {
        return new RefReactInstanceManager(reactInstanceManager);
    }

    /**
     * The body only writes a debug log entry, so calling it changes neither the view nor the
     * instance.
     */
    public void attachReactRootView2Instance(ReactRootView view, CatalystInstance instance) throws NoSuchFieldException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        WubaRNLogger.d("attachReactRootView2Instance");
    }

    public List<ReactPackage> getReactPackages() throws NoSuchFieldException, IllegalAccessException {
        // Looked up on ReactInstanceManager itself, so the field is found even when the wrapped
        // object is a subclass; if it is absent, NoSuchFieldException is thrown.
        final Field mPackagesField = ReactInstanceManager.class
                .getDeclaredField("mPackages");
        mPackagesField.setAccessible(true);
        // The cast is unchecked: element types are not verified here, so a wrong element shows up
        // only when it is read.
        return (List<ReactPackage>) mPackagesField.get(mReactInstanceManager);
    }

    public void recreateReactContextInBackground(@NonNull Context context, String bundlePath) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {

        // getDeclaredMethod searches only the runtime class, not its superclasses, and the
        // parameter types must match exactly: the method takes a JavaScriptExecutorFactory. Engine 1
        // passes the manager's own factory (WubaRN builds it without Hermes for engine 1); any
        // other value passes a HermesExecutorFactory.
        final Method recreateMethod = mReactInstanceManager.getClass()
                .getDeclaredMethod("recreateReactContextInBackground",
                        JavaScriptExecutorFactory.class,
                        JSBundleLoader.class);
        // Resolved on the base class, unlike recreateMethod, so this getter is found even if the
        // runtime subclass does not declare it.
        final Method factoryMethod = ReactInstanceManager.class.getDeclaredMethod("getJSExecutorFactory");
        factoryMethod.setAccessible(true);

        recreateMethod.setAccessible(true);
        // Any exception thrown inside the target method arrives wrapped in
        // InvocationTargetException. The file loader only reads bundlePath when the recreated
        // context loads the script.
        recreateMethod.invoke(mReactInstanceManager,
                RNEngineSwitcher.getEngine(context) == RNEngineSwitcher.ENGINE_JS ? factoryMethod.invoke(mReactInstanceManager) : new HermesExecutorFactory(),
                JSBundleLoader.createFileLoader(bundlePath));
    }
}
