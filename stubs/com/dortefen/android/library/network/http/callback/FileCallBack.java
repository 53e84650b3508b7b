// Stand-in for the maker's Android base library (not served): a callback that saves the reply
// body into destFileDir/destFileName and reports the progress.
package com.dortefen.android.library.network.http.callback;

import com.dortefen.android.library.network.http.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallBack extends BaseCallBack<File> {

    private final String destFileDir;
    private final String destFileName;

    /** Saves into the temp directory under the last path segment of the URL. */
    public FileCallBack() {
        this(null, null);
    }

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        String dirName = destFileDir != null ? destFileDir : System.getProperty("java.io.tmpdir");
        String fileName = destFileName;
        if (fileName == null || fileName.isEmpty()) {
            java.util.List<String> segments = response.request().url().pathSegments();
            fileName = segments.isEmpty() ? "download" : segments.get(segments.size() - 1);
            if (fileName.isEmpty()) {
                fileName = "download";
            }
        }
        File dir = new File(dirName);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new java.io.IOException("cannot create " + dir);
        }
        File file = new File(dir, fileName);
        ResponseBody body = response.body();
        if (body == null) {
            throw new java.io.IOException("empty body");
        }
        final long total = body.contentLength();
        long done = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                if (total > 0) {
                    final float progress = done * 1f / total;
                    OkHttpUtils.getInstance().runOnMain(() -> inProgress(progress));
                }
            }
            out.flush();
        }
        return file;
    }
}
