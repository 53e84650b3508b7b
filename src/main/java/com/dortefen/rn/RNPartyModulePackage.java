/*
 * Builds one deprecated, process-wide React package out of module handlers that outside code
 * registers. Each of the three factory methods the base package calls walks the shared handler
 * list in registration order and joins every non-null list a handler returns. The list is read at
 * call time, so a handler only contributes to factory calls made after it was registered.
 */
package com.dortefen.rn;

import com.facebook.react.bridge.ModuleSpec;
import com.dortefen.rn.base.ReactApplicationContextWrapper;
import com.dortefen.rn.base.WubaBaseReactPackage;
import com.dortefen.rn.base.WubaJavaScriptModule;
import com.dortefen.rn.base.WubaViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 外部注册的模块包
 */

@Deprecated
public class RNPartyModulePackage extends WubaBaseReactPackage {

    /**
     * Handlers are kept in registration order, and duplicates are not filtered, so a handler
     * registered twice contributes its modules twice.
     */
    private List<ModuleHandler> mModuleHandlers = new ArrayList<>();

    private RNPartyModulePackage() {

    }

    public static RNPartyModulePackage getInstance() {
        return RNPartyModulePackageHolder.INSTANCE;
    }

    @Override
    protected List<Class<? extends WubaJavaScriptModule>> createWubaJSModules() {

        // With no handlers this returns the shared immutable empty list instead of building a new
        // one; the other two factory methods do the same.
        if (mModuleHandlers.isEmpty()) {
            return Collections.emptyList();
        }

        List<Class<? extends WubaJavaScriptModule>> jsModules = new ArrayList<>();
        for (ModuleHandler handler : mModuleHandlers) {
            List<Class<? extends WubaJavaScriptModule>> modules = handler.handleJavaScriptModules();
            // A handler may return null to contribute nothing; this check skips it instead of
            // letting addAll fail.
            if (modules != null) {
                jsModules.addAll(modules);
            }
        }

        return jsModules;
    }

    @Override
    protected List<ModuleSpec> createWubaNativeModules(ReactApplicationContextWrapper reactContext) {

        if (mModuleHandlers.isEmpty()) {
            return Collections.emptyList();
        }

        List<ModuleSpec> modules = new ArrayList<>();
        for (ModuleHandler handler : mModuleHandlers) {
            List<ModuleSpec> newModules = handler.handleNativeModules(reactContext);
            if (newModules != null) {
                modules.addAll(newModules);
            }
        }

        return modules;
    }


    @Override
    protected List<WubaViewManager> createWubaViewManagers(ReactApplicationContextWrapper applicationContext) {
        if (mModuleHandlers.isEmpty()) {
            return Collections.emptyList();
        }

        List<WubaViewManager> viewManagers = new ArrayList<>();
        for (ModuleHandler handler : mModuleHandlers) {
            List<WubaViewManager> newViewManagers = handler.handleViewModules(applicationContext);
            if (newViewManagers != null) {
                viewManagers.addAll(newViewManagers);
            }
        }

        return viewManagers;
    }

    public void registerModules(ModuleHandler wubaModuleHandler) {
        // A null handler is ignored silently.
        if (wubaModuleHandler == null) {
            return;
        }

        mModuleHandlers.add(wubaModuleHandler);
    }

    public interface ModuleHandler {
        List<Class<? extends WubaJavaScriptModule>> handleJavaScriptModules();

        List<ModuleSpec> handleNativeModules(ReactApplicationContextWrapper reactContext);

        List<WubaViewManager> handleViewModules(ReactApplicationContextWrapper applicationContext);
    }

    /**
     * Holder idiom: the instance is built the first time getInstance touches this class, and JVM
     * class initialisation runs that construction once.
     */
    private static class RNPartyModulePackageHolder {
        private static RNPartyModulePackage INSTANCE = new RNPartyModulePackage();
    }
}
