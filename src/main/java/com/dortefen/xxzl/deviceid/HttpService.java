/*
 * Fetches a device identifier on the IntentService worker thread. onCreate sets up the context
 * holder, the identifier store and the JSON HTTP client once per service instance. Each intent
 * then opens the file log, runs a DeviceIdTask with the uid and appKey extras, and closes the log.
 * Intents are handled one at a time, in the order they arrive.
 */
package com.dortefen.xxzl.deviceid;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.dortefen.xxzl.deviceid.utils.LogUtil;
import com.dortefen.xxzl.deviceid.utils.JsonHttpClient;
import com.dortefen.xxzl.deviceid.utils.FileLog;
import com.dortefen.xxzl.deviceid.utils.ContextHolder;
import com.dortefen.xxzl.deviceid.utils.DeviceIdStore;

/**
 * 初始化获取设备标识id
 *
 */
public class HttpService extends IntentService {
    private DeviceIdTask deviceIdTask;
    /**
     * Callers put the uid and app key under these extra names. A missing uid is passed to the task
     * as an empty string.
     */
    public static String uidExtra = "uid";
    public static String appKeyExtra = "appKey";

    public HttpService() {
        super("deviceid");
    }

    /**
     * Log files are written under the external storage root, and only errors are recorded.
     */
    private static void initLog() {
        FileLog.open(Environment.getExternalStorageDirectory().getAbsolutePath());
        FileLog.setLevel(FileLog.Level.ERROR);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtil.d("httpSvc", "on create device fp service");
        ContextHolder.set(this);
        DeviceIdStore.init(this);
        JsonHttpClient.init();
    }

    @Override
    public void onDestroy() {
        Log.i("httpSvc", "onDestroy: device fp service destroy");
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Set on the worker thread so an uncaught error from the task is logged through FileLog.
        Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                FileLog.error("httpSvc", "get global exception", e);
            }
        });

        LogUtil.d("Device", "start device");

        // A null intent ends handling before the file log is opened, so nothing has to be closed.
        if (intent == null) {
            return;
        }

        String uid = intent.getStringExtra(uidExtra);
        String appKey = intent.getStringExtra(appKeyExtra);
        initLog();

        Log.i("httpSvc", "onHandleIntent: new get did task");
        // run is called directly, so the task finishes on this worker thread before FileLog.close.
        // appKey is passed on even when it is null.
        deviceIdTask = new DeviceIdTask(this, uid == null ? "" : uid, appKey);
        deviceIdTask.run();

        FileLog.close();
    }
}
