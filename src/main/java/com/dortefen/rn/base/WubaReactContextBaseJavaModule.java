/*
 * Base native module that takes a ReactApplicationContextWrapper, hands its real context to
 * ReactContextBaseJavaModule and keeps the wrapper for the fragment id and bundle id. Those ids
 * are used to look up the owning fragment, delegate and trigger through WubaRNManager. The module
 * registers itself for host lifecycle and activity events when constructed. Its listener methods
 * are empty for subclasses to override, and sendEvent emits events to JavaScript through
 * RCTDeviceEventEmitter.
 */
package com.dortefen.rn.base;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dortefen.rn.IWubaRNTrigger;
import com.dortefen.rn.WubaRNManager;
import com.dortefen.rn.common.RNCommonFragmentDelegate;
import com.dortefen.rn.common.vector.IWubaRNVector;

/**
 * 在包装的WubaJavaScriptModule映射时使用ReactApplicationContextWrapper传递fragmentId和bundleId信息
 */
public abstract class WubaReactContextBaseJavaModule extends ReactContextBaseJavaModule implements LifecycleEventListener, ActivityEventListener {

    private final ReactApplicationContextWrapper mReactApplicationContextWrapper;

    public WubaReactContextBaseJavaModule(ReactApplicationContextWrapper reactApplicationContextWrapper) {
        // The real context, not the wrapper, becomes the module's React context, so
        // getReactApplicationContext returns it and the listener registrations below go to it.
        super(reactApplicationContextWrapper.real());
        mReactApplicationContextWrapper = reactApplicationContextWrapper;
        this.getReactApplicationContext().addLifecycleEventListener(this);
        this.getReactApplicationContext().addActivityEventListener(this);
    }

    @Override
    public boolean canOverrideExistingModule() {
        return WubaRNManager.getInstance().canOverrideExistingModule();
    }

    /**
     * Prefers the activity of the owning fragment while that fragment is added; otherwise falls
     * back to the React context's current activity.
     */
    protected Activity getActivity() {
        Fragment fragment = getFragment();
        if (fragment != null && fragment.isAdded()) {
            return fragment.getActivity();
        } else {
            return getCurrentActivity();
        }
    }

    protected String getBundleId() {
        return mReactApplicationContextWrapper.getBundleID();
    }

    protected ReactApplicationContext getContext() {
        return mReactApplicationContextWrapper.real();
    }

    protected Fragment getFragment() {
        return WubaRNManager.getInstance().getFragment(getFragmentId());
    }

    @Deprecated
    protected RNCommonFragmentDelegate getFragmentDelegate() {
        return WubaRNManager.getInstance().getRNCommonFragmentDelegateByFragmentId(getFragmentId());
    }

    protected int getFragmentId() {
        return mReactApplicationContextWrapper.getFragmentId();
    }

    @Override
    public String getName() {
        // The simple class name is the module name exposed to JavaScript, so each subclass gets
        // its own name and renaming a class renames the module.
        return this.getClass().getSimpleName();
    }

    public IWubaRNTrigger getPageRNTrigger() {
        return WubaRNManager.getInstance().getPageRNTrigger(getFragmentId());
    }

    protected IWubaRNVector getWubaRNVector() {
        // When a delegate exists, its real fragment is cast and returned. Otherwise the manager's
        // fragment is returned only if it implements IWubaRNVector, and null otherwise.
        RNCommonFragmentDelegate fragmentDelegate = getFragmentDelegate();
        if (fragmentDelegate != null) {
            return (IWubaRNVector) fragmentDelegate.getRealFragment();
        } else {
            Fragment fragment = getFragment();
            if (fragment instanceof IWubaRNVector) {
                return (IWubaRNVector) fragment;
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onHostDestroy() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    protected void sendEvent(String eventName, WritableMap params) {
        // Nothing is emitted when there is no real context.
        ReactContext reactContext = mReactApplicationContextWrapper.real();
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }
}
