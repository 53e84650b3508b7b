/*
 * Entry point of a security SDK. init records app info, sets up logging and the device fingerprint
 * once, and on a background thread loads SauronCfg service switches once per new app key. The
 * three service getters throw until init has run, and otherwise return a new service object when
 * its switch is on or null when it is off. Each getter logs a usage record the first time it sees
 * an app key, and disabled-service errors are reported through onSdkDiableWhenInit. challenge
 * checks two response headers and passes them to PublicChallenge.
 */
package com.dortefen.xxzl.sauron;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortefen.wblog.WLog;
import com.dortefen.xxzl.fingerprint.FingerPrintSDK;
import com.dortefen.xxzl.sauron.challenge.PublicChallenge;
import com.dortefen.xxzl.sauron.challenge.ResultChallenge;
import com.dortefen.xxzl.sauron.challenge.SauronChallengeCallback;
import com.dortefen.xxzl.sauron.model.Constants;
import com.dortefen.xxzl.sauron.model.FingerprintService;
import com.dortefen.xxzl.sauron.model.IFingerprintService;
import com.dortefen.xxzl.sauron.model.INetSecService;
import com.dortefen.xxzl.sauron.model.IWhiteBoxService;
import com.dortefen.xxzl.sauron.model.LogReporter;
import com.dortefen.xxzl.sauron.model.NetSecService;
import com.dortefen.xxzl.sauron.model.SauronCfg;
import com.dortefen.xxzl.sauron.model.WhiteBoxService;
import com.dortefen.xxzl.sauron.proto.LogBodyProto;
import com.dortefen.xxzl.sauron.util.AppInfo;
import com.dortefen.xxzl.sauron.util.WLogUtil;

import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Sauron {

    // 双重检测锁单例
    private static volatile Sauron _instance = null;
    private static final String HEADERKEY = "WSec-Source-Key";
    /**
     * Each set remembers app keys already seen; add returns true only the first time, so each
     * usage record or config load happens once per key.
     */
    private final HashSet<String> appKeyAll = new HashSet<>();
    private final HashSet<String> appKeyFingerPrint = new HashSet<>();
    private final HashSet<String> appKeyNetSec = new HashSet<>();
    private final HashSet<String> appKeyWhitboxService = new HashSet<>();
    /**
     * Static and set by the first init, so the service getters throw until init has been called.
     */
    private static Boolean initSign = false;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance.
     */
    public static Sauron getInstance() {
        if (_instance == null) {
            synchronized (Sauron.class) {
                if (_instance == null) {
                    _instance = new Sauron();
                }
            }
        }
        return _instance;
    }

    /**
     * Initialises the fingerprint SDK only when the "sauronFp" switch is on; a
     * ServiceDisabledException is reported with an empty app key.
     */
    private void initFingerprint() {
        try {
            // 服务开关
            if (SauronCfg.getInstance().isSdkEnable("sauronFp")) {
                WLogUtil.LogI("初始化设备指纹");
                FingerPrintSDK.getInstance().init(
                        AppInfo.getContext(),
                        AppInfo.getAppKey(),
                        AppInfo.getUserId());
                FingerPrintSDK.getInstance().setInitParam(
                        AppInfo.getContext(),
                        AppInfo.getOaid());
            }
        } catch (ServiceDisabledException e) {
            e.printStackTrace();
            WLogUtil.LogI("设备指纹被禁用");
            onSdkDiableWhenInit(
                    "init",
                    "sauronFp",
                    "",
                    Constants.FINGERSDK_VER,
                    e.getCode(),
                    "初始化设备指纹失败，" + e.getMessage());
        }
    }

    private void initXzNetSec() {
    }

    // Reports a log record on a background thread
    private void onSdkDiableWhenInit(
            String apiName,
            String abilityName,
            String appKey,
            String abilityVersion,
            String errorCode,
            String errorMsg) {

        // Each report runs on its own new thread so the caller is not blocked.
        new Thread(() -> {
            LogBodyProto.LogBody.SauronLog.Builder logbuilder = LogBodyProto
                    .LogBody.SauronLog
                    .newBuilder(LogReporter.getInstance().getBaseLogBody());
            logbuilder
                    .setSessionId(UUID.randomUUID().toString().replace("-", ""))
                    .setApiName(apiName)
                    .setAbilityName(abilityName)
                    .setAppId(appKey)
                    .setErrCode(errorCode)
                    .setErrMsg(errorMsg)
                    .setAbilityVersion(abilityVersion)
                    .setUserId(AppInfo.getEncUserId())
                    .setStartTime(String.valueOf(System.currentTimeMillis()));
            LogReporter.getInstance().reportAsync(logbuilder);
        }).start();

    }

    public String getHeaderKey() {
        return HEADERKEY;
    }

    /**
     * Pairs with getHeaderKey; the value is a two-field JSON object rebuilt on each call.
     */
    public String getHeaderVal() {
        JSONObject object = new JSONObject();
        try {
            object.put("s", "aos");
            object.put("v", "1.0.29");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public void challenge(Context context, Map<String, String> responseHeaders, SauronChallengeCallback challengeCallBack) {
        // Runs only while AppInfo's challenge flag is true and clears it first, so repeated calls
        // do nothing, and call no callback, until the flag is true again.
        if (AppInfo.getChallengeStandard()) {
            AppInfo.setChallengeStandard(false);
            // 判断请求头中的必传参数是否都传入
            int sign = 0;
            // Counts how many of the two required headers are present with a non-empty value;
            // names match exactly, case included.
            for (String key : responseHeaders.keySet()) {
                if (key.equals("Sec-Disp-Code") || key.equals("Sec-Access-ID")) {
                    if (responseHeaders.get(key) != null && !responseHeaders.get(key).equals("")) {
                        sign++;
                    }
                }
            }
            // Only both headers together reach PublicChallenge. For example, Sec-Disp-Code "x"
            // with an empty Sec-Access-ID counts 1 and gets BUSINESS_DATA_FAULT.
            if (sign == 2) {
                // responseHeaders中的Sec-Disp-Code和Sec-Access-ID不为空，立即判断验证类型
                PublicChallenge pc = new PublicChallenge();
                pc.getChallengeType(
                        context,
                        responseHeaders.get("Sec-Disp-Code"),
                        responseHeaders.get("Sec-Access-ID"),
                        challengeCallBack);
            } else {
                // 返回 业务参数错误
                ResultChallenge fault = ResultChallenge.BUSINESS_DATA_FAULT;
                challengeCallBack.failure(fault.getCode(), fault.getMessage());
            }
        }
    }

    /**
     * A null appKey becomes "". The first call per key logs a usage record with code "-10". With
     * the switch on, each call builds a new service; with it off, the method returns null.
     */
    public INetSecService getNetSecService(String appKey) throws ServiceDisabledException {
        appKey = appKey == null ? "" : appKey;
        if (!initSign) {
            throw new ServiceDisabledException("统一SDK未初始化，请初始化");
        }
        if (appKeyNetSec.add(appKey)) {
            onSdkDiableWhenInit("getNetSecService",
                    "sauronNetsec",
                    appKey,
                    "2.2.15.1",
                    "-10",
                    "子能力调用统计");
        }
        try {
            if (SauronCfg.getInstance().isSdkEnable("sauronNetsec")) {
                WLogUtil.LogI("创建网络加固接口");
                return new NetSecService(appKey);
            }
        } catch (ServiceDisabledException e) {
            onSdkDiableWhenInit("getNetSecService",
                    "sauronNetsec",
                    appKey,
                    "2.2.15.1",
                    e.getCode(),
                    "创建网络加固服务失败");
            throw e;
        }
        return null;
    }

    /**
     * Same flow as getNetSecService, under the "sauronBoxsec" switch and its own set of seen keys.
     */
    public IWhiteBoxService getWhitboxService(String appKey) throws ServiceDisabledException {
        appKey = appKey == null ? "" : appKey;
        if (!initSign) {
            throw new ServiceDisabledException("统一SDK未初始化，请初始化");
        }
        if (appKeyWhitboxService.add(appKey)) {
            onSdkDiableWhenInit("getWhitboxService",
                    "sauronBoxsec",
                    appKey,
                    "4.0.4",
                    "-10",
                    "子能力调用统计");
        }
        try {
            if (SauronCfg.getInstance().isSdkEnable("sauronBoxsec")) {
                WLogUtil.LogI("创建白盒加密接口bizId：" + appKey);
                return new WhiteBoxService(appKey);
            }
        } catch (ServiceDisabledException e) {
            onSdkDiableWhenInit("getWhitboxService",
                    "sauronBoxsec",
                    appKey,
                    "4.0.4",
                    e.getCode(),
                    "创建白盒服务失败");
            throw e;
        }
        return null;
    }

    /**
     * Same flow again under the "sauronFp" switch, reporting the fingerprint SDK version.
     */
    public IFingerprintService getFingerPrintSrv(String appKey) throws ServiceDisabledException {
        appKey = appKey == null ? "" : appKey;
        if (!initSign) {
            throw new ServiceDisabledException("统一SDK未初始化，请初始化");
        }
        if (appKeyFingerPrint.add(appKey)) {
            onSdkDiableWhenInit("getFingerPrintSrv",
                    "sauronFp",
                    appKey,
                    Constants.FINGERSDK_VER,
                    "-10",
                    "子能力调用统计");
        }
        try {
            // 服务开关
            if (SauronCfg.getInstance().isSdkEnable("sauronFp")) {
                WLogUtil.LogI( "创建设备指纹接口");
                return new FingerprintService(appKey);
            }
        } catch (ServiceDisabledException e) {
            onSdkDiableWhenInit("getFingerPrintSrv",
                    "sauronFp",
                    appKey,
                    Constants.FINGERSDK_VER,
                    e.getCode(),
                    "创建设备指纹服务失败，" + e.getMessage());
            throw e;
        }
        return null;
    }

    /**
     * AppInfo and the oaid are updated on every call. Logging and fingerprint setup run only on
     * the first call, and the switch load runs once per new app key.
     */
    public void init(@Nullable String context, @NonNull String appKey, @Nullable String oaid) {
        WLogUtil.LogI("Sauron初始化");
        appKey = appKey == null ? "" : appKey;
        AppInfo.onSdkInit(context, appKey);
        setOaid(oaid);
        if (!initSign) {

            WLogUtil.init(context);
            // 设备指纹
            initFingerprint();
            initXzNetSec();
        }
        initSign = true;
        if (appKeyAll.add(appKey)) {
            // Loading switches on a separate thread keeps init from blocking the caller.
            new Thread(() -> {
                // 获取服务开关
                SauronCfg.getInstance().init(AppInfo.getAppKey());
            }).start();
        }
    }

    /**
     * The oaid is always stored in AppInfo but reaches the fingerprint SDK only while the
     * "sauronFp" switch is on.
     */
    public void setOaid(String oaid) {
        AppInfo.setOaid(oaid);
        try {
            if (SauronCfg.getInstance().isSdkEnable("sauronFp")) {
                FingerPrintSDK.getInstance().setInitParam(
                        AppInfo.getContext(),
                        oaid);
            }
        } catch (ServiceDisabledException e) {
            e.printStackTrace();
            onSdkDiableWhenInit("setOaid",
                    "sauronFp",
                    "",
                    Constants.FINGERSDK_VER,
                    e.getCode(),
                    "调用设备指纹setOaid失败，" + e.getMessage());
        }
    }

    /**
     * The user id goes both to WLog and to AppInfo.
     */
    public void setUid(@Nullable String uid) {
        WLog.saveUserInfo(uid);
        AppInfo.setUid(uid);
    }

}
