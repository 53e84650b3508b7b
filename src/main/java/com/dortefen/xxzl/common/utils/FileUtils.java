/*
 * Moves every file of one folder into another and computes a file's MD5 as hex.
 */
package com.dortefen.xxzl.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileUtils {

    /** Moves every file of folder from into folder to (replacing); true when all moved. */
    public static boolean mv(String from, String to) {
        File[] files = new File(from).listFiles();
        // listFiles answers null when the source is not a readable directory.
        if (files == null) {
            return false;
        }
        File target = new File(to);
        // The mkdirs result is ignored; if the folder cannot be made, each rename fails and the
        // result is false.
        target.mkdirs();
        boolean all = true;
        for (File file : files) {
            File dest = new File(target, file.getName());
            // An existing target is deleted first because renameTo is not guaranteed to replace
            // it. If that delete fails, the file stays where it is.
            if (dest.exists() && !dest.delete()) {
                all = false;
                continue;
            }
            // The &= records a failure but keeps going, so the other files are still moved.
            all &= file.renameTo(dest);
        }
        return all;
    }

    /** MD5 of the file, 32 lowercase hex digits; "" when it cannot be read. */
    public static String getMd5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md5.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md5.digest()) {
                // Each digest byte becomes two hex digits, e.g. byte -1 becomes "ff", so 16 bytes
                // give 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
