/*
 * Binds each brand entry to a row that shows its text and a Glide-loaded icon, and checks the row
 * whose bean equals the currently selected bean. Taps on a row's title go to the item click
 * listener inherited from MultiItemTypeAdapter, with the row's bound position. setSelectData
 * stores a new selection and rebinds every row, so the checked mark moves to the matching row.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import car.wuba.saas.ui.R;

import com.bumptech.glide.Glide;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

import java.util.List;

/**
 * 车型适配器-长列表
 */
public class CarBrandLargeAdapter extends MultiItemTypeAdapter<CarBrandBean.BrandListBean> {

    /**
     * Compared with each bound item through equals; while null, no row is checked.
     */
    private CarBrandBean.BrandListBean selectData;

    public CarBrandLargeAdapter(Context context, List<CarBrandBean.BrandListBean> datas) {
        super(context, datas);
        // CarSystemItem accepts every item and position, so each row here uses the large brand
        // layout.
        addItemViewDelegate(new CarSystemItem());
    }

    class CarFilterBrandItem implements ItemViewDelegate<CarBrandBean.BrandListBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_brand_item;
        }

        @Override
        public boolean isForViewType(CarBrandBean.BrandListBean item, int position) {
            return position == 0;
        }

        @Override
        public void convert(ViewHolder holder, CarBrandBean.BrandListBean item, int position) {
            if (item == null) {
                return;
            }
            holder.setText(R.id.tv_title, TextUtils.isEmpty(item.getText()) ? "" : item.getText());
            Glide.with(holder.getConvertView().getContext())
                    .load(!TextUtils.isEmpty(item.getPicUrl()) ? item.getPicUrl() : "")
                    .placeholder(R.drawable.widget_car_category_buxian)
                    .error(R.drawable.widget_car_category_buxian)
                    .into((ImageView) holder.getView(R.id.im_title));

        }
    }

    /**
     * 车系处理-长列表
     */
    class CarSystemItem implements ItemViewDelegate<CarBrandBean.BrandListBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_brand_item_large;
        }

        @Override
        public boolean isForViewType(CarBrandBean.BrandListBean item, int position) {
            // Matches unconditionally, so this delegate claims every row it is registered for.
            return true;
        }

        @Override
        public void convert(final ViewHolder holder, CarBrandBean.BrandListBean item, final int position) {
            if (item == null) return;
            // Rows are recycled, so the checked state is set on every bind, including an explicit
            // false, to clear a check left by a previous item.
            if (selectData != null) {
                holder.setChecked(R.id.tv_title, selectData.equals(item));
            } else {
                holder.setChecked(R.id.tv_title, false);
            }
            holder.setText(R.id.tv_title, TextUtils.isEmpty(item.getText()) ? "" : item.getText());

            // An empty picture URL is loaded as "", which leaves the placeholder or error drawable
            // in the icon view.
            Glide.with(holder.getConvertView().getContext())
                    .load(!TextUtils.isEmpty(item.getPicUrl()) ? item.getPicUrl() : "")
                    .placeholder(R.drawable.widget_car_category_buxian)
                    .error(R.drawable.widget_car_category_buxian)
                    .into((ImageView) holder.getView(R.id.im_title));

            // The listener is replaced on each bind and captures the position from that bind; the
            // click is reported to WmdaAgent before it is forwarded, and it is dropped when no
            // item click listener is set.
            holder.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, holder, position);
                    }
                }
            });
        }
    }


    /**
     * Rebinds all rows so that the checked state follows the new selection; passing null unchecks
     * every row.
     */
    public void setSelectData(CarBrandBean.BrandListBean selectData) {
        this.selectData = selectData;
        notifyDataSetChanged();
    }
}
