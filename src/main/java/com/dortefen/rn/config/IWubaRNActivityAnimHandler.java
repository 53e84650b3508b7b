package com.dortefen.rn.config;

/**
 * Transition animations of RN Activities; 0 means none.
 */
public interface IWubaRNActivityAnimHandler {
    int getActivityOpenEnterAnim();

    int getActivityOpenExitAnim();

    int getActivityCloseEnterAnim();

    int getActivityCloseExitAnim();
}
