/*
 * A process-wide facade that forwards every upload operation to the WUploadManager singleton. init
 * sets the API host first, the release or internal one chosen by isRelease, and then initializes
 * the underlying manager.
 */
package com.dortefen.csbaselib.utils.upload;

import android.content.Context;

import com.dortefen.wos.WFilePathInfo;
import com.dortefen.wos.WUploadManager;
import com.dortefen.wos.api.WUploader;

public class WosUploadManager {
    private static WosUploadManager instance;

    private WosUploadManager() {
    }

    /**
     * Created lazily; the class lock is taken only while the instance is still null.
     */
    public static WosUploadManager getInstance() {
        if (instance == null) {
            synchronized(WosUploadManager.class) {
                if (instance == null) {
                    instance = new WosUploadManager();
                }
            }
        }

        return instance;
    }

    public void cancelAll() {
        WUploadManager.get().cancelAll();
    }

    public boolean cancelUploader(String uploaderId) {
        return WUploadManager.get().cancelUploader(uploaderId);
    }

    public WUploader getUploader(String uploaderId) {
        return WUploadManager.get().getUploader(uploaderId);
    }

    public void init(Context context, boolean isRelease) {
        // The host is set before init so that initialization runs with the chosen host already in
        // place.
        WUploadManager.setGlobalApiHost(this.getHost(isRelease));
        WUploadManager.get().init(context, isRelease);
    }

    /**
     * The returned id is the key that getUploader and cancelUploader accept.
     */
    public String uploadAsync(WFilePathInfo pathInfo, WUploadManager.OnUploadListener uploadListener, WUploadManager.OnUploadProgressListener progressListener) {
        return WUploadManager.get().uploadAsync(pathInfo, uploadListener, progressListener);
    }

    private String getHost(boolean isRelease) {
        return isRelease ? "https://files.example/" : "http://files-internal.example/";
    }

}
