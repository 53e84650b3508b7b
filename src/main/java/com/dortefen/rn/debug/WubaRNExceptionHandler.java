package com.dortefen.rn.debug;

import android.content.Context;

/**
 * Receives every exception the SDK handles (engine, native modules, protocol, hot update).
 */
public interface WubaRNExceptionHandler {
    void handleException(Context context, Throwable throwable);
}
