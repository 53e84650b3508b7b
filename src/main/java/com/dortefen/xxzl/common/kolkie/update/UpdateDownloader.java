/*
 * Downloads an update's files in parallel background tasks, checks each one by MD5, then moves the
 * download directory into the work directory. Each download() call creates a session with its own
 * handler thread. The tasks post progress and per-file completion messages to that thread, where
 * bytes are summed and pending file names are tracked. The first failed file ends the session with
 * onUnzip(false). When the last file succeeds, the listener gets onUnzip(true) and then onFinish
 * with the result of the move.
 */
package com.dortefen.xxzl.common.kolkie.update;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dortefen.xxzl.common.net.request.MultipartRequest;
import com.dortefen.xxzl.common.task.BackgroundTask;
import com.dortefen.xxzl.common.task.DownloadSink;
import com.dortefen.xxzl.common.transport.http.HttpTask;
import com.dortefen.xxzl.common.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class UpdateDownloader {
    private static final int MSG_PROGRESS = 1;
    /**
     * Posted once per file: arg1 is 1 for success and 0 for failure, and obj is the file name.
     */
    static final int MSG_FILE_DONE = 2;

    /**
     * Created eagerly and shared; it keeps no per-download state, because each call gets a fresh
     * session.
     */
    private static UpdateDownloader INSTANCE = new UpdateDownloader();

    public static UpdateDownloader getInstance() {
        return INSTANCE;
    }

    private UpdateDownloader() {
    }

    public void download(UpdateCheckResult checkResult, DownloadListener listener) {
        // drop background tasks still queued from an earlier run
        FileDownloadTask.clearCache();
        new DownloadSession(checkResult, listener).startDownloads();
    }

    private static class DownloadSession {
        private UpdateCheckResult checkResult;
        private DownloadListener listener;
        /**
         * All messages are handled in order on this thread, so the listener is called from here
         * and not from the download tasks. The thread quits when the session ends.
         */
        private HandlerThread thread;
        private Handler handler;
        /**
         * Running byte total across all files of the session.
         */
        private AtomicLong progressBytes = new AtomicLong(0L);
        /**
         * Keyed by file name. Each entry is removed when its done message arrives, so an empty
         * table after a success means every file has finished.
         */
        private Hashtable<String, FileDownloadTask> tasks = new Hashtable<String, FileDownloadTask>();

        private DownloadSession(UpdateCheckResult checkResult, DownloadListener listener) {
            this.checkResult = checkResult;
            this.listener = listener;
            this.thread = new HandlerThread("download progress");
            this.thread.start();
            this.handler = new Handler(this.thread.getLooper()) {
                private void onAllDone() {
                    if (listener != null) {
                        listener.onUnzip(true);
                    }
                    if (listener != null) {
                        // onFinish gets whether moving the download directory into the work
                        // directory succeeded.
                        listener.onFinish(FileUtils.mv(checkResult.getDownloadDir(), checkResult.getWorkDir()));
                    }
                    thread.quit();
                }

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                    case MSG_PROGRESS:
                        // arg1 is the byte count of one read; reads of 4096 and 1024 bytes report
                        // a total of 5120. The size argument is always 0.
                        progressBytes.addAndGet(msg.arg1);
                        if (listener != null) {
                            listener.onProgress(0, progressBytes.get());
                        }
                        break;
                    case MSG_FILE_DONE:
                        // arg1 is 1 when the file was downloaded successfully, 0 on failure
                        tasks.remove(msg.obj);
                        if (msg.arg1 == 0) {
                            // After the thread quits, messages from tasks still running are not
                            // handled, so the listener hears only this failure.
                            finish();
                        } else if (tasks.size() == 0) {
                            onAllDone();
                        }
                    }
                }
            };
        }

        private void finish() {
            if (listener != null) {
                listener.onUnzip(false);
            }
            thread.quit();
        }

        public Integer startDownloads() {
            String dir = checkResult.getDownloadDir();

            List<BackgroundTask<Boolean>> pending = new ArrayList<BackgroundTask<Boolean>>();
            // All files are put in the table before any task starts, so a file that finishes early
            // cannot find the table empty and end the session too soon.
            for (UpdateFile file : checkResult.getFiles()) {
                BackgroundTask<Boolean> task = new FileDownloadTask(file, dir, checkResult.getManifestUrl(), handler);
                ((Hashtable) tasks).put(file.getName(), task);
                pending.add(task);
            }
            if (pending.isEmpty()) {
                // With nothing to download the thread is stopped and the listener gets no
                // callback.
                thread.quit();
            }
            for (BackgroundTask<Boolean> task : pending) {
                task.execute();
            }
            return null;
        }

    }

    private static class FileDownloadTask extends BackgroundTask {
        private UpdateFile file;
        private String saveDir;
        private String url;
        private Handler handler;

        /**
         * Empties BackgroundTask's shared work queue; any exception from doing so is swallowed.
         */
        public static void clearCache() {
            try {
                workQueue.clear();
            } catch (Exception e) {
            }
        }

        private FileDownloadTask(UpdateFile file, String dir, String url, Handler handler) {
            this.file = file;
            this.saveDir = dir;
            this.url = url;
            this.handler = handler;
        }

        protected Boolean downloadFile() {
            // The query adds the current time in milliseconds, giving each request a distinct URL,
            // for example base/app.js?t=<millis>.
            String fullUrl = url + "/" + file.getName() + "?t=" + System.currentTimeMillis();
            File downloadFile = new File(saveDir + File.separator + file.getName());
            // A name that resolves outside the save directory, for example one containing "..",
            // counts as a failed file and is never fetched.
            if (!isInsideSaveDir(downloadFile)) {
                handler.sendMessage(Message.obtain(null, MSG_FILE_DONE, 0, 0, file.getName()));
                return Boolean.FALSE;
            }
            // An existing file with the expected MD5 counts as done without a request; a file that
            // does not match is deleted so the download starts fresh.
            if (downloadFile.exists()) {
                if (FileUtils.getMd5(downloadFile.getAbsolutePath()).equalsIgnoreCase(file.getMd5())) {
                	handler.sendMessage(Message.obtain(null, MSG_FILE_DONE, 1, 0, file.getName()));
                    return Boolean.TRUE;
                } else {
                    downloadFile.delete();
                }
            }
            HttpTask task = new HttpTask(new MultipartRequest(fullUrl, "get", null, null), new DownloadSink(downloadFile.getAbsolutePath()) {
                @Override
                protected void onProgress(int byteRead) {
                	handler.sendMessage(Message.obtain(null, MSG_PROGRESS, byteRead, 0, file.getName()));
                }
            });
            task.execute();
            // Success needs both a null HttpTask result and an MD5 match on the written file.
            boolean ok = task.getResult() == null
                    && FileUtils.getMd5(downloadFile.getAbsolutePath()).equalsIgnoreCase(file.getMd5());
            handler.sendMessage(Message.obtain(null, MSG_FILE_DONE, ok ? 1 : 0, 0, file.getName()));
            return ok ? Boolean.TRUE : Boolean.FALSE;
        }

        private boolean isInsideSaveDir(File target) {
            try {
                // The trailing separator means a save directory of /a/dl accepts /a/dl/x but not
                // /a/dl2/x. If the paths cannot be resolved, the file is rejected.
                String base = new File(saveDir + File.separator).getCanonicalPath();
                if (!base.endsWith(File.separator)) {
                    base = base + File.separator;
                }
                return target.getCanonicalPath().startsWith(base);
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected Object doInBackground() {
            return downloadFile();
        }
    }

    public interface DownloadListener {
        void onProgress(long size, long download);

        void onUnzip(boolean complete);

        void onFinish(boolean complete);
    }
}
