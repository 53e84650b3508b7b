package com.dortefen.loginsdk.activity;

import android.app.Activity;

/**
 * Page transitions of the login SDK.
 */
public class ActivityUtils {

    /** A dialog-style page closes without a slide. */
    public static void closeDialogAcitvityTrans(Activity activity) {
        activity.overridePendingTransition(0, 0);
    }
}
