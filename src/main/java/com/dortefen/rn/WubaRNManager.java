/*
 * Keeps the process-wide state of the React Native layer: the application context, the
 * host-supplied config and handlers, a map from bundle ID to BundleInfo, and two registries of
 * fragments keyed by integer ID. Callers configure it through the nested Initiater builder. Its
 * init copies the handlers into the singleton and then starts the private init, which registers
 * pointcut providers, reads bundle information on an io thread and initializes WubaRNFactory on
 * the main thread. The remaining methods read that state or forward to the configured handlers,
 * returning a default value when no handler is set.
 */
package com.dortefen.rn;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortefen.rn.authority.BundlePathAspect;
import com.dortefen.rn.buzpreload.BuzParamsManager;
import com.dortefen.rn.buzpreload.ValueGetter;
import com.dortefen.rn.common.RNCommonFragmentDelegate;
import com.dortefen.rn.common.bean.BeiDouBean;
import com.dortefen.rn.common.bean.BundleInfo;
import com.dortefen.rn.common.bean.OriginalBundleInfo;
import com.dortefen.rn.common.log.WubaRNLogger;
import com.dortefen.rn.config.WubaRNConfig;
import com.dortefen.rn.debug.WubaRNExceptionHandler;
import com.dortefen.rn.hack.pointcut.DevSupportManagerShowErrorPointcut;
import com.dortefen.rn.hack.pointcut.FrescoModulePointcut;
import com.dortefen.rn.hack.pointcut.ModuleMethodInvokePointcut;
import com.dortefen.rn.hack.pointcut.NetworkingPointcut;
import com.dortefen.rn.hack.pointcut.RNExceptionPointcut;
import com.dortefen.rn.hack.pointcut.TextlnputCharFilterAspectlmpl;
import com.dortefen.rn.net.WubaRNNetCenter;
import com.dortefen.rn.net.bean.BeiDouCollectRequest;
import com.dortefen.rn.strategy.BundleFileManager;
import com.dortefen.rn.strategy.cache.ReactNative;
import com.dortefen.rn.supportor.WubaRNSupportor;
import com.dortefen.rn.supportor.pointcuts.IBundlePathPointcut;
import com.dortefen.rn.supportor.pointcuts.IDevSupportManagerShowErrorPointcut;
import com.dortefen.rn.supportor.pointcuts.IFrescoModuleAspect;
import com.dortefen.rn.supportor.pointcuts.INativeModuleMethodInvokePointcut;
import com.dortefen.rn.supportor.pointcuts.INetworkingModulePointcut;
import com.dortefen.rn.supportor.pointcuts.IRNExceptionInvokePointcut;
import com.dortefen.rn.supportor.pointcuts.IReactTextInputManagerInstanceAspect;
import com.dortefen.rn.supportor.pointcuts.base.PointcutSpec;
import com.dortefen.rn.supportor.pointcuts.base.Provider;
import com.dortefen.rn.switcher.RNDebugSwitcher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WubaRNManager {

    private WubaRNManager() {
    }

    private Context mAppContext;
    private String mAppshort;
    private boolean mDebuggable;
    private Initiater.StatisticsHandler mStatisticsHandler;
    private Initiater.ExceptionHandlerCreator mExceptionHandlerCreator;
    /**
     * Copied from Initiater.canOverrideExistingModule during Initiater.init and read back through
     * canOverrideExistingModule(); it stays false unless the builder sets it.
     */
    private boolean overrideExistingModule;

    private WubaRNConfig mWubaRNConfig;

    /**
     * Set from the commonVer field of config.json during init, or later by updateCoreVersion;
     * getCoreVersion reports it as a decimal string, so before either has run it reads "0".
     */
    private int mCoreVersion;

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialization makes sure only one WubaRNManager is ever created.
     */
    private static class WubaRNManagerHolder {
        static final WubaRNManager INSTANCE = new WubaRNManager();
    }

    public static WubaRNManager getInstance() {
        return WubaRNManagerHolder.INSTANCE;
    }

    /**
     * Bundle ID to BundleInfo. It is filled on the io thread during init, then changed by
     * updateBundleInfo and the debug-only intercept methods. getReactNative treats an ID missing
     * from this map as unknown.
     */
    private final Map<String, BundleInfo> BUNDLES = new HashMap<>();

    /**
     * Registry used by the deprecated delegate methods; getFragment looks here before
     * mFragmentContainer.
     */
    private final ConcurrentHashMap<Integer, RNCommonFragmentDelegate> mRNCommonFragmentContainer
            = new ConcurrentHashMap<>();
    /**
     * Plain fragment registry filled by registFragmentByFragmentID and emptied entry by entry
     * through removeWubaRNTrigger.
     */
    private final ConcurrentHashMap<Integer, Fragment> mFragmentContainer
            = new ConcurrentHashMap<>();

    /**
     * Bundles registered by addInterceptBundleForFE in debug mode; replaceInnerBundleByFERemote
     * copies them back into BUNDLES after a reload so they override the on-disk entries.
     */
    @VisibleForTesting
    public final Map<String, BundleInfo> mInterceptBundles = new HashMap<>();

    /**
     * 注册切面，在io线程读取bundle信息，之后在主线程初始化WubaRNFactory
     */
    private Observable<Boolean> init(Context context, String appshort, boolean isDiagnosis) {
        // Only the application context is stored, so the singleton does not keep the caller's
        // Activity alive.
        mAppContext = context.getApplicationContext();
        if (mWubaRNConfig != null) {
            mWubaRNConfig.init();
        }
        BundleFileManager.getInstance().prepare(mAppContext);
        // The Initiater's debuggable flag arrives here as isDiagnosis and switches logger output
        // on or off.
        mDebuggable = isDiagnosis;
        WubaRNLogger.init(mDebuggable);
        // Registers seven pointcut specs. Each one maps an interface to a Provider whose get()
        // builds a new aspect instance on every call.
        WubaRNSupportor.get().regist(new WubaRNSupportor.PointcutsRegistry() {
            @Override
            public List<PointcutSpec> getPointcuts() {
                List<PointcutSpec> list = new ArrayList<>();

                list.add(new PointcutSpec(
                        IBundlePathPointcut.class,
                        new Provider<IBundlePathPointcut>() {
                            @Override
                            public IBundlePathPointcut get() {
                                return new BundlePathAspect();
                            }
                        }
                ));

                list.add(new PointcutSpec(
                        INativeModuleMethodInvokePointcut.class,
                        new Provider<INativeModuleMethodInvokePointcut>() {
                            @Override
                            public INativeModuleMethodInvokePointcut get() {
                                return new ModuleMethodInvokePointcut();
                            }
                        }
                ));

                list.add(new PointcutSpec(
                        INetworkingModulePointcut.class,
                        new Provider<INetworkingModulePointcut>() {
                            @Override
                            public INetworkingModulePointcut get() {
                                return new NetworkingPointcut();
                            }
                        }
                ));

                list.add(new PointcutSpec(
                        IRNExceptionInvokePointcut.class,
                        new Provider<IRNExceptionInvokePointcut>() {
                            @Override
                            public IRNExceptionInvokePointcut get() {
                                return new RNExceptionPointcut();
                            }
                        }
                ));

                list.add(new PointcutSpec(
                        IReactTextInputManagerInstanceAspect.class,
                        new Provider<IReactTextInputManagerInstanceAspect>() {
                            @Override
                            public IReactTextInputManagerInstanceAspect get() {
                                return new TextlnputCharFilterAspectlmpl();
                            }
                        }
                ));

                list.add(new PointcutSpec(
                        IDevSupportManagerShowErrorPointcut.class,
                        new Provider<IDevSupportManagerShowErrorPointcut>() {
                            @Override
                            public IDevSupportManagerShowErrorPointcut get() {
                                return new DevSupportManagerShowErrorPointcut();
                            }
                        }
                ));

                list.add(new PointcutSpec(
                        IFrescoModuleAspect.class,
                        new Provider<IFrescoModuleAspect>() {
                            @Override
                            public IFrescoModuleAspect get() {
                                return new FrescoModulePointcut();
                            }
                        }
                ));

                return list;
            }
        });

        // The first filter passes only a true result from the inner-bundle release. A false result
        // emits nothing, so the bundle scan and WubaRNFactory.init below never run.
        return RNReleaseInnerBundleHelper.getInstance().release(mAppContext)
                .filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean releaseInner) {
                        return releaseInner;
                    }
                }).map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean releaseInner) {
                        /**
                         * 外部的Bundle单独解压到BundleFileManager.getInstance().getBundleBaseDir()目录中
                         * 所有需要首先遍历这些bundle文件
                         * 1. 打包写入config.json中记录的bundle加入内存
                         */
                        String configJson = BundleFileManager.getInstance().readConfigJson();
                        // A missing or empty config.json is reported through beidouCollectRequest
                        // and the step emits null instead of true. The next map still runs for
                        // that null, so the factory is still initialized and the subscriber
                        // receives null.
                        if (TextUtils.isEmpty(configJson)) {
                            BeiDouCollectRequest.BeiDouException beiDouException = new BeiDouCollectRequest.BeiDouException("读取config.json异常",
                                    new Throwable("configJson.isEmpty"));
                            beidouCollectRequest(beiDouException);
                            return null;
                        }
                        OriginalBundleInfo bundleInfo;
                        try {
                            // A malformed config.json is handled the same way as an empty one: it
                            // is reported and null is emitted.
                            bundleInfo = new Gson().fromJson(configJson, OriginalBundleInfo.class);
                        } catch (JsonSyntaxException e) {
                            BeiDouCollectRequest.BeiDouException beiDouException = new BeiDouCollectRequest.BeiDouException("解析config.json异常",
                                    e);
                            beidouCollectRequest(beiDouException);
                            return null;
                        }
                        mCoreVersion = bundleInfo.getCommonVer();
                        // First pass: every bundle ID listed in config.json is read from its info
                        // file, and entries that come back empty are left out of BUNDLES.
                        for (OriginalBundleInfo.DataEntity dataEntity : bundleInfo.getData()) {
                            BundleInfo bundleInfoFromConfig = BundleFileManager.getInstance()
                                    .readbuzBundleInfoByBundleID(String.valueOf(dataEntity.getBundleId()));
                            if (!bundleInfoFromConfig.isEmpty()) {
                                BUNDLES.put(bundleInfoFromConfig.getBundleID(), bundleInfoFromConfig);
                            }
                        }

                        //2. 打包时没有写入消息，但是还可以通过文件夹获取的bundle写入内存
                        File[] listFiles = BundleFileManager.getInstance()
                                .getBundleBaseDir().listFiles();
                        // Second pass: each subdirectory name under the bundle base directory is
                        // treated as a bundle ID. A put here replaces a first-pass entry under the
                        // same ID, so for a directory "12" that is also listed in config.json, the
                        // directory read is the one kept.
                        for (File bundleDir : listFiles) {
                            if (bundleDir.isDirectory()) {
                                String dir = bundleDir.getName();
                                BundleInfo bundleInfoFromDir
                                        = BundleFileManager.getInstance().readbuzBundleInfoByBundleID(dir);
                                if (!bundleInfoFromDir.isEmpty()) {
                                    BUNDLES.put(bundleInfoFromDir.getBundleID(), bundleInfoFromDir);
                                }
                            }
                        }
                        // Runs after both passes so that debug intercept bundles replace whatever
                        // was read from disk.
                        replaceInnerBundleByFERemote();
                        return true;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //到这里数据就稳定了，后续如果有动态加载的bundle，需要外面自己调用updateBundleInfo操作，自行更新
                .map(new Func1<Boolean, Boolean>() {
                    // Runs on the main thread because of the observeOn before it. The appshort
                    // argument holds the main component name, or an empty string, as passed in by
                    // Initiater.init.
                    @Override
                    public Boolean call(Boolean loaded) {
                        WubaRNFactory.getInstance().init(context, appshort);
                        return loaded;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Wraps the exception in a request tagged as an SDK-initialization event and hands it to
     * WubaRNNetCenter.
     */
    private void beidouCollectRequest(BeiDouCollectRequest.BeiDouException e) {
        BeiDouCollectRequest beiDouCollectRequest = new BeiDouCollectRequest(new BeiDouBean("RNSDK初始化"), e);
        WubaRNNetCenter.beidouCollectRequest(beiDouCollectRequest);
    }

    /**
     * Returns false for a path that is missing or is not a directory. An empty directory is
     * deleted and the result of that delete is returned. A non-empty directory has its files
     * deleted and its subdirectories handled recursively, but the directory itself is kept and
     * true is returned. Example: a directory holding one file loses the file, stays on disk, and
     * the call returns true.
     */
    private boolean clearBundles(File bundleDir) {
        if (!bundleDir.exists() || !bundleDir.isDirectory()) {
            return false;
        }
        File[] files = bundleDir.listFiles();
        if (files.length == 0) { // 如果目录为空，直接删除
            return bundleDir.delete();
        } else {
            for (File file : files) {
                if (file.isDirectory()) {
                    clearBundles(file); // 递规的方式删除文件夹
                } else {
                    file.delete(); // 直接删除
                }
            }
            return true;
        }
    }

    public Context getAppContext() {
        return mAppContext;
    }

    /**
     * Calls the creator on every request; returns null when no creator was given to the Initiater.
     */
    public WubaRNExceptionHandler getExceptionHandler() {
        if (mExceptionHandlerCreator != null) {
            return mExceptionHandlerCreator.create();
        }
        return null;
    }

    /**
     * 更新内存中的BundleInfo，并写入信息文件
     */
    public void updateBundleInfo(Context context, BundleInfo bundleInfo) {
        // Changes the in-memory map first and then persists the info file, so the new info is
        // visible in memory even before the file is written.
        BUNDLES.put(bundleInfo.getBundleID(), bundleInfo);
        BundleFileManager.getInstance().prepare(context).updateInfoFile(bundleInfo);
    }

    /**
     * 更新核心库的版本
     */
    public void updateCoreVersion(int coreVersionCode) {
        mCoreVersion = coreVersionCode;
    }

    /**
     * Never returns null. For an unknown ID it returns a new BundleInfo carrying only that ID. For
     * a known ID it sets the ID on the stored instance and returns that same object.
     */
    public BundleInfo getBundleInfo(String bundleID) {
        BundleInfo bundle = BUNDLES.get(bundleID);
        if (null == bundle) {
            bundle = new BundleInfo();
        }
        bundle.setBundleID(bundleID);
        return bundle;
    }

    public String getCoreVersion() {
        return String.valueOf(mCoreVersion);
    }

    public BundleFileManager getBundleFileManager(Context context) {
        return BundleFileManager.getInstance().prepare(context);
    }

    /**
     * Unlike getReactNative, this does not check BUNDLES or the debug switch; it wraps whatever
     * BundleInfo it is given.
     */
    public ReactNative createReactNative(Context context, BundleInfo bundleInfo) {
        WubaRN wubaRN = WubaRNFactory.getInstance().getWubaRN(context);
        return new ReactNative(bundleInfo, wubaRN);
    }

    public ReactNative getReactNative(Context context, String bundleId) {
        BundleInfo bundleInfo = BUNDLES.get(bundleId);
        if (bundleInfo == null) {
            return null;
        }
        // While the debug switch is on, this returns null even for known bundles.
        if (RNDebugSwitcher.getInstance().isDebug()) {
            return null;
        }
        WubaRN wubaRN = WubaRNFactory.getInstance().getWubaRN(context);
        return new ReactNative(bundleInfo, wubaRN);
    }

    public boolean isDebuggable() {
        return mDebuggable;
    }

    /**
     * When no header handler is configured, it returns a new empty map.
     */
    public Map<String, String> getCommonHeaders(String url) {
        if (mWubaRNConfig != null && mWubaRNConfig.getWubaRNHeaderHandler() != null) {
            return mWubaRNConfig.getWubaRNHeaderHandler().getCommonHeaders(url);
        }
        return new HashMap<>();
    }

    public String getAppshort() {
        return mAppshort;
    }

    /**
     * Returns the literal "unknown" when no common-info handler is configured.
     */
    public String getImei() {
        if (mWubaRNConfig != null && mWubaRNConfig.getWubaRNCommonInfoHandler() != null) {
            return mWubaRNConfig.getWubaRNCommonInfoHandler().getImeiStr();
        }
        return "unknown";
    }

    @Deprecated
    public RNCommonFragmentDelegate getRNCommonFragmentDelegateByFragmentId(int fragmentID) {
        // Each lookup is logged together with its result, which may be null.
        RNCommonFragmentDelegate delegate
                = mRNCommonFragmentContainer.get(fragmentID);
        WubaRNManager.getInstance().writeLog(
                WubaRNManager.class, "getRNCommonFragmentDelegateByFragmentId", fragmentID, delegate);
        return delegate;
    }

    @Deprecated
    public void registRNFragmentByFragmentID(int fragmentID, RNCommonFragmentDelegate fragment) {
        if (fragment == null) {
            return;
        }
        WubaRNManager.getInstance().writeLog(
                WubaRNManager.class, "registRNFragmentByFragmentID", fragmentID, fragment);
        mRNCommonFragmentContainer.put(fragmentID, fragment);
    }

    @Deprecated
    public void removeRNFragment(int fragmentID) {
        WubaRNManager.getInstance().writeLog(
                WubaRNManager.class, "removeRNFragment", fragmentID);
        mRNCommonFragmentContainer.remove(fragmentID);
    }

    public Fragment getFragmentByFragmentID(int fragmentID) {
        Fragment fragment = mFragmentContainer.get(fragmentID);
        WubaRNManager.getInstance().writeLog(
                WubaRNManager.class, "getFragmentByFragmentID", fragmentID, fragment);
        return fragment;
    }

    /**
     * The deprecated delegate registry takes precedence. Only when no delegate is registered under
     * the ID does the lookup fall back to the plain fragment registry.
     */
    public Fragment getFragment(int fragmentID) {
        Fragment fragment = null;
        RNCommonFragmentDelegate delegate
                = getRNCommonFragmentDelegateByFragmentId(fragmentID);
        if (delegate != null) {
            fragment = delegate.getRealFragment();
        } else {
            fragment = WubaRNManager.getInstance().getFragmentByFragmentID(fragmentID);
        }
        return fragment;
    }

    public void registFragmentByFragmentID(int fragmentID, Fragment fragment) {
        // A null fragment is ignored rather than stored, so an earlier registration under the same
        // ID stays in place.
        if (fragment == null) {
            return;
        }
        mFragmentContainer.put(fragmentID, fragment);
    }

    public IWubaRNTrigger getPageRNTrigger(int fragmentID) {
        // WubaRNTrigger caches one trigger per fragment instance, so repeated calls for the same
        // fragment return the same trigger.
        Fragment fragment = getFragment(fragmentID);
        if (fragment != null) {
            return WubaRNTrigger.get(fragment);
        }
        return null;
    }

    public void removeWubaRNTrigger(int fragmentID) {
        WubaRNManager.getInstance().writeLog(
                WubaRNManager.class, "removeWubaRNTrigger", fragmentID);
        // Only removes the entry from mFragmentContainer. The deprecated delegate registry and the
        // trigger cache in WubaRNTrigger are left as they are.
        mFragmentContainer.remove(fragmentID);
    }

    public void writeLog(Class<?> clazz, Object... args) {
        // Without a configured log handler the call does nothing, so every writeLog call in this
        // class is silent.
        if (mWubaRNConfig != null && mWubaRNConfig.getWubaRNLogHandler() != null) {
            mWubaRNConfig.getWubaRNLogHandler().writeLog(clazz, args);
        }
    }

    public void handleException(Throwable e) {
        // Uses the stored application context, so before init has run the null-context check below
        // turns this into a no-op.
        handleException(mAppContext, e);
    }

    public void handleException(Context context, Throwable e) {
        // The exception is dropped silently when there is no creator, no throwable or no context,
        // or when the creator returns null.
        if (mExceptionHandlerCreator != null && e != null && context != null) {
            WubaRNExceptionHandler exceptionHandler = mExceptionHandlerCreator.create();
            if (exceptionHandler != null) {
                exceptionHandler.handleException(context, e);
            }
        }
    }

    public void statistics(String key, String label, String... subKey) {
        // Does nothing unless the Initiater was given a statistics handler.
        if (mStatisticsHandler != null) {
            mStatisticsHandler.statistics(key, label, subKey);
        }
    }

    public void writeActionLog(String pageName, String fromPage, String actionType, HashMap<String, Object> param, String... path) {
        if (mWubaRNConfig != null && mWubaRNConfig.getWubaActionLogHandler() != null) {
            mWubaRNConfig.getWubaActionLogHandler().writeActionLog(pageName, fromPage, actionType, param, path);
        }
    }

    private void setWubaRNConfig(WubaRNConfig wubaRNConfig) {
        mWubaRNConfig = wubaRNConfig;
    }

    public void setAppshort(String appshort) {
        mAppshort = appshort;
    }

    public WubaRNConfig getWubaRNConfig() {
        return mWubaRNConfig;
    }

    private void setExceptionHandlerCreator(Initiater.ExceptionHandlerCreator exceptionHandlerCreator) {
        mExceptionHandlerCreator = exceptionHandlerCreator;
    }

    private void setStatistics(Initiater.StatisticsHandler handler) {
        mStatisticsHandler = handler;
    }

    public static class InitException extends RuntimeException {
        private static final long serialVersionUID = 7160137869626366857L;

        public InitException(String msg) {
            super(msg);
        }
    }

    public void addBuzPreloadDynamicParams(@NonNull String bzExtedParamKey, @NonNull Map<String, ValueGetter> bzExtedParamValue) {
        // Forwards to BuzParamsManager without keeping any state here.
        BuzParamsManager.INSTANCE.addBuzPreloadDynamicParams(bzExtedParamKey, bzExtedParamValue);
    }

    //仅在调试模式下生效：登记要拦截替换的bundle，并直接写入内存
    @VisibleForTesting
    public void addInterceptBundleForFE(BundleInfo bundleInfo) {
        // Works only while the debug switch is on. The bundle goes into both maps: BUNDLES so it
        // takes effect at once, and mInterceptBundles so replaceInnerBundleByFERemote can apply it
        // again after a later reload. A null bundle is ignored.
        if (!RNDebugSwitcher.getInstance().isDebug()) {
            return;
        }
        if (bundleInfo != null) {
            mInterceptBundles.put(bundleInfo.getBundleID(), bundleInfo);
            BUNDLES.put(bundleInfo.getBundleID(), bundleInfo);
        }
    }

    @VisibleForTesting
    public void replaceInnerBundleByFERemote() {
        if (!RNDebugSwitcher.getInstance().isDebug()) {
            return;
        }
        // Writes each intercept entry over BUNDLES under the same key; the casts are needed
        // because the entry type is raw.
        for (Map.Entry mInterceptBundle : mInterceptBundles.entrySet()) {
            BUNDLES.put((String) mInterceptBundle.getKey(), (BundleInfo) mInterceptBundle.getValue());
        }
    }

    public String getAppVersionCodeStr() {
        if (mWubaRNConfig != null && mWubaRNConfig.getWubaRNCommonInfoHandler() != null) {
            return mWubaRNConfig.getWubaRNCommonInfoHandler().getAppVersionCodeStr();
        }
        return "";
    }

    /**
     * Builder for the singleton's configuration. Setters return the builder for chaining, and
     * nothing reaches the manager until init(Context) is called.
     */
    public static class Initiater {
        private String mAppshort;
        private String mMainComponentName;
        private boolean mDebuggable;
        private int mDrawableId;
        private WubaRNConfig wubaRNConfig;
        private ExceptionHandlerCreator mExceptionHandlerCreator;
        private StatisticsHandler mStatisticsHandler;

        private boolean overrideExistingModule = false;

        public Initiater setMainComponentName(String name) {
            mMainComponentName = name;
            return this;
        }

        public interface StatisticsHandler {
            void statistics(String key, String label, String... subKey);
        }

        public interface ExceptionHandlerCreator {
            WubaRNExceptionHandler create();
        }

        public Initiater setWubaRNConfig(WubaRNConfig wubaRNConfig) {
            this.wubaRNConfig = wubaRNConfig;
            return this;
        }

        public Initiater setAppshort(String appshort) {
            mAppshort = appshort;
            return this;
        }

        public Initiater setExceptionHandlerCreator(ExceptionHandlerCreator exceptionHandlerCreator) {
            mExceptionHandlerCreator = exceptionHandlerCreator;
            return this;
        }

        public Initiater setStatisticsHandler(StatisticsHandler handler) {
            mStatisticsHandler = handler;
            return this;
        }

        public Initiater isDebuggable(boolean debuggable) {
            mDebuggable = debuggable;
            return this;
        }

        /**
         * @param override 默认为false
         */
        public Initiater canOverrideExistingModule(boolean override) {
            overrideExistingModule = override;
            return this;
        }

        public Observable<Boolean> init(Context context) {
            // Both checks run before any state is copied, so a rejected builder leaves the
            // singleton untouched.
            if (TextUtils.isEmpty(mAppshort)) {
                throw new InitException("Appshort must not be null");
            }
            if (this.wubaRNConfig == null) {
                throw new InitException("WubaRNConfig must not be null");
            }
            // The handlers and config have to be set before the private init runs, because that
            // init calls mWubaRNConfig.init() and may report failures through them.
            WubaRNManager.getInstance().setExceptionHandlerCreator(mExceptionHandlerCreator);
            WubaRNManager.getInstance().setStatistics(mStatisticsHandler);
            WubaRNManager.getInstance().setWubaRNConfig(this.wubaRNConfig);
            WubaRNManager.getInstance().setAppshort(mAppshort);
            WubaRNManager.getInstance().setOverrideExistingModule(overrideExistingModule);
            // A missing main component name is passed on as an empty string.
            return WubaRNManager.getInstance().init(context, TextUtils.isEmpty(mMainComponentName) ? "" : mMainComponentName, mDebuggable);
        }
    }

    public boolean canOverrideExistingModule() {
        return this.overrideExistingModule;
    }

    public void setOverrideExistingModule(boolean overrideExistingModule) {
        this.overrideExistingModule = overrideExistingModule;
    }
}
