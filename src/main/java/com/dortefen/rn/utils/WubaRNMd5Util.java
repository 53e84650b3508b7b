/*
 * Computes MD5 digests as lower-case hex strings and returns an empty string instead of throwing.
 */
package com.dortefen.rn.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class WubaRNMd5Util {

    /**
     * 32 lower-case hex digits of the UTF-8 text's MD5; "" for null or on failure.
     */
    public static String MD532(String source) {
        if (source == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff makes the byte unsigned, so -1 prints as ff rather than ffffffff. %02x
                // pads 10 to 0a, keeping 16 bytes at exactly 32 digits.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
