/*
 * Application class for the seller app, running its start-up work in a fixed order.
 * attachBaseContext installs MultiDex before onCreate runs. onCreate sets isDebugPkg before
 * calling super, then initialises MMKV, a disk cache if storage write permission is already
 * granted, the shared SystemInitialiser, the QbSdk web kernel, the certify and device-id SDKs, and
 * finally WMDA. isMainProcess delegates to ProcessUtils, and onDestroy releases the login manager
 * after the base class has torn down.
 */
package com.dortefen.carsale;

import android.Manifest;
import android.content.Context;
import android.util.Log;

import androidx.core.content.PermissionChecker;
import androidx.multidex.MultiDex;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.cache.CacheInstaller;
import car.wuba.saas.tools.AndroidUtil;

import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.dortefen.certify.CertifyApp;
import com.dortefen.csbaselib.manager.login.LoginManager;
import com.dortefen.wmda.api.EventLogCallBack;
import com.dortefen.wmda.api.EventLogCallBack2;
import com.dortefen.wmda.api.WMDA;
import com.dortefen.wmda.api.WMDAConfig;
import com.dortefen.xxzl.deviceid.DeviceIdSDK;

import java.util.HashMap;

/**
 * Des: 二手车商家版本App；
 */

public class CarSaleApp extends BaseApp {

    /**
     * Returns BaseApp's singleton cast to this class. SystemInitialiser's crash listener uses it
     * to hand the app to ProcessUtils.exitApp.
     */
    public static CarSaleApp getApp() {
        return (CarSaleApp) BaseApp.getInstance();
    }

    /*************** 初始化认证 SDK ***************/
    private void initCertify() {
        // The device-id SDK is keyed with the seller uid read from User at this point. Prefixing
        // "" makes a string from the uid whatever its type.
        CertifyApp.getInstance().init("YOUR_CERTIFY_APP_ID");
        // 初始化dwd
        DeviceIdSDK.init(this, "YOUR_DEVICE_ID_APP_KEY", "" + User.getInstance().getSellerUserInfo().getUid());

    }

    /************** 初始化X5 **************/
    private void initX5Web() {
        // The settings map is passed to initTbsSettings before initX5Environment starts loading
        // the kernel. setDownloadWithoutWifi(true) lets the kernel download over mobile data too.
        HashMap<String, Object> map = new HashMap();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.setDownloadWithoutWifi(true);

        //x5内核下载监听
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int code) {
                //下载结果监听
                Log.i("TAG", "onDownloadFinished: " + code);
            }

            @Override
            public void onInstallFinish(int code) {
                //安装完成监听
                Log.i("TAG", "onInstallFinished: " + code);
            }

            @Override
            public void onDownloadProgress(int percent) {
                //下载进度监听
                Log.i("TAG", "Core Downloading: " + percent);

            }
        });

        // onViewInitFinished reports whether the kernel loaded, with false meaning it failed;
        // onCoreInitFinished is left empty.
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            /**
             * @param isX5Core  true，X5内核加载成功，否则 X5内核加载失败
             */
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                Log.e("TAG", "X5加载内核是否成功:" + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {

            }
        });
    }


    /**
     * 修复安卓原生方法无法突破65536的bug
     *
     * @param base context
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed straight after the base context is attached and before onCreate, so classes in
        // secondary dex files can be loaded during start-up.
        MultiDex.install(this);
    }

    public void initWMDA(Context context) {
        // The channel id read by AndroidUtil tags the analytics data. Debug logging is off, and
        // both callbacks forward SDK messages to the log at warning level.
        String channelId = AndroidUtil.getChannel(context);

        WMDAConfig wmdaConfig = new WMDAConfig();
        wmdaConfig.setContext(this);//上下文，一般是Application的context
        wmdaConfig.setAppID("YOUR_WMDA_APP_ID");
        wmdaConfig.setAppKey("YOUR_WMDA_APP_KEY");
        wmdaConfig.setEncryptKey("");
        wmdaConfig.setChannelID(channelId);//渠道号
        wmdaConfig.setDebug(false);//是否打印调试日志
        wmdaConfig.setEventLogCallBack(new EventLogCallBack() {

            @Override
            public void onEventLog(String msg) {
                Log.w("wmdaConfig", msg);
            }

            @Override
            public void onEventLog(String queue, Throwable throwable) {
                // String.valueOf turns a null exception message into the text "null" before it is
                // logged.
                Log.w("wmdaConfig" + queue, String.valueOf(throwable.getMessage()));
            }
        });

        WMDA.setLogCallBack(new EventLogCallBack2() {

            @Override
            public void onErrorLog(String msg) {
                Log.w("wmdaConfig onErrorLog", msg);
            }

            @Override
            public void onDebugLog(String msg) {
                Log.w("wmdaConfig onDebugLog", msg);
            }

            @Override
            public void onEventLog(int type, String eventId, String content) {
                Log.w("wmdaConfig onEventLog", "i= " + type
                        + " s=" + eventId + " s1=" + content);
            }
        });

        // Both log callbacks are registered before init is called with the filled-in config.
        WMDA.init(wmdaConfig);
    }


    /**
     * 是否为主进程
     */
    @Override
    protected boolean isMainProcess() {
        return ProcessUtils.isMainProcess(this);
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate and the later steps; initLogger and initWos in
        // SystemInitialiser read BaseApp.isDebugPkg.
        isDebugPkg = BuildConfig.isDebug;
        super.onCreate();
        MMKV.initialize(this);

        // The disk cache "yxpsellerCache" is installed only when external-storage write permission
        // is already granted. Otherwise start-up continues without it.
        if (PermissionChecker.checkSelfPermission(BaseApp.getInstance().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED) {
            // 缓存数据库
            CacheInstaller.get()
                    .configDiskCache("yxpsellerCache", 100000000L, 1)
                    .install(BaseApp.getInstance().getApplicationContext());
        }
        // app 初始化
        SystemInitialiser.getInstance().initSystemParameters(getApplicationContext());
        // x5 初始化
        initX5Web();
        // 初始化认证 SDK
        initCertify();

        // WMDA is initialised last. SystemInitialiser is called in every process but does its
        // main-process work only when the process name equals the package name.
        initWMDA(this);
    }

    /**
     * 程序终止的时候执行
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Base teardown runs first, then the login manager is released. ProcessUtils.exitApp calls
        // this method before killing the process.
        LoginManager.getInstance().onDestroy();
    }
}
