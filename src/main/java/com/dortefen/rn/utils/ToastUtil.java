/*
 * Shows short toasts through the application context, so a null context is a no-op and the toast
 * holds no reference to an Activity.
 */
package com.dortefen.rn.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void toastShort(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
