/*
 * A RecyclerView adapter that shows video frame thumbnails. A selected item uses its own layout.
 * The view type comes from each item's selected flag, so after the activity flips a flag and calls
 * notifyItemChanged, the row is bound again with the other layout. Taps are passed to one listener
 * together with the row's position at the moment of the click.
 */
package car.wuba.saas.media.video.zenvelor;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.media.R;
import car.wuba.saas.media.video.zenvelor.model.SegmentInfo;

import com.bumptech.glide.Glide;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class VideoFrameAdapter extends RecyclerView.Adapter<VideoFrameAdapter.FrameViewHolder> {
    /**
     * The same list object that getData returns. The activity changes the items' selected flags
     * through it.
     */
    private List<SegmentInfo> items;
    private Context context;
    /**
     * The two view types match the two item layouts.
     */
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_SELECTED = 1;

    public VideoFrameAdapter(Context context, List<SegmentInfo> items) {
        this.context = context;
        this.items = items;
    }
    @Override
    public void onBindViewHolder(final FrameViewHolder holder, final int position) {
        Uri uri = Uri.parse("file://" + items.get(position).getTitle());
        holder.thumbnailView.setImageURI(uri);
        Glide.with(holder.thumbnailView.getContext()).load(uri).into(holder.thumbnailView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                if (itemClickListener != null) {
                    // The position is read when the click happens, not when the row was bound, so
                    // it still fits if rows have moved since.
                    itemClickListener.onItemClick(holder.getAdapterPosition(), holder.itemView);
                }
            }
        });
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        if(viewType ==VIEW_TYPE_NORMAL) {
            view = LayoutInflater.from(context).inflate(R.layout.medialib_item_frame_nomal, viewGroup, false);
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.medialib_item_frame_selected, viewGroup, false);
        }
        return new FrameViewHolder(view);
    }

    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<SegmentInfo> getData(){
        return items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getSelected()?VIEW_TYPE_SELECTED:VIEW_TYPE_NORMAL;
    }

    /**
     * Holds the thumbnail image of one frame row.
     */
    class FrameViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailView;

        public FrameViewHolder(View itemView) {
            super(itemView);
            thumbnailView = (ImageView) itemView.findViewById(R.id.iv_frame_car);
        }
    }
}
