/*
 * Registers the view managers and native modules this React Native integration exposes to
 * JavaScript. createViewManagers hands React Native its view managers directly.
 * createWubaNativeModules builds ModuleSpec entries whose providers construct each module from the
 * shared context wrapper when it is requested. A debug page module is added only when
 * EnvironmentUtils.isDebug is set, and the JS module and Wuba view manager hooks contribute
 * nothing.
 */
package com.dortefen.rn.support;

import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dortefen.rn.base.ReactApplicationContextWrapper;
import com.dortefen.rn.base.WubaBaseReactPackage;
import com.dortefen.rn.base.WubaJavaScriptModule;
import com.dortefen.rn.base.WubaViewManager;
import com.dortefen.rn.support.module.ExtraDimensions;
import com.dortefen.rn.support.module.RCTWBFinishPage;
import com.dortefen.rn.support.module.RCTWBHttpClientHeader;
import com.dortefen.rn.support.module.WBAsyncUpdateModule;
import com.dortefen.rn.support.module.WBCarrierPage;
import com.dortefen.rn.support.module.WBInitialParams;
import com.dortefen.rn.support.module.WBPreFetchBusinessModule;
import com.dortefen.rn.support.module.WBPreloadModule;
import com.dortefen.rn.support.module.WBRNDebugPage;
import com.dortefen.rn.support.module.asyncstorage.AsyncStorageModule;
import com.dortefen.rn.support.module.chunk.WBGetToyBricks;
import com.dortefen.rn.support.view.LinearGradientManager;
import com.dortefen.rn.support.view.lottie.LottieAnimationViewManager;
import com.dortefen.rn.utils.EnvironmentUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

/**
 * 扩展Native module扩展类，
 * 注册Native module与ViewManager，
 * Native module通过ReactApplicationContextWrapper创建。
 */
public class WubaRNRCTPackage extends WubaBaseReactPackage {

    @Override
    public List<ViewManager> createViewManagers(final ReactApplicationContext reactApplicationContext) {
        // Each call builds a fresh list with fresh manager instances, so separate React contexts
        // do not share managers.
        List<ViewManager> viewManagers = new ArrayList<>();
        
        // Both managers are created without the context argument passed to this method.
        viewManagers.add(new LinearGradientManager());
        viewManagers.add(new LottieAnimationViewManager());
        
        return viewManagers;
    }

    @Override
    protected List<ModuleSpec> createWubaNativeModules(final ReactApplicationContextWrapper reactApplicationContext) {
        // The list keeps the order of the add calls below. Each entry is named by its class's
        // fully qualified getName(), so adding two specs for one class would produce duplicate
        // names.
        List<ModuleSpec> moduleSpecs = new ArrayList<>();
        // Modules are not built here. Each entry pairs a name with a Provider whose get constructs
        // the module, capturing the same final context wrapper, so every module created from this
        // list shares one context.
        moduleSpecs.add(ModuleSpec.nativeModuleSpec(RCTWBFinishPage.class.getName(), new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new RCTWBFinishPage(reactApplicationContext);
            }
        }));

        moduleSpecs.add(ModuleSpec.nativeModuleSpec(RCTWBHttpClientHeader.class.getName(), new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new RCTWBHttpClientHeader(reactApplicationContext);
            }
        }));

        moduleSpecs.add(ModuleSpec.nativeModuleSpec(WBInitialParams.class.getName(), new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new WBInitialParams(reactApplicationContext);
            }
        }));

        moduleSpecs.add(ModuleSpec.nativeModuleSpec(WBGetToyBricks.class.getName(), new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new WBGetToyBricks(reactApplicationContext);
            }
        }));

        moduleSpecs.add(ModuleSpec.nativeModuleSpec(WBAsyncUpdateModule.class.getName(), new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new WBAsyncUpdateModule(reactApplicationContext);
            }
        }));

        moduleSpecs.add(ModuleSpec.nativeModuleSpec(ExtraDimensions.class.getName(), new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new ExtraDimensions(reactApplicationContext);
            }
        }));

        // This get spells out the fully qualified NativeModule type, which is the same interface
        // imported above.
        moduleSpecs.add(ModuleSpec.nativeModuleSpec(WBPreloadModule.class.getName(), new Provider<NativeModule>() {
            @Override
            public com.facebook.react.bridge.NativeModule get() {
                return new WBPreloadModule(reactApplicationContext);
            }
        }));

        /* Platform modules, exported to rn */
        moduleSpecs.add(ModuleSpec.nativeModuleSpec(AsyncStorageModule.class.getName(), new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new AsyncStorageModule(reactApplicationContext);
            }
        }));

        moduleSpecs.add(ModuleSpec.nativeModuleSpec(WBCarrierPage.class.getName(), new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new WBCarrierPage(reactApplicationContext);
            }
        }));

        moduleSpecs.add(ModuleSpec.nativeModuleSpec(WBPreFetchBusinessModule.class.getName(), new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new WBPreFetchBusinessModule(reactApplicationContext);
            }
        }));

        // Release builds register ten modules and debug builds register eleven; isDebug is read on
        // every call, so WBRNDebugPage is visible to JavaScript only when the flag is set.
        if (EnvironmentUtils.isDebug) {
            moduleSpecs.add(ModuleSpec.nativeModuleSpec(WBRNDebugPage.class.getName(), new Provider<NativeModule>() {
                @Override
                public NativeModule get() {
                    return new WBRNDebugPage(reactApplicationContext);
                }
            }));
        }
        return moduleSpecs;
    }

    /**
     * Returns null rather than an empty list, so no JavaScript modules are declared through this
     * hook.
     */
    @Override
    protected List<Class<? extends WubaJavaScriptModule>> createWubaJSModules() {
        return null;
    }

    /**
     * Also returns null, so the only view managers this package adds are the ones from
     * createViewManagers.
     */
    @Override
    protected List<WubaViewManager> createWubaViewManagers(ReactApplicationContextWrapper reactContext) {
        return null;
    }
}
