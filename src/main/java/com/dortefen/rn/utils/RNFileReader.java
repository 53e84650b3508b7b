/*
 * Reads a whole file into a UTF-8 string. A null file gives null, any read failure is logged and
 * gives an empty string, and the stream is closed in every case through closeSilently.
 */
package com.dortefen.rn.utils;

import com.dortefen.rn.common.log.WubaRNLogger;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;

public class RNFileReader {

    public String readContent(File targetFile) {
        if (targetFile == null) {
            return null;
        }
        String result = null;
        FileInputStream fis = null;
        try {
            try {
                fis = new FileInputStream(targetFile);
                // The buffer is sized from available(), and one read call fills it.
                int length = fis.available();
                byte[] buffer = new byte[length];
                fis.read(buffer);
                result = new String(buffer, "UTF-8");
            } catch (Exception e) {
                WubaRNLogger.e(e);
                result = "";
            }
            return result;
        } finally {
            closeSilently(fis);
        }
    }

    /**
     * Close errors are logged rather than thrown, so they never replace the result already
     * computed.
     */
    private static void closeSilently(Closeable c) {
        try {
            if(c != null) {
                c.close();
            }
        } catch (Exception t) {
            WubaRNLogger.e(t);
        }
    }
}
