/*
 * Wraps the white-box crypto library behind IWhiteBoxService. Each call forwards its arguments to
 * the matching static WBCrypto method, logs any failure with the session tag, and rethrows it only
 * as the exception types the interface declares. getVersion reports the fixed WB_VER constant
 * rather than asking the library.
 */
package com.dortefen.xxzl.sauron.model;

import com.dortefen.xxzl.sauron.util.WLogUtil;
import com.dortefen.xxzl.wb.WBCrypto;
import com.dortefen.xxzl.wb.WBKey;

import javax.crypto.BadPaddingException;

public class WhiteBoxService extends ServiceBase implements IWhiteBoxService {

    public WhiteBoxService(String appId) {
        super(appId);
    }

    @Override
    public byte[] decrypt(String session, int mode, WBKey key, byte[] cipherBytes, String iv) throws IllegalArgumentException, BadPaddingException {
        // A null session only affects the log text; it is not passed to WBCrypto.
        session = session != null ? session : "";
        byte[] ret = null;
        try {
            ret = WBCrypto.decrypt(mode, key, cipherBytes, iv);
        } catch (Throwable e) {
            String errorString = e.getMessage();
            if (errorString != null) {
                WLogUtil.LogI("session: " + session + "error: " + errorString);
            } else {
                WLogUtil.LogI("session: " + session + "error: " + "调用未知错误");
            }
            // BadPaddingException is a checked exception, so it is rethrown with its own type,
            // letting callers tell padding failures apart from other errors.
            if (e instanceof BadPaddingException) {
                throw (BadPaddingException) e;
            }
            // Everything else surfaces as IllegalArgumentException. For example, a
            // NullPointerException from WBCrypto is wrapped with the original as its cause, while
            // an IllegalArgumentException passes through unchanged.
            throw e instanceof IllegalArgumentException ? (IllegalArgumentException) e : new IllegalArgumentException(e);
        }
        return ret;
    }

    @Override
    public byte[] encrypt(String session, int mode, WBKey key, byte[] contentBytes, String iv) throws IllegalArgumentException {
        session = session != null ? session : "";
        byte[] ret = null;
        try {
            ret = WBCrypto.encrypt(mode, key, contentBytes, iv);
        } catch (Throwable e) {
            String errorString = e.getMessage();
            if (errorString != null) {
                WLogUtil.LogI("session: " + session + "error: " + errorString);
            } else {
                WLogUtil.LogI("session: " + session + "error: " + "调用未知错误");
            }
            // encrypt declares no BadPaddingException, so every failure, including a padding one,
            // becomes an IllegalArgumentException.
            throw e instanceof IllegalArgumentException ? (IllegalArgumentException) e : new IllegalArgumentException(e);
        }
        return ret;
    }

    @Override
    public byte[] encryptV4(String session, int mode, WBKey key, byte[] contentBytes, String iv) throws IllegalArgumentException {
        session = session != null ? session : "";
        byte[] ret = null;
        try {
            ret = WBCrypto.encryptV4(mode, key, contentBytes, iv);
        } catch (Throwable e) {
            String errorString = e.getMessage();
            if (errorString != null) {
                WLogUtil.LogI("session: " + session + "error: " + errorString);
            } else {
                WLogUtil.LogI("session: " + session + "error: " + "调用未知错误");
            }
            // Same conversion as encrypt; only the WBCrypto entry point differs.
            throw e instanceof IllegalArgumentException ? (IllegalArgumentException) e : new IllegalArgumentException(e);
        }
        return ret;
    }

    @Override
    public String getVersion() {
        return Constants.WB_VER;
    }
}
