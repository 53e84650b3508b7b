package com.dortefen.xxzl.common.kolkie;

import android.content.Intent;

/**
 * Hears the result of an activity a plugin started.
 */
public interface IActivityCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
