package com.dortefen.certify;

import android.app.Activity;

/**
 * Results of a certification, as the result code of its screen: success is RESULT_OK and a
 * screen left by back is RESULT_CANCELED. RESULT_FIRST_USER (1) is not used (CertifyActivity reads
 * it as "no new result").
 */
public enum ErrorCode {
    SUCCESS(Activity.RESULT_OK, "认证成功"),
    CANCEL(Activity.RESULT_CANCELED, "取消认证"),
    CERTIFING(2, "认证中"),
    FAIL(3, "认证失败");

    private final int code;
    private final String msg;

    ErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
