package com.dortefen.xxzl.fingerprint;

import android.content.Context;

import com.dortefen.xxzl.fingerprint.bbid.BbidFactory;
import com.dortefen.xxzl.fingerprint.local.LocalHelper;
import com.dortefen.xxzl.fingerprint.network.CheckAssemble;
import com.dortefen.xxzl.fingerprint.utils.CheckOption;
import com.dortefen.xxzl.fingerprint.utils.LogUtil;

/**
 * The device-fingerprint SDK: the device's ids (xxid = the client id kept in local storage, bbid)
 * and the environment check, which gathers the checks and uploads the report.
 */
public class FingerPrintSDK {
    private static final FingerPrintSDK INSTANCE = new FingerPrintSDK();
    /** The signed-in user, sent with each environment check. */
    public static String mUid = "";
    private String appKey = "";
    private Context context;

    public static FingerPrintSDK getInstance() {
        return INSTANCE;
    }

    public String getVersion() {
        return "3.2.1";
    }

    public void init(Context context, String appKey, String userId) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appKey = appKey == null ? "" : appKey;
        mUid = userId == null ? "" : userId;
        LogUtil.e("init appKey=" + this.appKey);
    }

    public void setInitParam(Context context, String oaid) {
        if (context != null) {
            LocalHelper.saveInitParam(context, oaid == null ? "" : oaid);
        }
    }

    /** Gathers the environment checks in the background and uploads them. */
    public void checkAll(Context context, String session, String callFrom, CheckOption option, String otherId) {
        LogUtil.e("checkAll session=" + session + " from=" + callFrom);
        CheckAssemble.getInstance().checkALL(context, session, getXxid(context), option, otherId, null);
    }

    public String getBBid(Context context) {
        return BbidFactory.getInstance().BuildBbid(context, null);
    }

    public String getXxid(Context context) {
        return LocalHelper.FindCid(context);
    }
}
