/*
 * Makes random hex ids and SHA-1 hex digests of text.
 */
package com.dortefen.xxzl.fingerprint.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

public class CommonUtils {

    /** A new random id: 32 hex digits. */
    public static String getRandomXid() {
        // A UUID string has 36 characters with four dashes; removing them leaves 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** SHA-1 of the text, 40 lowercase hex digits. */
    public static String SHA1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including null text, answers "" instead of throwing.
            return "";
        }
    }
}
