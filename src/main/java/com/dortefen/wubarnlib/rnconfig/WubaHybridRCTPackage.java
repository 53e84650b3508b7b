/*
 * Declares what this module adds to React Native: three native modules, one view manager and no JS
 * modules. RNManager registers a provider for it in RNPackageContainer.
 */
package com.dortefen.wubarnlib.rnconfig;

import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.dortefen.rn.base.ReactApplicationContextWrapper;
import com.dortefen.rn.base.WubaBaseReactPackage;
import com.dortefen.rn.base.WubaJavaScriptModule;
import com.dortefen.rn.base.WubaViewManager;
import com.dortefen.wubarnlib.module.RNComponent;
import com.dortefen.wubarnlib.module.ResultManager;
import com.dortefen.wubarnlib.module.WBBuglyManager;
import com.dortefen.wubarnlib.widget.WBErrorView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

public class WubaHybridRCTPackage extends WubaBaseReactPackage {

    /**
     * 注册本模块的WubaReactContextBaseJavaModule
     */
    @Override
    protected List<ModuleSpec> createWubaNativeModules(ReactApplicationContextWrapper reactApplicationContext) {
        List<ModuleSpec> moduleSpecs = new ArrayList<>();
        // Each spec is keyed by the module's fully qualified class name, e.g.
        // "com.dortefen.wubarnlib.module.WBBuglyManager". It builds its module only when its
        // Provider's get is called, each time with the shared context wrapper.
        moduleSpecs.add(ModuleSpec.nativeModuleSpec(WBBuglyManager.class.getName(), new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new WBBuglyManager(reactApplicationContext);
            }
        }));
        moduleSpecs.add(ModuleSpec.nativeModuleSpec(ResultManager.class.getName(), new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new ResultManager(reactApplicationContext);
            }
        }));

        // Each RNComponent built here adds its own activity listener to the context wrapper in its
        // constructor.
        moduleSpecs.add(ModuleSpec.nativeModuleSpec(RNComponent.class.getName(), new Provider<NativeModule>() {
            @Override
            public NativeModule get() {
                return new RNComponent(reactApplicationContext);
            }
        }));

        return moduleSpecs;
    }

    @Override
    protected List<WubaViewManager> createWubaViewManagers(ReactApplicationContextWrapper reactApplicationContext) {
        List<WubaViewManager> viewManagers = new ArrayList<>();
        // 组件注册
        viewManagers.add(new WBErrorView());
        return viewManagers;
    }


    @Override
    protected List<Class<? extends WubaJavaScriptModule>> createWubaJSModules() {
        // Returns null rather than an empty list.
        return null;
    }

}
