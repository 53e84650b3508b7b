/*
 * Takes a plugin from its URL to a loaded class, on a new thread for each install call. It streams
 * the package into plugins/<name>.download, renames that file to <name>.apk, then loads the entry
 * class through a DexClassLoader. Every step reports to the InstallCallback on that worker thread,
 * not the main thread, and the first failure ends the run. The static interrupt flag is shared by
 * all downloads: install clears it and the read loop checks it.
 */
package com.dortefen.certify.pluginloader;

import android.content.Context;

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
 */
public class WBPluginLoader {
    public static volatile boolean sInterruptSign;

    public static void install(final Context context, final ApkPlugin plugin, final InstallCallback callback) {
        sInterruptSign = false;
        new Thread(() -> run(context, plugin, callback), "plugin-" + plugin.name).start();
    }

    private static void run(Context context, ApkPlugin plugin, InstallCallback callback) {
        File dir = new File(context.getFilesDir(), "plugins");
        // If the folder cannot be made, opening the output stream throws, and the run ends in
        // downloadError.
        dir.mkdirs();
        File download = new File(dir, plugin.name + ".download");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(plugin.url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                callback.downloadError("HTTP " + connection.getResponseCode());
                return;
            }
            // This is -1 when the server sends no length.
            long total = connection.getContentLengthLong();
            long current = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(download)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // The flag is checked after a read, so that chunk is not written. The partial
                    // .download file stays until the next install truncates it.
                    if (sInterruptSign) {
                        callback.downloadError("interrupted");
                        return;
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    // With an unknown length, the bytes read so far stand in as the total. For
                    // example, after 8192 bytes it reports (8192, 8192).
                    callback.onDownloading(current, total > 0 ? total : current);
                }
            }
        } catch (Exception e) {
            // The message can be null, for example for some I/O exceptions.
            callback.downloadError(e.getMessage());
            return;
        } finally {
            // This also runs after an HTTP error or an interrupt return, so the connection is
            // always released.
            if (connection != null) {
                connection.disconnect();
            }
        }
        callback.downloadSuccess(download);
        File apk = new File(dir, plugin.name + ".apk");
        // && binds tighter than ||. An old apk that cannot be deleted fails before any rename is
        // tried; otherwise the rename alone decides.
        if (apk.exists() && !apk.delete() || !download.renameTo(apk)) {
            callback.onInstallFailed(new InstallError(-1, "cannot install " + apk));
            return;
        }
        callback.onInstallOK();
        try {
            File optimized = new File(dir, plugin.name + "-dex");
            optimized.mkdirs();
            // The parent is the SDK's own class loader, so classes it already has resolve from
            // there. A package without the entry class throws here, and Throwable also catches
            // linkage errors.
            new DexClassLoader(apk.getAbsolutePath(), optimized.getAbsolutePath(), null,
                    WBPluginLoader.class.getClassLoader()).loadClass(plugin.entryClass);
            callback.onLoadOK();
        } catch (Throwable e) {
            callback.onLoadFailed(new LoadError(-2, String.valueOf(e)));
        }
    }
}
