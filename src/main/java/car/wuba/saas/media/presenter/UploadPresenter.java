/*
 * Uploads a picture or a video, then sends the resulting URLs to a server with an
 * "uploadpictocache" request and shows a success or retry dialog. For a picture, uploadPicture
 * posts the file and passes the returned "url" to uploadToCache. For a video, uploadVideo runs a
 * VideoUploader, and its response goes to uploadVideoCover. That uploads a cover and calls
 * uploadToCache with the video URL and a cover URL, or with no cover if the cover upload fails.
 * Both paths read the parameter map from the activity intent's "params_key" extra. A success
 * dialog routes home and finishes the activity; a retry dialog re-runs the failed step and its
 * cancel finishes the activity.
 */
package car.wuba.saas.media.presenter;

import android.text.TextUtils;
import android.view.View;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.view.UploadView2;
import car.wuba.saas.media.upload.dialog.QrCodeUploadFailDialog;
import car.wuba.saas.media.upload.dialog.QrCodeUploadSuccessDialog;
import car.wuba.saas.media.upload.ImageUploader;
import car.wuba.saas.media.upload.MediaPathConfig;
import car.wuba.saas.media.upload.VideoUploader;
import car.wuba.saas.media.upload.VideoUtil;
import car.wuba.saas.media.video.util.http.DefaultHttpClient;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.router.Router;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class UploadPresenter extends BasePresenter<UploadView2> {

    /**
     * These values tell the dialogs what their confirm button repeats: the UPLOAD types re-upload
     * the local file, the RETRY types resend only the cache request, and the SUCCESS types select
     * the behaviour of the result dialog.
     */
    public static int TYPE_VIDEO_UPLOAD = 1;
    public static int TYPE_PIC_UPLOAD = 0;
    public static int TYPE_VIDEO_SUCCESS = 2;
    public static int TYPE_PIC_SUCCESS = 3;
    public static int TYPE_VIDEO_RETRY = 5;
    public static int TYPE_PIC_RETRY = 4;

    /**
     * path is a local file for the UPLOAD types and an already uploaded URL for the RETRY types.
     * coverUrl is used only by TYPE_VIDEO_RETRY. Touching outside does not dismiss the dialog, so
     * the user must pick retry or cancel.
     */
    private void showRetryDialog(final int type, String title, final String path, final String coverUrl) {
        QrCodeUploadFailDialog mDialog = new QrCodeUploadFailDialog(getView().getActivity());
        mDialog.setTitle(title);
        mDialog.setCancelByOut(false);
        mDialog.setConFirmOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (type == TYPE_PIC_UPLOAD) {
                    uploadPicture(path);
                } else if (type == TYPE_VIDEO_UPLOAD) {
                    uploadVideo(path);
                } else if (type == TYPE_PIC_RETRY) {
                    // A picture retry resends the same uploaded URL as the picture, with no video
                    // and no cover.
                    uploadToCache(path, null, null);
                } else if (type == TYPE_VIDEO_RETRY) {
                    uploadToCache(null, path, coverUrl);
                }
            }
        });
        mDialog.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                getView().getActivity().finish();
            }
        });
        mDialog.show();
    }

    /**
     * The confirm button always routes to the home page. It finishes the activity only for
     * TYPE_VIDEO_SUCCESS or TYPE_PIC_SUCCESS, the two types passed in from uploadToCache.
     */
    private void showResultDialog(final int type, String title, final String path) {

        QrCodeUploadSuccessDialog mDialog = new QrCodeUploadSuccessDialog(getView().getActivity());
        mDialog.setTitle(title);
        mDialog.setCancelByOut(false);
        mDialog.setConFirmOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                Router.get().route("CarRouter://mainProvider/mainForMarket", "/homepage_nativepage", "");
                if (type == TYPE_VIDEO_SUCCESS) {
                    getView().getActivity().finish();
                } else if (type == TYPE_PIC_SUCCESS) {
                    getView().getActivity().finish();
                }
            }
        });
        mDialog.show();
    }

    //--------------------------------上传回调接口-------------------------------

    private void uploadToCache(final String picUrl, final String videoUrl, final String cstyxspsz) {
        // Returns silently, with no dialog and no loading change, when the extra is missing or
        // lacks "key" or "userId". Otherwise action, data and source are added to this map and all
        // of it is sent as the request's query parameters.
        Map<String, Object> params = (Map) getView().getActivity().getIntent().getSerializableExtra("params_key");
        if (params == null) {
            return;
        }
        if (!params.containsKey("key")) {
            return;
        }
        if (!params.containsKey("userId")) {
            return;
        }
        Map<String, String> impParams = new HashMap<>();
        impParams.put("shipaiVideo", videoUrl);
        impParams.put("shipaiPic", picUrl);
        impParams.put("cstyxspsz", cstyxspsz);
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("from", "mobile");
        // The data is nested JSON: "data" holds a JSON string with from=mobile and "url", and
        // "url" itself holds the JSON string of the three media URLs.
        postParams.put("url", JSON.toJSONString(impParams));
        params.put("action", "uploadpictocache");
        params.put("key", params.get("key"));
        params.put("userId", params.get("userId"));
        params.put("data", JSON.toJSONString(postParams));
        params.put("source", "car");
        DefaultHttpClient.create().get("https://post.media-host.example/ajax", (Map) params,
                new JsonCallback<String>() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        // The callbacks that update the loading state check getView() for null
                        // before using it.
                        if (getView() == null) {
                            return;
                        }
                        // A non-empty videoUrl marks this as the video flow; otherwise it is
                        // treated as a picture.
                        if (!TextUtils.isEmpty(videoUrl)) {
                            getView().setLoading(true, "视频上传中");
                        } else {
                            getView().setLoading(true, "图片上传中");
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        if (getView() == null) {
                            return;
                        }
                        // Loading is cleared here on every outcome, so the success and retry
                        // dialogs appear without a loading state.
                        getView().setLoading(false, "图片上传中");
                    }

                    @Override
                    public void onResponse(String response) {
                        // An empty response shows no dialog at all; only onAfter runs and clears
                        // the loading state.
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject object = JSON.parseObject(response);
                            // This endpoint reports its outcome in "result". fastjson's
                            // getBooleanValue gives false when the key is missing, so that case
                            // goes to the retry dialog.
                            boolean success = object.getBooleanValue("result");
                            if (success) {
                                if (!TextUtils.isEmpty(videoUrl)) {
                                    showResultDialog(TYPE_VIDEO_SUCCESS, "视频上传成功", videoUrl);
                                } else {
                                    showResultDialog(TYPE_PIC_SUCCESS, "图片上传成功", picUrl);
                                }
                            } else {
                                if (!TextUtils.isEmpty(videoUrl)) {
                                    showRetryDialog(TYPE_VIDEO_RETRY, "视频上传失败", videoUrl, cstyxspsz);
                                } else {
                                    showRetryDialog(TYPE_PIC_RETRY, "图片上传失败", picUrl, null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int code, Exception e) {
                        // A network failure uses the RETRY types, so retrying resends only this
                        // request and does not upload the file again.
                        if (!TextUtils.isEmpty(videoUrl)) {
                            showRetryDialog(TYPE_VIDEO_RETRY, "视频上传失败", videoUrl, cstyxspsz);
                        } else {
                            showRetryDialog(TYPE_PIC_RETRY, "图片上传失败", picUrl, null);
                        }
                    }
                });
    }

    /**
     * path is the local video file and videoUrl the URL returned by VideoUploader. The cover
     * response is appended to the picture host, so host H and response "a.jpg" give
     * "H/p1/big/a.jpg".
     */
    private void uploadVideoCover(String path, final String videoUrl) {
        VideoUtil.uploadVideoCover(getView().getActivity(), path, new JsonCallback<String>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onResponse(String response) {
                String cstyxspsz = MediaPathConfig.randomPicHost() + "/p1/big/" + response;
                uploadToCache(null, videoUrl, cstyxspsz);
            }

            @Override
            public void onError(int code, Exception e) {
                // When the cover fails, the cache request still goes out with a null cover, so the
                // video URL is still sent.
                if (getView() != null) {
                    getView().setLoading(false, "视频上传中");
                }
                uploadToCache(null, videoUrl, null);
            }
        });
    }

    public void onDestroy() {
        detachView();
    }


    /**
     * Needs the intent params with "userId" and stops silently without it; the later cache request
     * also needs "key". The media bean type is "0" for a picture, against "1" in uploadVideo.
     */
    public void uploadPicture(String path) {
        Map<String, Object> params = (Map) getView().getActivity().getIntent().getSerializableExtra("params_key");
        if (params == null) {
            return;
        }
        if (!params.containsKey("userId")) {
            return;
        }
        UploadMediaBean mediaBean = new UploadMediaBean();
        mediaBean.setType("0");
        mediaBean.setLocalPath(path);
        Map<String, Object> uploadParams = new HashMap<>();
        uploadParams.put("judge_app", "judge_app_cheshangtong");
        uploadParams.put("userId", params.get("userId"));
        ImageUploader.getInstance().uploadFileToUrlWithBean("https://post.media-host.example/che/uploadpicnew?source=car", (Map) uploadParams, new File(path), mediaBean, new JsonCallback<String>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                Thread.currentThread().getName();
                UploadView2 view = getView();
                if (view != null) {
                    view.setLoading(true, "图片上传中");
                }
            }

            @Override
            public void inProgress(float percent) {
                super.inProgress(percent);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    JSONObject object = JSON.parseObject(response);
                    // This upload endpoint reports its outcome in "success" and returns "url",
                    // unlike the cache endpoint, which uses "result".
                    boolean success = object.getBooleanValue("success");
                    if (success) {
                        String url = object.getString("url");
                        // Loading is left on here; the cache request's own onBefore and onAfter
                        // take it over.
                        uploadToCache(url, null, null);
                    } else {
                        // Calling this callback's own onError clears loading and offers
                        // TYPE_PIC_UPLOAD, so a retry uploads the local file again.
                        onError(-100, new Exception("图片上传失败"));
                    }
                } else {
                    // onError already shows the retry dialog
                    onError(-100, new Exception("图片上传失败"));
                }
            }

            @Override
            public void onError(int code, Exception e) {
                UploadView2 view = getView();
                if (view != null) {
                    view.setLoading(false, "图片上传中");
                }
                e.printStackTrace();
                showRetryDialog(TYPE_PIC_UPLOAD, "图片上传失败", path, null);
            }
        });
    }


    /**
     * Loading is shown right away, before the upload starts, whereas the picture flow shows it in
     * onBefore. A new VideoUploader is made on each call, and its response is taken as the
     * uploaded video's URL.
     */
    public void uploadVideo(final String path) {
        getView().setLoading(true, "视频上传中");
        UploadMediaBean mediaBean = new UploadMediaBean();
        mediaBean.setType("1");
        mediaBean.setLocalPath(path);
        VideoUploader videoUploader = new VideoUploader();
        videoUploader.setCallback(new JsonCallback<String>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void inProgress(float percent) {
                super.inProgress(percent);
            }

            @Override
            public void onResponse(String response) {
                // An empty response starts no cover upload and shows no dialog.
                if (!TextUtils.isEmpty(response)) {
                    uploadVideoCover(path, response);
                }

            }

            @Override
            public void onError(int code, Exception e) {
                if (getView() != null) {
                    getView().setLoading(false, "视频上传中");
                }
                // TYPE_VIDEO_UPLOAD makes a retry run the whole uploadVideo again with the same
                // local path.
                showRetryDialog(TYPE_VIDEO_UPLOAD, "视频上传失败", path, null);
            }
        });
        videoUploader.upload(mediaBean);
    }


}
