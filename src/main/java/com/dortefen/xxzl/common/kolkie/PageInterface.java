package com.dortefen.xxzl.common.kolkie;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * A Kolkie page as the plugins see it.
 */
public interface PageInterface {
    BridgeEngine getBridgeEngine();

    void startActivityForResult(Intent intent, int requestCode, IActivityCallback callback);

    void startPage(String url);

    Fragment getFragment();
}
