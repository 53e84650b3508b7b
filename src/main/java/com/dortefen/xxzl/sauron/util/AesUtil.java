/*
 * Wraps javax.crypto AES-CBC for text keys: each direction builds a fresh Cipher through cipher
 * and catches every exception, logging it through WLogUtil.
 */
package com.dortefen.xxzl.sauron.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 with a text key and iv. Failures (a bad key, bad padding) are logged and answered
 * with "" (encrypt) or null (decrypt).
 */
public class AesUtil {

    public static String encrypt(String data, String key, String iv) {
        try {
            // The output is Base64 without line breaks, but decrypt takes raw bytes, so callers
            // must Base64-decode before decrypting.
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            WLogUtil.LogI("加密失败 " + e);
            return "";
        }
    }

    public static byte[] decrypt(byte[] data, String key, String iv) {
        try {
            return cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(data);
        } catch (Exception e) {
            WLogUtil.LogI("解密失败 " + e);
            return null;
        }
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key and iv are used as their UTF-8 bytes, so the key must come to 16, 24 or 32 bytes
        // and the iv to 16, or init throws and the caller gets the failure value.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
