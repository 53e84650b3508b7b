/*
 * Sends a local file to a URL as a multipart form POST through the shared OkHttp client, reporting
 * bytes sent as they go and the outcome through an overridable hook. upload wraps the file in
 * ProgressRequestBody, which streams it in reads of up to 2048 bytes and flushes after each one,
 * so the listener's running total follows what has actually left the buffer. The call is enqueued,
 * so upload returns at once. Both the failure path and the response path build an UploadMediaBean
 * and hand it to onUploadResult, which does nothing unless a subclass overrides it.
 */
package car.wuba.saas.media.upload;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.common.UploadState;
import car.wuba.saas.tools.Logger;

import com.dortefen.android.library.network.http.OkHttpUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class MediaUploader {

    /**
     * filePath is used as the path of the file to send; the file goes as a single multipart
     * part carrying the user id header. How the upload ended goes to onUploadResult.
     */
    public void upload(final String filePath, String url, ProgressRequestBody.ProgressListener listener) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // The length and bytes come from the file only when OkHttp writes the request, so the file
        // must stay in place until the upload ends.
        final ProgressRequestBody bodyRequest = new ProgressRequestBody(new File(filePath),
                "application/octet-stream", listener);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addPart(Headers.of("userId", "" + User.getInstance().getUid()), bodyRequest).build();
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);
        // Nothing in upload waits for this call, and both callbacks run on a thread managed by
        // OkHttp.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e(getClass().getSimpleName(), e.getMessage());
                UploadMediaBean result = new UploadMediaBean(filePath, "0");
                result.setUploadSate(UploadState.FAIL_UPLOAD);
                result.setResponseMsg(e.getMessage());
                onUploadResult(result);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    UploadMediaBean result = new UploadMediaBean(filePath, "0");
                    result.setUploadSate(response.isSuccessful() ? UploadState.SUCCESS_UPLOAD : UploadState.FAIL_UPLOAD);
                    // An HTTP error status also arrives here, and only isSuccessful tells it apart
                    // from success. string() loads the whole reply into memory.
                    result.setResponseMsg(response.body().string());
                    onUploadResult(result);
                } finally {
                    response.body().close();
                }
            }
        });
    }

    /**
     * Called on the upload's network thread with the file's path as localPath, SUCCESS_UPLOAD for
     * a 2xx reply or FAIL_UPLOAD for an error status or a failed request, and the reply's body (or
     * the failure's message) as responseMsg.
     */
    public void onUploadResult(UploadMediaBean mediaBean) {

    }

    public static class ProgressRequestBody extends RequestBody {

        /*使用内部类完成对文件写入的一个过程处理*/
        protected File file;
        protected String mediaType;
        protected ProgressListener progressListener;
        public static final int BUFFER_SIZE = 2048;

        /**
         * Leaves every field null, so a subclass must set file, mediaType and progressListener
         * before the body is sent.
         */
        protected ProgressRequestBody() {
        }

        public ProgressRequestBody(File file, String mediaType
                , ProgressListener progressListener) {
            this.file = file;
            this.mediaType = mediaType;
            this.progressListener = progressListener;
        }

        /**
         * Must equal the number of bytes writeTo sends. File.length() returns 0 for a missing
         * file.
         */
        @Override
        public long contentLength() {
            /**文件总字节--获取所上传文件的大小*/
            return file.length();
        }

        @Override
        public okhttp3.MediaType contentType() {
            return MediaType.parse(mediaType);
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            //创建Source---->即数据源
            Source source = null;
            try {
                source = Okio.source(file);
                long total = 0;
                long read;

                //每次读取2048个字节
                while ((read = source.read(sink.buffer(), BUFFER_SIZE)) != -1) {
                    // The total is cumulative. For a 5000-byte file where each read is full, the
                    // listener sees 2048, 4096 and then 5000.
                    total += read;
                    //刷新,否则无法更新进度
                    sink.flush();
                    //更新进度
                    progressListener.onProgress(total);
                }
            } finally {
                //关闭
                Util.closeQuietly(source);
            }
        }

        /**
         * Receives the bytes sent so far, not the size of each step. Divide by contentLength() to
         * get a fraction.
         */
        public interface ProgressListener {
            void onProgress(long progress);
        }
    }
}
