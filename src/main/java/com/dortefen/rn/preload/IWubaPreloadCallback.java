/*
 * Two possible outcomes: success, or failure with a reason text.
 */
package com.dortefen.rn.preload;

/**
 * Result of WubaRNPreload.applyPreload.
 */
public interface IWubaPreloadCallback {
    void onPreloadSuccess();

    void onPreloadFailed(String reason);
}
