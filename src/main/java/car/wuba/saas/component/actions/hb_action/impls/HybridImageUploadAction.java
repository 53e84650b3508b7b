/*
 * Bridges a hybrid page's request to pick pictures and videos with the native media screens, then
 * uploads the picks and reports progress back to the page. onAction parses the page query, stores
 * the reply callback and context in fields, and opens either MediaManagerActivity, when the query
 * already carries media, or MediaLocalSelectorActivity. onActivityResult reads the chosen items,
 * sends a first UploadData snapshot, and starts one upload per item that lacks a network path.
 * Each upload callback bumps the counters in that same shared UploadData and resends the whole
 * snapshot, so the page gets one message per finished upload.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import car.wuba.saas.component.events.impls.UploadImageEvent;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.media.upload.MediaPathConfig;
import car.wuba.saas.media.upload.VideoUploader;
import car.wuba.saas.media.video.bean.MediaQueryBean;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.view.activity.MediaLocalSelectorActivity;
import car.wuba.saas.media.video.view.activity.MediaManagerActivity;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.cache.FileConstantManager;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The request code given in this annotation is the same constant that the started media screens
 * receive.
 */
@Action(key = "/picselectNew", requestCode = HybridImageUploadAction.requestCode)
public class HybridImageUploadAction extends HBAction {
    public static final int requestCode = 122;
    /**
     * Reply callback name taken from the last onAction query, empty when the query has no
     * "callback" key; onActivityResult and the upload callbacks read it, so onAction must run
     * first on this instance.
     */
    private String callback;
    /**
     * Context saved by onAction; the upload callbacks send through this one, not through the
     * context passed to onActivityResult.
     */
    private Context context;

    /**
     * Uploads one picture; on either outcome it adds one to operateNum and resends the shared
     * snapshot, and only success adds to sucNum and writes the network path (a random picture host
     * plus the returned path) into the item, which is itself an element of the snapshot's imgarr.
     */
    private void uploadPic(final UploadData uploadData, final MediaQueryBean.MediaData uploadMediaBean) {
        UploadImageEvent uploadImageEvent = new UploadImageEvent();
        uploadImageEvent.setCallback(new UploadImageEvent.UploadCallback() {
            @Override
            public void onFail(Exception e) {
                uploadData.setOperateNum(uploadData.getOperateNum() + 1);
                send(context, new HBResponse(callback, JSON.toJSONString(uploadData)));
            }

            @Override
            public void onSuccess(String path) {
                uploadMediaBean.setNetworkPath(MediaPathConfig.randomPicHost() + path);
                uploadData.setOperateNum(uploadData.getOperateNum() + 1);
                uploadData.setSucNum(uploadData.getSucNum() + 1);
                send(context, new HBResponse(callback, JSON.toJSONString(uploadData)));
            }
        });
        uploadImageEvent.doEvent(context, uploadMediaBean.getLocalPath());
    }

    /**
     * Video counterpart of uploadPic: the local path is wrapped in an UploadMediaBean of type "1"
     * for VideoUploader, and on success the returned string is stored as the network path
     * unchanged, with no host prefix.
     */
    private void uploadVideo(final UploadData uploadData, final MediaQueryBean.MediaData mediaData) {
        VideoUploader dataVideoUploader = new VideoUploader();
        dataVideoUploader.setCallback(new JsonCallback<String>() {
            @Override
            public void onError(int code, Exception e) {
                uploadData.setOperateNum(uploadData.getOperateNum() + 1);
                send(context, new HBResponse(callback, JSON.toJSONString(uploadData)));
            }

            @Override
            public void onResponse(String result) {
                uploadData.setOperateNum(uploadData.getOperateNum() + 1);
                uploadData.setSucNum(uploadData.getSucNum() + 1);
                mediaData.setNetworkPath(result);
                send(context, new HBResponse(callback, JSON.toJSONString(uploadData)));
            }
        });
        UploadMediaBean uploadMediaBean = new UploadMediaBean();
        uploadMediaBean.setType("1");
        uploadMediaBean.setLocalPath(mediaData.getLocalPath());
        dataVideoUploader.upload(uploadMediaBean);
    }

    @Override
    public void onAction(Context context, PageJumpBean pageJumpBean) {
        // Kept for the upload callbacks that fire after the media screen returns.
        this.context = context;
        if (!TextUtils.isEmpty(pageJumpBean.getQuery())) {
            JSONObject arg = JSON.parseObject(pageJumpBean.getQuery());
            callback = arg != null && arg.containsKey("callback") ? arg.getString("callback") : "";
            String query = pageJumpBean.getQuery();
            pageJumpBean.setRequestCode(HybridImageUploadAction.requestCode);
            MediaQueryBean queryBean = JSON.parseObject(query, MediaQueryBean.class);
            List<MediaQueryBean.MediaData> list = null;
            List<UploadMediaBean> data = new ArrayList<>();
            List<UploadMediaBean> videoData = new ArrayList<>();
            boolean isLocalHistoryData = false;
            // Items already present in the query's imgarr (copied as type "0") or videoArr (type
            // "1") keep both paths; finding any item in either list switches to the manager
            // screen.
            if (queryBean != null && queryBean.getData() != null) {
                list = queryBean.getData().getImgarr();
                if (list != null) {
                    UploadMediaBean picData;
                    for (MediaQueryBean.MediaData mediaData : list) {
                        picData = new UploadMediaBean();
                        picData.setType("0");
                        picData.setLocalPath(mediaData.getLocalPath());
                        picData.setNetworkPath(mediaData.getNetworkPath());
                        data.add(picData);
                        isLocalHistoryData = true;
                    }
                }
                List<MediaQueryBean.MediaData> videoArr = queryBean.getData().getVideoArr();
                if (videoArr != null) {
                    UploadMediaBean upLoadVideoData;
                    for (MediaQueryBean.MediaData mediaData : videoArr) {
                        upLoadVideoData = new UploadMediaBean();
                        upLoadVideoData.setType("1");
                        upLoadVideoData.setLocalPath(mediaData.getLocalPath());
                        upLoadVideoData.setNetworkPath(mediaData.getNetworkPath());
                        videoData.add(upLoadVideoData);
                        isLocalHistoryData = true;
                    }
                }
            }
            // With prior media, the whole PageJumpBean, now holding requestCode 122, is handed to
            // MediaManagerActivity as JSON; otherwise a fresh local selection starts.
            if (isLocalHistoryData) {
                pageJumpBean.setRequestCode(requestCode);
                MediaManagerActivity.startWithJson(context, JSON.toJSONString(pageJumpBean));
            } else {
                // Makes sure the image cache directory under external storage exists before the
                // selector runs; the result of mkdirs is not checked.
                File file = new File(Environment.getExternalStorageDirectory() + FileConstantManager.IMAGE_CACHE_DIR);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Limits and labels come from the parsed query; the data list is always empty
                // here, because reaching this branch means neither loop added an item. The context
                // must be an Activity for this cast.
                MediaLocalSelectorActivity.startSelector((Activity) context,
                        queryBean.getMaxNum(),
                        queryBean.getVideoNum(),
                        queryBean.getIsNeedTakingPic(),
                        queryBean.getSelectDesc(),
                        (ArrayList<UploadMediaBean>) data,
                        requestCode);
            }
        }
    }

    @Override
    public void onActivityResult(final Context context, int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(context, requestCode, resultCode, intent);
        // Only an OK result with an intent is handled; any other result sends nothing to the page.
        if (Activity.RESULT_OK == resultCode && intent != null) {
            List<UploadMediaBean> selectedPicData = intent.getParcelableArrayListExtra("selectedPicData");
            final UploadData uploadData = new UploadData();
            List<MediaQueryBean.MediaData> needUpdata = new ArrayList<>();
            List<MediaQueryBean.MediaData> needUpdataVideo = new ArrayList<>();
            for (UploadMediaBean uploadMediaBean : selectedPicData) {
                final MediaQueryBean.MediaData mediaData = new MediaQueryBean.MediaData(); // 本地数据
                mediaData.setLocalPath(uploadMediaBean.getLocalPath());
                mediaData.setNetworkPath(uploadMediaBean.getNetworkPath());
                // Items that already have a network path count as done at once: for example, 3
                // pictures with 1 already uploaded start at operateNum 1 and sucNum 1.
                if (!TextUtils.isEmpty(uploadMediaBean.getNetworkPath())) {   // 已经上传过
                    uploadData.setOperateNum(uploadData.getOperateNum() + 1);
                    uploadData.setSucNum(uploadData.getSucNum() + 1);
                }
                // Type "0" goes to imgarr and "1" to videoArr; an item of any other type can still
                // raise the counters but lands in neither list.
                if ("0".equals(uploadMediaBean.getType())) {
                    needUpdata.add(mediaData);
                }
                if ("1".equals(uploadMediaBean.getType())) {
                    needUpdataVideo.add(mediaData);
                }
            }
            uploadData.setImgarr(needUpdata);
            uploadData.setVideoArr(needUpdataVideo);
            // The first snapshot goes out before any upload starts, so the page sees the list and
            // the already-finished count right away.
            send(context, new HBResponse(callback, JSON.toJSONString(uploadData)));
            // Only items without a network path are uploaded; in the 3-picture example two uploads
            // start, and when both finish operateNum reaches 3, with sucNum 3 if both succeeded
            // and one lower for each failure.
            for (final MediaQueryBean.MediaData mediaData : needUpdata) {
                if (!TextUtils.isEmpty(mediaData.getNetworkPath())) {
                    continue;
                }
                uploadPic(uploadData, mediaData);
            }
            for (final MediaQueryBean.MediaData mediaData : needUpdataVideo) {
                if (!TextUtils.isEmpty(mediaData.getNetworkPath())) {
                    continue;
                }
                uploadVideo(uploadData, mediaData);
            }
        }
    }

    /**
     * Progress snapshot serialised to the page on every send; its lists and counters are shared by
     * all pending upload callbacks of one selection.
     */
    static class UploadData {
        private List<MediaQueryBean.MediaData> imgarr;
        /**
         * Items finished, successfully or not, including those already uploaded before selection.
         */
        private int operateNum;
        private String paramname;
        /**
         * Items that ended with a network path, counting those that already had one.
         */
        private int sucNum;
        private List<MediaQueryBean.MediaData> videoArr;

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
}
