/*
 * Runs a screen where the user gathers images and videos, then hands them back to the page that
 * opened it. init reads the query bean, the jump bean, the limits and any preselected items from
 * the launching Intent. It then builds the adapter and registers an observer that rewrites the
 * title with the item count on each data change. Adapter callbacks open the local selector, the
 * video player or the editor; their results return through onActivityResult, and syncData merges
 * selections and starts uploads. The upload button checks counts and upload states, then returns
 * the list directly or packs it through saveResult before finishing.
 */
package car.wuba.saas.media.presenter2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.MediaEvent;
import car.wuba.saas.media.R;
import car.wuba.saas.media.recorder.view.activity.MediaPlayerActivity;
import car.wuba.saas.media.upload.ImageUploader;
import car.wuba.saas.media.upload.VideoUploader;
import car.wuba.saas.media.upload.VideoUtil;
import car.wuba.saas.media.upload.view.IMediaTitleView;
import car.wuba.saas.media.video.bean.MediaQueryBean;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.common.UploadState;
import car.wuba.saas.media.video.view.activity.MediaEditorActivity;
import car.wuba.saas.media.video.view.activity.MediaLocalSelectorActivity;
import car.wuba.saas.media.video.view.adapter.MediaManagerAdapter;
import car.wuba.saas.middleware.model.NativeResponse;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the activity and the adapter as shared state; adapter stays null until init runs, so init
 * must precede every method that touches it without a null check.
 */
public class MediaManagerPresenter extends BasePresenter<IMediaTitleView> {

    /**
     * 请求唯一标识
     */
    public interface RequestCodes {
        /**
         * 编辑历史或者已经编辑后的数据
         */
        int REQUEST_EDIT = 354;
        /**
         * 选择新数据
         */
        int REQUEST_SELECT = 355;
    }

    /**
     * Used for strings, toasts, dialogs, setResult and finish.
     */
    private Activity activity;

    /**
     * Replaced with a new response on each saveResult call.
     */
    private NativeResponse nativeResponse;
    private AdapterListener adapterListener;
    private UploadClickListener clickListener;
    private TitleObserver titleObserver;

    private MediaManagerAdapter adapter;
    /**
     * Null when the launching Intent has no "media_hybrid_vo" extra; the upload path and
     * onAddClick check for that before use.
     */
    private MediaQueryBean mediaQuery;
    /**
     * Null when "reqPageJumpBean" is absent; a request code of 122 makes the upload button return
     * the raw list instead of packing it through saveResult.
     */
    private PageJumpBean pageJumpBean;

    public MediaManagerPresenter(Activity activity) {
        this.activity = activity;

    }

    private MediaManagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * 获取选中图片数据，再手机本地选择图片后，会返回已选择的数据
     */
    private List<UploadMediaBean> getSelectedPicData(Intent intent) {
        // Uses the same "selectedPicData" key that the selector result is read with and that the
        // request-code-122 return writes.
        return intent
                .getParcelableArrayListExtra("selectedPicData");
    }

    /**
     * Starts a background ThumbnailTask for the bean; a null bean starts nothing.
     */
    private void loadThumbnail(UploadMediaBean bean) {
        if (bean == null) return;
        new ThumbnailTask(adapter, bean).execute();
    }

    /**
     * Lazily creating one instance ensures detachView unregisters the same observer object that
     * init registered.
     */
    private TitleObserver getTitleObserver() {
        if (titleObserver == null) {
            titleObserver = new TitleObserver(this);
        }
        return titleObserver;
    }

    private AdapterListener getAdapterListener() {
        if (adapterListener == null) {
            adapterListener = new AdapterListener();
        }
        return adapterListener;
    }

    /**
     * 把视频的bitmap数据清空后再传过去
     */
    private ArrayList<UploadMediaBean> clearFirstBitmaps(ArrayList<UploadMediaBean> beans) {
        // Type "1" marks a video throughout this file; beans are changed in place and the same
        // list is returned, with null passed through unchanged.
        if (beans != null) {
            for (UploadMediaBean bean : beans) {
                if ("1".equals(bean.getType()) && bean.getFirstBitmap() != null) {
                    bean.setFirstBitmap(null);
                }
            }
        }
        return beans;
    }


    /**
     * 返回选择后的数据，并同步当前数据状态
     */
    private void onSelectResult(int resultCode, Intent data) {

        // Any result other than RESULT_OK, such as a cancel, leaves the current items as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            syncData(data
                    .getParcelableArrayListExtra("selectedPicData"));
        }
    }

    /**
     * 保存并且返回的点击事件最终处理
     */
    private void onUploadClick() {
        // With no images the user gets a toast and nothing is returned or finished.
        if (adapter.countImages() == 0) {
            WBToast.make(activity, activity.getString(R.string.medialib_str_select_least_one_pic), Style.ALERT).show();
            return;
        }

        //埋点，点击完成
        AnalyticsAgent.getInstance().onEvent(activity, "cst_zhencheshipin", MediaEvent.MediaEventSCZJY.INSTANCE.getMEDIA_WCDJ());

        // Request code 122 returns a copy of the adapter data right away, skipping the
        // upload-state checks below and setting RESULT_OK rather than 111.
        if (pageJumpBean != null && pageJumpBean.getRequestCode() == 122) {
            //直接返回选择的本地数据
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("selectedPicData", adapter.copyData());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return;
        }

        //上传中添加提示
        if (adapter.hasUnfinishedUpload()) {
            WBToast.make(activity, R.string.medialib_manager_uploading_pic_tip, Style.ALERT).show();
            return;
        }

        // With failures, Cancel still saves (when a query bean exists) and finishes, while Confirm
        // retries every failed item and keeps the screen open; with 2 failures the message is
        // formatted with 2.
        if (adapter.countFailed() != 0) {
            GeneralDialog dialog = new GeneralDialog(activity);
            dialog.setTitle(activity.getString(R.string.medialib_dialog_alert));
            dialog.setContent(new SpannableString(String.format(activity.getString(R.string.medialib_dialog_upload_fail), adapter.countFailed())));
            dialog.setNegativeButton(activity.getString(R.string.medialib_dialog_cancel), new AlertBaseDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(Dialog dialog, View view) {
                    if (mediaQuery != null) {
                        saveResult(adapter.copyData());
                    }
                    activity.finish();
                }
            });
            dialog.setPositiveButton(activity.getString(R.string.medialib_dialog_confirm), new AlertBaseDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(Dialog dialog, View view) {
                    adapter.retryAllFailed();
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButtonTextColor(Color.parseColor("#FF552E"));
            dialog.show();
            return;
        }

        // Here no upload is running or failed; saveResult sets result code 111, and finish follows
        // whether or not a query bean exists.
        if (mediaQuery != null) {
            //调用H5的新增图片接口
            saveResult(adapter.copyData());
        }
        activity.finish();
    }

    /**
     * 返回编辑后的数据，并更新当前数据状态
     */
    private void onEditResult(int resultCode, Intent data) {
        // The editor echoes back the position it was opened with; -1 is used if that extra is
        // missing.
        if (resultCode == Activity.RESULT_OK) {
            UploadMediaBean bean = data.getParcelableExtra("picData");
            int adapterPosition = data.getIntExtra("adapterPosition", -1);
            adapter.refreshItem(bean, adapterPosition);
        }
    }

    /**
     * Confirm finishes without setting any result here; Cancel only closes the dialog.
     */
    public void showAbandonDialog() {
        GeneralDialog dialog = new GeneralDialog(activity);
        dialog.setTitle(activity.getString(R.string.medialib_dialog_alert));
        dialog.setContent(new SpannableString(activity.getString(R.string.medialib_dialog_abandon_save)));
        dialog.setNegativeButton(activity.getString(R.string.medialib_dialog_cancel), new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(activity.getString(R.string.medialib_dialog_confirm), new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View view) {
                dialog.dismiss();
                activity.finish();
            }
        });
        dialog.setPositiveButtonTextColor(Color.parseColor("#FF552E"));
        dialog.show();
    }

    /**
     * Does nothing before init has built the adapter.
     */
    public void moveItem(int fromPosition, int toPosition) {
        if (adapter != null) {
            adapter.moveItem(fromPosition, toPosition);
        }
    }


    /**
     * Delegates to the adapter's cover update for the dragged holder; does nothing before init.
     */
    public void startDrag(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        if (adapter != null) {
            adapter.updateCover(recyclerView, holder);
        }
    }

    /**
     * Holds the presenter weakly so the adapter's observer list does not keep it alive; each
     * callback ignores positions and reformats the title from the adapter's full data size.
     */
    private static class TitleObserver extends RecyclerView.AdapterDataObserver {

        private WeakReference<MediaManagerPresenter> presenterRef;

        public TitleObserver(MediaManagerPresenter presenter) {
            presenterRef = new WeakReference<MediaManagerPresenter>(presenter);
        }

        private void showTitle(int count) {
            try {
                // Any exception in this call chain is printed and swallowed, so a title failure
                // never breaks the adapter's notification.
                presenterRef.get().getView().showTitle(String.format(presenterRef.get().getActivity().getString(R.string.medialib_manager_title), count));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onChanged() {
            super.onChanged();
            // A cleared reference simply skips the title update.
            if (presenterRef != null && presenterRef.get() != null) {
                showTitle(presenterRef.get().getAdapter().getDataSize());
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            if (presenterRef != null && presenterRef.get() != null) {
                showTitle(presenterRef.get().getAdapter().getDataSize());
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            if (presenterRef != null && presenterRef.get() != null) {
                showTitle(presenterRef.get().getAdapter().getDataSize());
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            if (presenterRef != null && presenterRef.get() != null) {
                showTitle(presenterRef.get().getAdapter().getDataSize());
            }
        }
    }

    /**
     * Non-static so it can read the presenter's activity and mediaQuery when the adapter reports a
     * tap.
     */
    private class AdapterListener implements MediaManagerAdapter.OnMediaActionListener {

        @Override
        public void onAddClick(int maxPicNum, int maxVideoNum, ArrayList<UploadMediaBean> closePhotos) {
            // Without a query bean the selector opens with its defaults: gallery mode and no description.
            MediaLocalSelectorActivity.startSelector(activity, maxPicNum, maxVideoNum, mediaQuery != null ? mediaQuery.getIsNeedTakingPic() : 0,
                    mediaQuery != null ? mediaQuery.getSelectDesc() : null, clearFirstBitmaps(closePhotos), RequestCodes.REQUEST_SELECT);
        }

        @Override
        public void onImageClick(UploadMediaBean bean, int position) {
            // Videos open in the player by identify path; any other type opens the editor under
            // REQUEST_EDIT, whose result refreshes the item at this same position.
            if ("1".equals(bean.getType())) {
                MediaPlayerActivity.launch(activity, bean.getIdentifyPath());
            } else {
                MediaEditorActivity.startEditor(activity, bean, position, RequestCodes.REQUEST_EDIT);
            }
        }
    }

    /**
     * Static with a weak adapter reference, so a finished screen's adapter is not held while the
     * frame is decoded.
     */
    static class ThumbnailTask extends AsyncTask<Void, Void, UploadMediaBean> {
        private WeakReference<MediaManagerAdapter> adapterRef;
        private UploadMediaBean bean;

        public ThumbnailTask(MediaManagerAdapter adapter, UploadMediaBean uploadBean) {
            adapterRef = new WeakReference<MediaManagerAdapter>(adapter);
            this.bean = uploadBean;
        }

        @Override
        protected UploadMediaBean doInBackground(Void... voids) {
            Bitmap firstBitmap = null;
            // A non-empty local path wins: a thumbnail is made only if that file exists, and the
            // network path is then not tried; with neither, null is stored as the bitmap.
            if (!TextUtils.isEmpty(bean.getLocalPath())) {
                if (new File(bean.getLocalPath()).exists()) {
                    firstBitmap = VideoUtil.createThumbnail(bean.getLocalPath());
                }
            } else if (!TextUtils.isEmpty(bean.getNetworkPath())) {
                firstBitmap = VideoUtil.retrieveFirstFrame(bean.getNetworkPath());
            }
            bean.setFirstBitmap(firstBitmap);
            return bean;
        }

        @Override
        protected void onPostExecute(UploadMediaBean bean) {
            if (adapterRef != null && adapterRef.get() != null) {
                // The result is written at the adapter's first-video index rather than at a
                // position remembered for this bean.
                int index = adapterRef.get().indexOfFirstVideo();
                adapterRef.get().refreshItem(bean, index);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    public class UploadClickListener extends OnAnalyticsClickListener {

        /**
         * Private so instances come only from getClickListener, which keeps one per presenter.
         */
        private UploadClickListener() {
        }

        @Override
        protected void doClick(View view) {
            // Clicks on any other view id are ignored.
            if (view.getId() == R.id.bt_upload) {
                onUploadClick();
            }
        }
    }

    /**
     * Requires mediaQuery to be non-null since it is dereferenced at once; name and id are copied
     * from the original data, then items are split by type. Example: [image A, video B, image C]
     * gives imgarr [A, C] and videoArr [B].
     */
    public void saveResult(ArrayList<UploadMediaBean> list) {
        MediaQueryBean.GalleryData galleryData = new MediaQueryBean.GalleryData();
        galleryData.setParamname(mediaQuery.getData().getParamname());
        galleryData.setParamid(mediaQuery.getData().getParamid());

        // A null list leaves both arrays unset, so only name and id are sent back.
        if (list != null) {
            List<MediaQueryBean.MediaData> imgarr = new ArrayList<>();
            List<MediaQueryBean.MediaData> videoArr = new ArrayList<>();
            for (UploadMediaBean item : list) {
                if ("1".equals(item.getType())) {
                    MediaQueryBean.MediaData mediaData = new MediaQueryBean.MediaData();
                    mediaData.setNetworkPath(item.getNetworkPath());
                    mediaData.setLocalPath(item.getLocalPath());
                    videoArr.add(mediaData);
                } else {
                    MediaQueryBean.MediaData mediaData = new MediaQueryBean.MediaData();
                    mediaData.setNetworkPath(item.getNetworkPath());
                    mediaData.setLocalPath(item.getLocalPath());
                    imgarr.add(mediaData);
                }
            }
            galleryData.setImgarr(imgarr);
            galleryData.setVideoArr(videoArr);
        }

        // The query bean's data is replaced in place, so the bean placed in the response below
        // carries the new arrays.
        mediaQuery.setData(galleryData);



        //给H5的返回
        Intent intent = new Intent();
        // The response carries the bean both as an object and as its fastjson string, and echoes
        // pageJumpBean; the activity is not finished here.
        nativeResponse = new NativeResponse();
        nativeResponse.setResObjData(mediaQuery);
        nativeResponse.setResData(JSON.toJSONString(mediaQuery));
        intent.putExtra("nativeResponse", nativeResponse);
        intent.putExtra("reqPageJumpBean", pageJumpBean);
        activity.setResult(111, intent);
    }


    @Override
    public void detachView() {
        super.detachView();
        // Uses the lazily created observer, the same object registered in init.
        adapter.unregisterAdapterDataObserver(getTitleObserver());
    }

    public void init(Intent intent) {
        Serializable extra = intent.getSerializableExtra("media_hybrid_vo");
        if (extra != null) {
            mediaQuery = (MediaQueryBean) extra;
        }
        extra = intent.getSerializableExtra("reqPageJumpBean");
        if (extra != null) {
            pageJumpBean = (PageJumpBean) extra;
        }
        // Defaults allow one image and no videos when the caller passes no limits.
        int maxPic = intent.getIntExtra("maxPicNum", 1);
        int maxVideo = intent.getIntExtra("maxVideoNum", 0);
        adapter = new MediaManagerAdapter(maxPic, maxVideo);
        // Listener and observer are attached before updateData, so any notification it sends
        // already reaches the title observer.
        adapter.setListener(getAdapterListener());
        adapter.registerAdapterDataObserver(getTitleObserver());
        adapter.updateData(getSelectedPicData(intent));
        getView().setAdapter(adapter);

        AnalyticsAgent.getInstance().onEvent(activity, "cst_zhencheshipin", MediaEvent.MediaEventSCZJY.INSTANCE.getMEDIA_PSYM());
    }


    /**
     * 同步当前选中数据，与已选择的数据保持一致
     */
    public List<UploadMediaBean> syncData(List<UploadMediaBean> list) {
        //添加新选择的数据，移除未选中的数据
        List<UploadMediaBean> adapterList = adapter.getData();
        // With existing items the two lists are merged by identify path; with none, the whole new
        // list is appended as is.
        if (adapterList != null && adapterList.size() > 0) {

            int size_old = adapterList.size();
            int size_new = list.size();


            long start = System.currentTimeMillis();

            //移除未选中的数据
            if (size_old > 0) {
                // Walking backwards keeps unvisited indices valid while removing; items with a
                // null identify path never match and are removed.
                for (int i = adapter.getData().size() - 1; i >= 0; i--) {
                    boolean found = false;

                    for (int j = 0; j < size_new; j++) {

                        if (adapter.getData().get(i).getIdentifyPath() != null && adapter.getData().get(i).getIdentifyPath().equals(list.get(j).getIdentifyPath())) {
                            found = true;
                        }

                    }
                    if (!found) {
                        adapter.getData().remove(i);
                    }
                }
            }

            //添加新选择的数据
            for (int i = 0; i < list.size(); i++) {
                // New paths are appended after the kept items in selection order. Example: old [A,
                // B], new [B, C] removes A to give [B], then appends C to give [B, C].
                boolean found = false;
                for (int j = 0; j < adapter.getData().size(); j++) {
                    if (list.get(i).getIdentifyPath().equals(adapter.getData().get(j).getIdentifyPath())) {
                        found = true;
                    }
                }
                if (!found) {
                    adapter.addItem(list.get(i));
                }
            }


            Log.d("media_sync", "执行时间：" + (System.currentTimeMillis() - start));
        } else {
            adapter.addItems(list);
        }

        // The loop keeps the last video found; it is swapped to index 1. Example: [i0, i1, i2, v3]
        // becomes [i0, v3, i2, i1].
        int videoIndex = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if ("1".equals(adapter.getData().get(i).getType())) {
                videoIndex = i;
            }
        }
        if (videoIndex != -1 && videoIndex != 1 && adapter.getData().size() > 1) {
            Collections.swap(adapter.getData(), 1, videoIndex);
        }

        // One full refresh covers the in-place removals and the swap made on the backing list.
        adapter.notifyDataSetChanged();


        //对视频进行上传
        for (UploadMediaBean item : adapter.getData()) {
            // At most one not-yet-uploaded video is started per call, while images are handed to
            // the shared ImageUploader.
            if ("1".equals(item.getType()) && UploadState.NOT_UPLOAD.equals(item.getUploadSate())) {
                new VideoUploader().uploadVideo(item);
                break;
            }
        }
        ImageUploader.getInstance().uploadPending(adapter.getData());
        // Returns the list reference obtained from getData before the merge began.
        return adapterList;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes other than the two defined ones are ignored.
        switch (requestCode) {
            case RequestCodes.REQUEST_EDIT:
                onEditResult(resultCode, data);
                break;
            case RequestCodes.REQUEST_SELECT:
                onSelectResult(resultCode, data);
                break;

        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Created once and reused, so every caller gets the same listener.
     */
    public UploadClickListener getClickListener() {
        if (clickListener == null) {
            clickListener = new UploadClickListener();
        }
        return clickListener;
    }
}
