// Stand-in for Facebook SoLoader (com.facebook.soloader:soloader), React Native's loader of its native
// libraries (reactnativejni, hermes, yoga...). Those libraries are built for Android devices and cannot load
// on this host (Robolectric on a JVM), and the served init already fails here before any load is tried (it
// reads ApplicationInfo.nativeLibraryDir, which the host leaves unset), so ReactInstanceManager could not
// even be built. Only the members React Native and the app call: init has nothing to prepare; every load
// fails the way a missing library does on a device, with UnsatisfiedLinkError, which the app's WubaRN
// catches (it reports the error and runs no JS engine).
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {

    public static void init(Context context, boolean nativeExopackage) {
        // no native library folder to scan on this host
    }

    public static boolean loadLibrary(String shortName) {
        throw new UnsatisfiedLinkError("couldn't find DSO to load: lib" + shortName + ".so (native code cannot load on this host)");
    }
}
