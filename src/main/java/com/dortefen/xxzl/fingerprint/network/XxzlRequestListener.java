package com.dortefen.xxzl.fingerprint.network;

/**
 * Told the end of an upload: the url, what was sent (Base64) and the answer ("" on failure).
 */
public interface XxzlRequestListener {
    void callBack(String url, String param, String response);
}
