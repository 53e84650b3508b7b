/*
 * Wraps a CatalystInstance so that CatalystInstanceImpl's non-public loadScriptFromFile can be
 * called by reflection, loading another bundle file into an instance that is already running.
 */
package com.dortefen.rn.strategy.refs;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.CatalystInstanceImpl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RefCalatystInstance {

    private final CatalystInstance mCatalystInstance;

    private RefCalatystInstance(final CatalystInstance catalystInstance) {
        //To forbid create RefCalatystInstance directly
        mCatalystInstance = catalystInstance;
    }

    public static RefCalatystInstance wrap(final CatalystInstance catalystInstance) {
        return new RefCalatystInstance(catalystInstance);
    }

    /**
     * The wrapped object must be a CatalystInstanceImpl, or invoke throws
     * IllegalArgumentException; a missing method signature surfaces as NoSuchMethodException to
     * the caller.
     */
    public void loadScriptFromFile(String bundlePath) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        final Method loadScriptFromFile = CatalystInstanceImpl.class
                .getDeclaredMethod("loadScriptFromFile", String.class, String.class, boolean.class);
        loadScriptFromFile.setAccessible(true);
        // The same path fills both String parameters.
        loadScriptFromFile.invoke(mCatalystInstance, bundlePath, bundlePath, false);
    }
}
