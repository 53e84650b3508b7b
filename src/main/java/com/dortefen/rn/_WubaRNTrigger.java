/*
 * Connects a hosting Fragment to the React Native loading logic. The constructor reads a container
 * view id from the fragment's WubaRNVector annotation. If that id is zero, it calls the first
 * declared method annotated with ReactRootViewContainer. A RNCommonPresenter is created only once
 * the id is non-zero, and the other methods expect it to exist. Lifecycle callbacks, load requests
 * and events are forwarded to the presenter. They also go to a separate debug WubaRN instance once
 * loadDebug has created one. Root views are built on demand for the container found in the
 * fragment's view.
 */
package com.dortefen.rn;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dortefen.rn.annotation.ReactRootViewContainer;
import com.dortefen.rn.annotation.WubaRNVector;
import com.dortefen.rn.common.IPresenter;
import com.dortefen.rn.common.RNCommonFragment;
import com.dortefen.rn.common.RNCommonPresenter;
import com.dortefen.rn.common.bean.BeiDouBean;
import com.dortefen.rn.common.bean.RNCommonBean;
import com.dortefen.rn.common.log.WubaRNLogger;
import com.dortefen.rn.common.vector.IWubaRNVector;
import com.dortefen.rn.debug.DevHelper;
import com.dortefen.rn.strategy.PrefetchBean;
import com.dortefen.rn.switcher.RNDebugSwitcher;
import com.dortefen.rn.views.FixedRNGestureHandlerEnabledRootView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import rx.Subscriber;

/**
 * 所有对{@link WubaRN}逻辑的触发、代征（适配）都放此处。
 */
public final class _WubaRNTrigger implements IWubaRNTrigger, IPresenter {
    /**
     * Supplies the context, the activity and the view tree in which the container is looked up.
     */
    private final Fragment mFragment;
    /**
     * Assigned only after a non-zero container id is resolved; it stays null otherwise.
     */
    private RNCommonPresenter mPresenter;
    /**
     * Set only by loadDebug; while non-null, lifecycle calls, activity results and page events
     * also reach this instance.
     */
    private WubaRN mDebugWubaRN;
    private int mContainerViewGroupID;
    /**
     * Resolved lazily from the fragment view by mContainerViewGroupID, and cleared in onDestroy so
     * the next createReactRootView looks it up again.
     */
    private ViewGroup mContainerViewGroup;
    /**
     * Read from the fragment once at construction; doHotUpdate reuses it when a refresh is forced.
     */
    private String mProtocol;
    /**
     * Non-null only when the fragment implements IWubaRNVector.
     */
    private IWubaRNVector iVector;

    public _WubaRNTrigger(@NonNull Fragment fragment) {
        this.mFragment = fragment;
        Class<? extends Fragment> fragmentClass = fragment.getClass();
        WubaRNVector fragmentIdAnn = fragmentClass.getAnnotation(WubaRNVector.class);
        // Without the class annotation nothing is set up: no presenter is created and DevHelper is
        // not started.
        if (fragmentIdAnn == null) {
            return;
        }
        int containerViewGroupID = fragmentIdAnn.containerId();
        // A zero containerId is treated as unset, so the id must come from an annotated method
        // instead.
        if (containerViewGroupID == 0) {
            //从方法注解上获取
            try {
                // getDeclaredMethods lists only methods declared on the fragment's own class, in
                // no fixed order. The first annotated method found is invoked with no arguments
                // and its result is unboxed to int.
                Method[] methods = fragmentClass.getDeclaredMethods();
                for (Method item : methods) {
                    ReactRootViewContainer containerAnnotation = item.getAnnotation(ReactRootViewContainer.class);
                    if (containerAnnotation != null) {
                        // Allows a private annotated method to be invoked.
                        item.setAccessible(true);
                        containerViewGroupID = (int) item.invoke(fragment);
                        break;
                    }
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        if (containerViewGroupID == 0) {
            return;
        }

        this.mContainerViewGroupID = containerViewGroupID;
        this.mPresenter = new RNCommonPresenter(this);

        // A fragment that is not an IWubaRNVector still gets a presenter. It does not get initRN,
        // bind or holder registration, and mProtocol stays null.
        if (this.mFragment instanceof IWubaRNVector) {
            this.iVector = (IWubaRNVector) this.mFragment;
            mProtocol = iVector.getProtocol();
            mPresenter.initRN(mFragment.getContext(), mProtocol);
            mPresenter.bind(iVector);
            // An RNCommonFragment registers its fragment delegate as the holder rather than
            // itself.
            if (fragment instanceof RNCommonFragment) {
                mPresenter.registHolder(((RNCommonFragment) fragment).getFragmentDelegate());
            }else {
                mPresenter.registHolder(fragment);
            }
            WubaRNManager.getInstance().writeLog(_WubaRNTrigger.class, "_WubaRNTrigger() registHolder", fragment);
        }

        // Expects the fragment to be attached to an activity at construction time.
        DevHelper.getInstance().startDevHelper(fragment.getActivity().getApplicationContext());
    }

    /**
     * Builds a new full-size root view on every call, or returns null when the fragment is not
     * added. getView must be non-null when the container is first resolved.
     */
    private ReactRootView createReactRootView() {
        if (!this.mFragment.isAdded()) {
            return null;
        }
        if (this.mContainerViewGroup == null) {
            this.mContainerViewGroup = (ViewGroup) mFragment.getView().findViewById(this.mContainerViewGroupID);
        }
        ReactRootView reactRootView = new FixedRNGestureHandlerEnabledRootView(this.mFragment.getContext());
        reactRootView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The view is attached to the container here only in debug mode; in release it is returned
        // unattached to the caller.
        if (isDebug()) {
            this.mContainerViewGroup.addView(reactRootView);
        }
        return reactRootView;
    }

    /**
     * Does nothing until loadDebug has run and the debug React context exists; events sent before
     * that are dropped.
     */
    private void emitEventInDebug(String eventName,Object params) {
        if (this.mDebugWubaRN != null) {
            ReactContext reactContext = mDebugWubaRN.getReactInstanceManager().getCurrentReactContext();
            if (reactContext != null) {
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(eventName, params);
            }
        }
    }

    @Override
    public void doHotUpdate(boolean isRefresh) {
        if (!this.mFragment.isAdded() || mPresenter == null) {
            WubaRNManager.getInstance().writeLog(_WubaRNTrigger.class, "doHotUpdate failed: fragment is added==", this.mFragment.isAdded(), ", mPresenter is null==", mPresenter == null);
            return;
        }
        WubaRNManager.getInstance().writeLog(_WubaRNTrigger.class, "doHotUpdate: forceRefresh=", isRefresh, ", mProtocol=", mProtocol);
        // A forced refresh reruns initRN with the stored protocol first; an empty or null protocol
        // skips the reinit and only the hot update runs.
        if(isRefresh && !TextUtils.isEmpty(mProtocol)) {
            mPresenter.initRN(mFragment.getContext(), mProtocol);
        }
        mPresenter.doHotUpdate(createReactRootView());
    }

    @Override
    public void emitEvent2JS(String eventName, Object data) {
        // Every event goes to the presenter and, through emitEventInDebug, to the debug instance.
        mPresenter.emitEvent2React(eventName, data);
        emitEventInDebug(eventName, data);
        // "prepare_finish_page" also triggers back handling on the presenter and the debug
        // manager. The debug context then receives the same event a second time, this time with
        // null data.
        if ("prepare_finish_page".equals(eventName)) {
            mPresenter.onBackPressed();
            if (mDebugWubaRN != null) {
                mDebugWubaRN.getReactInstanceManager().onBackPressed();
                ReactContext reactContext = mDebugWubaRN.getReactInstanceManager().getCurrentReactContext();
                if (reactContext != null) {
                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit(eventName, null);
                }
            }
        }
    }

    @Override
    public BeiDouBean getBeiDouBean() {
        // Built fresh on each call from the presenter's bundle id and pid plus the protocol
        // captured at construction.
        return new BeiDouBean(mPresenter.getBundleid(), this.mProtocol, mPresenter.pid);
    }

    @Override
    public RNCommonBean getProtocolData() {
        return mPresenter.getProtocolData();
    }

    @Override
    public boolean isBundleHadLoaded() {
        return mPresenter.isBundleHadLoaded();
    }

    @Override
    public boolean isDebug() {
        // Reads a global switch, so every trigger sees the same value.
        return RNDebugSwitcher.getInstance().isDebug();
    }

    @Override
    public void loadChunkFromFile(@NonNull String filePath) {
        if (!this.mFragment.isAdded() || mPresenter == null) {
            WubaRNManager.getInstance().writeLog(_WubaRNTrigger.class, "loadChunkFromFile failed: fragment is added==", this.mFragment.isAdded(), ", mPresenter is null==", mPresenter == null);
            return;
        }
        mPresenter.loadChunkFromFile(filePath);
    }

    @Override
    public void loadDebug() {
        WubaRNManager.getInstance().writeLog(_WubaRNTrigger.class, "start load debug bundle");
        if (!this.mFragment.isAdded()) {
            WubaRNManager.getInstance().writeLog(_WubaRNTrigger.class, "load debug bundle failed: fragment is not added");
            return;
        }
        // Created before the debug instance; in debug mode this call has already attached the view
        // to the container.
        ReactRootView view = createReactRootView();
            mDebugWubaRN = new WubaRN(mFragment.getContext(),"index");
            mDebugWubaRN.setExceptionCallback(new WubaRN.ExceptionCallBack() {
                @Override
                public void catchException(Exception e) {
                    // The full stack trace is logged and the exception is forwarded to the
                    // fragment when it implements IWubaRNVector.
                    WubaRNManager.getInstance().writeLog(_WubaRNTrigger.class, "load debug bundle catch exception: ", Log.getStackTraceString(e));
                    if (iVector != null) {
                        iVector.exception(e);
                    }
                }
            });
            // The cast requires the fragment's context to implement DefaultHardwareBackBtnHandler,
            // otherwise a ClassCastException is thrown.
            mDebugWubaRN.onResume(mFragment.getActivity(), (DefaultHardwareBackBtnHandler) mFragment.getContext());
            // Maps the debug instance's fragment id back to this fragment; onDestroy removes that
            // entry.
            WubaRNManager.getInstance().registFragmentByFragmentID(mDebugWubaRN.getFragmentID(), this.mFragment);
            mDebugWubaRN.start(view, "Wuba", null, mPresenter.getBundleid());
            // Hands the debug React instance manager to DevHelper.
            DevHelper.getInstance().setReactInstanceManager(mDebugWubaRN.getReactInstanceManager());
    }

    @Override
    public void loadRelease() {
        WubaRNManager.getInstance().writeLog(_WubaRNTrigger.class, "start load cache release bundle");
        // Loading starts when subscribing here; no scheduler is chosen in this method, so
        // callbacks run wherever the presenter's observable emits.
        mPresenter.loadCache(createReactRootView())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        WubaRNManager.getInstance().writeLog(_WubaRNTrigger.class, "load cache completed");
                        WubaRNLogger.i("Load cache completed.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        WubaRNManager.getInstance().writeLog(_WubaRNTrigger.class, "load cache error", e);
                        WubaRNLogger.e(e);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A true value starts a hot update with a second, newly created root view;
                        // false ends the flow after the cache load.
                        if (aBoolean)
                        {
                            WubaRNManager.getInstance().writeLog(_WubaRNTrigger.class, "start hot update");
                            mPresenter.doHotUpdate(createReactRootView());
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!this.mFragment.isAdded()) {
            return;
        }
        // Exactly one target receives the result: the debug instance when present, otherwise the
        // presenter.
        if (this.mDebugWubaRN != null) {
            this.mDebugWubaRN.onActivityResult(this.mFragment.getActivity(), requestCode, resultCode, data);
        }else {
            mPresenter.onActivityResult(this.mFragment.getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        WubaRNManager.getInstance().writeLog(_WubaRNTrigger.class, "onDestroy");
        // Runs whether or not the fragment is added, so it relies on getActivity and mPresenter
        // being non-null.
        DevHelper.getInstance().stopDevHelper(mFragment.getActivity().getApplicationContext());
        // The presenter is paused before it is destroyed further down.
        mPresenter.onPause(mFragment);
        if (mDebugWubaRN != null) {
            mDebugWubaRN.getReactInstanceManager().onHostDestroy(mFragment.getActivity());
        }
        if (this.mContainerViewGroup != null) {
            // Only the container's first child is checked; it is unmounted if it is a root view.
            View view = this.mContainerViewGroup.getChildAt(0);
            if (view instanceof ReactRootView) {
                ((ReactRootView) view).unmountReactApplication();
            }
        }
        this.mContainerViewGroup = null;
        mPresenter.onDestroy(this.mFragment);
        // Drops this fragment from WubaRNTrigger so it is no longer tracked there.
        WubaRNTrigger.remove(mFragment);
        if (mDebugWubaRN != null) {
            WubaRNManager.getInstance().removeRNFragment(mDebugWubaRN.getFragmentID());
        }
    }

    @Override
    public void onPause() {
        WubaRNManager.getInstance().writeLog(_WubaRNTrigger.class, "onPause()", this.mFragment.isAdded(), mDebugWubaRN);
        if (!this.mFragment.isAdded()) {
            return;
        }
        // The debug host is paused before the presenter, and the pause is then announced to JS.
        if (mDebugWubaRN != null) {
            mDebugWubaRN.getReactInstanceManager().onHostPause(mFragment.getActivity());
        }
        mPresenter.onPause(mFragment);
        mPresenter.emitPageWillPause2JS();
        emitEventInDebug("view_will_pause", null);
    }


    @Override
    public void onResume() {
        WubaRNManager.getInstance().writeLog(_WubaRNTrigger.class, "onResume()", this.mFragment.isAdded(), mDebugWubaRN);
        if (!this.mFragment.isAdded()) {
            return;
        }
        if (mDebugWubaRN != null) {
            mDebugWubaRN.getReactInstanceManager().onHostResume(mFragment.getActivity());
        }
        mPresenter.onResume(mFragment);
        mPresenter.emitPageResumed2JS();
        emitEventInDebug("view_resume", null);
    }

    @Override
    public void onStart() {
        WubaRNManager.getInstance().writeLog(_WubaRNTrigger.class, "onStart()", this.mFragment.isAdded(), mDebugWubaRN);
        if (!this.mFragment.isAdded()) {
            return;
        }
        // Page events run in this order: onStart sends will-resume, onResume sends resumed,
        // onPause sends will-pause and onStop sends paused. Each is mirrored to the debug instance
        // as view_will_resume, view_resume, view_will_pause and view_pause.
        mPresenter.emitPageWillResume2JS();
        emitEventInDebug("view_will_resume", null);
    }

    @Override
    public void onStop() {
        WubaRNManager.getInstance().writeLog(_WubaRNTrigger.class, "onStop()", this.mFragment.isAdded(), mDebugWubaRN);
        if (!this.mFragment.isAdded()) {
            return;
        }
        mPresenter.emitPagePaused2JS();
        emitEventInDebug("view_pause", null);
    }

    @Override
    public void overloadReactRootView(ReactRootView reactRootView) {
        // Does nothing until createReactRootView has resolved the container.
        if (this.mContainerViewGroup == null) {
            return;
        }

        int childCount = this.mContainerViewGroup.getChildCount();
        // 倒序遍历，移除子View时不会影响后续下标
        for (int i = childCount - 1; i >= 0; i--) {
            View view = this.mContainerViewGroup.getChildAt(i);
            // Old root views are unmounted and removed; other children are hidden but kept. For
            // example, a container holding a placeholder and an old root view ends with the
            // placeholder GONE and only the new root view visible.
            if (view instanceof ReactRootView) {
                ((ReactRootView) view).unmountReactApplication();
                this.mContainerViewGroup.removeView(view);
            }else {
               view.setVisibility(View.GONE);
            }
        }
        this.mContainerViewGroup.addView(reactRootView);
    }

    @Override
    public void prefetchBuz(PrefetchBean prefetchBean, Callback callback) {
        mPresenter.prefetchBuz(prefetchBean,callback);
    }

    @Override
    public void reloadBundle() {
        if (this.mFragment != null) {
            final Activity activity = this.mFragment.getActivity();
            // Skipped when the activity is missing, destroyed or finishing. The root view is
            // created on the UI thread because constructing a View must happen there.
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.reloadBundle(createReactRootView());
                    }
                });
            }
        }
    }

    @Override
    public void statistics(String eventName, long value) {
        // Forwarded unchanged to the presenter.
        mPresenter.statistics(eventName, value);
    }
}
