/*
 * Builds and names a fixed directory tree under external storage at carsale: log, pic, user and
 * apk folders, and for each user id draft, config, audio and pic subfolders. init creates the
 * shared folders and resetUserDirs creates the per-user ones, both through createDirectory.
 * FileDirs exposes the same paths as strings, so callers can find them without the singleton.
 */
package car.wuba.saas.baseRes.account;

import android.os.Environment;

import java.io.File;

public class AccountManager {

    /**
     * Evaluated once at class load, from the external storage path at that moment.
     */
    private final static String BASE_DIR = Environment.getExternalStorageDirectory()
            + File.separator + "carsale";

    private static final String LOG_DIR = BASE_DIR
            + File.separator + "log";

    private static final String PIC_CACHE = BASE_DIR
            + File.separator + "pic";

    private static final String USER_DIR = BASE_DIR
            + File.separator + "user";

    private static final String APK_DIR = BASE_DIR
            + File.separator + "apk";

    public static AccountManager getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * An existing directory returns early; otherwise a missing parent chain is created with mkdirs
     * before the final mkdir.
     */
    public void createDirectory(String path) {

        File dir = new File(path);

        if (dir.exists()) {
            return;
        }
        if (!dir.getParentFile().exists()) {
            dir.getParentFile().mkdirs();
            dir.mkdir();
        }else{
            dir.mkdir();
        }
    }

    public void init() {
        // BASE_DIR comes first so each child's parent already exists, although createDirectory
        // would create a missing parent anyway.
        createDirectory(BASE_DIR);
        createDirectory(LOG_DIR);
        createDirectory(PIC_CACHE);
        createDirectory(USER_DIR);
        createDirectory(APK_DIR);
    }

    public void resetUserDirs(long userId) {
        // For userId 42 this gives USER_DIR/42 and then USER_DIR/42/draft, config, audio and pic,
        // the same paths the FileDirs getters return.
        createDirectory(USER_DIR + File.separator + userId);
        createDirectory(USER_DIR + File.separator + userId + File.separator + "draft");
        createDirectory(USER_DIR + File.separator + userId + File.separator + "config");
        createDirectory(USER_DIR + File.separator + userId + File.separator + "audio");
        createDirectory(USER_DIR + File.separator + userId + File.separator + "pic");
    }

    private AccountManager() {
    }

    public static class FileDirs {
        public static String basePath = BASE_DIR;
        public static String logPath = LOG_DIR;
        public static String picPath = PIC_CACHE;
        public static String userPath = USER_DIR;
        public static String apkPath = APK_DIR;

        public static String getUserConfigPath(long user) {
            return USER_DIR + File.separator + user + File.separator + "config";
        }

        public static String getUserDraftPath(long user) {
            return USER_DIR + File.separator + user + File.separator + "draft";
        }

        public static String getUserAudioPath(long user) {
            return USER_DIR + File.separator + user + File.separator + "audio";
        }

        public static String getUserPicPath(long user) {
            return USER_DIR + File.separator + user + File.separator + "pic";
        }
    }

    private static class Singleton {
        private static AccountManager INSTANCE = new AccountManager();
    }
}
