/*
 * Drives a local media picker screen. It reads limits and preselected items from the launching
 * intent, then fills an adapter either from the device's MediaStore or, in shooting mode, from the
 * preselected pictures alone. It keeps selectedMediaList in step with the grid's checkboxes, which
 * arrive through AdapterListener: that listener enforces the picture and video caps, opens the
 * previewer, or starts the camera after a permission check. Camera and previewer results come back
 * through onActivityResult, matched by request code. submitSelection returns the selection to the
 * caller only when it holds at least one picture. init must run first, because it builds the
 * adapter that later methods use.
 */
package car.wuba.saas.media.presenter2;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.content.FileProvider;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.MediaEvent;
import car.wuba.saas.media.R;
import car.wuba.saas.media.upload.PermissionUtil2;
import car.wuba.saas.media.upload.view.IMediaListView;
import car.wuba.saas.media.video.bean.LocalMediaBean;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.view.activity.MediaLocalSelectorActivity;
import car.wuba.saas.media.video.view.activity.MediaPreviewerActivity;
import car.wuba.saas.media.video.view.adapter.MediaLocalSelectorAdapter;
import car.wuba.saas.router.Router;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.cache.FileConstantManager;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Two lists are kept apart: localMediaList backs the grid, while selectedMediaList is what gets
 * returned to the caller. Items are matched between them by local path.
 */
public class LocalSelectorPresenter extends BasePresenter<IMediaListView> {

    private ArrayList<LocalMediaBean> localMediaList = new ArrayList<>();
    /**
     * Each entry's type is "0" for a picture and "1" for a video, the codes set in selectItem and
     * tested by countPictures and countVideos.
     */
    private ArrayList<UploadMediaBean> selectedMediaList = new ArrayList<>();

    /**
     * Request code passed to PermissionUtil2; onRequestPermissionsResult reacts only to this
     * value.
     */
    private final int permissionRequestCode = 4;

    private MediaLocalSelectorActivity activity;
    private AdapterListener adapterListener;
    private NextStepClickListener clickListener;
    private MediaLocalSelectorAdapter adapter;
    private int maxPicNum;//最大照片选择数
    private int maxVideoNum;//最大视频选择数，为 0 时不加载视频
    /**
     * Zero means gallery mode, where MediaStore is scanned. Any other value makes init use
     * shooting mode, which shows only the preselected pictures.
     */
    private int needTakingPic;//是否需要拍照
    /**
     * Set by openCamera before the capture intent starts, and read back in onCameraResult, because
     * the camera writes its photo to this path.
     */
    private File cameraFile;//拍照的照片文件
    /**
     * Text shown above the grid, and only in shooting mode when it is non-empty.
     */
    private String selectDesc;

    public LocalSelectorPresenter(MediaLocalSelectorActivity activity) {
        this.activity = activity;
    }

    /**
     * Created lazily so the adapter always receives one shared listener instance.
     */
    private AdapterListener getAdapterListener() {
        if (adapterListener == null) {
            adapterListener = new AdapterListener();
        }
        return adapterListener;
    }

    /**
     * 计算 图片的个数
     */
    public static int countPictures(ArrayList<UploadMediaBean> mSelectedTypeData) {
        // Counts entries whose type is "0"; a null or empty list gives 0. Example: types "0", "1",
        // "0" give 2.
        int count = 0;
        if (mSelectedTypeData != null && mSelectedTypeData.size() > 0) {
            for (UploadMediaBean bean : mSelectedTypeData) {
                if ("0".equals(bean.getType())) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 计算 视频的个数
     */
    public static int countVideos(ArrayList<UploadMediaBean> mSelectedTypeData) {
        // Same scan as countPictures, but for type "1"; the example list "0", "1", "0" gives 1.
        int count = 0;
        if (mSelectedTypeData != null && mSelectedTypeData.size() > 0) {
            for (UploadMediaBean bean : mSelectedTypeData) {
                if ("1".equals(bean.getType())) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 请求相机权限，获取相机后，打开相机
     */
    private void requestCamera() {
        // The cap is checked before asking for permission, so a full quota never opens the camera.
        // With maxPicNum 3 and three pictures selected, only the alert shows.
        int pictureCount = countPictures(selectedMediaList);
        if (pictureCount >= maxPicNum) {
            Crouton.makeText(activity, String.format(activity.getString(R.string.medialib_local_selector_max_data_tip), maxPicNum), Style.ALERT).show();
            return;
        }
        // The same request code is tested in onRequestPermissionsResult.
        PermissionUtil2.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, permissionRequestCode, new PermissionUtil2.PermissionCallback() {
            @Override
            public void onCheckedPermission(boolean isGranted) {
                if (isGranted) {
                    // The capture output goes to external storage, so the camera is not opened
                    // without it.
                    if (!PermissionUtil2.isSdCardMounted()) {//检查sd卡是否存在
                        WBToast.make(activity, "SD卡不存在", car.wuba.saas.ui.widgets.toast.Style.FAIL).show();
                        return;
                    }
                    openCamera();
                } else {
                    WBToast.make(activity, "未开放相机权限，打开相机失败", car.wuba.saas.ui.widgets.toast.Style.FAIL).show();
                    // Hands off to the router target named jumpToAppSystemSetting so the user can
                    // change the permission there.
                    Router.get().route("CarRouter://mainProvider/mainForWechat",
                            "jumpToAppSystemSetting", "");
                }
            }
        });
    }


    /**
     * 拍照回调处理
     */
    private void onCameraResult(int resultCode) {
        // Any other result, such as a cancelled capture, leaves both lists unchanged. cameraFile
        // is null when openCamera never ran.
        if (resultCode == Activity.RESULT_OK) {
            if (cameraFile != null) {
                int pictureCount = countPictures(selectedMediaList);
                // When the quota is full, the photo is still shown at the top of the grid. It
                // stays unselected and is kept out of selectedMediaList, so the picture count
                // stays within maxPicNum.
                if (pictureCount >= maxPicNum) {
                    LocalMediaBean localMediaBean = new LocalMediaBean(cameraFile.getPath());
                    // Takes the adapter's current list so the new item is prepended to what is on
                    // screen, then hands the list back to redraw.
                    localMediaList = adapter.getMediaList();
                    localMediaList.add(0, localMediaBean);
                    adapter.setDataList(localMediaList);
                    Crouton.makeText(activity, String.format(activity.getString(R.string.medialib_local_selector_max_data_tip), maxPicNum), Style.ALERT).show();
                } else {
                    LocalMediaBean localMediaBean = new LocalMediaBean(cameraFile.getPath());
                    localMediaBean.setSelected(true);
                    localMediaList = adapter.getMediaList();
                    localMediaList.add(0, localMediaBean);
                    adapter.setDataList(localMediaList);
                    // Type "0" records the shot as a picture, so it counts toward maxPicNum from
                    // now on.
                    selectedMediaList.add(new UploadMediaBean(cameraFile.getPath(), "0"));
                    getView().setSelectedCount(selectedMediaList.size());
                }
            }
        }
    }

    /**
     * 打开系统相机，拍照的照片存储在自定义的本地目录
     */
    private void openCamera() {
        File parentFile = new File(Environment.getExternalStorageDirectory()
                + FileConstantManager.IMAGE_CACHE_DIR);
        // The name comes from the current time in milliseconds, so successive shots get distinct
        // files.
        String fileName = System.currentTimeMillis() + ".jpg";
        cameraFile = new File(parentFile, fileName);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity,
                    PermissionUtil2.getFileProviderAuthority(activity), cameraFile);
        } else {
            uri = Uri.fromFile(cameraFile);
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The same request code is checked in onActivityResult.
        activity.startActivityForResult(cameraIntent, MediaLocalSelectorActivity.SelectorRequestCodes.REQUEST_TAKE_PHOTO);
    }

    private void readIntentExtras(final Intent intent) {
        // Defaults are one picture, no videos and gallery mode. With maxVideoNum 0, videos are
        // never queried, and selectItem rejects any video because 0 >= 0.
        maxPicNum = intent.getIntExtra("maxPicNum", 1);
        maxVideoNum = intent.getIntExtra("maxVideoNum", 0);
        needTakingPic = intent.getIntExtra("is_need_taking_pic", 0);
        selectDesc = intent.getStringExtra("select_desc");
        // Preselected items join selectedMediaList. Later steps use it to show matching grid items
        // as checked.
        List<UploadMediaBean> preselected = intent.getParcelableArrayListExtra("selectedPicData");
        if (preselected != null && preselected.size() > 0) {
            selectedMediaList.addAll(preselected);
        }
    }

    /**
     * Used only in shooting mode. It turns preselected pictures that have a local path into
     * checked grid items; videos and entries without a path are skipped.
     */
    private void restoreSelectedItems() {
        for (UploadMediaBean bean : selectedMediaList) {
            if (!TextUtils.isEmpty(bean.getLocalPath())) {
                if("0".equals(bean.getType())){//只有媒体类型为图片时 才进行显示
                    LocalMediaBean localMediaBean = new LocalMediaBean();
                    localMediaBean.setSelected(true);
                    localMediaBean.setPath(bean.getLocalPath());
                    localMediaList.add(localMediaBean);
                }
            }
        }

        // localMediaList is the list handed to the adapter's constructor in init, so the adapter
        // is only notified here rather than given a new list.
        adapter.notifyDataSetChanged();
    }

    private void loadLocalMedia() {
        // Scans MediaStore off the main thread. The task gets the live selection list so it can
        // mark items that were already chosen.
        new LoadMediaTask(this, selectedMediaList, adapter).execute();
    }

    /**
     * Undoes the checkbox when the matching cap is reached; otherwise it marks the item and
     * appends it with type "1" for a video or "0" for anything else. Example: with maxVideoNum 1
     * and one video chosen, a second video is unchecked and the alert shows, while pictures still
     * pass until maxPicNum.
     */
    private void selectItem(CheckBox v, LocalMediaBean item) {

        int selectedVideoCount = countVideos(selectedMediaList);
        if (item.getSourceType() == LocalMediaBean.VIDEO && selectedVideoCount >= maxVideoNum) {
            v.setChecked(false);
            Crouton.makeText(activity, String.format(activity.getString(R.string.medialib_local_selector_max_data_video), maxVideoNum), Style.ALERT)
                    .show();
        } else if (item.getSourceType() == LocalMediaBean.PICTURE && countPictures(selectedMediaList) >= maxPicNum) {
            v.setChecked(false);
            Crouton.makeText(activity, String.format(activity.getString(R.string.medialib_local_selector_max_data_tip), maxPicNum), Style.ALERT)
                    .show();
        } else {//可选中
            item.setSelected(true);
            selectedMediaList.add(new UploadMediaBean(item.getPath(),item.getSourceType() == LocalMediaBean.VIDEO?"1":"0"));
            getView().setSelectedCount(selectedMediaList.size());
        }
    }

    private void deselectItem(LocalMediaBean item) {
        item.setSelected(false);
        // Removes only the first selection with the same path. The break right after remove ends
        // the loop, so the for-each iterator never advances over the changed list.
        for(UploadMediaBean bean: selectedMediaList){
            if(item.getPath().equals(bean.getLocalPath())){
                selectedMediaList.remove(bean);
                break;
            }
        }
        getView().setSelectedCount(selectedMediaList.size());
    }

    private void submitSelection() {
        // Videos alone do not count. At least one picture must be selected, otherwise nothing is
        // returned and the screen stays open.
        if (countPictures(selectedMediaList) == 0) {
            WBToast.make(activity, "请至少选择一张车辆图片", car.wuba.saas.ui.widgets.toast.Style.ALERT).show();
        } else {

            Intent intent = new Intent();
            // Uses the same key the launching intent used for preselected items, so the caller can
            // pass the result straight back in.
            intent.putParcelableArrayListExtra("selectedPicData", selectedMediaList);
            activity.setResult(activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    public void init(Intent intent) {
        // Must come first, because the count, the adapter and the mode choice below all depend on
        // the limits and preselected items it reads.
        readIntentExtras(intent);
        getView().setSelectedCount(selectedMediaList.size());
        adapter = new MediaLocalSelectorAdapter(localMediaList);

        adapter.setSelectionListener(getAdapterListener());
        getView().setAdapter(adapter);

        // Gallery mode loads device media asynchronously and hides the description. Shooting mode
        // retitles the header and shows only restored pictures.
        if(needTakingPic==0){
            loadLocalMedia();
            activity.descView.setVisibility(View.GONE);
        }else{
            activity.headBar.setTitle(activity.getString(R.string.medialib_shoot_title));
            restoreSelectedItems();
            if(!TextUtils.isEmpty(selectDesc)) {
                activity.descView.setVisibility(View.VISIBLE);
                activity.descView.setText(selectDesc);
            }
        }

        // Records an analytics event each time the screen is set up.
        AnalyticsAgent.getInstance().onEvent(activity, "cst_zhencheshipin", MediaEvent.MediaEventXCY.INSTANCE.getMEDIA_PSYM());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code matches the one used when its activity was started: REQUEST_TAKE_PHOTO
        // in openCamera, and REQUEST_PREVIEW in onItemClicked.
        if (requestCode == MediaLocalSelectorActivity.SelectorRequestCodes.REQUEST_TAKE_PHOTO) {
            onCameraResult(resultCode);
        } else if (requestCode == MediaLocalSelectorActivity.SelectorRequestCodes.REQUEST_PREVIEW) {
            onPreviewResult(resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Android delivers an empty grant array when the request is interrupted; that case is
        // ignored.
        if (grantResults.length == 0) {
            return;
        }
        if (requestCode == permissionRequestCode) {
            // Only the first result is checked, because only CAMERA is requested.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户开放了权限
                openCamera();
            } else {
                WBToast.make(activity, "未开放相机权限，请前往设置页面打开权限", car.wuba.saas.ui.widgets.toast.Style.FAIL).show();
                Router.get().route("CarRouter://mainProvider/mainForWechat",
                        "jumpToAppSystemSetting", "");
            }
        }

    }


    private void onPreviewResult(int resultCode, Intent data) {
        // Result code 100 keeps the screen open with the selection returned by the previewer. Code
        // 200 takes that selection and submits it at once. Any other code keeps the current
        // selection. The list is replaced, not merged.
        if (resultCode == 100) {
            selectedMediaList = data.getParcelableArrayListExtra("selectedPicData");
            adapter.notifyDataSetChanged();
            getView().setSelectedCount(selectedMediaList.size());
        } else if(resultCode == 200){
            selectedMediaList = data.getParcelableArrayListExtra("selectedPicData");
            getView().setSelectedCount(selectedMediaList.size());
            submitSelection();
        }
    }

    /**
     * Builds the gallery list in doInBackground from MediaStore images, and from videos when they
     * are allowed. It sorts them newest first and gives them to the adapter in onPostExecute. The
     * presenter is held weakly, and every callback checks the presenter and its view before using
     * them.
     */
    static class LoadMediaTask extends AsyncTask<Void, Void, ArrayList<LocalMediaBean>> {

        private WeakReference<LocalSelectorPresenter> presenterRef;
        private MediaLocalSelectorAdapter adapter;
        private ArrayList<UploadMediaBean> selectedItems;


        public LoadMediaTask(LocalSelectorPresenter presenter, ArrayList<UploadMediaBean> selectedItems, MediaLocalSelectorAdapter adapter) {
            this.selectedItems = selectedItems;
            this.adapter = adapter;
            this.presenterRef = new WeakReference<>(presenter);
        }

        private List<LocalMediaBean.LocalSource> queryImages(Context context) throws Exception {
            List<LocalMediaBean.LocalSource> localSourceList = new ArrayList<>();

            // Finds all pictures
            Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projections = new String[]{
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_ADDED
            };
            // Keeps JPEG and PNG rows. It drops files whose names start with a dot, and albums
            // named cache or starting with a dot. Rows are ordered by modification time, then by
            // added time, newest first.
            String selection = "mime_type IN ('image/jpeg','image/png','image/jpg') AND _display_name NOT LIKE '.%' AND bucket_display_name != 'cache' AND bucket_display_name NOT LIKE '.%'";
            String[] selectionArgs = null;
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(imageUri, projections, selection, selectionArgs, "date_modified DESC, date_added DESC");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    LocalMediaBean.LocalSource ls = new LocalMediaBean.LocalSource();
                    // Column indexes follow the projection order: 0 is DATA (the file path) and 1
                    // is DATE_ADDED.
                    ls.path = cursor.getString(0);
                    ls.addedTime = cursor.getLong(1);
                    ls.sourceType = LocalMediaBean.PICTURE;
                    localSourceList.add(ls);
                }
            }

            if (cursor != null) {
                cursor.close();
            }

            return localSourceList;
        }

        private List<LocalMediaBean.LocalSource> queryVideos(Context context) throws Exception {
            List<LocalMediaBean.LocalSource> localSourceList = new ArrayList<>();

            // Finds all videos
            Uri imageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] projections = new String[]{
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.DURATION
            };
            String selection = "mime_type IN ('video/mp4') AND _display_name NOT LIKE '.%' AND bucket_display_name != 'cache' AND bucket_display_name NOT LIKE '.%'";
            String[] selectionArgs = null;
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(imageUri, projections, selection, selectionArgs, "date_modified DESC, date_added DESC");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Index 2 is DURATION, in milliseconds.
                    long duration = cursor.getLong(2);
                    // 只保留时长在 5 秒到 5 分钟之间的视频
                    if (duration <= 300000L && duration >= 5000L) {
                        LocalMediaBean.LocalSource ls = new LocalMediaBean.LocalSource();
                        ls.path = cursor.getString(0);
                        ls.addedTime = cursor.getLong(1);
                        ls.duration = duration;
                        ls.sourceType = LocalMediaBean.VIDEO;

                        localSourceList.add(ls);
                    }
                }
            }

            if (cursor != null) {
                cursor.close();
            }

            return localSourceList;
        }

        @Override
        protected ArrayList<LocalMediaBean> doInBackground(Void... params) {
            LocalSelectorPresenter presenter = presenterRef.get();
            // When the presenter or its view is gone, this returns null, and onPostExecute then
            // leaves the adapter untouched.
            if (presenter != null && presenter.getView() != null) {
                Context context = presenter.getView().getViewContext();
                ArrayList<LocalMediaBean.LocalSource> sources = new ArrayList<>();
                try {
                    sources.addAll(queryImages(context));
                    // Videos are queried only when videos are allowed.
                    if (presenter.maxVideoNum != 0) {
                        sources.addAll(queryVideos(context));
                    }
                    // Each query orders only its own rows, so the combined list is re-sorted by
                    // addedTime to interleave images and videos.
                    Collections.sort(sources, new Comparator<LocalMediaBean.LocalSource>() {
                        @Override
                        public int compare(LocalMediaBean.LocalSource o1, LocalMediaBean.LocalSource o2) {
                            if (o1 == null || o2 == null) {
                                return o1 == o2 ? 0 : (o1 == null ? -1 : 1);
                            }
                            // Orders sources newest first by addedTime, and null entries come
                            // first.
                            return o1.addedTime < o2.addedTime ? 1 : (o1.addedTime > o2.addedTime ? -1 : 0);
                        }
                    });
                } catch (Exception e) {
                    // After a failed query or sort, whatever was added before the failure is still
                    // turned into beans, possibly unsorted.
                    e.printStackTrace();
                }
                ArrayList<LocalMediaBean> arrayList = new ArrayList<>();
                for (LocalMediaBean.LocalSource localSource : sources) {

                    // Drops entries with a negative source type. It also drops files of zero
                    // length, which includes missing files, because File.length() returns 0 for
                    // them.
                    if (localSource.sourceType < 0) {//过滤异常数据
                        continue;
                    } else if (new File(localSource.path).length() <= 0) {//过滤异常数据
                        continue;
                    }
                    LocalMediaBean mediaBean = new LocalMediaBean(localSource.path);
                    mediaBean.setSourceType(localSource.sourceType);
                    mediaBean.setDuration(localSource.duration);
                    // Marks a bean as selected when its path matches a preselected item, so its
                    // checkbox shows checked.
                    if (selectedItems.size() > 0) {
                        for (UploadMediaBean selectedItem : selectedItems) {
                            if (localSource.path.equals(selectedItem.getLocalPath())) {
                                mediaBean.setSelected(true);
                            }
                        }
                    }
                    arrayList.add(mediaBean);
                }

                return arrayList;
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LocalSelectorPresenter presenter = presenterRef.get();
            if (presenter != null && presenter.getView() != null) {
                presenter.getView().setOnBusy(true);
            }
        }

        @Override
        protected void onPostExecute(ArrayList<LocalMediaBean> list) {
            super.onPostExecute(list);
            LocalSelectorPresenter presenter = presenterRef.get();
            if (presenter != null && presenter.getView() != null) {
                presenter.getView().setOnBusy(false);
                // A null or empty result leaves the adapter's current data in place.
                if (list != null && list.size() != 0) {
                    ArrayList<LocalMediaBean> arrayList = new ArrayList<>();
                    arrayList.addAll(list);
                    adapter.setDataList(arrayList);
                }
            }
        }
    }

    /**
     * Turns adapter events into presenter actions. It is an inner class, so it reads the
     * presenter's limits and lists directly.
     */
    private class AdapterListener implements MediaLocalSelectorAdapter.SelectionListener {
        /**
         * 选中/未选中列表项的回调
         *
         * @param selected 选中/未选中
         * @param item     当前点击的LocalMediaBean
         */

        @Override
        public void onItemChecked(CheckBox v, LocalMediaBean item, boolean selected) {
            // A checked box goes through the cap checks in selectItem; an unchecked box removes
            // the item by path.
            if (selected) {
                selectItem(v, item);
            } else {
                deselectItem(item);
            }
        }

        @Override
        public void onItemClicked(LocalMediaBean item, int position) {
            // The same request code picks the preview branch in onActivityResult. The previewer
            // receives both limits so it can enforce them too.
            MediaPreviewerActivity.startPreviewForResult(activity, adapter.getMediaList(),selectedMediaList,maxPicNum, position,maxVideoNum,  MediaLocalSelectorActivity.SelectorRequestCodes.REQUEST_PREVIEW);
        }

        /**
         * 点击拍照回调
         */
        @Override
        public void onTakePhotoClicked(View v) {
            requestCamera();
        }
    }


    /**
     * Created lazily so the screen always attaches one shared instance.
     */
    public NextStepClickListener getClickListener() {
        if (clickListener == null) {
            clickListener = new NextStepClickListener();
        }
        return clickListener;
    }


    /**
     * Submits the selection only when the clicked view is the next-step button. The private
     * constructor means code outside this presenter can only obtain it through getClickListener.
     */
    public class NextStepClickListener extends OnAnalyticsClickListener {

        private NextStepClickListener() {
        }

        @Override
        protected void doClick(View v) {
            if (v.getId() == R.id.tv_next_step) {
                submitSelection();
            }
        }
    }

}
