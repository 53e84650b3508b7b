/*
 * Lists web car pictures in a grid with a checkbox on each tile for selection. Tapping a picture
 * or a checkbox is reported through OnPicSelectListener, which also gets the list and position.
 * The adapter does not change a picture's isSelected field itself. bindData shows each checkbox
 * from isSelected == 1, so the listener must update the bean for the state to survive a rebind.
 * countSelected counts those same flags.
 */
package car.wuba.saas.media.video.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.media.R;
import car.wuba.saas.media.video.bean.MediaCarPicBean;

import com.dortefen.android.library.utils.GlideDisplayerUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

public class MediaWebPicSelectorAdapter extends RecyclerView.Adapter<MediaWebPicSelectorAdapter.BasePicViewHolder> {

    private List<MediaCarPicBean.Pic> pics = new ArrayList<>();
    private OnPicSelectListener listener;
    private int maxSelectCount;

    /**
     * The caller's list is kept, not copied, so updateData and the caller share one list.
     */
    public MediaWebPicSelectorAdapter(List<MediaCarPicBean.Pic> pics,int maxSelectCount) {
        this.pics = pics;
        this.maxSelectCount = maxSelectCount;
    }

    /**
     * Only an isSelected value of exactly 1 counts as selected.
     */
    public int countSelected(){
        int count = 0;
        for (MediaCarPicBean.Pic item:pics){
            if(item.getIsSelected() == 1){
                count ++;
            }
        }
        return count;
    }

    abstract static class BasePicViewHolder extends RecyclerView.ViewHolder {
        BasePicViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void bindListeners(int pos);

        protected abstract void bindData(int pos);
    }

    @Override
    public void onBindViewHolder(BasePicViewHolder holder, int position) {
        holder.bindData(position);
        holder.bindListeners(position);
    }

    @Override
    public BasePicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one row type, so every row is a RealDataViewHolder built from the same layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.medialib_item_local_selector, parent, false);
        return new RealDataViewHolder(view);
    }

    public void setListener(OnPicSelectListener callback) {
        if (callback != null) {
            this.listener = callback;
        }
    }

    public List<MediaCarPicBean.Pic> getData() {
        return pics;
    }

    @Override
    public int getItemCount() {
        return pics == null ? 0 : pics.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void updateData(List<MediaCarPicBean.Pic> pics) {
        if (pics == null) {
            return;
        }
        // The copy is made before clear, so passing the list from getData, which is this same
        // list, does not empty it before addAll.
        List<MediaCarPicBean.Pic> copy = new ArrayList<>(pics);
        this.pics.clear();
        this.pics.addAll(copy);
        notifyDataSetChanged();
    }

    /**
     * 数据实体holder
     */
    public class RealDataViewHolder extends BasePicViewHolder {
        private ImageView imageView;
        private CheckBox checkBox;
        RealDataViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb);
        }

        @Override
        protected void bindListeners(int pos) {
            // The picture and its bind-time position are captured, so onPicClick reports the
            // position the row had when it was bound.
            final MediaCarPicBean.Pic pic = pics.get(pos);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    if (listener != null) {
                        listener.onPicClick(pic,pos,pics);
                    }
                }
            });
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    if (listener != null) {
                        // Passes the checkbox together with its state after the click, so the
                        // listener can read it or change it directly.
                        listener.onCheckChanged(checkBox,pic, checkBox.isChecked());
                    }
                }
            });
        }

        @Override
        protected void bindData(int pos) {
            final MediaCarPicBean.Pic pic = pics.get(pos);
            // Rebinding reflects only the bean's flag, which resets any checkbox state left on a
            // recycled view.
            checkBox.setChecked(pic.getIsSelected() == 1);
            GlideLoader.getInstance()
                    .buildDisplayer(GlideDisplayerUtils.getGalleryDisplayer())
                    .displayImage(imageView, pic.getImgUrl());
        }
    }
    public interface OnPicSelectListener {
        void onCheckChanged(CheckBox checkBox, MediaCarPicBean.Pic pic, boolean selected);
        void onPicClick(MediaCarPicBean.Pic pic,int pos,List<MediaCarPicBean.Pic> pics);
    }
}
