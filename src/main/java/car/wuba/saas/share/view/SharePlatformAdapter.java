/*
 * Shows share platform items in a RecyclerView: one cell per item, with an icon chosen by platform
 * key and the item's title as its label. A click on a cell reports the view to WmdaAgent, then
 * passes the bound item to the listener set on the adapter. update replaces the whole item list
 * and redraws every cell.
 */
package car.wuba.saas.share.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.share.R;
import car.wuba.saas.share.model.ShareEntity;
import car.wuba.saas.share.platform.PlatformType;

import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class SharePlatformAdapter extends RecyclerView.Adapter<SharePlatformAdapter.PlatformHolder> {

    /**
     * Holds the caller's list by reference. It is null until update is called, and getItemCount
     * treats null as zero items.
     */
    private List<ShareEntity.PlatformItem> platforms;

    private OnPlatformItemClickListener listener;

    @Override
    public int getItemCount() {
        return null == platforms ? 0 : platforms.size();
    }

    public void setOnPlatformItemClickListener(OnPlatformItemClickListener listener) {
        this.listener = listener;
    }

    public void update(List<ShareEntity.PlatformItem> items) {
        this.platforms = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PlatformHolder holder, int position) {
        holder.updateItem(platforms.get(position));
        // Each bind attaches a new listener capturing the item at this position, so a recycled
        // cell reports the item it now shows rather than an earlier one.
        holder.itemView.setOnClickListener(new ItemClickListener(platforms.get(position)));
    }

    @Override
    public PlatformHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.share_item_layout, parent, false);
        return new PlatformHolder(view);
    }

    public class PlatformHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView label;

        public PlatformHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.shareIcon);
            label = (TextView) itemView.findViewById(R.id.shareTitle);
        }

        /**
         * An unknown key sets no icon, so the view keeps whatever image it currently holds; the
         * label is always set.
         */
        public void updateItem(ShareEntity.PlatformItem item) {
            String pName = item.getpName();
            if (PlatformType.QQ.value.equals(pName)) {
                icon.setImageResource(R.drawable.share_qq_friends);
            } else if (PlatformType.QZONE.value.equals(pName)) {
                icon.setImageResource(R.drawable.share_q_zone);
            } else if (PlatformType.WX_FRIENDS.value.equals(pName)) {
                icon.setImageResource(R.drawable.share_weixin);
            } else if (PlatformType.WX_MOMENTS.value.equals(pName)) {
                icon.setImageResource(R.drawable.share_weixin_zone);
            }
            label.setText(item.getpTitle());
        }

    }

    private class ItemClickListener implements View.OnClickListener {

        ShareEntity.PlatformItem item;

        public ItemClickListener(ShareEntity.PlatformItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            // The listener is read at click time, so setting it after cells are bound still takes
            // effect.
            if (null != listener) {
                listener.onItemClick(v, item);
            }
        }
    }

    public interface OnPlatformItemClickListener {
        void onItemClick(View v, ShareEntity.PlatformItem item);
    }
}
