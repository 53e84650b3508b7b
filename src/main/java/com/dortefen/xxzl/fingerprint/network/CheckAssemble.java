/*
 * Runs a set of device environment checks on a background thread and uploads the results in one
 * protobuf request. checkALL stores the request parameters in the singleton's fields and schedules
 * checkInfoDispose. That method loads the check blacklist from ConfigInfoPreferences, runs each
 * check whose name is not on it, and sends empty strings for the rest. A static AtomicBoolean lets
 * only one gather-and-upload run at a time; once the upload callback fires, the stored callback is
 * notified.
 */
package com.dortefen.xxzl.fingerprint.network;

import android.content.Context;

import com.dortefen.xxzl.fake_gps.GPSChecker;
import com.dortefen.xxzl.fingerprint.FingerPrintSDK;
import com.dortefen.xxzl.fingerprint.UniversalCallBack;
import com.dortefen.xxzl.fingerprint.bbid.BbidFactory;
import com.dortefen.xxzl.fingerprint.local.ConfigInfoPreferences;
import com.dortefen.xxzl.fingerprint.proto.AndroidDeviceProto;
import com.dortefen.xxzl.fingerprint.utils.CheckOption;
import com.dortefen.xxzl.fingerprint.utils.LogUtil;
import com.dortefen.xxzl.fingerprint.utils.ThreadMananger;
import com.dortefen.xxzl.safeEnv.EnvChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;

public class CheckAssemble {

    /**
     * Static guard set while a gather and its upload are in progress. It is cleared in the
     * upload callback, or if the gather throws, so calls made in between are dropped, not queued.
     */
    private static final AtomicBoolean checkFlag = new AtomicBoolean(false);
    /**
     * Set by checkALL and read later on the worker thread by BuildBbid, while the checks
     * themselves use the context passed to checkInfoDispose.
     */
    private Context mContext;
    /**
     * Sent as the request's checkId. It is read when the scheduled task runs, so a later checkALL
     * before that point changes what is sent.
     */
    private String mCheckId;
    private String mUUID;
    /**
     * Static and rebuilt by getBlacklist at the start of every gather, so each run sees the
     * blacklist as it is stored at that moment.
     */
    private static List<String> blackList;

    /**
     * Only CheckOption.GPS enables the gpsLocation and isFromMockProvider checks; any other value
     * sends them empty, even when they are not blacklisted.
     */
    private CheckOption locationOption;
    /**
     * Kept across calls. checkALL replaces it only when given a non-null callback, so passing null
     * reuses the previous one.
     */
    private UniversalCallBack mCallBack;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private volatile static CheckAssemble instance;
    private String mBizExt;

    private CheckAssemble() {
    }



    /**
     * The first null test skips the lock once the instance exists; the second stops two threads
     * that both saw null from each creating an instance.
     */
    public static CheckAssemble getInstance(){
        if(instance == null){
            synchronized(CheckAssemble.class){
                if(instance == null) instance = new CheckAssemble();
            }
        }
        return instance;
    }


    /**
     * Returns true when the check named by key may run. A null list or a null key always allows
     * it; otherwise the check is refused only on an exact, case-sensitive match. Example: with the
     * list ["rootSu"], key "rootSu" gives false and "magisk" gives true.
     */
    private static boolean checkBlacklistJudge(String key, List<String> blackList) {
        if (blackList != null && key != null) {
            for (String item : blackList) {
                if (key.equals(item)) {
                    return false;
                }
            }
        }
        return true;
    }

    private void checkInfoDispose(Context context) {
        if (context == null) {
            return;
        }
        if (checkFlag.compareAndSet(false, true)) {
            try {
            //检测项
            String emuFile, emuFileContent, emuFilePath, riruloader, hookSoKeyWord, hookFileKeyWord, hookApp,
                    hookSoInject, xposeInject,
                    hasTracerPid, tcpPort, zygote, debuggerConnecte, rootApp, rootSu, magisk,
                    dataDirF, dataDir12, gpsMock, gpsCheckResult, mockProvider, appSign, userId;

            //从本地获取黑名单
            getBlacklist(context);


            // Every check follows the same pattern: its name is looked up in the blacklist loaded
            // just above, and a blacklisted check is not called and its field is sent as an empty
            // string. The names used here must match the strings stored in the blacklist.
            if (checkBlacklistJudge("emuFile", blackList)) {
                emuFile = EnvChecker.getEmuFile();
                LogUtil.e("emuFile:" + emuFile);
            } else {
                emuFile = "";
            }

            if (checkBlacklistJudge("emuFileContent", blackList)) {
                emuFileContent = EnvChecker.getEmuFileContent();
                LogUtil.e("emuFileContent:" + emuFileContent);

            } else {
                emuFileContent = "";
            }
            if (checkBlacklistJudge("emuFilePath", blackList)) {
                emuFilePath = EnvChecker.getEmuFilePath();
                LogUtil.e("emuFilePath:" + emuFilePath);
            } else {
                emuFilePath = "";
            }
            if (checkBlacklistJudge("riruloader", blackList)) {
                riruloader = EnvChecker.getRiruloader();
                LogUtil.e("riruloader:" + riruloader);
            } else {
                riruloader = "";
            }
            if (checkBlacklistJudge("hookSoKeyWord", blackList)) {
                hookSoKeyWord = EnvChecker.getHookSoKeyWord();
                LogUtil.e("hookSoKeyWord:" + hookSoKeyWord);
            } else {
                hookSoKeyWord = "";
            }
            if (checkBlacklistJudge("hookFileKeyWord", blackList)) {
                hookFileKeyWord = EnvChecker.getHookFileKeyWord();
                LogUtil.e("hookFileKeyWord:" + hookFileKeyWord);
            } else {
                hookFileKeyWord = "";
            }
            if (checkBlacklistJudge("hookApp", blackList)) {
                hookApp = EnvChecker.getHookApp();
                LogUtil.e("hookApp:" + hookApp);
            } else {
                hookApp = "";
            }
            if (checkBlacklistJudge("hookSoInject", blackList)) {
                hookSoInject = EnvChecker.getHookSoInject();
                LogUtil.e("hookSoInject:" + hookSoInject);
            } else {
                hookSoInject = "";
            }
            if (checkBlacklistJudge("xposeInject", blackList)) {
                xposeInject = EnvChecker.getXposeInject();
                LogUtil.e("xposeInject:" + xposeInject);
            } else {
                xposeInject = "";
            }
            if (checkBlacklistJudge("hasTracerPid", blackList)) {
                hasTracerPid = EnvChecker.getHasTracerPid();
                LogUtil.e("hasTracerPid:" + hasTracerPid);
            } else {
                hasTracerPid = "";
            }
            if (checkBlacklistJudge("tcpPort", blackList)) {
                tcpPort = EnvChecker.getTcpPort();
                LogUtil.e("tcpPort:" + tcpPort);
            } else {
                tcpPort = "";
            }
            if (checkBlacklistJudge("zygote", blackList)) {
                zygote = EnvChecker.getZygote();
                LogUtil.e("zygote:" + zygote);
            } else {
                zygote = "";
            }
            if (checkBlacklistJudge("debuggerConnecte", blackList)) {
                debuggerConnecte = EnvChecker.getDebuggerConnecte();
                LogUtil.e("debuggerConnecte:" + debuggerConnecte);
            } else {
                debuggerConnecte = "";
            }
            if (checkBlacklistJudge("rootApp", blackList)) {
                rootApp = EnvChecker.getRootApp();
                LogUtil.e("rootApp:" + rootApp);
            } else {
                rootApp = "";
            }
            if (checkBlacklistJudge("rootSu", blackList)) {
                rootSu = EnvChecker.getRootSu();
                LogUtil.e("rootSu:" + rootSu);
            } else {
                rootSu = "";
            }
            if (checkBlacklistJudge("magisk", blackList)) {
                magisk = EnvChecker.getMagisk();
                LogUtil.e("magisk:" + magisk);
            } else {
                magisk = "";
            }
            if (checkBlacklistJudge("dataDirF", blackList)) {
                dataDirF = EnvChecker.getDataDirF();
                LogUtil.e("dataDirF:" + dataDirF);
            } else {
                dataDirF = "";
            }
            if (checkBlacklistJudge("dataDir12", blackList)) {
                dataDir12 = EnvChecker.getDataDir12();
                LogUtil.e("dataDir12:" + dataDir12);
            } else {
                dataDir12 = "";
            }

            // Created on every run, because one instance serves the gpsMock, gpsLocation and
            // isFromMockProvider checks.
            GPSChecker gpsChecker = new GPSChecker(context);
            if (checkBlacklistJudge("gpsMock", blackList)) {
                // Concatenating with "" turns the result into text whatever its type, and a null
                // result becomes the text "null".
                gpsMock = "" + gpsChecker.getMockResult();
                LogUtil.e("gpsMock:" + gpsMock);
            } else {
                gpsMock = "";

            }
            // The blacklist key here is gpsLocation, while the value lands in gpsCheckResult. The
            // GPS check runs only when the key is not blacklisted and locationOption is GPS;
            // otherwise an empty string is sent.
            if (checkBlacklistJudge("gpsLocation", blackList)) {
                if (this.locationOption == CheckOption.GPS) {
                    gpsCheckResult = gpsChecker.getGPSCheckResult();
                    LogUtil.e("User gpsLocation:" + gpsCheckResult);

                } else {
                    gpsCheckResult = "";
                }
                LogUtil.e("gpsLocation:" + gpsCheckResult);

            } else {
                gpsCheckResult = "";
            }
            if (checkBlacklistJudge("isFromMockProvider", blackList)) {
                if (this.locationOption == CheckOption.GPS) {
                    mockProvider = "" + gpsChecker.getMockProvider();
                    LogUtil.e("User isFromMockProvider:" + mockProvider);
                } else {
                    mockProvider = "";
                }
                LogUtil.e("isFromMockProvider:" + mockProvider);

            } else {
                mockProvider = "";
            }

            // The blacklist key certMD5 controls appSign, which is sent in the certMD5 field.
            if (checkBlacklistJudge("certMD5", blackList)) {
                appSign = EnvChecker.getAppSign();
                LogUtil.e("MD5数据-->certMD5:" + appSign);

            } else {
                appSign = "";
            }
            if (checkBlacklistJudge("userId", blackList)) {
                // Reads the static uid from FingerPrintSDK at gather time, so the value current
                // when the task runs is the one sent.
                userId = FingerPrintSDK.mUid;
                LogUtil.e("检测接口userId-->:" + userId);

            } else {
                userId = "";
            }

            // BuildBbid uses the fields mContext and mCallBack rather than the context argument.
            // currentTime is the epoch milliseconds, as a decimal string, taken while the body is
            // built.
            AndroidDeviceProto.DeviceInfoReqBody body = AndroidDeviceProto.DeviceInfoReqBody.newBuilder()
                    .setCheckId(mCheckId)
                    .setBbid(BbidFactory.getInstance().BuildBbid(mContext, mCallBack))
                    .setCurrentTime("" + System.currentTimeMillis())
                    .setEmuFile(emuFile)
                    .setEmuFileContent(emuFileContent)
                    .setEmuFilePath(emuFilePath)
                    .setRiruloader(riruloader)
                    .setHookSoKeyWord(hookSoKeyWord)
                    .setHookFileKeyWord(hookFileKeyWord)
                    .setHookApp(hookApp)
                    .setHookSoInject(hookSoInject)
                    .setXposeInject(xposeInject)
                    .setHasTracerPid(hasTracerPid)
                    .setTcpPort(tcpPort)
                    .setZygote(zygote)
                    .setDebuggerConnecte(debuggerConnecte)
                    .setRootApp(rootApp)
                    .setRootSu(rootSu)
                    .setMagisk(magisk)
                    .setDataDirF(dataDirF)
                    .setDataDir12(dataDir12)
                    .setGpsMock(gpsMock)
                    .setGpsLocation(gpsCheckResult)
                    .setIsFromMockProvider(mockProvider)
                    .setCertMD5(appSign)
                    .setUserId(userId)
                    .build();

            LogUtil.e("检测上报userId:" + userId);

            // The request body is the serialized protobuf bytes. mCallBack is notified after the
            // flag is cleared, so the callback may itself start a new check.
            NetworkManage.getInstance(context).checkDataUpload(body.toByteArray(), new XxzlRequestListener() {
                @Override
                public void callBack(String url, String param, String response) {
                    //上报结束，允许下一次检测
                    checkFlag.set(false);
                    if (mCallBack != null) {
                        mCallBack.SuccessCallBack();
                    }
                }
            });
            } catch (RuntimeException | Error e) {
                // Rethrown after clearing so that the failure still reaches the executor's task.
                checkFlag.set(false);
                throw e;
            }
        }
    }

    /**
     * Hands the work to the shared scheduled executor after a 10 microsecond delay, so checkALL
     * returns at once and the checks run off the caller's thread.
     */
    private void checkInfoGather(final Context context) {
        if (context == null) {
            return;
        }

        //开线程
        ThreadMananger.getInstance().getExecutorService().schedule(new Runnable() {
            @Override
            public void run() {
                checkInfoDispose(context);
            }
        }, 10, TimeUnit.MICROSECONDS);
    }

    /**
     * Stores the parameters on the shared singleton, then schedules a gather. The gather reads
     * checkId, context, location option and callback from these fields when it runs, not from this
     * call.
     */
    public void checkALL(final Context context,String checkId, String uuid, CheckOption locationFlag,String bizExt, final UniversalCallBack callBack) {
        mContext = context;
        this.mCheckId = checkId;
        this.mUUID = uuid;
        this.locationOption = locationFlag;
        this.mBizExt = bizExt;
        if (callBack != null) {
            this.mCallBack = callBack;
        }
        this.checkInfoGather(context);
    }


    /**
     * 获取黑名单
     *
     * @param context
     */
    private void getBlacklist(Context context) {
        // A fresh list replaces the static one on each run, so nothing carries over from a
        // previous blacklist. If nothing is stored, the list stays empty and every check runs. If
        // the text is not a valid JSON array, the constructor throws before any item is added, the
        // error is printed, and again every check runs. Example: ["rootSu","magisk"] yields two
        // entries, and those two checks are skipped.
        blackList = new ArrayList<>();
        String blacklist = ConfigInfoPreferences.getBlacklist(context);
        if (blacklist != null) {
            try {
                JSONArray array = new JSONArray(blacklist);
                for (int i = 0; i < array.length(); i++) {
                    blackList.add(array.optString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }




}
