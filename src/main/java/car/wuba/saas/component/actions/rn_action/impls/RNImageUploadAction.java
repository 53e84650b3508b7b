/*
 * Lets a React Native page choose and upload images and videos. onAction parses the JSON query: if
 * the query already lists media, it opens the media manager with the whole request; if not, it
 * opens the local selector with request code 122. The selector's result reaches onActivityResult,
 * which sorts the chosen items by type into one UploadData, counts items that are already online
 * as done, and starts one upload for each remaining item. Every upload callback updates the shared
 * counters and calls sendCallBack, which replies under the protocol saved by onAction, so onAction
 * must run first.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import car.wuba.saas.component.events.impls.UploadImageEvent;
import car.wuba.saas.media.upload.VideoUploader;
import car.wuba.saas.media.video.bean.MediaQueryBean;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.view.activity.MediaLocalSelectorActivity;
import car.wuba.saas.media.video.view.activity.MediaManagerActivity;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.cache.FileConstantManager;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.rncore.response.RNResponse;
import com.dortefen.rncore.rn_action.RNAction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Action(key = "picselectNew", requestCode = RNImageUploadAction.requestCode)
public class RNImageUploadAction extends RNAction {
    /**
     * Request code 122, used in the annotation, set on the request bean and passed when the
     * selector starts.
     */
    public static final int requestCode = 122;
    /**
     * Protocol of the latest request. The reply sent after the uploads finish goes to it, and a
     * later onAction call overwrites it.
     */
    private String callback;
    /**
     * Context from the latest onAction call. The upload events and send use it later, after the
     * selector has returned.
     */
    private Context context;

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        this.context = context;

        // An empty or null query ends the call after the context is stored, so no screen opens and
        // no reply is sent.
        if (TextUtils.isEmpty(bean.getQuery())) return;
        callback = bean.getProtocol();
        String query = bean.getQuery();
        bean.setRequestCode(requestCode);

        // Each entry in imgarr becomes a type "0" item and each entry in videoArr a type "1" item.
        // Any entry in either list sets isUploaded.
        MediaQueryBean queryBean = JSON.parseObject(query, MediaQueryBean.class);
        ArrayList<UploadMediaBean> beanList = new ArrayList<>();
        List<UploadMediaBean> videoList = new ArrayList<>();
        boolean isUploaded = false;
        if (queryBean != null && queryBean.getData() != null) {
            List<MediaQueryBean.MediaData> imgarr = queryBean.getData().getImgarr();
            if (imgarr != null) {
                for (MediaQueryBean.MediaData imgBean : imgarr) {
                    UploadMediaBean uploadImgBean = new UploadMediaBean();
                    uploadImgBean.setType("0");
                    uploadImgBean.setLocalPath(imgBean.getLocalPath());
                    uploadImgBean.setNetworkPath(imgBean.getNetworkPath());
                    beanList.add(uploadImgBean);
                    isUploaded = true;
                }
            }
            List<MediaQueryBean.MediaData> videoArr = queryBean.getData().getVideoArr();
            if (videoArr != null) {
                for (MediaQueryBean.MediaData videoBean : videoArr) {
                    UploadMediaBean uploadVideoBean = new UploadMediaBean();
                    uploadVideoBean.setType("1");
                    uploadVideoBean.setLocalPath(videoBean.getLocalPath());
                    uploadVideoBean.setNetworkPath(videoBean.getNetworkPath());
                    videoList.add(uploadVideoBean);
                    isUploaded = true;
                }
            }
        }
        // If the request already carries media, the whole request bean, with its request code set,
        // goes to the media manager as JSON.
        if (isUploaded) {
            bean.setRequestCode(requestCode);
            MediaManagerActivity.startWithJson(context, JSON.toJSONString(bean));
        } else {
            // The image cache directory under external storage is created if it is missing, before
            // the selector starts.
            File dir = new File(Environment.getExternalStorageDirectory()
                    + FileConstantManager.IMAGE_CACHE_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // This cast needs an Activity context. beanList is always empty here, because any
            // entry would have set isUploaded. The limits, such as the maximum count and the video
            // count, come from the parsed query.
            MediaLocalSelectorActivity.startSelector((Activity) context, queryBean.getMaxNum(), queryBean.getVideoNum(), queryBean.getIsNeedTakingPic(), queryBean.getSelectDesc(),
                    beanList, requestCode);
        }
    }


    /**
     * A reply is sent only when operateNum equals the image plus video count exactly. Example: 3
     * images with 1 already online start at operateNum 1, and the reply goes out when the second
     * of the 2 uploads finishes. If nothing needs uploading, the reply is sent before any upload.
     */
    private void sendCallBack(UploadData uploadData) {
        if (uploadData.imgarr.size() + uploadData.videoArr.size() == uploadData.getOperateNum()) {
            // The reply body is the whole UploadData as JSON: both lists, with network paths
            // filled in by successful uploads, and both counters.
            RNResponse response = new RNResponse(callback, JSON.toJSONString(uploadData));
            send(context, response);
        }
    }

    /**
     * Uploads one image from its local path. On success, the returned value is stored as the
     * shared MediaData's network path and both counters rise. On failure, only operateNum rises
     * and the network path stays empty. Both paths then check for completion.
     */
    private void uploadPic(final UploadData uploadData, final MediaQueryBean.MediaData mediaData) {
        UploadImageEvent uploadImageEvent = new UploadImageEvent();
        uploadImageEvent.setCallback(new UploadImageEvent.UploadCallback() {
            @Override
            public void onSuccess(String data) {
                mediaData.setNetworkPath(data);
                uploadData.setOperateNum(uploadData.getOperateNum() + 1);
                uploadData.setSucNum(uploadData.getSucNum() + 1);
                sendCallBack(uploadData);
            }

            @Override
            public void onFail(Exception e) {
                uploadData.setOperateNum(uploadData.getOperateNum() + 1);
                sendCallBack(uploadData);
            }
        });
        uploadImageEvent.doEvent(context, mediaData.getLocalPath());
    }

    /**
     * Works like uploadPic, but for a video. A fresh type "1" UploadMediaBean carrying only the
     * local path goes to VideoUploader, and the response is written back as the MediaData's
     * network path.
     */
    private void uploadVideo(final UploadData uploadData, final MediaQueryBean.MediaData mediaData) {
        VideoUploader videoUploader = new VideoUploader();
        videoUploader.setCallback(new JsonCallback<String>() {
            @Override
            public void onError(int code, Exception e) {
                uploadData.setOperateNum(uploadData.getOperateNum() + 1);
                sendCallBack(uploadData);
            }

            @Override
            public void onResponse(String data) {
                uploadData.setOperateNum(uploadData.getOperateNum() + 1);
                uploadData.setSucNum(uploadData.getSucNum() + 1);
                mediaData.setNetworkPath(data);
                sendCallBack(uploadData);
            }
        });
        final UploadMediaBean bean = new UploadMediaBean();
        bean.setType("1");
        bean.setLocalPath(mediaData.getLocalPath());
        videoUploader.upload(bean);
    }

    /**
     * State shared by one selection batch. The two lists go back in the reply, operateNum counts
     * items finished either way (including those already online), and sucNum counts the items that
     * ended up with a network path.
     */
    static class UploadData {
        private List<MediaQueryBean.MediaData> imgarr;
        private List<MediaQueryBean.MediaData> videoArr;
        private String paramname;
        private int operateNum;
        private int sucNum;

        public List<MediaQueryBean.MediaData> getImgarr() {
            return imgarr;
        }

        public int getOperateNum() {
            return operateNum;
        }

        public String getParamname() {
            return paramname;
        }

        public int getSucNum() {
            return sucNum;
        }

        public List<MediaQueryBean.MediaData> getVideoArr() {
            return videoArr;
        }

        public void setImgarr(List<MediaQueryBean.MediaData> imgarr) {
            this.imgarr = imgarr;
        }

        public void setOperateNum(int operateNum) {
            this.operateNum = operateNum;
        }

        public void setParamname(String paramname) {
            this.paramname = paramname;
        }

        public void setSucNum(int sucNum) {
            this.sucNum = sucNum;
        }

        public void setVideoArr(List<MediaQueryBean.MediaData> videoArr) {
            this.videoArr = videoArr;
        }
    }


    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);

        // Only an OK result that carries an Intent is handled. A cancelled selection sends no
        // reply.
        if (Activity.RESULT_OK == resultCode && data != null) {

            // Each selected item becomes a MediaData with the same paths. An item that already has
            // a network path counts as both done and successful straight away, so it is never
            // uploaded again.
            List<UploadMediaBean> selectedPicData = data.getParcelableArrayListExtra("selectedPicData");
            final UploadData uploadData = new UploadData();
            final List<MediaQueryBean.MediaData> imgList = new ArrayList<>();
            final List<MediaQueryBean.MediaData> videoList = new ArrayList<>();
            for (UploadMediaBean uploadMediaBean : selectedPicData) {
                MediaQueryBean.MediaData imgData = new MediaQueryBean.MediaData();
                imgData.setLocalPath(uploadMediaBean.getLocalPath());
                imgData.setNetworkPath(uploadMediaBean.getNetworkPath());

                if (!TextUtils.isEmpty(uploadMediaBean.getNetworkPath())) {
                    uploadData.setOperateNum(uploadData.getOperateNum() + 1);
                    uploadData.setSucNum(uploadData.getSucNum() + 1);//已经上传过的 视/图频不会重新上传,所以算作成功；
                }
                if ("0".equals(uploadMediaBean.getType())) {
                    imgList.add(imgData);
                }
                if ("1".equals(uploadMediaBean.getType())) {
                    videoList.add(imgData);
                }
            }
            uploadData.setImgarr(imgList);
            uploadData.setVideoArr(videoList);

            // Uploads start only after both lists are set on uploadData, since the completion
            // check reads both lists.
            sendCallBack(uploadData);
            // Only items with no network path are uploaded. All uploads are started in these loops
            // without waiting, and each callback updates the same UploadData.
            for (MediaQueryBean.MediaData imgDatum : imgList) {
                if (!TextUtils.isEmpty(imgDatum.getNetworkPath())) continue;//已经上传过的 视/图频不会重新上传
                uploadPic(uploadData, imgDatum);
            }

            for (MediaQueryBean.MediaData videoData : videoList) {
                if (!TextUtils.isEmpty(videoData.getNetworkPath())) continue;//已经上传过的 视/图频不会重新上传
                uploadVideo(uploadData, videoData);
            }
        }
    }
}
