package com.dortefen.xxzl.fingerprint;

/**
 * Told when a fingerprint job (a new id, an upload) has finished.
 */
public interface UniversalCallBack {
    void SuccessCallBack();
}
