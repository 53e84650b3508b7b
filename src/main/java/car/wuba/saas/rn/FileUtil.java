package car.wuba.saas.rn;

import car.wuba.saas.baseRes.application.BaseApp;

import java.io.File;

/**
 * Where the RN bundles live on disk: under the app's cache directory.
 */
public class FileUtil {

    /**
     * The file name in the folder dir (a path relative to the cache directory). The folder is
     * created if missing; the file itself is not.
     */
    public static File getCacheFile(String dir, String name) {
        File folder = new File(BaseApp.getInstance().getCacheDir(), dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name);
    }
}
