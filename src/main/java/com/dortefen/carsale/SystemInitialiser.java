/*
 * Holds process-wide start-up configuration as a lazily created singleton. CarSaleApp.onCreate
 * calls initSystemParameters, which compares the current process name with the package name. Only
 * in the main process does it set up login, a default executor, logging, crash handling, a WebView
 * pool, the RN component, routing, hybrid web settings, Bugly, WOS upload and the server
 * environment. FlutterBoost is started in every process that calls it.
 * initSystemParametersInMainProgress and initSystemParametersAfterLogin have empty bodies.
 */
package com.dortefen.carsale;

import android.app.Activity;
import android.content.Context;

import car.wuba.saas.baseRes.account.AccountManager;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.hybrid.HBManager;
import car.wuba.saas.hybrid.core.webview.pool.WebViewFactory;
import car.wuba.saas.hybrid.core.webview.pool.WebViewPool;
import car.wuba.saas.router.JumpConfig;
import car.wuba.saas.tools.AndroidUtil;
import car.wuba.saas.tools.Logger;

import com.example.flutterlib.FlutterBoostApplication;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.dortefen.android.library.common.exception.CrashHandler;
import com.dortefen.android.library.common.thread.ThreadToolFactory;
import com.dortefen.csbaselib.constants.AppBaseConfigUrl;
import com.dortefen.csbaselib.manager.login.LoginManager;
import com.dortefen.csbaselib.utils.MMKVUtils;
import com.dortefen.csbaselib.utils.upload.WosUploadManager;
import com.dortefen.rncore.RNConfig;
import com.dortefen.wubarnlib.rnconfig.RNManager;

public class SystemInitialiser {

    /**
     * volatile, so a thread that sees a non-null instance in the unlocked first check also sees a
     * fully constructed object.
     */
    private static volatile SystemInitialiser instance;
    public static String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    private SystemInitialiser() {}

    public static SystemInitialiser getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one stops two racing threads from each creating an instance.
        if (instance == null) {
            synchronized (SystemInitialiser.class) {
                if (instance == null) {
                    instance = new SystemInitialiser();
                }
            }
        }
        return instance;
    }

    /**
     * 在主线程中进行其他的设置
     */
    public void initSystemParametersInMainProgress(Activity topFragmentActivity) {

    }

    /**
     * 程序启动时,初始化一些运行参数.
     */
    public void initSystemParameters(final Context context) {
        // 本地功能部件仅在主进程初始化
        String processName = ProcessUtils.getProcessName(context, android.os.Process.myPid());
        // getProcessName returns "" when the pid is not listed, which never equals the package
        // name, so the whole block is skipped in that case.
        if (processName.equals(context.getPackageName())) {

            /******************** 本地功能部件初始化 Start ********************/

            /**
             * 先初始化 login sdk
             */
            LoginManager.getInstance().initByApp(context);
            ThreadToolFactory.createDefaultExecutor();

            /*初始化log*/
            initLogger(context);
            /*设置崩溃*/
            initCrashHandler(context);
            /**缓存池*/
            WebViewPool.getInstance().initWebPool(context, WebViewFactory.Mode.Powerful);
            // initWBRN reads the base URL and environment from AppBaseConfigUrl here, before
            // updateEnvironment runs near the end of this block.
            initWBRN(context);
            /** 初始化外跳协议Config **/
            initJumpConfig();
            /**初始化Web-H5的ua、Scheme、JS接口名和缓存目录**/
            HBManager.getInstance()
                    .setUserAgent("carsale_" + "android")
                    .setHybridScheme("yxpseller")
                    .setJavascriptInterfaceName("yxpCarSale")
                    .setCachePath("CarSaleWebCache");

            /**初始化BugLy*/
            initBugly(context);

            /**初始化WOS*/
            initWos(context);
            /*************** 网络接口环境地址获取 ***************/
            AppBaseConfigUrl.getInstance().updateEnvironment();

            /******************** 本地功能部件初始化End ********************/
        }
        // Outside the process check, so FlutterBoost is initialised in every process that reaches
        // this method.
        FlutterBoostApplication.BoostInit(BaseApp.getInstance());

    }

    /**
     * 在登陆后进行其他的设置
     */
    public void initSystemParametersAfterLogin(Context context) {

    }

    /*********
     * 内部配置：是否正式环境
     **************/
    private void initBugly(Context context) {
        Boolean isDebug = BuildConfig.isDebug;
        // Channel, Bugly init and crash reporting are set up only in non-debug builds. Inside this
        // branch isDebug is false, so each call receives false as its debug flag.
        if (!isDebug) {
            //渠道号
            String channelId = AndroidUtil.getChannel(context);
            Bugly.setAppChannel(context, channelId + (isDebug ? "_BETA" : ""));
            Bugly.init(context, BUGLY_APP_ID, isDebug);
            CrashReport.initCrashReport(context, BUGLY_APP_ID, isDebug);
            // The stored login user id is attached to crash reports only when it is greater than
            // zero.
            if (MMKVUtils.get().getLong("app_login_user_id") > 0) {
                CrashReport.setUserId("" + MMKVUtils.get().getLong("app_login_user_id"));
            }
        }
        // Runs in every build and marks the device as a development device only in debug builds.
        Bugly.setIsDevelopmentDevice(context, isDebug);
    }

    /*********
     * 设置异常捕获
     **************/
    private void initCrashHandler(Context context) {
        // On a crash, the listener exits the whole app through ProcessUtils.exitApp, which runs
        // CarSaleApp.onDestroy and then kills the process.
        CrashHandler.getInstance().init(context.getApplicationContext(), AccountManager.FileDirs.logPath)
                .setCrashListener(() -> ProcessUtils.exitApp(CarSaleApp.getApp()));

    }

    /**
     * 设置路由Scheme、Host
     */
    private void initJumpConfig() {
        // Jump links use scheme "yxpseller", the same scheme given to HBManager above, with host
        // "jumppage" and query key "query".
        JumpConfig.getInstance().setScheme("yxpseller")
                .setHost("jumppage")
                .setQuery("query");
    }

    /*********log **************/
    private void initLogger(Context context) {
        Logger.setDebug(BaseApp.isDebugPkg);
        Logger.init(context);
    }

    /***********初始化WBRN***************/
    private void initWBRN(Context context) {

        // Debug is off, and the release flag is true only when AppBaseConfigUrl reports ONLINE.
        // The hot-update address is the current base URL plus "/hotupdate/getnewresource".
        RNConfig.getInstance().setAppShort("YOUR_RN_APP_SHORT")
                .setProductId("YOUR_RN_PRODUCT_ID")
                .setComponentName("RNComponent")
                .setServerAddress(AppBaseConfigUrl.getInstance().getBaseUrl() + "/hotupdate/getnewresource")
                .setDebugAble(false)
                .setReleaseEnv(AppBaseConfigUrl.getInstance().getEnvironment() == AppBaseConfigUrl.Environment.ONLINE)
                .setCurrentEnv(AppBaseConfigUrl.getInstance().getBaseUrl());
        RNManager.initByApp(context);
    }

    /**
     * Wos初始化
     */
    private void initWos(Context context) {
        // WOS upload receives true in release packages and false in debug ones, from
        // BaseApp.isDebugPkg.
        WosUploadManager.getInstance().init(context, !BaseApp.isDebugPkg);
    }

}
