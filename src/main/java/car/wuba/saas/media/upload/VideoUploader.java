/*
 * Runs each upload on one background thread. It hashes the file, asks for a token and a part size,
 * sends the file part by part, then finishes and returns the address. All outcomes are posted back
 * to the main thread. There the bean's state, progress and address are updated. The registered
 * callback, or the event bus when there is none, then hears of it. The same callback field is read
 * when the upload starts, on each progress step and at the end, so it should be set before upload
 * and left alone until it ends.
 */
package car.wuba.saas.media.upload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.network.http.OkHttpUtils;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.media.upload.model.UploadMediaBeanItem;
import car.wuba.saas.media.upload.model.UploadMediaItem;
import car.wuba.saas.media.upload.model.UploadTextItem;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.bean.UploadpartBean;
import car.wuba.saas.media.video.common.UploadState;
import car.wuba.saas.media.video.util.http.CarHttpClient2;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Okio;

/**
 * Uploads a video in parts: a token for the file (name, size, SHA-1) from TOKEN_URL, then each
 * part with its offset, length and SHA-1, then a finish call that answers the video's address.
 * Progress goes to the callback in steps of 10 (10.0 ... 100.0). Without a callback the bean is
 * updated and the same upload events as ImageUploader's are posted.
 */
public class VideoUploader {

    public static final String PART_URL = MediaPathConfig.UPLOAD_HOST + "/video/uploadpart";
    public static final String FINISH_URL = MediaPathConfig.UPLOAD_HOST + "/video/finish";

    /**
     * A single thread, so uploads queued from any number of instances run one at a time in
     * submission order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Every bean update and listener call after the start goes through this main-thread handler.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private JsonCallback<String> callback;

    public void setCallback(JsonCallback<String> callback) {
        this.callback = callback;
    }

    public void uploadVideo(UploadMediaBean bean) {
        upload(bean);
    }

    public void upload(final UploadMediaBean bean) {
        // The state changes on the calling thread before any work is queued, so the UI can show
        // uploading at once.
        bean.setUploadSate(UploadState.UPLOADING);
        bean.setProgress(0);
        if (callback == null) {
            EventDispater.getDefault().postEvent(new UploadMediaBeanItem(bean));
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String url = uploadParts(bean);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess(bean, url);
                        }
                    });
                } catch (final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            onFail(bean, e);
                        }
                    });
                }
            }
        });
    }

    private String uploadParts(UploadMediaBean bean) throws Exception {
        // A null path becomes "", which is not a file and so fails with the same IOException as a
        // missing or empty file.
        File file = new File(bean.getLocalPath() == null ? "" : bean.getLocalPath());
        if (!file.isFile() || file.length() == 0) {
            throw new IOException("视频文件不存在");
        }
        long size = file.length();
        String sha1 = VideoUtil.computeFileSha1(file);
        JSONObject token = call(MediaPathConfig.TOKEN_URL, new FormBody.Builder()
                .add("filename", file.getName())
                .add("filesize", String.valueOf(size))
                .add("sha1", sha1 == null ? "" : sha1)
                .build(), null);
        // call() turns a missing data object into an empty one, so an absent partSize reads as 0
        // and fails here. Without this check, offset += 0 would loop forever.
        String session = token.getString("token");
        int partSize = token.getIntValue("partSize");
        if (TextUtils.isEmpty(session) || partSize <= 0) {
            throw new IOException("获取上传凭证失败");
        }
        int reported = 0;
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            // Example: size 250 with partSize 100 reads parts at offsets 0, 100 and 200, with
            // lengths 100, 100 and 50.
            for (long offset = 0; offset < size; offset += partSize) {
                byte[] part = new byte[(int) Math.min(partSize, size - offset)];
                in.seek(offset);
                in.readFully(part);
                UploadpartBean partBean = VideoUtil.hashPart(
                        Okio.buffer(Okio.source(new ByteArrayInputStream(part))), (int) offset, part.length);
                call(PART_URL + "?offset=" + partBean.getOffset() + "&datalen=" + partBean.getDatalen()
                                + "&datasha=" + partBean.getDatasha(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), part), session);
                // Rounds down to a multiple of 10: with the sizes above, the steps are 40, 80 and
                // then 100. The check below skips 100 and any step already sent, so small parts do
                // not repeat a value, and 100 is reported only after finish.
                int percent = (int) ((offset + part.length) * 100 / size) / 10 * 10;
                if (percent > reported && percent < 100) {
                    reported = percent;
                    progress(bean, percent);
                }
            }
        }
        JSONObject done = call(FINISH_URL, new FormBody.Builder()
                .add("filesize", String.valueOf(size))
                .add("sha1", sha1 == null ? "" : sha1)
                .build(), session);
        // Posted before the address is checked, so an empty address still shows 100 just before
        // the failure.
        progress(bean, 100);
        String url = done.getString("url");
        if (TextUtils.isEmpty(url)) {
            throw new IOException("上传结果没有地址");
        }
        return url;
    }

    /**
     * One request of the upload; a reply whose code is not 0 fails the upload with its message.
     */
    private JSONObject call(String url, RequestBody body, String session) throws IOException {
        // The cookie goes on every request. The token travels in Authorization, but only once one
        // exists, so the token request itself is sent without it.
        Request.Builder builder = new Request.Builder().url(url).post(body)
                .header("Cookie", CarHttpClient2.buildCookie(url));
        if (session != null) {
            builder.header("Authorization", session);
        }
        // try-with-resources closes the response, and so its connection, on both the success path
        // and the throw path.
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(builder.build()).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            // An HTTP error, or a body that does not start with "{", gives no reply object, and
            // the message then shows the HTTP status code.
            JSONObject reply = response.isSuccessful() && text.startsWith("{") ? JSON.parseObject(text) : null;
            if (reply == null || reply.getIntValue("code") != 0) {
                throw new IOException(reply == null ? "上传失败：" + response.code() : reply.getString("msg"));
            }
            JSONObject data = reply.getJSONObject("data");
            // A reply without data gives an empty object, so the callers' getString returns null
            // and getIntValue returns 0 instead of throwing.
            return data == null ? new JSONObject() : data;
        }
    }

    private void progress(final UploadMediaBean bean, final int percent) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread, in the same queue as onSuccess and onFail, so progress
                // updates reach the bean before the final state.
                bean.setProgress(percent);
                if (callback != null) {
                    callback.inProgress(percent);
                }
            }
        });
    }

    private void onSuccess(UploadMediaBean bean, String url) {
        bean.setUploadSate(UploadState.SUCCESS_UPLOAD);
        bean.setNetworkPath(url);
        if (callback != null) {
            callback.onResponse(url);
        } else {
            // The event is keyed by getIdentifyPath, so listeners match it against the local file
            // they started from.
            EventDispater.getDefault().postEvent(new UploadTextItem(bean.getIdentifyPath(), url));
        }
    }

    private void onFail(UploadMediaBean bean, Exception e) {
        bean.setUploadSate(UploadState.FAIL_UPLOAD);
        bean.setResponseMsg(e.getMessage());
        if (callback != null) {
            // -1 is passed as the code for every failure, network or local; the message lives in
            // the exception.
            callback.onError(-1, e);
        } else {
            EventDispater.getDefault().postEvent(new UploadMediaItem(bean.getIdentifyPath(), bean));
        }
    }
}
