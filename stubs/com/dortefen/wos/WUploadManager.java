// Stand-in for the maker's WOS upload SDK (not served): uploads a file with OkHttp as a multipart
// POST to <global API host>upload, sending the token in the Authorization header. The reply is
// JSON {"code":0,"message":..,"data":{"access_url":..,"url":..}}; code 0 is success.
package com.dortefen.wos;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dortefen.wos.api.WUploader;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class WUploadManager {

    private static final String TAG = "WUploadManager";
    private static final WUploadManager INSTANCE = new WUploadManager();
    private static volatile String globalApiHost;

    public interface OnUploadListener {
        void onUploadFailed(String uploadTaskId, WError error);

        void onUploadSuccess(String uploadTaskId, WosUrl wosUrl);
    }

    public interface OnUploadProgressListener {
        void onUploadProgress(String uploadTaskId, long curSize, long totalSize);
    }

    /** Where the uploaded file can be read. */
    public static class WosUrl {
        private final String accessUrl;
        private final String url;

        public WosUrl(String accessUrl, String url) {
            this.accessUrl = accessUrl;
            this.url = url;
        }

        public String getAccessUrl() {
            return accessUrl;
        }

        public String getUrl() {
            return url;
        }
    }

    private final Map<String, WUploader> uploaders = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient client = new OkHttpClient();

    public static WUploadManager get() {
        return INSTANCE;
    }

    public static void setGlobalApiHost(String host) {
        globalApiHost = host;
    }

    public void init(Context context, boolean isRelease) {
        Log.d(TAG, "init, release=" + isRelease);
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /** Starts the upload and returns its task id; the listeners are called on the main thread. */
    public String uploadAsync(WFilePathInfo info, final OnUploadListener listener,
                              final OnUploadProgressListener progressListener) {
        final String id = UUID.randomUUID().toString();
        if (info == null || !info.checkValid()) {
            post(() -> listener.onUploadFailed(id, new WError(WError.CODE_INVALID_PARAM, "invalid file info")));
            return id;
        }
        String host = globalApiHost;
        if (TextUtils.isEmpty(host)) {
            post(() -> listener.onUploadFailed(id, new WError(WError.CODE_NETWORK, "no API host set")));
            return id;
        }
        final WUploader uploader = new WUploader(id);
        uploaders.put(id, uploader);
        final File file = new File(info.getFilePath());
        RequestBody fileBody = new ProgressBody(file, (cur, total) -> {
            if (progressListener != null) {
                post(() -> progressListener.onUploadProgress(id, cur, total));
            }
        });
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("filename", info.getFileName())
                .addFormDataPart("ttl", String.valueOf(info.getTtl()))
                .addFormDataPart("filecontent", info.getFileName(), fileBody)
                .build();
        Request request = new Request.Builder()
                .url(host + (host.endsWith("/") ? "" : "/") + "upload")
                .header("Authorization", info.getToken())
                .post(body)
                .build();
        Call call = client.newCall(request);
        uploader.setCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                uploaders.remove(id);
                WError error = uploader.isCanceled()
                        ? new WError(WError.CODE_CANCELED, "canceled")
                        : new WError(WError.CODE_NETWORK, String.valueOf(e.getMessage()));
                post(() -> listener.onUploadFailed(id, error));
            }

            @Override
            public void onResponse(Call call, Response response) {
                uploaders.remove(id);
                WError error = null;
                WosUrl url = null;
                try (Response r = response) {
                    String text = r.body() == null ? "" : r.body().string();
                    if (r.code() == 401) {
                        error = new WError(WError.CODE_TOKEN_EXPIRED, "token refused");
                    } else if (!r.isSuccessful()) {
                        error = new WError(r.code(), "HTTP " + r.code());
                    } else {
                        JSONObject json = new JSONObject(text);
                        int code = json.optInt("code", -1);
                        if (code != 0) {
                            error = new WError(code, json.optString("message"));
                        } else {
                            JSONObject data = json.optJSONObject("data");
                            url = new WosUrl(data == null ? null : data.optString("access_url", null),
                                    data == null ? null : data.optString("url", null));
                        }
                    }
                } catch (Exception e) {
                    error = new WError(WError.CODE_BAD_REPLY, String.valueOf(e.getMessage()));
                }
                Log.d(TAG, "upload " + id + " done, error=" + error);
                final WError finalError = error;
                final WosUrl finalUrl = url;
                post(() -> {
                    if (finalError != null) {
                        listener.onUploadFailed(id, finalError);
                    } else {
                        listener.onUploadSuccess(id, finalUrl);
                    }
                });
            }
        });
        return id;
    }

    public void cancelAll() {
        for (WUploader uploader : uploaders.values()) {
            uploader.cancel();
        }
    }

    public boolean cancelUploader(String uploaderId) {
        WUploader uploader = uploaderId == null ? null : uploaders.get(uploaderId);
        if (uploader == null) {
            return false;
        }
        uploader.cancel();
        return true;
    }

    public WUploader getUploader(String uploaderId) {
        return uploaderId == null ? null : uploaders.get(uploaderId);
    }

    public boolean isTokenExpireError(WError error) {
        return error != null && error.getCode() == WError.CODE_TOKEN_EXPIRED;
    }

    public boolean isCancelStatusError(WError error) {
        return error != null && error.getCode() == WError.CODE_CANCELED;
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    private interface Progress {
        void on(long cur, long total);
    }

    /** The file's bytes, reporting how many were written. */
    private static class ProgressBody extends RequestBody {
        private final File file;
        private final Progress progress;

        ProgressBody(File file, Progress progress) {
            this.file = file;
            this.progress = progress;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = file.length();
            long done = 0;
            try (Source source = Okio.source(file)) {
                long n;
                while ((n = source.read(sink.buffer(), 8192)) != -1) {
                    sink.flush();
                    done += n;
                    progress.on(done, total);
                }
            }
        }
    }
}
