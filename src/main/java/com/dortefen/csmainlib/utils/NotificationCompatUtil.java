/*
 * Puts the app icon on a notification builder as the small icon and as a decoded large bitmap,
 * then returns the same builder for chaining. A null builder is returned as it is.
 */
package com.dortefen.csmainlib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import car.wuba.saas.baseRes.application.BaseApp;

import com.dortefen.csmainlib.R;

public class NotificationCompatUtil {

    /**
     * 设置icon
     */
    public static NotificationCompat.Builder setBuilderIcon(NotificationCompat.Builder builder) {
        if(builder != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.app_icon);
            } else {
                builder.setSmallIcon(R.drawable.app_icon);
            }
            // A new bitmap is decoded from the application's resources on every call.
            Bitmap bitmap = BitmapFactory.decodeResource(BaseApp.getInstance().getResources(), R.drawable.app_icon);
            builder.setLargeIcon(bitmap);
        }
        return builder;
    }
}
