package car.wuba.saas.cache;

import android.content.Context;
import android.util.Log;

import car.wuba.saas.cache.core.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * Sets up the disk store used by the DISK and TWO_LAYER caches. Until install succeeds those caches
 * keep nothing on disk (TWO_LAYER still works in memory). Installing again with the same directory
 * keeps the open store.
 */
public class CacheInstaller {

    private static final String TAG = "CacheInstaller";

    private String mDiskDirName = "cache";
    private long mDiskMaxSize = 50L * 1024 * 1024;
    private int mAppVersion = 1;
    private Context mContext;
    private DiskLruCache mDiskLruCache;
    private File mInstalledDir;
    private int mInstalledVersion;

    private CacheInstaller() {
    }

    public static CacheInstaller get() {
        return SingleTon.INSTANCE;
    }

    /**
     * @param dirName    directory name under the app's cache directory
     * @param maxSize    bytes the disk store may use
     * @param appVersion a different version empties the store on install
     */
    public CacheInstaller configDiskCache(String dirName, long maxSize, int appVersion) {
        mDiskDirName = dirName;
        mDiskMaxSize = maxSize;
        mAppVersion = appVersion;
        return this;
    }

    public synchronized void install(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File root = mContext.getExternalCacheDir();
        if (root == null) {
            root = mContext.getCacheDir();
        }
        File dir = new File(root, mDiskDirName);
        if (mDiskLruCache != null && !mDiskLruCache.isClosed()) {
            if (dir.equals(mInstalledDir) && mAppVersion == mInstalledVersion) {
                return;
            }
            mDiskLruCache.close();
        }
        try {
            mDiskLruCache = DiskLruCache.open(dir, mAppVersion, 1, mDiskMaxSize);
            mInstalledDir = dir;
            mInstalledVersion = mAppVersion;
        } catch (IOException e) {
            Log.e(TAG, "disk cache not installed: " + e);
        }
    }

    public synchronized Context getContext() {
        return mContext;
    }

    /**
     * null before a successful install.
     */
    public synchronized DiskLruCache getDiskLruCache() {
        return mDiskLruCache;
    }

    private static class SingleTon {
        private static final CacheInstaller INSTANCE = new CacheInstaller();
    }
}
