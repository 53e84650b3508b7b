/*
 * Fetches a plugin package over HTTP into files/plugins, renames it to <name>.apk and then loads
 * its entry class through a DexClassLoader, all on one new thread per install call. install clears
 * the shared interrupt flag before starting that thread, so an earlier interruption does not stop
 * the next download. Download and install outcomes are posted to the main looper in that order.
 * The load outcome is reported last, on the worker thread.
 */
package com.dortefen.certify.pluginloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dortefen.certify.pluginloader.install.InstallCallback;
import com.dortefen.certify.pluginloader.install.InstallError;
import com.dortefen.certify.pluginloader.loader.LoadError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import dalvik.system.DexClassLoader;

/**
 * Downloads a plugin package, installs it in the app's plugin folder and loads its entry class,
 * on a worker thread. sInterruptSign (set when the user leaves) stops a download in progress.
 * The download and install callbacks reach the caller on the main thread, as they change its views.
 */
public class WBPluginLoader {
    /**
     * Volatile so a write from another thread is seen by the download loop, which checks it once
     * per buffer read.
     */
    public static volatile boolean sInterruptSign;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void install(final Context context, final ApkPlugin plugin, final InstallCallback callback) {
        sInterruptSign = false;
        new Thread(() -> run(context, plugin, callback), "plugin-" + plugin.name).start();
    }

    private static void run(Context context, ApkPlugin plugin, InstallCallback callback) {
        File dir = new File(context.getFilesDir(), "plugins");
        dir.mkdirs();
        // The package is written under a .download name first and only renamed after a full
        // download, so a partial file never sits under the .apk name the loader reads.
        File download = new File(dir, plugin.name + ".download");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(plugin.url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                String status = "HTTP " + connection.getResponseCode();
                MAIN.post(() -> callback.downloadError(status));
                return;
            }
            long total = connection.getContentLengthLong();
            long current = 0;
            // Both streams close before the finally disconnects, and a return from inside the loop
            // still runs that finally.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(download)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (sInterruptSign) {
                        MAIN.post(() -> callback.downloadError("interrupted"));
                        return;
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    // With no Content-Length the length reads -1, so size follows the bytes read:
                    // after one full buffer the callback gets (8192, 8192).
                    final long done = current, size = total > 0 ? total : current;
                    MAIN.post(() -> callback.onDownloading(done, size));
                }
            }
        } catch (Exception e) {
            MAIN.post(() -> callback.downloadError(e.getMessage()));
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        MAIN.post(() -> callback.downloadSuccess(download));
        File apk = new File(dir, plugin.name + ".apk");
        // && binds before ||: if an old .apk exists and cannot be deleted, the rename is skipped
        // and the install fails; otherwise success rests on the rename alone.
        if (apk.exists() && !apk.delete() || !download.renameTo(apk)) {
            MAIN.post(() -> callback.onInstallFailed(new InstallError(-1, "cannot install " + apk)));
            return;
        }
        MAIN.post(callback::onInstallOK);
        try {
            File optimized = new File(dir, plugin.name + "-dex");
            optimized.mkdirs();
            // The app's own class loader is the parent. The entry class is only loaded here, not
            // instantiated.
            new DexClassLoader(apk.getAbsolutePath(), optimized.getAbsolutePath(), null,
                    WBPluginLoader.class.getClassLoader()).loadClass(plugin.entryClass);
            // Called directly on the worker thread, unlike the posted callbacks above.
            callback.onLoadOK();
        } catch (Throwable e) {
            callback.onLoadFailed(new LoadError(-2, String.valueOf(e)));
        }
    }
}
