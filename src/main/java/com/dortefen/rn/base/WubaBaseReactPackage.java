/*
 * LazyReactPackage base that wraps the incoming ReactApplicationContext in a
 * ReactApplicationContextWrapper stamped with this package's fragment id and bundle id. It then
 * asks subclasses for native modules and view managers built on that wrapper. The id setters also
 * update the wrapper currently held, so ids set after creation still reach it.
 */
package com.dortefen.rn.base;

import android.text.TextUtils;

import com.facebook.react.LazyReactPackage;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class WubaBaseReactPackage extends LazyReactPackage {

    private int mFragmentId;
    private String mBundleID;
    /**
     * getNativeModules replaces this on every call, while createViewManagers creates one only when
     * none exists yet. View managers built on an earlier wrapper keep it, and later setter calls
     * reach only the latest wrapper.
     */
    private ReactApplicationContextWrapper mReactApplicationContextWrapper;

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        if(mReactApplicationContextWrapper == null)
            mReactApplicationContextWrapper = new ReactApplicationContextWrapper(reactContext);
        mReactApplicationContextWrapper.setFragmentid(mFragmentId);
        // An empty bundle id is not copied, so a reused wrapper keeps the id it already had.
        if(!TextUtils.isEmpty(mBundleID))
            mReactApplicationContextWrapper.setBundleID(mBundleID);
        List<ViewManager> viewManagers = new ArrayList<>();
        List<WubaViewManager> wubaViewManagers = createWubaViewManagers(mReactApplicationContextWrapper);
        // A null list from the subclass yields an empty list.
        if (wubaViewManagers != null) {
            viewManagers.addAll(wubaViewManagers);
        }
        return viewManagers;
    }

    @Override
    public List<ModuleSpec> getNativeModules(ReactApplicationContext reactContext) {
        mReactApplicationContextWrapper = new ReactApplicationContextWrapper(reactContext);
        mReactApplicationContextWrapper.setFragmentid(mFragmentId);
        if(!TextUtils.isEmpty(mBundleID))
            mReactApplicationContextWrapper.setBundleID(mBundleID);
        List<ModuleSpec> modules = createWubaNativeModules(mReactApplicationContextWrapper);
        // A null module list becomes an immutable empty list.
        if (modules == null) {
            return Collections.emptyList();
        }
        return modules;
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        return getReactModuleInfoProviderViaReflection(this);
    }

    /**
     * Not called anywhere in this class.
     */
    protected abstract List<Class<? extends WubaJavaScriptModule>> createWubaJSModules();

    protected abstract List<ModuleSpec> createWubaNativeModules(ReactApplicationContextWrapper reactApplicationContextWrapper);

    protected abstract List<WubaViewManager> createWubaViewManagers(ReactApplicationContextWrapper reactApplicationContextWrapper);

    public void setBundleID(String BundleID) {
        mBundleID = BundleID;
        if (mReactApplicationContextWrapper != null) {
            mReactApplicationContextWrapper.setBundleID(BundleID);
        }
    }

    public void setFragmentId(int FragmentId) {
        mFragmentId = FragmentId;
        if (mReactApplicationContextWrapper != null) {
            mReactApplicationContextWrapper.setFragmentid(FragmentId);
        }
    }

}
