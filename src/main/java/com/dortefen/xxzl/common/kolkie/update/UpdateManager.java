/*
 * Checks a remote manifest for changed resource files and, on a later command, hands what it found
 * to a downloader. check runs on a background task: it reads the encrypted local index from the
 * work dir, then checkInternal fetches the remote index into the download dir, compares versions
 * and lists each remote resource that is missing locally or has a different md5. A result with
 * files is kept in mCheckResult, so any command other than "checkUpdate" can pass it to
 * UpdateDownloader, which reports progress, unzip and finish through the same callback.
 * mCheckingDirs marks a directory as busy so overlapping checks on it are skipped.
 */
package com.dortefen.xxzl.common.kolkie.update;

import android.annotation.SuppressLint;

import com.dortefen.xxzl.common.Kolkie;
import com.dortefen.xxzl.common.net.request.MultipartRequest;
import com.dortefen.xxzl.common.task.BackgroundTask;
import com.dortefen.xxzl.common.task.DownloadSink;
import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.common.kolkie.Engine;
import com.dortefen.xxzl.common.kolkie.PageInterface;
import com.dortefen.xxzl.common.kolkie.plugin.BasePlugin;
import com.dortefen.xxzl.common.transport.http.HttpTask;
import com.dortefen.xxzl.common.utils.JsonObjectHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONObject;

public class UpdateManager extends BasePlugin {
    private UpdateCheckResult mCheckResult;
    /**
     * Keys are directory paths; true means a check for that directory is in progress.
     */
    private final Hashtable<String, Boolean> mCheckingDirs = new Hashtable<String, Boolean>();
    private final UpdateDownloader mDownloadProcessor;

    public UpdateManager(Engine engine, PageInterface gapInterface) {
        super(engine, gapInterface);
        mDownloadProcessor = UpdateDownloader.getInstance();
    }

    /**
     * Returns null if a check for key is already running or the remote manifest could not be read;
     * otherwise a result whose file list is empty unless the remote version is newer.
     */
    private UpdateCheckResult checkInternal(String key, JSONObject appConfig) throws Exception {
        Boolean checking = mCheckingDirs.get(key);
        if (checking != null && checking) {
            return null;
        }
        // The flag is set here but cleared by check after the task ends, not by this method.
        mCheckingDirs.put(key, true);

        String dataUrl = appConfig.optString("manifest");

        // Appending the current time in milliseconds gives each request a distinct URL.
        JSONObject remoteManifest = getRemoteManifest(dataUrl + "/index?t=" + System.currentTimeMillis(), mEngine.getDownloadDir());
        if (remoteManifest == null) {
            return null;
        }
        ArrayList<UpdateFile> fileList = new ArrayList<>();
        // Files are compared only when the engine's comparator reports the remote version as newer
        // than the local one.
        if (mEngine.getVersionCompare().isNewer(appConfig.optString("version"), remoteManifest.optString("version"))) {
            JSONObject jsonLocalRes = appConfig.optJSONObject("res");
            JSONObject jsonRemoteRes = remoteManifest.optJSONObject("res");
            if (jsonRemoteRes != null) {
                for (Iterator<String> iterator = jsonRemoteRes.keys(); iterator != null && iterator.hasNext(); ) {
                    String name = iterator.next();

                    JSONObject local = jsonLocalRes == null ? null : jsonLocalRes.optJSONObject(name);
                    JSONObject remote = jsonRemoteRes.optJSONObject(name);

                    // Example: remote res has "a.js" with md5 "AB12" and "b.css"; local has only
                    // "a.js" with "ab12". "a.js" is skipped because equalsIgnoreCase matches, and
                    // "b.css" is added as new.
                    if (local == null) {
                        UpdateFile file = new UpdateFile();
                        file.setName(name);
                        file.setMd5(remote.optString("md5"));
                        file.setSize(remote.optLong("size"));
                        fileList.add(file);
                    } else {
                        if (!local.optString("md5").equalsIgnoreCase(remote.optString("md5"))) {
                            UpdateFile file = new UpdateFile();
                            file.setName(name);
                            file.setMd5(remote.optString("md5"));
                            file.setSize(remote.optLong("size"));
                            fileList.add(file);
                        }
                    }
                }
            }
        }
        return new UpdateCheckResult(dataUrl, mEngine.getDownloadDir(), mEngine.getWorkDir(), fileList);
    }

    /**
     * A null task result is treated as success, and the manifest is parsed from the file just
     * saved in dir; any non-null result yields null.
     */
    private JSONObject getRemoteManifest(String url, String dir) throws IOException {
        HttpTask task = new HttpTask(new MultipartRequest(url, "GET", null, null), new DownloadSink(dir + File.separator + "index"));
        task.execute();
        if (task.getResult() == null) {
            return JsonObjectHelper.getEncreptJsonObject(mEngine.getActivity(), dir + File.separator + "index");
        }
        return null;
    }

    /**
     * Reports no update at once while Kolkie.currentWebUrl is set. If the work dir is already
     * being checked, the callback is never called for this request.
     */
    public void check(final CallBackFunction callback) {
        if (Kolkie.currentWebUrl != null) {
            callback.onCallBack("{\"hasNew\":0}");
        } else {

            final Boolean checking = mCheckingDirs.get(mEngine.getWorkDir());
            if (checking == null || !checking) {
                new BackgroundTask() {
                    @SuppressLint("DefaultLocale")
					protected Integer runCheck() {
                        try {
                            JSONObject appConfig = JsonObjectHelper.getEncreptJsonObject(mEngine.getActivity(), mEngine.getWorkDir() + File.separator + "index");
                            UpdateCheckResult result = checkInternal(mEngine.getWorkDir(), appConfig);
                            if (result != null) {
                                if (result.hasFiles()) {
                                    // Example: two files of 1200 and 800 bytes give
                                    // {"hasNew":1,"size":2000}.
                                    long size = 0;
                                    for (UpdateFile file : result.getFiles()) {
                                        size += file.getSize();
                                    }

                                    // The result is stored only when it has files, so a check that
                                    // finds nothing leaves any earlier result in place.
                                    mCheckResult = result;
                                    callback.onCallBack(String.format("{\"hasNew\":1,\"size\":%d}", size));

                                } else {
                                    callback.onCallBack("{\"hasNew\":0}");
                                }
                            } else {
                                callback.onCallBack("{\"hasNew\":0}");
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                            callback.onCallBack("{\"hasNew\":0}");
                        }
                        // Runs after both success and a caught exception, so the next check on
                        // this directory can start.
                        mCheckingDirs.remove(mEngine.getWorkDir());
                        return null;
                    }

                    @SuppressLint("DefaultLocale")
					@Override
                    protected Object doInBackground() {
                        return runCheck();
                    }
                }.execute();
            }
        }
    }

    @Override
    public String handleCommand(String command, JSONObject params, final CallBackFunction callback) {
        // Every command other than "checkUpdate" is treated as a request to download the stored
        // result.
        if (command.equalsIgnoreCase("checkUpdate")) {
            check(callback);
        } else if (mCheckResult == null) {
            // With no stored result there is nothing to download, so the page is told that no
            // unzip happened.
            callback.onCallBack("{\"unzip\":false}");
        } else {
            mDownloadProcessor.download(mCheckResult, new UpdateDownloader.DownloadListener() {

                @SuppressLint("DefaultLocale")
				@Override
                public void onProgress(long size, long download) {
                    callback.onCallBack(String.format("{\"in\":true,\"size\":%d,\"download\":%d}", size, download));
                }

                @Override
                public void onFinish(boolean unzipComplete) {

                    callback.onCallBack(String.format("{\"finish\":%s}", unzipComplete));
                }

                @Override
                public void onUnzip(boolean complete) {
                    callback.onCallBack(String.format("{\"unzip\":%s}", complete));
                }

            });
        }
        return null;
    }

    @Override
    public String getName() {
        // No plugin name is provided.
        return null;
    }
}
