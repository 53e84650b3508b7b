/*
 * Shows upload media beans in a RecyclerView grid, followed by an add tile at the end while the
 * list holds fewer than maxPicCount + maxVideoCount entries. Entries of type "0" are counted as
 * images and entries of type "1" as videos. The inner holders read and write the adapter's single
 * data list directly, and clicks go to the OnMediaActionListener or start an upload through
 * VideoUploader or ImageUploader. addItem, addItems and setData only change the list, so the
 * caller must notify the adapter itself; updateData, removeItem, moveItem and refreshItem send
 * their own notifications. Each row's cover flag marks the entry at indexOfFirstImage.
 */
package car.wuba.saas.media.video.view.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.media.R;
import car.wuba.saas.media.upload.ImageUploader;
import car.wuba.saas.media.upload.VideoUploader;
import car.wuba.saas.media.upload.VideoUtil;
import car.wuba.saas.media.video.bean.UploadMediaBean;
import car.wuba.saas.media.video.common.UploadState;
import car.wuba.saas.media.video.view.ui.SameHByWImageView;
import car.wuba.saas.media.video.view.ui.UploadView;
import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.tools.StringUtils;

import com.dortefen.android.library.utils.GlideDisplayerUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MediaManagerAdapter extends RecyclerView.Adapter<MediaManagerAdapter.BaseMediaViewHolder> {

    /**
     * Data positions equal adapter positions, because the add tile is only ever placed after the
     * last entry.
     */
    private List<UploadMediaBean> data = new ArrayList<>();
    private int maxPicCount;
    private int maxVideoCount = 0;

    private static final int TYPE_ADD = 0;
    private static final int TYPE_ITEM = 1;
    private OnMediaActionListener listener;

    /**
     * Capacity is the sum of both limits; only the picture limit is checked, so a zero video limit
     * is accepted.
     */
    public MediaManagerAdapter(int maxPicCount, int maxVideoCount) {
        if (maxPicCount < 1) {
            throw new RuntimeException("最大图片数不能小于1");
        }
        this.maxPicCount = maxPicCount;
        this.maxVideoCount = maxVideoCount;
    }

    /**
     * A non-static inner class, so its click handler can read the adapter's listener, limits and
     * list.
     */
    class AddPicViewHolder extends BaseMediaViewHolder {

        private ImageView addImageView;

        AddPicViewHolder(ImageView itemView) {
            super(itemView);
            addImageView = itemView;
        }

        @Override
        protected void bindListeners(final int pos) {
            addImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    if (listener != null) {
                        // Passes the adapter's own list rather than a copy, so a listener that
                        // changes it changes the adapter's contents without any notification.
                        listener.onAddClick(maxPicCount, maxVideoCount, (ArrayList<UploadMediaBean>) data);
                    }
                }
            });
        }

        @Override
        protected void bindData(int pos) {
            int padding = DensityUtil.dip2px(addImageView.getContext(), 5);
            addImageView.setPadding(padding, padding, padding, padding);
            addImageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            addImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addImageView.setImageResource(R.drawable.medialib_add_pic);
        }
    }

    /**
     * Removes by equality, so a bean that is already gone is ignored. A list that was full gets
     * its add tile back, and the first image's row is rebound when it moved up, so bindData
     * recomputes which entry carries the cover flag.
     */
    final void removeItem(UploadMediaBean bean) {
        int index = data.indexOf(bean);
        if (index == -1) {
            return;
        }
        data.remove(index);
        notifyItemRemoved(index);
        // Example with capacity 9: a full list of 9 drops to 8, and 8 + 1 == 9, so the add tile
        // comes back at position 8, which the earlier count of 9 rows had no room for.
        if (data.size() + 1 == maxPicCount + maxVideoCount) {
            notifyItemInserted(data.size());
        }
        int first = indexOfFirstImage();
        // If the first image sat after the removed entry, it has shifted up and must be rebound to
        // pick up the cover flag; -1 (no images) never passes this check.
        if (first >= index) {
            notifyItemChanged(first);
        }
    }

    public void addItem(UploadMediaBean bean) {
        if (bean == null) {
            return;
        }
        // A bean that would go past capacity is dropped silently, and no notify is sent here.
        if (data.size() + 1 > maxPicCount + maxVideoCount) {
            return;
        }
        data.add(bean);
    }

    public void addItems(List<UploadMediaBean> beans) {
        if (beans == null) {
            return;
        }
        // Example with capacity 9 and 7 held: 5 incoming beans are cut to subList(0, 2), so only
        // the first 2 are added.
        if (data.size() + beans.size() > maxPicCount + maxVideoCount) {
            beans = beans.subList(0, maxPicCount + maxVideoCount - data.size());
        }
        data.addAll(beans);
    }

    public List<UploadMediaBean> getData() {
        return data;
    }


    @Override
    public int getItemCount() {
        // Below capacity there is one extra row for the add tile, and at capacity there is none.
        // Example with capacity 9: 4 entries give 5 rows and 9 entries give 9 rows.
        if (data == null) {
            return 1;
        } else if (data.size() < maxPicCount + maxVideoCount) {
            return data.size() + 1;
        } else if (data.size() == maxPicCount + maxVideoCount) {
            return data.size();
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Matches getItemCount: when there is an add tile, it sits at position data.size().
        if (data == null) {
            return TYPE_ADD;
        } else if (data.size() < maxPicCount + maxVideoCount) {
            if (position == data.size()) {
                return TYPE_ADD;
            } else {
                return TYPE_ITEM;
            }
        } else if (data.size() == maxPicCount + maxVideoCount) {
            return TYPE_ITEM;
        } else {
            return TYPE_ADD;
        }
    }

    public int getDataSize() {
        return data == null ? 0 : data.size();
    }

    /**
     * 第一张图片的位置，没有则返回-1
     */
    public int indexOfFirstImage() {
        for (int i = 0; i < data.size(); i++) {
            if ("0".equals(data.get(i).getType())) {
                return i;
            }
        }
        return -1;
    }

    public UploadMediaBean getItem(int position) {
        if (data != null && position != -1) {
            return data.get(position);
        }
        return null;
    }

    /**
     * Counts type "0" entries whatever their upload state.
     */
    public int countImages() {
        int count = 0;
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if ("0".equals(data.get(i).getType())) {
                    count++;
                }
            }
        }
        return count;
    }

    public int countFailed() {
        int count = 0;
        for (UploadMediaBean item : data) {
            if (item.getUploadSate() == UploadState.FAIL_UPLOAD) {
                count++;
            }
        }
        return count;
    }

    /**
     * Only the list is new; the beans are the same objects, so changing one bean's state shows in
     * both lists.
     */
    public ArrayList<UploadMediaBean> copyData() {
        ArrayList<UploadMediaBean> copy = new ArrayList<>();
        for (UploadMediaBean item : data) {
            copy.add(item);
        }
        return copy;
    }

    public int countUploadedImages() {
        int count = 0;
        for (UploadMediaBean item : data) {
            if (item.getUploadSate() == UploadState.SUCCESS_UPLOAD && "0".endsWith(item.getType())) {
                count++;
            }
        }
        return count;
    }

    public int countVideos() {
        int count = 0;
        for (UploadMediaBean item : data) {
            if ("1".equals(item.getType())) {
                count++;
            }
        }
        return count;
    }

    /**
     * 第一个视频的位置，没有则返回-1
     */
    public int indexOfFirstVideo() {
        for (int i = 0; i < data.size(); i++) {
            if ("1".equals(data.get(i).getType())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 是否还有未上传或上传中的条目
     */
    public boolean hasUnfinishedUpload() {
        for (UploadMediaBean item : data) {
            switch (item.getUploadSate()) {
                case NOT_UPLOAD:
                case UPLOADING:
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * A target past the last entry, such as the add tile's position, is clamped to the last entry,
     * so items never go after the add tile.
     */
    public void moveItem(int fromPosition, int toPosition) {
        if (toPosition >= data.size()) {
            toPosition = data.size() - 1;
        }
        // Moving up: inserting first shifts the source down by one, hence fromPosition + 1.
        // Example from 3 to 1: the item is copied to 1 and the old copy, now at 4, is removed.
        if (fromPosition > toPosition) {
            data.add(toPosition, data.get(fromPosition));
            data.remove(fromPosition + 1);
        } else {
            // Moving down: inserting at toPosition + 1 and then removing the source shifts
            // everything up by one. Example from 1 to 3: the item is copied to 4, index 1 is
            // removed, and it ends at 3.
            data.add(toPosition + 1, data.get(fromPosition));
            data.remove(fromPosition);
        }
        // Only the moved row is notified, so rows whose cover flag changed keep their old look
        // until they are rebound or updateCover runs.
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Replaces the contents the same way as updateData but sends no notification, so it suits
     * setup before the list is attached.
     */
    public void setData(List<UploadMediaBean> data) {
        if (data == null) {
            return;
        }
        if (data.size() > maxPicCount + maxVideoCount) {
            data = data.subList(0, maxPicCount + maxVideoCount);
        }
        this.data.clear();
        this.data.addAll(data);
    }


    @Override
    public void onBindViewHolder(BaseMediaViewHolder holder, int position) {
        holder.bindData(position);
        holder.bindListeners(position);
    }


    @Override
    public BaseMediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseMediaViewHolder holder = null;
        // The view type picks both the view and the holder: TYPE_ADD gets an image tile, and
        // TYPE_ITEM gets an UploadView bound to one bean.
        switch (viewType) {
            case TYPE_ADD:
                SameHByWImageView imageView = new SameHByWImageView(parent.getContext());
                holder = new AddPicViewHolder(imageView);
                break;
            case TYPE_ITEM:
                UploadView view = new UploadView(parent.getContext());
                holder = new RealDataViewHolder(view);
                break;
        }
        return holder;
    }

    abstract static class BaseMediaViewHolder extends RecyclerView.ViewHolder {

        BaseMediaViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void bindListeners(int pos);

        protected abstract void bindData(int pos);
    }


    public void updateData(List<UploadMediaBean> data) {
        if (data == null) {
            return;
        }
        // Entries past capacity are dropped, so getItemCount never reaches its over-capacity
        // branch through this path.
        if (data.size() > maxPicCount + maxVideoCount) {
            data = data.subList(0, maxPicCount + maxVideoCount);
        }
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 更新封面
     *
     * @param parent
     */
    public void updateCover(RecyclerView parent, RecyclerView.ViewHolder target) {
        int firstImgPos;
        // Works on the attached child views, not the data. It only tries to place a cover when the
        // adapter's position 0 is the first attached child.
        boolean needUpdateCover = parent.getChildAdapterPosition(parent.getChildAt(0)) == 0;

        if (!needUpdateCover) {
            // When the top row is scrolled out of view, every visible UploadView loses the cover
            // flag.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View childAt = parent.getChildAt(i);
                if (childAt instanceof UploadView) {
                    UploadView uploadView = (UploadView) childAt;
                    uploadView.setCover(false);
                }
            }
        } else {
            // 10000 marks that no type "0" child has been seen yet. firstImgPos keeps the child
            // index, not the adapter position, so getChildAt below finds the same view.
            firstImgPos = 10000;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View childAt = parent.getChildAt(i);
                if (childAt instanceof UploadView) {
                    UploadView uploadView = (UploadView) childAt;
                    UploadMediaBean uploadBean = uploadView.getData();
                    String mediaType = uploadBean.getType();
                    // Only the first type "0" child in child order is recorded, but every
                    // UploadView is cleared, so exactly that one ends up flagged.
                    if (firstImgPos == 10000) {
                        if ("0".equals(mediaType)) {
                            firstImgPos = i;
                        }
                    }
                    uploadView.setCover(false);
                }
            }
            if (firstImgPos != 10000) {
                ((UploadView) parent.getChildAt(firstImgPos)).setCover(true);
            }
        }
    }


    /**
     * Every failed bean, of any type, goes back to NOT_UPLOAD and to ImageUploader.uploadPending.
     * Only the last failed type "1" bean found is also passed to VideoUploader.
     */
    public void retryAllFailed() {
        List<UploadMediaBean> uploadMediaBeen = new ArrayList<>();
        UploadMediaBean videoBean = null;
        for (UploadMediaBean item : data) {
            if (item.getUploadSate() == UploadState.FAIL_UPLOAD) {
                // The state is reset before the uploads start, so hasUnfinishedUpload reports
                // these beans as pending straight away.
                item.setUploadSate(UploadState.NOT_UPLOAD);
                uploadMediaBeen.add(item);
                if ("1".equals(item.getType())) {
                    videoBean = item;
                }
            }
        }
        if (videoBean != null) {
            new VideoUploader().upload(videoBean);
        }
        if (uploadMediaBeen.size() > 0) {
            ImageUploader.getInstance().uploadPending(uploadMediaBeen);
        }
    }

    public void setListener(OnMediaActionListener listener) {
        // A null listener is ignored, so this method cannot clear one that is already set.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface OnMediaActionListener {
        void onAddClick(int maxPicCount, int maxVideoCount, ArrayList<UploadMediaBean> data);

        void onImageClick(UploadMediaBean upLoadBean, int position);
    }

    public class RealDataViewHolder extends BaseMediaViewHolder {

        /**
         * The holder's own view, kept typed so the bind methods can call the UploadView setters
         * without casting.
         */
        private UploadView uploadView;
        /**
         * The first-frame fetch of the item last bound here; a new binding cancels it.
         */
        private Subscription frameSubscription;

        RealDataViewHolder(UploadView itemView) {
            super(itemView);
            this.uploadView = itemView;
        }

        /**
         * Exposes the enclosing adapter to code that only holds the holder.
         */
        MediaManagerAdapter getAdapter() {
            return MediaManagerAdapter.this;
        }

        @Override
        protected void bindListeners(int pos) {
            // The bean is taken at bind time and captured by the click handlers below; they look
            // its position up again because rows may have moved since.
            final UploadMediaBean bean = data.get(pos);
            uploadView.setDeleteClickListener(new DeleteClickListener(this, bean));
            uploadView.setImageClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    if (listener != null) {
                        int index = data.indexOf(bean);
                        // A bean already removed from the list produces no callback.
                        if (index == -1) {
                            return;
                        }
                        listener.onImageClick(bean, index);
                    }
                }
            });

            uploadView.setFailClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    // Shows progress before picking the uploader by type: VideoUploader for "1",
                    // and ImageUploader's background upload for anything else.
                    uploadView.showProgress();
                    if ("1".equals(bean.getType())) {
                        new VideoUploader().upload(bean);
                    } else {
                        ImageUploader.getInstance().uploadInBackground(bean);
                    }
                }
            });
        }

        @Override
        protected void bindData(int pos) {
            // For type "1" entries, an existing local file is shown through Glide. Otherwise the
            // first frame is fetched on the io scheduler and set on the main thread. On error the
            // image view is left unchanged. A fetch still running for the item bound before is
            // cancelled, so its frame never lands on this row.
            if (frameSubscription != null) {
                frameSubscription.unsubscribe();
            }
            // Reading the bean after cancelling means a new fetch belongs only to this binding.
            final UploadMediaBean mediaBean = data.get(pos);
            uploadView.setUploadData(mediaBean);
            if ("1".equals(mediaBean.getType())) {
                final ImageView picImageView = uploadView.getPicImageView();
                final String localPath = mediaBean.getLocalPath();
                if (!StringUtils.isEmpty(localPath) && new File(localPath).exists()) {
                    //本地的视频直接去读取视频缩略图
                    GlideLoader
                            .getInstance()
                            .buildDisplayer(GlideDisplayerUtils.getGalleryDisplayer())
                            .displayImage(uploadView.getPicImageView(), localPath);
                } else {
                    //已上传的视频，在线取第一帧用于显示
                    frameSubscription = Observable
                            .just(mediaBean.getNetworkPath())
                            .flatMap(new Func1<String, Observable<Bitmap>>() {
                                @Override
                                public Observable<Bitmap> call(String networkPath) {
                                    // The slow first-frame call is made inside flatMap, not inside
                                    // the outer just(), so subscribeOn moves it to the io
                                    // scheduler; the outer just() only reads the path on the
                                    // calling thread.
                                    return Observable.just(VideoUtil.retrieveFirstFrame(mediaBean.getNetworkPath()));
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Bitmap>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Bitmap bitmap) {
                                    picImageView.setImageBitmap(bitmap);
                                }
                            });
                }
            } else {
                GlideLoader.getInstance()
                        .buildDisplayer(GlideDisplayerUtils.getGalleryDisplayer())
                        .displayImage(uploadView.getPicImageView(), mediaBean.getIdentifyPath());
            }
            // The cover flag goes to this row only when it is the first type "0" entry. Example:
            // for types "1","0","0", only position 1 is flagged.
            int imgPos = indexOfFirstImage();
            if (imgPos == -1 || imgPos != pos) {
                uploadView.setCover(false);
            } else {
                uploadView.setCover(true);
            }
        }
    }

    public void refreshItem(UploadMediaBean bean, int pos) {
        // A null bean or an index outside 0..size-1 is ignored without any change or notify.
        if (bean == null || pos >= data.size() || pos < 0) {
            return;
        }
        // The new bean replaces the old one at the same position, and the row is redrawn before
        // any upload starts.
        data.set(pos, bean);
        notifyItemChanged(pos);
        UploadState state = bean.getUploadSate();
        // Only NOT_UPLOAD and FAIL_UPLOAD beans start an upload, video or image by type; beans in
        // other states are only redrawn.
        switch (state) {
            case NOT_UPLOAD:
            case FAIL_UPLOAD:
                if ("1".equals(bean.getType())) {
                    new VideoUploader().upload(bean);
                } else {
                    ImageUploader.getInstance().uploadInBackground(bean);
                }
                break;
        }
    }
}
