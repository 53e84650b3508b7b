/*
 * Compresses and uploads local images and reports each one's outcome by mutating its
 * UploadMediaBean and posting events through EventDispater. uploadPending picks beans that still
 * need uploading and queues each on a shared two-thread pool. Each task compresses the image one
 * at a time and sends it with a fixed set of picture headers. UploadCallback then records success
 * or failure on the bean and deletes the compressed copy. Other entry points take a custom URL
 * with query parameters, a caller-supplied callback, or a Base64 form post. Beans are written both
 * from pool threads and from network callbacks.
 */
package car.wuba.saas.media.upload;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.media.upload.model.UploadMediaBeanItem;
import car.wuba.saas.media.upload.model.UploadMediaItem;
import car.wuba.saas.media.upload.model.UploadTextItem;
import car.wuba.saas.media.video.util.http.DefaultHttpClient;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.common.UploadState;
import car.wuba.saas.tools.CompressUtils;
import car.wuba.saas.tools.FileUtil;
import car.wuba.saas.tools.Logger;

import com.dortefen.android.library.network.http.CarAsyncHttpClient;
import com.dortefen.android.library.network.http.callback.BaseCallBack;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;

public class ImageUploader {
    // 单例模式
    private static class SingletonHolder {
        /**
         * The JVM initializes the holder class only when getInstance first reads this field, so
         * the singleton is created lazily and exactly once.
         */
        private static ImageUploader INSTANCE = new ImageUploader();
    }
    private ImageUploader() {

    }
    public static ImageUploader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static final String PIC_PATH = "/p1/big/";
    /**
     * Shared by every caller of the singleton: at most two compress-and-upload tasks run at once,
     * and later ones wait in the pool's queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(2);

    /**
     * Binds one bean to the file being sent; both onError and onResponse delete that file, so it
     * should be a disposable compressed copy rather than the user's source image.
     */
    private static class UploadCallback extends JsonCallback<String> {
        private UploadMediaBean bean;
        private File file;

        public UploadCallback(UploadMediaBean bean, File file) {
            this.bean = bean;
            this.file = file;
        }

        @Override
        public void inProgress(float progress) {

        }

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            // Resets the bean before the request goes out, so listeners see UPLOADING at 0
            // progress even when the bean was earlier FAIL_UPLOAD.
            bean.setUploadSate(UploadState.UPLOADING);
            bean.setProgress(0);
            EventDispater.getDefault().postEvent(new UploadMediaBeanItem(bean));
        }

        @Override
        public void onError(int statusCode, Exception exception) {
            Log.d("999", "第4步:onError method start excute:" + exception.getMessage());
            exception.printStackTrace();
            bean.setUploadSate(UploadState.FAIL_UPLOAD);
            EventDispater.getDefault().postEvent(new UploadMediaItem(bean.getIdentifyPath()));
            deleteFile(file);
        }

        @Override
        public void onResponse(String response) {
            if (!TextUtils.isEmpty(response)) {
                Log.d("999", "第4步:onResponse method start excute");
                // The response body is taken as the stored file name: a body "abc.jpg" yields the
                // randomly picked host followed by "/p1/big/abc.jpg".
                String uploadUrl = MediaPathConfig.randomPicHost() + PIC_PATH + response;
                bean.setUploadSate(UploadState.SUCCESS_UPLOAD);
                bean.setNetworkPath(uploadUrl);
                EventDispater.getDefault().postEvent(new UploadTextItem(bean.getIdentifyPath(), uploadUrl));
            } else {
                Log.d("999", "第4步:onResponse fail method start excute");
                bean.setUploadSate(UploadState.FAIL_UPLOAD);
                EventDispater.getDefault().postEvent(new UploadMediaItem(bean.getIdentifyPath()));
            }
            deleteFile(file);
        }
    }
    /**
     * Always attaches UploadCallback, so the bean is updated and compressedFile deleted when the
     * request finishes.
     */
    public void uploadCompressed(File compressedFile,UploadMediaBean bean) {
        uploadFile(compressedFile,new UploadCallback(bean, compressedFile));
    }

    public void uploadFile(File file,BaseCallBack callback) {
        Log.d("hxin999", "第3步:asyncUploadFile method start excute");
        Map<String, String> headers = new HashMap<>();
        headers.put("Pic-Flash", "1");
        headers.put("Charset", "utf-8");
        headers.put("connection", "keep-alive");
        // A new random boundary is generated for each request.
        headers.put("Content-Type", "multipart/form-data;boundary=" + UUID.randomUUID().toString());
        headers.put("Pic-Path", PIC_PATH);
        headers.put("Pic-Size", "0*0");
        headers.put("Pic-Bulk", "0");
        headers.put("Pic-dpi", "0");
        headers.put("Pic-Cut", "0*0*0*0");
        headers.put("Pic-IsAddWaterPic", "true");
        headers.put("File-Extensions", "jpg");
        DefaultHttpClient.create().upload("https://upload.media-cdn.example", file, headers, callback);
    }

    /**
     * Sends the same headers as uploadFile, but the caller chooses the destination URL and the
     * query parameters.
     */
    public void uploadFileToUrl(String uploadUrl,Map<String, String> urlParams,File file,BaseCallBack callback) {
        Log.d("hxin999", "第3步:asyncUploadFile method start excute");
        Map<String, String> headers = new HashMap<>();
        headers.put("Pic-Flash", "1");
        headers.put("Charset", "utf-8");
        headers.put("connection", "keep-alive");
        headers.put("Content-Type", "multipart/form-data;boundary=" + UUID.randomUUID().toString());
        headers.put("Pic-Path", PIC_PATH);
        headers.put("Pic-Size", "0*0");
        headers.put("Pic-Bulk", "0");
        headers.put("Pic-dpi", "0");
        headers.put("Pic-Cut", "0*0*0*0");
        headers.put("Pic-IsAddWaterPic", "true");
        headers.put("File-Extensions", "jpg");
        DefaultHttpClient.create().uploadFileWithParams(uploadUrl, file,urlParams, headers, callback);
    }

    /**
     * 后台异步上传
     */
    public void uploadInBackground(final UploadMediaBean bean) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread. A null result means compression failed, so the failure
                // event carries the bean along with a message asking the user to pick the file
                // again.
                File compressedFile = compressLocalImage(bean.getLocalPath());
                if (compressedFile == null) {
                    bean.setUploadSate(UploadState.FAIL_UPLOAD);
                    bean.setResponseMsg("文件已损坏\n请重新选择");
                    EventDispater.getDefault().postEvent(new UploadMediaItem(bean.getIdentifyPath(), bean));
                } else {
                    uploadCompressed(compressedFile,bean);
                }
            }
        });
    }

    /**
     * 后台异步上传
     */
    public void uploadInBackgroundAt( final UploadMediaBean bean,int index) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Same compress-then-upload path as uploadInBackground.
                File compressedFile = compressLocalImage(bean.getLocalPath());
                if (compressedFile == null) {
                    bean.setUploadSate(UploadState.FAIL_UPLOAD);
                    bean.setResponseMsg("文件已损坏\n请重新选择");
                    EventDispater.getDefault().postEvent(new UploadMediaItem(bean.getIdentifyPath(), bean));
                } else {
                    uploadCompressed(compressedFile,bean);
                }
            }
        });
    }


    /**
     * Skips items whose type is "1" and items not in NOT_UPLOAD. Each chosen bean is marked
     * UPLOADING before it is queued, so calling this again on the same list while uploads are
     * pending does not queue it twice.
     */
    public void uploadPending(List<UploadMediaBean> mediaList) {
        for (int j = 0; j < mediaList.size(); j++) {
            if(!"1".equals(mediaList.get(j).getType())) {
                if(UploadState.NOT_UPLOAD.equals(mediaList.get(j).getUploadSate())) {
                    mediaList.get(j).setUploadSate(UploadState.UPLOADING);
                    Log.d("4444", "开始上传图片：" +j);
                    uploadInBackgroundAt(mediaList.get(j),j);
                }
            }
        }
    }

    /**
     * 压缩文件为规定尺寸 synchronized
     */
    private synchronized File compressLocalImage(String photoPath) {
        return CompressUtils.syncCompressLocalImage(photoPath, 1024, 1024, 100);
    }

    /**
     * Ignores null or already missing files, and discards the boolean result of delete.
     */
    public static void deleteFile(File compressedFile) {
        if (compressedFile != null && compressedFile.exists()) {
            compressedFile.delete();
        }
    }

    /**
     * NOT_UPLOAD, FAIL_UPLOAD and UPLOADING all depend only on whether the local file still
     * exists; any other state, such as SUCCESS_UPLOAD, returns false.
     */
    private boolean canUpload(UploadMediaBean bean) {
        switch (bean.getUploadSate()) {
            case NOT_UPLOAD: {
                return new File(bean.getLocalPath()).exists();
            }
            case FAIL_UPLOAD: {
                return new File(bean.getLocalPath()).exists();
            }
            case UPLOADING: {
                return new File(bean.getLocalPath()).exists();
            }
            default:
                return false;
        }
    }


    /**
     * A null callback falls back to UploadCallback. A non-null callback takes over both the bean's
     * state updates and deletion of compressedFile, since neither happens otherwise.
     */
    public void uploadCompressed(File compressedFile, UploadMediaBean bean,JsonCallback<String> callback) {
        if(null==callback){
            uploadFile(compressedFile, new UploadCallback(bean, compressedFile));
        }else{
            uploadFile(compressedFile, callback);
        }

    }

    public void uploadFileToUrlWithBean(String uploadUrl, Map<String, String> urlParams, File file, final UploadMediaBean bean, JsonCallback<String> callback) {
        // Same rule as the three-argument uploadCompressed: a null callback means the bean is updated and the file deleted
        // when the request ends.
        if(null==callback){
            uploadFileToUrl(uploadUrl, urlParams, file, new UploadCallback(bean, file));
        }else{
            uploadFileToUrl(uploadUrl, urlParams, file, callback);
        }

    }

    /**
     * 以Base64形式上传文件，结果交给callback；callback为null时结果只写入日志
     */
    public void uploadBase64File(String filePath, String uploadUrl, JsonCallback<String> callback){
        Log.d("hxin999", "第3步:asyncUploadFile method start excute");
        Map<String, String> headers = new HashMap<>();
        headers.put("Pic-Flash", "1");
        headers.put("Charset", "utf-8");
        headers.put("connection", "keep-alive");
        headers.put("Content-Type", "multipart/form-data;boundary=" + UUID.randomUUID().toString());
        headers.put("Pic-Path", PIC_PATH);
        headers.put("Pic-Size", "0*0");
        headers.put("Pic-Bulk", "0");
        headers.put("Pic-dpi", "0");
        headers.put("Pic-Cut", "0*0*0*0");
        headers.put("Pic-IsAddWaterPic", "true");
        headers.put("File-Extensions", "jpg");
        // The file travels as a form field rather than as multipart data, so the whole file is
        // read into memory and grows by about a third when Base64-encoded.
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("userId", User.getInstance().getUid() + "");
        // Base64.DEFAULT wraps the encoded text with line breaks; the server receives those breaks
        // inside the "file" value.
        String imgStr = Base64.encodeToString(FileUtil.readFileToBytes(new File(filePath)), Base64.DEFAULT);
        urlParams.put("file", imgStr);
        // A new client is created for each call and posts to the URL given by the caller.
        CarAsyncHttpClient client = new CarAsyncHttpClient();
        client.post(uploadUrl, urlParams, callback != null ? callback : new JsonCallback<String>() {
            @Override
            public void onError(int statusCode, Exception exception) {
                Logger.e(getClass().getSimpleName(),exception.getMessage());
            }

            @Override
            public void onResponse(String response) {
                Logger.e(getClass().getSimpleName(),response);
            }
        });
    }
}
