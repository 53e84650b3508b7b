package com.dortefen.xxzl.sauron.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Whole-file reads and writes of the SDK's cache.
 */
public class FileUtils {

    public static boolean exist(String path) {
        // Returns false for directories as well as for missing paths.
        return new File(path).isFile();
    }

    public static byte[] readToBytes(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            // An unreadable file and an empty one both give an empty array.
            return new byte[0];
        }
    }

    public static void writeBytes(byte[] data, String path) {
        try {
            // Creates the file or replaces its contents, and a failure is only logged.
            Files.write(new File(path).toPath(), data);
        } catch (IOException e) {
            WLogUtil.LogI("写缓存失败 " + e);
        }
    }
}
