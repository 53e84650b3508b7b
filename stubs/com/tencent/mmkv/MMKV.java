// Stand-in for Tencent MMKV (com.tencent:mmkv-static): the served library is a JNI store whose native library
// is built for Android devices only and cannot load on this host (Robolectric on a JVM). The app only
// initializes it (its own MMKVUtils keeps values in SharedPreferences), so this keeps the root folder.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {
    private static String sRootDir;

    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        sRootDir = root.getAbsolutePath();
        return sRootDir;
    }
}
