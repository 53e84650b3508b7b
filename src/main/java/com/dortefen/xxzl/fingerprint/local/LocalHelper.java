/*
 * Finds or creates device identifiers kept in local preferences. FindCid derives a client id once,
 * from ANDROID_ID or a random id, and caches it. FindBBid does the same for the tid and tells the
 * caller, on the main thread, when a new one was made. The remaining methods write the given
 * values straight through to LocalStoragePreferences or XxzlInfoPreferences.
 */
package com.dortefen.xxzl.fingerprint.local;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.dortefen.xxzl.fingerprint.UniversalCallBack;
import com.dortefen.xxzl.fingerprint.utils.CommonUtils;

public class LocalHelper {

    private static String KEY_ENC_XXID = "fpxxx";

    /**
     * The client id is the SHA1 of the source id, not the id itself, and the raw source id is
     * saved separately as AndroidId. Once a non-empty client id is stored, later calls return it
     * without reading ANDROID_ID again.
     */
    public static String FindCid(Context context) {
        String clientId = LocalStoragePreferences.getClientId(context);
        if (TextUtils.isEmpty(clientId)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId)) {
                androidId = CommonUtils.getRandomXid();
            }
            LocalStoragePreferences.setAndroidId(context, androidId);
            clientId = CommonUtils.SHA1(androidId);
            LocalStoragePreferences.setClientId(context, clientId);
        }
        return clientId;
    }

    public static void SaveCid(Context context, String cid) {
        LocalStoragePreferences.setClientId(context, cid);
    }

    /**
     * The callback fires only when no tid was stored and a new random one has just been saved; an
     * existing tid is returned silently. Exceptions thrown while posting or running the callback
     * are swallowed, so the id is still returned.
     */
    public static String FindBBid(final Context context, final UniversalCallBack callBack) {
        String xxId = FindTid(context);
        if (TextUtils.isEmpty(xxId)) {
            xxId = CommonUtils.getRandomXid();
            XxzlInfoPreferences.setTid(context, xxId);

            if (callBack != null) {
                try {
                    // 回调切到主线程执行
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.SuccessCallBack();
                            }
                        });
                    } else {
                        callBack.SuccessCallBack();
                    }
                } catch (Exception e) {
                }
            }
        }
        return xxId;
    }


    /**
     * For appId "abc" this gives "fpxxx_abc.txt".
     */
    private static String buildKeyFileName(String appId) {
        return KEY_ENC_XXID + "_" + appId + ".txt";
    }

    private static String readFile(String fileName) {
        return new PrivateFileOpe(fileName).read();
    }


    public static String FindTid(Context context) {
        return XxzlInfoPreferences.getTid(context);
    }

    public static void saveInitParam(Context context, String oaid) {
        XxzlInfoPreferences.setOaid(context, oaid);
    }


    public static void saveBBid(Context context, String bbid) {
        XxzlInfoPreferences.setBbid(context, bbid);
    }

}
