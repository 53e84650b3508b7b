package com.dortefen.certify.util;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * URL helpers.
 */
public class Utils {

    /**
     * The url's query parameters plus the extra bundle, as one Bundle; null when there is neither a
     * url nor an extra bundle.
     */
    public static Bundle url2Bundle(String url, Bundle extra) {
        if (TextUtils.isEmpty(url) && extra == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    bundle.putString(name, uri.getQueryParameter(name));
                }
            }
        }
        if (extra != null) {
            bundle.putAll(extra);
        }
        return bundle;
    }
}
