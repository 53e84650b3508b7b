/*
 * Forwards fingerprint calls to the FingerPrintSDK singleton, using the application context from
 * AppInfo, and turns every failure into a log line instead of an exception. Callers never see a
 * Throwable from these methods: checkAll just returns, and the two id getters return an empty
 * string when the SDK call fails.
 */
package com.dortefen.xxzl.sauron.model;

import androidx.annotation.NonNull;

import com.dortefen.xxzl.fingerprint.FingerPrintSDK;
import com.dortefen.xxzl.fingerprint.utils.CheckOption;
import com.dortefen.xxzl.sauron.util.AppInfo;
import com.dortefen.xxzl.sauron.util.WLogUtil;

public class FingerprintService extends ServiceBase implements IFingerprintService {

    public FingerprintService(String appId) {
        super(appId);
    }

    @Override
    public void checkAll(@NonNull String  session, String callFrom, @NonNull int checkOption, String otherId) {
        // A null callFrom becomes an empty string before it is passed to the SDK and used in log
        // text.
        callFrom = callFrom != null ? callFrom : "";
        CheckOption Option = CheckOption.None;
        // Only 1 selects GPS collection; 0 and any other value, for example 2 or -1, fall to None.
        switch (checkOption) {
            case 1:
                Option = CheckOption.GPS;
                break;
            case 0:
            default:
                Option = CheckOption.None;
                break;
        }
        try {
            FingerPrintSDK.getInstance().checkAll(AppInfo.getContext(), session, callFrom, Option, otherId);
        } catch (Throwable e) {
            String errorString = e.getMessage();
            if (errorString != null) {
                WLogUtil.LogI("session: " + callFrom + "error: " + errorString);
            } else {
                WLogUtil.LogI("session: " + callFrom + "error: " + "调用未知错误");
            }
        }
    }

    @Override
    public String getBBid(String session) {
        // Starts as empty so a failed SDK call returns "" rather than null; session is used only
        // in the log message.
        String retString = "";
        session = session != null ? session : "";
        try {
            retString = FingerPrintSDK.getInstance().getBBid(AppInfo.getContext());
        } catch (Throwable e) {
            String errorString = e.getMessage();
            if (errorString != null) {
                WLogUtil.LogI("session: " + session + "error: " + errorString);
            } else {
                WLogUtil.LogI("session: " + session + "error: " + "调用未知错误");
            }
        }
        return retString;
    }

    @Override
    public String getVersion() {
        return Constants.FINGERSDK_VER;
    }

    @Override
    public String getXxid(String session) {
        String retString = "";
        session = session != null ? session : "";
        try {
            retString = FingerPrintSDK.getInstance().getXxid(AppInfo.getContext());
        } catch (Throwable e) {
            String errorString = e.getMessage();
            if (errorString != null) {
                WLogUtil.LogI("session: " + session + "error: " + errorString);
            } else {
                WLogUtil.LogI("session: " + session + "error: " + "调用未知错误");
            }
        }
        return retString;
    }
}
