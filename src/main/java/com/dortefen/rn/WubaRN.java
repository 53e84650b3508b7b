/*
 * Wraps one React Native ReactInstanceManager per instance. The constructor builds the manager on
 * the core bundle file, then preLoadAsync loads the native library and creates the React context
 * in the background, storing it in mReactContext and telling a PreloadListener. loadBuzBundle
 * later runs business bundles on that context's CatalystInstance after setting a few JS globals.
 * start binds a ReactRootView, pushes fragment and bundle IDs into the custom packages and
 * attaches the view to the preloaded instance. JS errors arrive in ExceptionHandler, and most
 * failures are sent through beidouCollectRequest with a BeiDouBean resolved lazily from the
 * fragment registered under mFragmentID.
 */
package com.dortefen.rn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.hermes.reactexecutor.HermesExecutorFactory;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSExceptionHandler;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.interfaces.RedBoxHandler;
import com.facebook.react.devsupport.interfaces.ErrorType;
import com.facebook.react.devsupport.interfaces.StackFrame;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.google.gson.Gson;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import com.swmansion.rnscreens.RNScreensPackage;
import com.th3rdwave.safeareacontext.SafeAreaContextPackage;
import com.dortefen.rn.base.WubaBaseReactPackage;
import com.dortefen.rn.common.RNPackageContainer;
import com.dortefen.rn.common.RNPackageExport;
import com.dortefen.rn.common.bean.BeiDouBean;
import com.dortefen.rn.common.bean.BundleInfo;
import com.dortefen.rn.common.log.WubaRNLogger;
import com.dortefen.rn.net.WubaRNNetCenter;
import com.dortefen.rn.net.bean.BeiDouCollectRequest;
import com.dortefen.rn.performance.RNPerformanceBean;
import com.dortefen.rn.strategy.BundleFileManager;
import com.dortefen.rn.strategy.refs.RefCalatystInstance;
import com.dortefen.rn.strategy.refs.RefReactInstanceManager;
import com.dortefen.rn.strategy.refs.RefReactRootView;
import com.dortefen.rn.switcher.RNDebugSwitcher;
import com.dortefen.rn.switcher.RNEngineSwitcher;
import com.dortefen.rx.RxDataManager;
import com.dortefen.rx.storage.KvCache;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 持有独立的ReactInstanceManager实例
 */
public class WubaRN {
    /**
     * Key in the shared-preferences store that tryLoadRNSo writes: 0 after the native library
     * loads, 1 after it fails.
     */
    public static final String KEY_RN__SO_ERROR = "rn.so.error";
    /**
     * Fallback main component when none is given, used both in the constructor and in
     * buildReactInstanceManager.
     */
    private static final String DEFAULT_MAIN_COMPONENT_NAME = "index.android";
    static {
        // Runs once at class load and registers RNPartyModulePackage as a WubaBaseReactPackage
        // export, so buildReactInstanceManager picks it up when it adds all registered exports.
        RNPackageContainer.getInstance().registPackage(
                WubaBaseReactPackage.class,
                new RNPackageExport<WubaBaseReactPackage>() {
                    @Override
                    public WubaBaseReactPackage getPackage() {
                        return RNPartyModulePackage.getInstance();
                    }
                }
        );
    }
    /**
     * 标识so加载是否成功
     */
    private static boolean sTryLoadRNSoSuccess = false;
    /**
     * 原React Native
     */
    private final ReactInstanceManager mReactInstanceManager;

    /**
     * React Native异常监听管理器
     */
    private ExceptionHandler mExceptionHandler;
    /**
     * react context实例
     */
    private ReactContext mReactContext;
    /**
     * 异常向外传递的回调
     */
    private ExceptionCallBack mOutExceptionCallBack;
    /**
     * core.bundle是否预加载过
     */
    private boolean mHadPreLoaded;
    /**
     * BUZ.bundle 是否加载过
     */
    private boolean mIsHadLoadBuz;
    /**
     * 所有buz bundle已加载过的缓存
     */
    private final Map<String, String> mHadLoadedBundle = new HashMap<>();
    /**
     * Single listener slot that registerPreloadListener replaces; preLoadAsync calls it when
     * preloading ends, whether or not a context was created.
     */
    private PreloadListener mPreloadListener;
    /**
     * Starts with protocol "unknown"; initBeiDouBean replaces it from the fragment's trigger until
     * both protocol and pid are known.
     */
    private BeiDouBean beiDouBean = new BeiDouBean("unknown");
    /**
     * Cached lowercase primary ABI, filled lazily by getOsArch.
     */
    private static String sOsArch;
    /**
     * Defaults to this object's identity hash until setFragmentID overrides it. initBeiDouBean
     * uses it to find the fragment, and start uses it to tag the custom packages.
     */
    private int mFragmentID = System.identityHashCode(this);

    /**
     * Called after the custom packages are added, so these packages are registered on the same
     * builder after them.
     */
    private static void addThirdPartyPackages(@NonNull final ReactInstanceManagerBuilder builder) {
        builder
                .addPackage(new RNCWebViewPackage())
                .addPackage(new NetInfoPackage())
                .addPackage(new RNGestureHandlerPackage())
                .addPackage(new ReanimatedPackage())
                .addPackage(new SafeAreaContextPackage())
                .addPackage(new RNScreensPackage());
    }

    /**
     * 上报异常
     */
    private void beidouCollectRequest(BeiDouCollectRequest.BeiDouException exception) {
        // Resolves the fragment's protocol and pid first when possible; otherwise the report
        // carries the "unknown" bean.
        initBeiDouBean();
        WubaRNNetCenter.beidouCollectRequest(new BeiDouCollectRequest(beiDouBean, exception));
    }

    /**
     * 全局变量转义
     */
    @NonNull
    private static String fixGlobalVariableValue(@NonNull String value) {
        // Wraps the value in double quotes so setGlobalVariable receives a JSON string literal;
        // for example 1.2.0 becomes "1.2.0" including the quotes.
        return "\"" + value + "\"";
    }

    /**
     * 获取设备首选的CPU架构
     */
    private static String getOsArch() {
        // Computed on first use only; later calls return the cached value.
        if (sOsArch == null) {
            final String platform;
            // On Lollipop and later the first entry of SUPPORTED_ABIS is the preferred one; older
            // devices expose only CPU_ABI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final String[] abis = Build.SUPPORTED_ABIS;
                if (abis != null && abis.length > 0) {
                    platform = abis[0];
                } else {
                    platform = null;
                }
            } else {
                platform = Build.CPU_ABI;
            }

            // When no ABI is reported, "default" is returned and nothing is cached, so the next
            // call probes Build again.
            if (platform == null) {
                return "default";
            }
            sOsArch = platform.toLowerCase();
        }
        return sOsArch;
    }

    private void initBeiDouBean() {
        // Skips the lookup only when both fields hold real values; if either is still "unknown" it
        // looks again.
        if (!"unknown".equals(beiDouBean.protocol) && !"unknown".equals(beiDouBean.pid)) {
            return;
        }
        // The fragment must be registered with WubaRNManager under mFragmentID and still have a
        // context; otherwise the bean stays unchanged.
        Fragment fragment = WubaRNManager.getInstance().getFragment(mFragmentID);
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        beiDouBean = WubaRNTrigger.get(fragment).getBeiDouBean();
    }

    /**
     * 预加载core.bundle
     */
    private void preLoadAsync(Context applicationContext) {
        // subscribeOn puts the work in call on the main thread. Only the emitted values are
        // observed on a new thread, and the success action ignores them.
        Observable.create(new Observable.OnSubscribe<WubaRN>() {
            @Override
            public void call(Subscriber<? super WubaRN> subscriber) {
                // Preloading runs only when the native library is loaded and debug mode is off;
                // otherwise the else branch clears the context state and reports completion.
                if (tryLoadRNSo(applicationContext) && !RNDebugSwitcher.getInstance().isDebug()) {
                    // This listener is the only place mReactContext gets a live context and
                    // mHadPreLoaded becomes true; it also completes the Observable.
                    mReactInstanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
                        @Override
                        public void onReactContextInitialized(ReactContext context) {
                            WubaRNLogger.i("ReactContext initialized " + WubaRN.this);
                            mReactContext = context;
                            mHadPreLoaded = true;
                            if (mPreloadListener != null) {
                                mPreloadListener.preloadFinish(WubaRN.this);
                            }
                            subscriber.onNext(WubaRN.this);
                            subscriber.onCompleted();
                        }
                    });
                    BundleFileManager manager = BundleFileManager.getInstance();
                    File coreBundle = manager.getCoreBundleFile(applicationContext);
                    // Without a core bundle file no context is created and only the listener is
                    // told preloading finished.
                    if (coreBundle.exists()) {
                        // The first preload creates the context; once a context exists, the
                        // manager is recreated from the core bundle path instead.
                        if (!mHadPreLoaded) {
                            try {
                                mReactInstanceManager.createReactContextInBackground();
                            } catch (Exception e) {
                                // A failed creation still emits this instance and notifies the
                                // listener, then reports to WubaRNManager and to the collection
                                // service.
                                subscriber.onNext(WubaRN.this);
                                subscriber.onCompleted();
                                WubaRNManager.getInstance().handleException(applicationContext, new Exception("WubaRNVector prepareReactRootViewAndLoad exception", e));
                                if (mPreloadListener != null) {
                                    mPreloadListener.preloadFinish(WubaRN.this);
                                }
                                BeiDouCollectRequest.BeiDouException exception = new BeiDouCollectRequest.BeiDouException("构建ReactInstanceManager异常", e);
                                beidouCollectRequest(exception);
                            }
                        } else {
                            refreshReactInstanceManager(applicationContext, coreBundle.getAbsolutePath());
                        }
                    } else {
                        WubaRNLogger.e("core.android.bundle not exist");
                        if (mPreloadListener != null) {
                            mPreloadListener.preloadFinish(WubaRN.this);
                        }
                    }
                } else {
                    WubaRNLogger.e("Try load RN .so fail, just return.");
                    mReactContext = null;
                    mHadPreLoaded = false;
                    if (mPreloadListener != null) {
                        mPreloadListener.preloadFinish(WubaRN.this);
                    }
                    subscriber.onNext(WubaRN.this);
                    subscriber.onCompleted();
                }
            }
        }).observeOn(Schedulers.newThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<WubaRN>() {
            @Override
            public void call(WubaRN wubaRN) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The Observable's error path reports any throwable raised inside call.
                BeiDouCollectRequest.BeiDouException exception = new BeiDouCollectRequest.BeiDouException("预加载core.bundle异常", throwable);
                beidouCollectRequest(exception);
            }
        });
    }

    private void refreshReactInstanceManager(@NonNull Context applicationContext, String bundlePath) {
        // Returns without change when there is no manager, no path, or an unreadable file, leaving
        // the current context in place.
        if (mReactInstanceManager == null || TextUtils.isEmpty(bundlePath)) {
            return;
        }
        File file = new File(bundlePath);
        if (!file.exists() || !file.canRead()) {
            return;
        }
        try {
            // The wrapper's failures surface as reflection exceptions, and these are only logged.
            RefReactInstanceManager.wrap(mReactInstanceManager)
                    .recreateReactContextInBackground(applicationContext, bundlePath);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            WubaRNLogger.e(e);
        }
    }

    /**
     * 尝试加载so
     */
    private boolean tryLoadRNSo(Context context) {
        // Static flag: once any instance has loaded the library, later instances skip SoLoader;
        // after a failure the next call retries.
        if (sTryLoadRNSoSuccess) {
            return true;
        }
        KvCache.KvCacheEngine engine = RxDataManager.getInstance()
                .createSPPersistent("com.dortefen.com.wuba");
        try {
            // SoLoader is initialized before loadLibrary. Catching Throwable also covers
            // UnsatisfiedLinkError from a missing or incompatible library.
            SoLoader.init(context, false);
            final String[] loadSoName = new String[]{"reactnativejni"};
            for (String soName : loadSoName) {
                SoLoader.loadLibrary(soName);
            }
            sTryLoadRNSoSuccess = true;
            engine.putIntSync(KEY_RN__SO_ERROR, 0);
            return true;
        } catch (Throwable e) {
            // The failure flag is persisted, and the error goes to WubaRNManager wrapped in
            // RNLoadSoException.
            engine.putIntSync(KEY_RN__SO_ERROR, 1);
            WubaRNManager.getInstance().handleException(
                    context, new RNLoadSoException("RN load so error", e)
            );
            WubaRNLogger.e("WubaRNVector", "tryLoadRNSo fail.", e);
            sTryLoadRNSoSuccess = false;
            return false;
        }
    }

    /**
     * 构造
     */
    public WubaRN(Context context, String mainComponent) {
        // A null or empty mainComponent falls back to index.android.
        String main = TextUtils.isEmpty(mainComponent) ? DEFAULT_MAIN_COMPONENT_NAME : mainComponent;
        // The manager is built synchronously here; context creation is left to preLoadAsync, which
        // receives the application context.
        mReactInstanceManager = buildReactInstanceManager(main, context).build();
        BundleFileManager.getInstance().prepare(context);

        preLoadAsync(context.getApplicationContext());
    }

    /**
     * 构建用于原生项目使用的ReactInstanceManager
     */
    public ReactInstanceManagerBuilder buildReactInstanceManager(String mainComponent, Context context) {
        // One handler per instance, registered below both as JS exception handler and as redbox
        // handler.
        if (mExceptionHandler == null) {
            mExceptionHandler = new ExceptionHandler(this);
        }

        // A null context is reported through the handler.
        if (context == null) {
            mExceptionHandler.handleException(new Exception("the context to assemble ReactInstanceManager is null."));
        }
        // Developer support follows the debug switch, and the lifecycle starts at BEFORE_CREATE
        // until host activity calls are forwarded.
        final ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication((Application) context.getApplicationContext())
                .addPackage(new MainReactPackage())
                .setRedBoxHandler(mExceptionHandler)
                .setUseDeveloperSupport(RNDebugSwitcher.getInstance().isDebug())
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE);
        // 引擎类型2使用Hermes
        if (RNEngineSwitcher.getEngine(context) == RNEngineSwitcher.ENGINE_HERMES) {
            // Otherwise the builder keeps its default JS executor.
            builder.setJavaScriptExecutorFactory(new HermesExecutorFactory());
        }

        builder.setJSExceptionHandler(mExceptionHandler);
        if (!TextUtils.isEmpty(mainComponent)) {
            builder.setJSMainModulePath(mainComponent);
        } else {
            builder.setJSMainModulePath(DEFAULT_MAIN_COMPONENT_NAME);
        }

        // Adds every registered WubaBaseReactPackage export; start later finds these same packages
        // again to set fragment and bundle IDs.
        for (Iterator iterator = RNPackageContainer.getInstance().getPackageExport(WubaBaseReactPackage.class)
                .iterator(); iterator.hasNext(); ) {
            WubaBaseReactPackage wbrp = (WubaBaseReactPackage) iterator.next();
            builder.addPackage(wbrp);
        }
        addThirdPartyPackages(builder);

        // prepare runs before the core bundle file is asked for, so the path handed to the loader
        // comes from a prepared manager.
        BundleFileManager bfm = BundleFileManager.getInstance().prepare(context);
        File coreBundle = bfm.getCoreBundleFile(context);
        String coreBundlePath = coreBundle.getAbsolutePath();

        WubaRNLogger.i("ReactInstance prepareReactRootViewAndLoad load bundle " +
                coreBundlePath);
        // The manager's bundle loader reads only the core bundle from this file; business bundles
        // go through loadBuzBundle instead.
        final JSBundleLoader jsBundleLoader = JSBundleLoader.createFileLoader(coreBundlePath);
        builder.setJSBundleLoader(jsBundleLoader);
        return builder;
    }

    /**
     * 通知react native事件
     */
    public void emitEvent2React(String eventName, Object params) {
        // Events sent before the React context is ready are dropped, not queued.
        if (mReactContext != null) {
            mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }

    public int getFragmentID() {
        return mFragmentID;
    }

    public ReactContext getReactContext() {
        return mReactContext;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    public void registerPreloadListener(PreloadListener listener) {
        mPreloadListener = listener;
        // Replays the current state: a listener registered after a context exists gets
        // preloadFinish at once, otherwise it gets preloading.
        if (mReactContext == null) {
            listener.preloading();
        } else {
            listener.preloadFinish(this);
        }
    }

    public boolean isHadLoadBuz() {
        return mIsHadLoadBuz;
    }

    public boolean isHadPreLoaded() {
        return mHadPreLoaded;
    }

    /**
     * 加载业务bundle
     */
    public void loadBuzBundle(BundleInfo bundleInfo, @NonNull RNPerformanceBean performanceBean) {
        // mHadLoadedBundle maps bundle ID to loaded version, and a bundle runs again only when its
        // version changes. Example: with home 1.2 loaded, a call for home 1.2 does nothing, while
        // home 1.3 loads and records 1.3.
        final String hadLoadedVersion = mHadLoadedBundle.get(bundleInfo.getBundleID());
        // 已加载则不加载buz bundle， 且如果 RN context都还没初始化好， 不加载。
        if ((hadLoadedVersion == null || !hadLoadedVersion.equals(bundleInfo.getVersion())) &&
                mReactContext != null) {
            WubaRNManager.getInstance().writeLog(WubaRN.class, "Load buz bundle :", bundleInfo.getBundlePath());
            WubaRNLogger.i("Load buz bundle : " + bundleInfo.getBundlePath());
            final CatalystInstance catalystInstance = mReactContext.getCatalystInstance();
            try {
                // Resolves protocol and pid before they are written into __BEIDOU_REQUEST__.
                initBeiDouBean();
                // Globals are set before the script runs so the bundle sees them as it executes.
                // Each value is JSON text, which is why plain strings are quoted while the
                // performance data and the request are serialized objects.
                catalystInstance.setGlobalVariable(
                        "__WB_MAIN_BUNDLE_VER__",
                        fixGlobalVariableValue(bundleInfo.getVersion()));
                catalystInstance.setGlobalVariable(
                        "__PERFORMANCE__",
                        performanceBean.toJson());
                catalystInstance.setGlobalVariable(
                        "__WB_APP_SHORT__",
                        fixGlobalVariableValue(WubaRNManager.getInstance().getAppshort()));
                catalystInstance.setGlobalVariable(
                        "__BEIDOU_REQUEST__",
                        new Gson().toJson(
                                new BeiDouCollectRequest.BeiDouRequest(beiDouBean.protocol, beiDouBean.pid))
                );
                // The version is recorded and mIsHadLoadBuz set only after a successful load, so a
                // reflection failure leaves the cache unchanged and the next call retries.
                RefCalatystInstance.wrap(catalystInstance)
                        .loadScriptFromFile(bundleInfo.getBundlePath());
                mHadLoadedBundle.put(bundleInfo.getBundleID(), bundleInfo.getVersion());
                mIsHadLoadBuz = true;
                WubaRNManager.getInstance().writeLog(WubaRN.class, "Success load buz bundle : ", bundleInfo.getBundlePath());
                WubaRNLogger.i("Success load buz bundle : " + bundleInfo.getBundlePath());
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                WubaRNLogger.e(e);

                BeiDouCollectRequest.BeiDouException exception =
                        new BeiDouCollectRequest.BeiDouException("加载buz.bundle异常", e);
                beidouCollectRequest(exception);
            }
        }
    }

    public void loadChunkFromFile(@NonNull String chunkPath) {
        // Runs a script file on the same CatalystInstance with no version check and no globals;
        // failures are only printed.
        final CatalystInstance catalystInstance = mReactContext.getCatalystInstance();
        try {
            RefCalatystInstance.wrap(catalystInstance)
                    .loadScriptFromFile(chunkPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在Activity中转发生命周期
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwarded to the manager unconditionally.
        mReactInstanceManager.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 在Activity中转发生命周期
     */
    public void onDestroy(Activity activity) {
        // Host destroy and manager destroy happen only when the context has a current activity.
        if (mReactContext != null && mReactContext.getCurrentActivity() != null) {
            mReactInstanceManager.onHostDestroy(activity);
            mReactInstanceManager.destroy();
        }
    }

    public void onPause(Activity activity) {
        // Uses the same guard as onDestroy.
        if (mReactContext != null && mReactContext.getCurrentActivity() != null) {
            mReactInstanceManager.onHostPause(activity);
        }
    }

    public void onResume(Activity activity, DefaultHardwareBackBtnHandler defaultBack) {
        // Unlike onPause and onDestroy, this call is not guarded by the context check.
        mReactInstanceManager.onHostResume(activity, defaultBack);
    }

    /**
     * 设置异常的回调钩子
     */
    public void setExceptionCallback(ExceptionCallBack callBack) {
        // Receives each exception that reaches ExceptionHandler.handleException while this
        // instance is still reachable.
        mOutExceptionCallBack = callBack;
    }

    public void setFragmentID(int fragmentID) {
        // Replaces the identity-hash default. Set it before start and before any report so the
        // packages and the BeiDou lookup use the new ID.
        this.mFragmentID = fragmentID;
    }

    /**
     * 开始渲染业务页面
     */
    public void start(ReactRootView reactRootView, String mainComponentName, Bundle launchOptions, String bundleId) {

        // The three steps below each have their own catch, so a failure in one does not stop the
        // next.
        WubaRNManager.getInstance().writeLog(WubaRN.class, "start, moduleName=", mainComponentName, ", bundleId=", bundleId);
        WubaRNLogger.i("WubaRN Start");
        try {
            // Tags each custom package with this instance's fragment ID and the bundle ID before
            // the application starts.
            for (ReactPackage rp : RefReactInstanceManager.wrap(mReactInstanceManager)
                    .getReactPackages()) {
                if (rp instanceof WubaBaseReactPackage) {
                    ((WubaBaseReactPackage) rp).setFragmentId(mFragmentID);
                    ((WubaBaseReactPackage) rp).setBundleID(bundleId);
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            WubaRNManager.getInstance().writeLog(
                    WubaRN.class, "start catch exception: ", Log.getStackTraceString(e));
            WubaRNLogger.e(e);
            BeiDouCollectRequest.BeiDouException exception =
                    new BeiDouCollectRequest.BeiDouException("获取ReactInstanceManager中的ReactPackages异常", e);
            beidouCollectRequest(exception);
        }
        try {
            // Starts the application only when the wrapper reports the view available.
            if (RefReactRootView.wrap(reactRootView).isViewAvailable()) {
                reactRootView.startReactApplication(mReactInstanceManager, mainComponentName, launchOptions);
            }
        } catch (Exception e) {
            WubaRNManager.getInstance().writeLog(
                    WubaRN.class, "startReactApplication catch exception: ", Log.getStackTraceString(e));
            WubaRNLogger.e(e);
            BeiDouCollectRequest.BeiDouException exception =
                    new BeiDouCollectRequest.BeiDouException("ReactRootView.startReactApplication异常", e);
            beidouCollectRequest(exception);
        }
        // In debug mode the method ends here and skips the attach step.
        if (RNDebugSwitcher.getInstance().isDebug()) {
            return;
        }
        try {
            // React Context已经初始化过了，启动前必须attach到mReactInstanceManager
            if (mReactContext != null) {
                // Only a preloaded context has a catalyst instance to attach the root view to.
                RefReactInstanceManager.wrap(mReactInstanceManager)
                        .attachReactRootView2Instance(reactRootView, mReactContext.getCatalystInstance());
            }
        } catch (NoSuchFieldException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            WubaRNLogger.e(e);
            BeiDouCollectRequest.BeiDouException exception =
                    new BeiDouCollectRequest.BeiDouException("JSBridge运行过程中奔溃", e);
            beidouCollectRequest(exception);
        }
    }

    /**
     * Receives JS exceptions and redbox calls from the manager. It holds WubaRN weakly, so the
     * handler kept by the manager does not keep the instance reachable.
     */
    private static class ExceptionHandler implements JSExceptionHandler, RedBoxHandler {
        private final WeakReference<WubaRN> mWeakWubaRN;

        public ExceptionHandler(WubaRN wubaRN) {
            this.mWeakWubaRN = new WeakReference<>(wubaRN);
        }

        @Override
        public void handleException(Exception exception) {
            WubaRNLogger.e(exception);
            WubaRNManager.getInstance().writeLog(WubaRN.class, "ExceptionHandler handleException", exception);
            // When the instance is still reachable, the outer callback gets the exception and
            // mIsHadLoadBuz is cleared. The version cache stays, so loadBuzBundle still skips an
            // already loaded version.
            WubaRN wubaRN = mWeakWubaRN.get();
            if (wubaRN != null) {
                if (wubaRN.mOutExceptionCallBack != null) {
                    wubaRN.mOutExceptionCallBack.catchException(exception);
                }
                wubaRN.mIsHadLoadBuz = false;
            }
        }

        @Override
        public void handleRedbox(@Nullable String title, StackFrame[] stack, ErrorType errorType) {
            // Only a redbox whose title equals this exact string becomes an exception; all others
            // are ignored.
            if ("0x00".equals(title)) {
                handleException(new Exception(title));
            }
        }

        @Override
        public boolean isReportEnabled() {
            // With reporting off, reportRedbox below has no work.
            return false;
        }

        @Override
        public void reportRedbox(Context context, String jsStackTrace, StackFrame[] nativeStackTrace,
                                 String jsExceptionMessage, RedBoxHandler.ReportCompletedListener reportCompletedListener) {

        }
    }

    /**
     * so加载异常
     */
    private static class RNLoadSoException extends Throwable implements Serializable {

        private static final long serialVersionUID = -5996932299235872767L;

        /**
         * Extends Throwable directly; tryLoadRNSo passes it to WubaRNManager.handleException as
         * the load failure.
         */
        public RNLoadSoException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * 预加载相关监听器
     */
    public interface PreloadListener {
        /**
         * 开始预加载
         */
        void preloading();

        /**
         * 预加载结束
         */
        void preloadFinish(WubaRN wubaRN);
    }

    /**
     * 异常回调接口
     */
    public interface ExceptionCallBack {
        /**
         * Called by ExceptionHandler for each exception it handles.
         */
        void catchException(Exception exception);
    }
}
