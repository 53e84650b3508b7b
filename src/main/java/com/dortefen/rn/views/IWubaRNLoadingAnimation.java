package com.dortefen.rn.views;

/**
 * A loading indicator that can be started and stopped.
 */
public interface IWubaRNLoadingAnimation {
    void startAnimation();

    void stopAnimation();
}
