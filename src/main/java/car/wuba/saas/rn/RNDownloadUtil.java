/*
 * Fetches bundle packages with one shared OkHttpClient, either through a listener or as an Rx
 * Observable. Both paths stream the response body into a FileUtil.getCacheFile target through
 * save(). handleZIP then picks tar.gz or zip by the file's first two bytes and unpacks into the
 * folder that holds the download.
 */
package car.wuba.saas.rn;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;

/**
 * Downloads RN bundle packages into the bundle cache folder and unpacks them there.
 */
public class RNDownloadUtil {

    /**
     * A single client serves every download, so all downloads share its connection pool and
     * dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        void onDownloadFailed(Exception e);
    }

    /**
     * Downloads url in the background into the file fileName of the cache folder saveDir; the
     * listener is called on the download thread.
     */
    public static void downLoadFile(String url, String saveDir, String fileName, final OnDownloadListener listener) {
        // getCacheFile creates the folder here, before the url is checked, so the folder exists
        // even if the request below cannot be built.
        final File target = FileUtil.getCacheFile(saveDir, fileName);
        Request request;
        try {
            // Builder.url throws on a malformed url. The exception goes to the listener instead of
            // escaping this method.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            listener.onDownloadFailed(e);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status or a missing body also ends in onDownloadFailed, through
                    // the IOException that save() throws.
                    save(response, target);
                } catch (IOException e) {
                    listener.onDownloadFailed(e);
                    return;
                }
                // Reached only after save() has written and closed the file.
                listener.onDownloadSuccess(target.getAbsolutePath());
            }
        });
    }

    /**
     * Same download, run on the subscriber's thread; emits the path of the saved file.
     */
    public static Observable<String> downLoadFile(final String url, final String saveDir, final String fileName) {
        // fromCallable runs nothing until subscription. execute() blocks, so the subscriber's
        // scheduler decides the thread. An IOException from save() becomes onError.
        return Observable.fromCallable(() -> {
            File target = FileUtil.getCacheFile(saveDir, fileName);
            Request request = new Request.Builder().url(url).build();
            save(CLIENT.newCall(request).execute(), target);
            return target.getAbsolutePath();
        });
    }

    /**
     * Unpacks a downloaded package (tar.gz or zip) into its own folder. Emits false when the file
     * is missing.
     */
    public static Observable<Boolean> handleZIP(final File file) {
        return Observable.fromCallable(() -> {
            if (file == null || !file.exists()) {
                return false;
            }
            // Unpacking into the archive's own parent folder puts the contents beside the
            // downloaded file.
            String destDir = file.getParent() + File.separator;
            if (isGzip(file)) {
                new TGZUtil().unTarGZ(file, destDir);
            } else {
                unZip(file, new File(destDir));
            }
            return true;
        });
    }

    private static void save(Response response, File target) throws IOException {
        // Closing the response here releases the connection on every path, including the HTTP
        // failure throw.
        try (Response r = response) {
            ResponseBody body = r.body();
            if (!r.isSuccessful() || body == null) {
                throw new IOException("download failed: HTTP " + r.code() + " " + r.request().url());
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[10 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }

    private static boolean isGzip(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            // These are the gzip magic bytes. read() returns 0..255, so 0x8b compares without sign
            // trouble. A file shorter than two bytes gets -1 and is treated as zip.
            return in.read() == 0x1f && in.read() == 0x8b;
        }
    }

    private static void unZip(File zip, File dest) throws IOException {
        // The trailing separator makes the prefix check exact: with dest /a/b, an entry resolving
        // to /a/bc fails startsWith("/a/b/").
        String destPath = dest.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zip)))) {
            ZipEntry entry;
            byte[] buffer = new byte[10 * 1024];
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(dest, entry.getName());
                // Canonical paths resolve ".." and links, so an entry like "../x" is refused
                // before anything is written.
                if (!(target.getCanonicalPath() + File.separator).startsWith(destPath)) {
                    throw new IOException("entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are created here because a zip may list a file before, or
                // without, its folder entry.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int n;
                    // ZipInputStream.read returns -1 at the end of the current entry, so this loop
                    // copies one entry only.
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
