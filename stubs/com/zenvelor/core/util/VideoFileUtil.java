// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// file names and clean-up of recorded clips.
package com.zenvelor.core.util;

import com.zenvelor.core.other.ThreadPoolHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class VideoFileUtil {

    private VideoFileUtil() {
    }

    /** A file name from a time, e.g. VID_20240102_030405_678. */
    public static String createName(long timeMillis) {
        return "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date(timeMillis));
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static void cleanupFileAsync(final String path) {
        ThreadPoolHelper.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                deleteFile(path);
            }
        });
    }
}
