// Stand-in for the maker's common network library (not served): saves the reply body into the
// request's download folder, under the last segment of the URL.
package com.dortefen.commoncode.network.rx.parser;

import com.dortefen.commoncode.network.rx.RxRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Response;

public class RxFileDownloadParser implements RxParser<File> {

    /** content is a file path. */
    @Override
    public File parse(String content) {
        return new File(content);
    }

    @Override
    public File parse(Response response, RxRequest<File> request) throws Exception {
        String dirName = request.getDownloadDir() != null ? request.getDownloadDir() : System.getProperty("java.io.tmpdir");
        File dir = new File(dirName);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        List<String> segments = response.request().url().pathSegments();
        String name = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        File file = new File(dir, name.isEmpty() ? "download_" + System.currentTimeMillis() : name);
        if (response.body() == null) {
            throw new IOException("empty body");
        }
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
        return file;
    }
}
