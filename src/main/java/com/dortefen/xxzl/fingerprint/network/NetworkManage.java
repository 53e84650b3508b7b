/*
 * Posts the fingerprint check report through XZClient and gives the result to a listener. One
 * instance is made on first use and keeps the first caller's application context. checkDataUpload
 * blocks its thread. A null response or an unreadable body leaves the answer "".
 */
package com.dortefen.xxzl.fingerprint.network;

import android.content.Context;
import android.util.Base64;

import com.dortefen.xxzl.xznet.XZClient;
import com.dortefen.xxzl.xznet.XZResponse;

import java.io.IOException;

/**
 * Uploads of the fingerprint SDK, on the caller's thread.
 */
public class NetworkManage {
    static final String CHECK_URL = "https://fp.example/fingerprint/check";
    private static NetworkManage instance;
    private final Context context;

    private NetworkManage(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NetworkManage getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkManage(context);
        }
        return instance;
    }

    /** Posts the environment-check report; the listener hears the answer ("" on a failure). */
    public void checkDataUpload(byte[] body, XxzlRequestListener listener) {
        String answer = "";
        XZResponse response = XZClient.post(CHECK_URL, body);
        if (response != null) {
            try {
                answer = response.body().string();
            } catch (IOException e) {
                answer = "";
            }
        }
        if (listener != null) {
            // The listener also gets the sent bytes as Base64; NO_WRAP keeps them on one line.
            listener.callBack(CHECK_URL, Base64.encodeToString(body, Base64.NO_WRAP), answer);
        }
    }
}
