// Stand-in for the maker's login SDK (not served): short toasts with the SDK's context.
package com.dortefen.loginsdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.dortefen.loginsdk.external.LoginSdk;

public class ToastUtils2 {

    public static void showToast(int resId) {
        Context context = LoginSdk.getContext();
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
