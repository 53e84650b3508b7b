package com.dortefen.xxzl.common.kolkie;

/**
 * Answers one bridge call of the page.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
