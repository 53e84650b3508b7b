/*
 * Finds out which process the code runs in, using two sources. One asks ActivityManager for the
 * running-process list and matches on pid. The other reads /proc/<pid>/cmdline once and caches the
 * text in a static field. checkMainProcess uses the first source to compare the name against a
 * fixed package name. Errors go to RNLogUtils, which prints nothing until RNLogUtils.init has run.
 */
package com.dortefen.wubarnlib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ProcessUtils {

    private static final String TAG = "ProcessUtils";

    /**
     * Cache for getProcessName. An empty value counts as not cached, so a read that failed and
     * left "" is tried again on the next call.
     */
    private static String processName;

    /**
     * True only when the entry for this pid is named "com.dortefen.carsale", ignoring case. Any other
     * process, or no matching entry, gives false.
     */
    public static boolean checkMainProcess(Context context) {
        int pid = Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                if (appProcess.processName.equalsIgnoreCase("com.dortefen.carsale")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getProcessName() {
        if (TextUtils.isEmpty(processName)) {
            // Set to "" before the read, so an exception leaves the cache empty rather than null.
            processName = "";
            BufferedReader bufferedReader = null;
            try {
                // cmdline holds the process name followed by a NUL byte. ISO-8859-1 maps each byte
                // to exactly one char, so no byte is merged or dropped while decoding.
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + Process.myPid() + "/cmdline"), "iso-8859-1"));
                int c;
                StringBuilder stringBuilder = new StringBuilder();
                // read() gives 0 at the NUL terminator and -1 at end of file, and both stop the
                // loop. For example, the bytes of "com.app:push" followed by NUL give
                // "com.app:push".
                while ((c = bufferedReader.read()) > 0) {
                    stringBuilder.append((char) c);
                }
                stringBuilder.trimToSize();
                processName = stringBuilder.toString();
                RNLogUtils.d(TAG, "current process name is: " + processName);
            } catch (Exception e) {
                RNLogUtils.e(TAG, "read process name error", e);
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        RNLogUtils.e(TAG, "close stream error", e);
                    }
                }
            }
        }
        return processName;
    }

    /**
     * Returns the name of the first running-process entry whose pid matches, or "" when none
     * matches.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager mActivityManager = (ActivityManager) context.getApplicationContext().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }
}
