/*
 * Collects log records and sends them to the server through NetConn.postLogs. Records with error
 * code "0" go into one shared LogBody builder, and a message is posted to a dedicated
 * HandlerThread. That thread sends the whole batch once it holds 20 or more entries and then
 * clears it. Records with any other error code are sent at once as a single-entry batch. The
 * LogReporter.class lock guards the shared builder on both the adding and the sending side, and
 * getBaseLogBody builds a common device and app record once.
 */
package com.dortefen.xxzl.sauron.model;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import com.dortefen.xxzl.fingerprint.FingerPrintSDK;
import com.dortefen.xxzl.sauron.ServiceDisabledException;
import com.dortefen.xxzl.sauron.proto.LogBodyProto.LogBody;
import com.dortefen.xxzl.sauron.util.AesUtil;
import com.dortefen.xxzl.sauron.util.AppInfo;
import com.dortefen.xxzl.sauron.util.WLogUtil;
import com.dortefen.xxzl.xznet.Call;
import com.dortefen.xxzl.xznet.Callback;
import com.dortefen.xxzl.xznet.XZResponse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class LogReporter {

    private static final int MSG_ADD_LOG = 0;
    private LogBody.Builder logBodyBuilder;
    private static LogReporter sInstance;
    private HandlerThread handlerThread = new HandlerThread("SauronLogThread");
    private Handler handler;
    private LogBody.SauronLog  baseBody;


    /**
     * Counts a report as successful only when the response is non-null and its JSON body has an
     * integer "code" of 0; an unreadable or non-JSON body is logged as a parse failure.
     */
    private void checkResponse(XZResponse response) {
        try {
            if (response != null && new JSONObject(response.body().string()).getInt("code") == 0)
                WLogUtil.LogI("日志上报成功");
            else
                WLogUtil.LogI("日志上报失败");
        } catch (IOException |JSONException e) {
            e.printStackTrace();
            WLogUtil.LogI("日志上报响应体解析失败");
        }
    }

    /**
     * The instance, its batch builder, the started handler thread and its Handler are all created
     * inside the lock, so any caller that gets the instance can already post MSG_ADD_LOG.
     */
    public static LogReporter getInstance() {
        if (sInstance == null) {
            synchronized (LogReporter.class) {
                if (sInstance == null) {
                    sInstance = new LogReporter();
                    sInstance.logBodyBuilder = LogBody.newBuilder();
                    sInstance.handlerThread.start();
                    sInstance.handler = new Handler(sInstance.handlerThread.getLooper(), new Handler.Callback() {
                        @Override
                        public boolean handleMessage(@NonNull Message msg) {
                            switch (msg.what) {
                                case MSG_ADD_LOG:
                                    sInstance.onAddLog();
                                default:

                            }
                            return false;
                        }
                    });
                }
            }
        }

        return sInstance;
    }

    /**
     * The device id is the AES-encrypted xxid. isSdkEnable either returns true or throws, so the
     * id is either fetched and set, or ServiceDisabledException skips setDeviceId and the record
     * is built without it.
     */
    private void initBaseBody()
    {
        WLogUtil.LogI("初始化baselog proto");
        LogBody.SauronLog.Builder builder = LogBody.SauronLog.newBuilder()
                .setDevModel(Build.MODEL)
                .setOsType("2")
                .setOsVersion(String.valueOf(Build.VERSION.SDK_INT))
                .setAppId(AppInfo.getAppKey())
                .setPkgName(AppInfo.getPkgName())
                .setAppVersion(AppInfo.getVersion())
                .setSauronVersion("1.0.29")
                .setUserId(AppInfo.getEncUserId());

        //如果总开关打开，然后取指纹模块的开关
        try {
            String xxid = "";
            if (SauronCfg.getInstance().isSdkEnable(Constants.FINGERPRINT_SDKNAME))
                xxid = FingerPrintSDK.getInstance().getXxid(AppInfo.getContext());
            String access = "<AES_KEY>";
            String secret = "<AES_IV>";
            String encryptdata = AesUtil.encrypt(xxid,access,secret);
            builder.setDeviceId(encryptdata);
        } catch (ServiceDisabledException e) {
            e.printStackTrace();
        }

        baseBody = builder.build();
        WLogUtil.LogI("baselog proto 初始化完毕");
    }

    private void onAddLog() {
        synchronized (LogReporter.class) {
            // Batch threshold: with 19 queued records nothing is sent, and the message after the
            // 20th addition posts all queued records and clears them. Building and clearing happen
            // under the same lock that reportAsync uses, so records added meanwhile wait rather
            // than being dropped between build and clear.
            if (logBodyBuilder.getLogsCount() >= 20) {
                NetConn.postLogs(logBodyBuilder.build(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        WLogUtil.LogI("发送日志失败 " + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, XZResponse response) throws IOException {
                        checkResponse(response);
                    }
                });
                logBodyBuilder.clearLogs();
            }
        }
    }

    private void reportRightNow(LogBody.SauronLog.Builder builder)
    {
        NetConn.postLogs(LogBody.newBuilder()
                .addLogs(builder.build()).build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                WLogUtil.LogI("发送报错日志失败 " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, XZResponse response) throws IOException {
                checkResponse(response);
            }
        });
    }

    public LogBody.SauronLog getBaseLogBody()
    {
        WLogUtil.LogI("获取baselog proto");
        // The null check and the build both happen inside the lock, so initBaseBody runs at most
        // once even when several threads ask before the record exists.
        synchronized (LogBody.SauronLog.class)
        {
            if (baseBody==null)
                initBaseBody();
        }
        WLogUtil.LogI("获取baselog proto完毕" + baseBody);
        return baseBody;
    }

    public void reportAsync(LogBody.SauronLog.Builder builder) {
        // Any error code other than "0" bypasses batching, so error records are not held back
        // until 20 have accumulated.
        if(!builder.getErrCode().equals("0"))
        {
            WLogUtil.LogI("报错日志，立即上报");
            reportRightNow(builder);
        }

        else
        synchronized (LogReporter.class) {
            logBodyBuilder.addLogs(builder.build());
            handler.sendEmptyMessage(MSG_ADD_LOG);
        }
    }
}
