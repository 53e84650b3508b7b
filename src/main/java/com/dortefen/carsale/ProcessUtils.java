/*
 * Process helpers. exitApp runs the app's onDestroy through an Rx observable on the main-thread
 * scheduler and then ends the process. getProcessName and isMainProcess both find the current
 * entry among ActivityManager's running app processes by matching pid.
 */
package com.dortefen.carsale;

import android.app.ActivityManager;
import android.content.Context;

import car.wuba.saas.baseRes.application.BaseApp;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ProcessUtils {

    /**
     * 退出APP
     */
    public static void exitApp(final BaseApp app) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                app.onDestroy();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        //kill app process
        android.os.Process.killProcess(android.os.Process.myPid());
        // System.exit(0) follows killProcess in the same call, after the onDestroy observable has
        // been subscribed.
        System.exit(0);
    }

    /**
     * 得到进程名称
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {

            if (info.pid == pid) {
                return info.processName;
            }
        }
        // An empty string means no listed running process has the given pid.
        return "";
    }

    /**
     * 是否为主进程
     */
    public static boolean isMainProcess(Context context) {

        //通过进程名判断
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                // Only the fixed name "com.dortefen.carsale" counts, compared ignoring case. A
                // process with any other name, such as one with a ":" suffix, returns false.
                if (appProcess.processName.equalsIgnoreCase("com.dortefen.carsale"))
                    return true;
            }
        }
        return false;
    }

}
