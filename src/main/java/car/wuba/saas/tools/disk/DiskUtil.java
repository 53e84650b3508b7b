package car.wuba.saas.tools.disk;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Storage locations of the app.
 */
public class DiskUtil {

    /**
     * Name of the app's root folder on public storage.
     */
    public static final String DIR_ROOT_CST_CANDIDATE = "carsale";

    public static File externalStorageDirectory = Environment.getExternalStorageDirectory();

    /**
     * The app's cache folder: external when storage is mounted, else internal.
     */
    public static String getDiskPath(Context context) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return cacheDir.getAbsolutePath();
    }
}
