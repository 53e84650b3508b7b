/*
 * When started without the reload action, the service posts an ongoing notification. Tapping that
 * notification starts this same service again with ACTION_RELOAD, and that second start only posts
 * the event on the bus. Destroying the service cancels the notification, so the notification lasts
 * no longer than the service.
 */
package com.dortefen.rn.debug;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.dortefen.rn.R;
import com.dortefen.rx.RxDataManager;

/**
 * Runs while a debug RN page is open: keeps a "Reload JS" notification; tapping it posts
 * DevEvent.ReloadEvent, on which DevHelper reloads the debug bundle.
 */
public class DevHelperService extends Service {

    /**
     * Marks the start that comes from the notification tap; any other start, including one with a
     * null intent, shows the notification.
     */
    private static final String ACTION_RELOAD = "com.dortefen.rn.debug.RELOAD";
    private static final String CHANNEL_ID = "wubarn_dev";
    /**
     * One fixed id, so each start replaces the same notification and onDestroy can cancel it.
     */
    private static final int NOTIFICATION_ID = 9987;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_RELOAD.equals(intent.getAction())) {
            RxDataManager.getBus().post(new DevEvent.ReloadEvent());
        } else {
            showReloadNotification();
        }
        // The system does not recreate the service after killing it, so the notification is not
        // shown again on its own.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }

    private void showReloadNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O on; creating a channel with an existing id leaves
            // it unchanged, so repeated starts do no harm.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "RN调试", NotificationManager.IMPORTANCE_LOW));
        }
        Intent reload = new Intent(this, DevHelperService.class).setAction(ACTION_RELOAD);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across starts; recent
        // Android versions require a mutability flag such as FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, reload,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Ongoing, so the user cannot swipe the notification away while the service runs.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_wubarn_error)
                .setContentTitle("WubaRN Debug")
                .setContentText("点击重新加载JS")
                .setContentIntent(pendingIntent)
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
