// Stand-in for Alibaba Cloud's real-person verification SDK (com.alibaba.security.realidentity, an
// AAR not served; its liveness engine is native code for Android devices). A face check needs the
// front camera and the vendor's liveness engine, neither of which exists on this host: start()
// answers "not verified" on the main thread, with the reason (no camera, no token, not initialised).
package com.alibaba.security.realidentity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RPVerify {
    private static boolean initialized;

    public static void init(Context context) {
        initialized = context != null;
    }

    public static void start(Context context, String token, final RPEventListener listener) {
        final String code;
        final String msg;
        if (!initialized) {
            code = "1001";
            msg = "未初始化";
        } else if (TextUtils.isEmpty(token)) {
            code = "1002";
            msg = "认证token为空";
        } else if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            code = "1003";
            msg = "设备无前置摄像头";
        } else {
            code = "1004";
            msg = "活体检测引擎不可用";
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onFinish(RPResult.AUDIT_NOT, code, msg));
    }
}
