// Stand-in for the face-liveness SDK's native library loader (not served; its .so files are for
// Android devices). The real one calls System.loadLibrary for the SDK's library; here that library
// does not exist, so load() only records that the load was asked for and failed, and the native
// methods that need it stay unlinked.
package loader;

import android.util.Log;

public class NativeLoader {

    private static final String LIBRARY = "veldavan_face";
    private static boolean loaded;

    public static synchronized boolean load() {
        if (!loaded) {
            try {
                System.loadLibrary(LIBRARY);
                loaded = true;
            } catch (Throwable e) {
                Log.w("NativeLoader", "lib" + LIBRARY + " is not on this host: " + e);
            }
        }
        return loaded;
    }
}
