/*
 * Sets up the RN layer for the app through initByApp. It first prepares the Rx network engine and
 * storage, then the response size limit, logging and action logging. It then registers two React
 * packages in RNPackageContainer, and last starts WubaRNManager with this module's config,
 * exception handler and statistics hook. The packages are registered before that initialization
 * starts, and the RN init reads a module-override flag from the KEY_RN_INIT_SP preferences.
 * Startup success or failure is only logged; nothing is returned to the caller.
 */
package com.dortefen.wubarnlib.rnconfig;

import android.content.Context;
import android.util.Log;

import com.dortefen.actionlog.ActionLogSDK;
import com.dortefen.commoncode.network.monitor.OOMReporter;
import com.dortefen.commoncode.network.monitor.ReportLog;
import com.dortefen.commoncode.network.rx.RxHttpEngineBuilder;
import com.dortefen.rn.WubaRNManager;
import com.dortefen.rn.base.WubaBaseReactPackage;
import com.dortefen.rn.common.RNPackageContainer;
import com.dortefen.rn.common.RNPackageExport;
import com.dortefen.rn.debug.WubaRNDebugSupport;
import com.dortefen.rn.debug.WubaRNExceptionHandler;
import com.dortefen.rn.support.WubaRNRCTPackage;
import com.dortefen.rn.switcher.RNDebugSwitcher;
import com.dortefen.rncore.RNConfig;
import com.dortefen.rx.RxDataManager;
import com.dortefen.rx.utils.SubscriberAdapter;
import com.dortefen.wubarnlib.constants.SPConstants;
import com.dortefen.wubarnlib.rnconfig.actionlog.IHeaderInfoImpl;
import com.dortefen.wubarnlib.rnconfig.actionlog.INetWorkImpl;
import com.dortefen.wubarnlib.utils.CommonHeaderImpl;
import com.dortefen.wubarnlib.utils.ProcessUtils;
import com.dortefen.wubarnlib.utils.RNLogUtils;

import rx.Subscriber;

/**
 * <p>
 * RN框架的初始化入口
 */

public class RNManager {

    public static void initByApp(Context mContext) {
        // A null context returns before any step, leaving everything uninitialised.
        if (mContext == null) {
            return;
        }
        initRxDataManager(mContext);
        initOOMReport();
        initLog();
        initActionLog(mContext);
        registerPackage();
        initReactNative(mContext);
    }

    /**
     * 初始化log
     */
    private static void initLog() {
        RNLogUtils.init(true);
    }

    /**
     * OOM 防御
     */
    private static void initOOMReport() {
        // Caps HTTP responses at MAX_RESPONSE_BYTES and, when the reporter signals that the limit
        // was hit, logs the url and the report's JSON at debug level.
        OOMReporter.with(new OOMReporter.IReport() {
            @Override
            public void onSizeLimitHit(ReportLog oomLog) {
                RNLogUtils.d("http limit - " + oomLog.url + oomLog.json());
            }

            @Override
            public long customResponseSize() {
                return MAX_RESPONSE_BYTES;
            }
        });
    }

    private static void initActionLog(Context mContext) {
        // Action logging gets its network and header implementations plus the product id from
        // RNConfig; debug mode is switched on unconditionally before init.
        ActionLogSDK.Config config = new ActionLogSDK.Config();
        config.setNetWork(new INetWorkImpl());
        config.setIHeaderInfo(new IHeaderInfoImpl());
        config.setProductID(RNConfig.getInstance().getProductId());
        ActionLogSDK.debug(true);
        ActionLogSDK.init(mContext, config);
    }

    private static void initRxDataManager(Context mContext) {
        // The process name only feeds the failure log below.
        String process = ProcessUtils.getProcessName();//获得当前进程的名字
        // Any Throwable from building the engine is caught and logged, so the storage setup below
        // still runs after a network setup failure.
        try {
            RxDataManager.prepareNet(new RxHttpEngineBuilder(mContext).setCommonHeader(CommonHeaderImpl.getInstance()).build());
        } catch (Throwable throwable) {
            RNLogUtils.d("initRxDataManager", "initRxDataManager.withNet processName=" + process, throwable);
        }
        // The main process subscribes to storage preparation and logs only errors; other processes
        // call the sub-process variant and subscribe to nothing here.
        if (ProcessUtils.checkMainProcess(mContext)) {
            RxDataManager.getInstance()
                    .prepareStorageInMainProcess(mContext)
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            RNLogUtils.e("WubaRN", Log.getStackTraceString(e));
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {

                        }
                    });
        } else {
            RxDataManager.getInstance()
                    .prepareStorageInSubProcess(mContext);
        }
    }

    /**
     * Both providers are registered under the same WubaBaseReactPackage key. Each getPackage call
     * builds a fresh package: WubaHybridRCTPackage for this module's native modules, and
     * WubaRNRCTPackage from com.dortefen.rn.support.
     */
    private static void registerPackage() {
        // 注册ReactPackage
        RNPackageContainer.getInstance().registPackage(WubaBaseReactPackage.class, new RNPackageExport<WubaBaseReactPackage>() {

            @Override
            public WubaBaseReactPackage getPackage() {
                return new WubaHybridRCTPackage();
            }
        });


        //外部包管理列表
        RNPackageContainer.getInstance().registPackage(WubaBaseReactPackage.class, new RNPackageExport<WubaBaseReactPackage>() {
            @Override
            public WubaBaseReactPackage getPackage() {
                return new WubaRNRCTPackage();
            }
        });
    }

    private static void initReactNative(Context mContext) {
        // Read from the same preferences file WBRNConfig uses; false unless true was stored under
        // KEY_MOUDLE_OVERRIDE.
        boolean moduleOverride = mContext.getSharedPreferences(SPConstants.KEY_RN_INIT_SP, Context.MODE_PRIVATE).getBoolean(SPConstants.KEY_MOUDLE_OVERRIDE, false);

        // The debug switcher follows RNConfig.isDebug on every call, so a release config turns it
        // off explicitly.
        if (RNConfig.getInstance().isDebug()) {
            RNDebugSwitcher.getInstance().turnOn();
        } else {
            RNDebugSwitcher.getInstance().turnOff();
        }
        // Start time for the elapsed-milliseconds log in onNext; the error path logs no timing.
        final long time = System.currentTimeMillis();
        // Init runs as an Observable. An error and a false result both log "init error"; true logs
        // success. The main component name is empty, and overriding existing modules follows the
        // stored preference.
        new WubaRNManager
                .Initiater()
                // 入口app的名称
                .setMainComponentName("")
                // exception捕获
                .setExceptionHandlerCreator(new RNExceptionHandlerCreator())
                // 统计
                .setStatisticsHandler(new WubaRNStatistics())
                // 框架配置
                .setWubaRNConfig(new WBRNConfig(mContext))
                // debug开关
                .isDebuggable(RNConfig.getInstance().isDebug())
                .setAppshort(RNConfig.getInstance().getAppShort())
                // 内置包覆盖下载或assets包的开关
                .canOverrideExistingModule(moduleOverride)
                // 初始化
                .init(mContext)
                .subscribe(new SubscriberAdapter<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // 初始化失败
                        RNLogUtils.e("WubaRN", "init error", e);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);

                        Log.d("WubaRN", "ywg init time=" + (System.currentTimeMillis() - time));
                        // 初始化结果回调成功
                        if (aBoolean) {
                            RNLogUtils.d("WubaRN", "init success");
                        } else {
                            RNLogUtils.e("WubaRN", "init error");
                        }
                    }
                });
    }


    /**
     * 15 * 1024 * 1024 = 15,728,640 bytes, returned to OOMReporter as the custom response size.
     */
    private static final int MAX_RESPONSE_BYTES = 15 * 1024 * 1024; // 15MB

    /**
     * Statistics events are only written to the debug log; nothing is sent anywhere from here.
     */
    private static class WubaRNStatistics implements WubaRNManager.Initiater.StatisticsHandler {

        @Override
        public void statistics(String pagetype, String actionType, String... params) {
            RNLogUtils.d("pagetype = " + pagetype + " actiontype= " + actionType + " params= " + params);
        }
    }


    /**
     * Exception拦截器
     */
    private static class RNExceptionHandlerCreator implements WubaRNManager.Initiater.ExceptionHandlerCreator {

        /**
         * Each create call returns a new handler that hands every error to
         * WubaRNDebugSupport.showError with the given context.
         */
        @Override
        public WubaRNExceptionHandler create() {
            return new WubaRNExceptionHandler() {
                @Override
                public void handleException(Context context, Throwable generalError) {
                    WubaRNDebugSupport.getInstance().showError(context, generalError);
                }
            };
        }
    }

}
