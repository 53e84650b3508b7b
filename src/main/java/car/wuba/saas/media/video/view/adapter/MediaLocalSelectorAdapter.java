/*
 * RecyclerView adapter for a local media grid. The first cell is a take-photo tile, and each later
 * cell shows one mediaList entry shifted by one. getItemViewType maps position 0 to
 * TakePhotoViewHolder and every other position to RealDataViewHolder, which reads
 * mediaList.get(position - 1). Taps go to one SelectionListener: the photo tile passes its view, a
 * thumbnail passes its bean and current list index, and a checkbox passes its new checked state.
 * setDataList swaps the list and redraws the whole grid.
 */
package car.wuba.saas.media.video.view.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.media.R;
import car.wuba.saas.media.video.bean.LocalMediaBean;
import car.wuba.saas.tools.DensityUtil;

import com.dortefen.android.library.utils.GlideDisplayerUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaLocalSelectorAdapter extends RecyclerView.Adapter<MediaLocalSelectorAdapter.MediaItemViewHolder> {

    private static final int TYPE_TAKE_PHOTO = 0;  // 拍照
    private static final int TYPE_PLACEHOLDER = 1; //占位符
    private static final int TYPE_REAL_DATA = 2;  // 真实图片或者视频 item

    private SelectionListener selectionListener;
    /**
     * The constructor and setDataList keep the caller's list object itself, so changes made by the
     * caller show up on the next bind.
     */
    private List<LocalMediaBean> mediaList = new ArrayList<>();

    public MediaLocalSelectorAdapter(List<LocalMediaBean> mediaList) {
        this.mediaList = mediaList;
    }

    public ArrayList<LocalMediaBean> getMediaList() {
        return (ArrayList<LocalMediaBean>) mediaList;
    }

    @Override
    public void onBindViewHolder(MediaItemViewHolder holder, int position) {
        // The adapter position is passed as is; each holder does its own offset into mediaList.
        holder.bindData(position);
        holder.bindClickListeners(position);
    }

    @Override
    public MediaItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // 根据viewType创建不同的item布局
        switch (viewType) {
            case TYPE_TAKE_PHOTO:
                // Inflating with a null parent means the layout's root layout params are not
                // applied by the inflater.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.medialib_video_defaut_select,null, false);
                return new TakePhotoViewHolder(view);
            case TYPE_REAL_DATA:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.medialib_item_local_selector, null, false);
                return new RealDataViewHolder(view);
            // getItemViewType only ever returns TYPE_TAKE_PHOTO or TYPE_REAL_DATA, so this branch
            // is not reached by the code shown.
            default:
                return null;
        }

    }

    public void setSelectionListener(SelectionListener selectionListener) {
        // Passing null keeps the listener that was set before.
        if (selectionListener != null) {
            this.selectionListener = selectionListener;
        }
    }

    @Override
    public int getItemCount() {
        // Even with no list the take-photo tile is shown; for example, 5 media entries give 6
        // cells.
        if(mediaList == null){
            return 1;
        }
        return mediaList.size() + 1;
    }

    public void setDataList(List<LocalMediaBean> dataList){
        this.mediaList = dataList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first cell is the photo tile; every later position is real media.
        if (position == 0) {
            return TYPE_TAKE_PHOTO;
        }else{
            return TYPE_REAL_DATA;
        }
    }

    /**
     * Splits binding into content and click handlers so onBindViewHolder can treat both holder
     * types alike.
     */
    abstract static class MediaItemViewHolder extends RecyclerView.ViewHolder {

        MediaItemViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void bindData(int position);

        protected abstract void bindClickListeners(int position);
    }

    class TakePhotoViewHolder extends MediaItemViewHolder {

        private View rootView;
        private ImageView rightTopIcon;
        private LinearLayout centerLayout;
        private ImageView centerIcon;
        private TextView centerText;


        TakePhotoViewHolder(View root) {
            super(root);

            rootView = root;
            rightTopIcon = root.findViewById(R.id.video_label_right_top_iv);
            centerLayout = root.findViewById(R.id.video_label_center_ll);
            centerIcon = root.findViewById(R.id.video_label_center_iv);
            centerText = root.findViewById(R.id.video_label_center_tv);
        }

        @Override
        protected void bindClickListeners(int position) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    if (selectionListener != null) {
                        // The tapped view is forwarded, so the listener can launch the camera from
                        // it.
                        selectionListener.onTakePhotoClicked(v);
                    }
                }
            });
        }

        @Override
        protected void bindData(int position) {

            try {
                int marginSize = DensityUtil.dip2px(rootView.getContext(),5f);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(marginSize,marginSize,marginSize,marginSize);

                rightTopIcon.setVisibility(View.GONE);
                centerText.setVisibility(View.VISIBLE);
                centerText.setText("拍照");
                centerIcon.setScaleType(ImageView.ScaleType.CENTER);
                centerIcon.setBackgroundColor(rootView.getContext().getResources().getColor(R.color.dark_gray_text));
                centerIcon.setImageResource(R.drawable.medialib_take_photo);


            } catch (Exception e) {
                // Any failure while styling the tile is logged, and the cell keeps what it showed
                // before.
                Log.e( "ViewHolder", "TakePhotoViewHolder updateData excption:", e);
            }
        }
    }

    /**
     * 真实图片或者视频 item
     */
    class RealDataViewHolder extends MediaItemViewHolder {

        private ImageView thumbView;
        private ImageView videoButton;
        private CheckBox checkBox;
        private TextView durationView;

        RealDataViewHolder(View root) {
            super(root);

            thumbView = (ImageView) root.findViewById(R.id.iv);
            videoButton = (ImageView) root.findViewById(R.id.iv_video_btn);
            checkBox = (CheckBox) root.findViewById(R.id.cb);
            durationView = (TextView) root.findViewById(R.id.tv_video_duration);
        }

        @Override
        protected void bindData(int position) {

            try {
                // Adapter positions are one ahead of list indexes because of the photo tile;
                // position 1 reads index 0.
                LocalMediaBean localMediaBean = mediaList.get(position-1);
                checkBox.setChecked(localMediaBean.isSelected());
                // Videos show the play icon and a duration; anything else hides both.
                if(localMediaBean.getSourceType() == LocalMediaBean.VIDEO){

                    videoButton.setVisibility(View.VISIBLE);
                    durationView.setVisibility(View.VISIBLE);
                    // The duration is in milliseconds, so 83000 shows as "01:23".
                    // Only minutes and seconds are printed; minutes keep counting past an hour.
                    long durationSeconds = localMediaBean.getDuration() / 1000;
                    durationView.setText(String.format(Locale.US, "%02d:%02d", durationSeconds / 60, durationSeconds % 60));

                }else{
                    // INVISIBLE rather than GONE keeps their layout space, so picture and video
                    // cells line up the same.
                    videoButton.setVisibility(View.INVISIBLE);
                    durationView.setVisibility(View.INVISIBLE);
                }

                // The thumbnail is loaded from the item's path for both pictures and videos.
                GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getGalleryDisplayer()).displayImage(thumbView,localMediaBean.getPath());
            } catch (Exception e) {
                // An exception is logged instead of thrown, leaving the cell showing what it had
                // before.
                Log.e( "ViewHolder", "RealDataViewHolder updateData excption:", e);
            }
        }

        @Override
        protected void bindClickListeners(final int position) {

            try {
                // The bean is captured when the cell is bound, so both listeners report that item
                // even if the cell is later reused.
                final LocalMediaBean localMediaBean = mediaList.get(position-1);
                thumbView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        if (selectionListener != null) {
                            // The index is looked up again at tap time, since setDataList may have
                            // replaced the list; -1 means the bean is no longer there and the tap
                            // is ignored.
                            int localPosition = mediaList.indexOf(localMediaBean);
                            if (localPosition == -1) {
                                return;
                            }
                            // localPosition is the index in mediaList, one less than the adapter
                            // position; for example, the cell at adapter position 4 reports 3.
                            selectionListener.onItemClicked(localMediaBean, localPosition);
                        }
                    }
                });

                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        if (selectionListener != null) {
                            // CompoundButton toggles itself before this click listener runs, so
                            // isChecked is already the new state; the checkbox is passed along
                            // with it.
                            selectionListener.onItemChecked(checkBox, localMediaBean, checkBox.isChecked());
                        }
                    }
                });
            } catch (Exception e) {
                Log.e( "ViewHolder", "RealDataViewHolder setListener excption:", e);
            }
        }
    }

    /**
     * The single callback set the adapter uses for all taps; the adapter itself changes no
     * selection state.
     */
    public interface SelectionListener {

        void onItemChecked(CheckBox checkBox, LocalMediaBean localMediaBean, boolean isChecked);

        void onItemClicked(LocalMediaBean localMediaBean, int dataPosition);

        void onTakePhotoClicked(View view);
    }
}
