/*
 * Debug helpers for the RN packager host and for reporting errors as notifications. The host is
 * read through PackagerConnectionSettings and written to the default shared preferences. showError
 * posts a separate notification for each error on the "redbox" channel; tapping it opens
 * WubaRNExceptionDetialActivity with the error's message and stack trace.
 */
package com.dortefen.rn.debug;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.facebook.react.packagerconnection.PackagerConnectionSettings;
import com.dortefen.rn.R;

import java.util.concurrent.atomic.AtomicInteger;

public class WubaRNDebugSupport {

    /**
     * Starts at 9988 and goes up by one per error. The id is also the PendingIntent request code,
     * so each notification keeps its own intent extras despite FLAG_UPDATE_CURRENT.
     */
    private AtomicInteger mNotificaitonId;

    private WubaRNDebugSupport() {
        mNotificaitonId = new AtomicInteger(9988);
    }

    private static final WubaRNDebugSupport ourInstance = new WubaRNDebugSupport();

    public static WubaRNDebugSupport getInstance() {
        return ourInstance;
    }

    private static final String IP_HOST = "%s:8081";

    public String getServerIP(Context context) {
        PackagerConnectionSettings packagerConnectionSettings = new PackagerConnectionSettings(context);
        return packagerConnectionSettings.getDebugServerHost();
    }

    public void saveServerIP(Context context, String serverIP) {
        String ip = String.format(IP_HOST, serverIP);
        // debug_http_host is the key React Native reads the dev server host from, so getServerIP
        // returns this value afterwards. commit writes synchronously.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("debug_http_host", ip).commit();
    }

    public void showError(Context context, Throwable error) {
        if (error == null || context == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = WubaRNExceptionDetialActivity.createIntent(context, error.getLocalizedMessage(), Log.getStackTraceString(error));
        // Needed because the activity is launched from a notification, outside any existing
        // activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int notificationId = mNotificaitonId.getAndIncrement();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "redbox")
                .setSmallIcon(R.drawable.icon_wubarn_error)
                .setContentTitle("WubaRN Exception")
                .setContentText(error.getClass().getSimpleName())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setOngoing(true);

        // On Android O and later a notification whose channel does not exist is not shown, so the
        // group and the "redbox" channel are created before notify. Repeating the creation does
        // not make duplicates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup("normalNotification", "常规通知");
            notificationManager.createNotificationChannelGroup(notificationChannelGroup);
            NotificationChannel notificationChannel = new NotificationChannel("redbox", "RN通知", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setGroup("normalNotification");
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Notification notification = builder.build();
        notificationManager.notify(notificationId, notification);
    }
}
