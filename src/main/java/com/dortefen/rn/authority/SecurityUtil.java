/*
 * Builds and checks a sign derived from the string WubaRNMd5Util.MD532 returns for a path.
 * encryptBundlePath appends the sign as a last path segment. verifyBundlePath splits that segment
 * off, recomputes the sign from the rest and records the match in a VerifyResultCarrier. Both
 * sides go through createSign, so they agree only when the same string yields the same hash.
 */
package com.dortefen.rn.authority;

import android.text.TextUtils;

import com.dortefen.rn.WubaRNManager;
import com.dortefen.rn.common.log.WubaRNLogger;
import com.dortefen.rn.utils.WubaRNMd5Util;

import java.io.File;

public class SecurityUtil {

    /**
     * Substring bounds: the characters at indexes 2 through 10, giving a nine-character sign.
     */
    private static final int SIGN_START_INDEX = 2;
    private static final int SING_END_INDEX = 11;

    /**
     * 生成签名
     */
    private static String createSign(String originalPath) {
        String md32 = WubaRNMd5Util.MD532(originalPath);
        if (TextUtils.isEmpty(md32))
            return "";

        String signed = "";

        if (md32.length() > 12) {
            signed = md32.substring(SIGN_START_INDEX, SING_END_INDEX);
        }

        return signed;
    }

    /**
     * 将bundlePath替换成带有签名的路径
     */
    public static String encryptBundlePath(String originalPath) {

        if (TextUtils.isEmpty(originalPath)) {
            return "";
        }

        String sign = createSign(originalPath);

        // For "/a/b" with sign S the result is "/a/b/S"; an empty sign leaves a trailing
        // separator.
        String wrappedPath = originalPath + File.separator + sign;
        return wrappedPath;
    }

    /**
     * 校验bundlePath末尾的签名,返回处理后的值
     */
    public static VerifyResultCarrier verifyBundlePath(VerifyResultCarrier wrappedPkgPath) {
        WubaRNManager.getInstance().writeLog(SecurityUtil.class, "VerifyBundlePath %s",wrappedPkgPath.wrappedPath());
        WubaRNLogger.d("VerifyBundlePath %s",wrappedPkgPath.wrappedPath());
        if (TextUtils.isEmpty(wrappedPkgPath.wrappedPath())) {
            return wrappedPkgPath;
        }

        String[] splitPkgPath = wrappedPkgPath.wrappedPath().split(File.separator);

        if (splitPkgPath.length == 0 || !wrappedPkgPath.wrappedPath().contains(File.separator)) {
            return wrappedPkgPath;
        }

        String configSign = splitPkgPath[splitPkgPath.length - 1];

        String signatureStr = wrappedPkgPath.wrappedPath().substring(0, wrappedPkgPath.wrappedPath().length() - configSign
                .length() - 1);

        wrappedPkgPath.setRealPath(signatureStr);

        String realComputedSign = createSign(signatureStr);
        WubaRNManager.getInstance().writeLog(SecurityUtil.class, "mark is %s , real path is %s, sign is %s",configSign, signatureStr, realComputedSign);
        WubaRNLogger.d("mark is %s , real path is %s, sign is %s",configSign, signatureStr, realComputedSign);
        //无论校验通过与否，都设置真实路径

        wrappedPkgPath.setResult(configSign.equals(realComputedSign));

        return wrappedPkgPath;
    }
}
