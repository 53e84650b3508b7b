/*
 * Feeds one flat list to two item delegates chosen by type: type 1 becomes a title row, and
 * anything else becomes a brand cell with a logo loaded through Glide. setSelectData stores the
 * highlighted brand and rebinds all items. getPositionForSection lets an index bar jump to the
 * title row for a letter.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import car.wuba.saas.ui.R;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Brand grid of the brand picker: letter title rows (type 1) spanning the grid and brand cells
 * with logo and name; the selected brand's name is highlighted.
 */
public class CarStockFilterBrandAdapter extends MultiItemTypeAdapter<CarBrandBean.BrandListBean> {
    /**
     * Compared by reference, so only the exact instance held in the adapter's list is highlighted;
     * null highlights nothing.
     */
    private CarBrandBean.BrandListBean selectData;

    public CarStockFilterBrandAdapter(Context context, List<CarBrandBean.BrandListBean> datas) {
        super(context, datas);
        addItemViewDelegate(new LetterItem());
        addItemViewDelegate(new BrandItem());
    }

    public void setSelectData(CarBrandBean.BrandListBean selectData) {
        this.selectData = selectData;
        // Every item is rebound, because both the old and the new highlighted cells must change
        // colour.
        notifyDataSetChanged();
    }

    /**
     * Position of the title row of the given index letter ("热" finds the hot brands), or -1.
     */
    public int getPositionForSection(String section) {
        if (TextUtils.isEmpty(section)) {
            return -1;
        }
        List<CarBrandBean.BrandListBean> datas = getDatas();
        for (int i = 0; i < datas.size(); i++) {
            CarBrandBean.BrandListBean bean = datas.get(i);
            // Only title rows are checked, and the first whose text starts with the letter wins,
            // so a longer title that begins with "热" still matches.
            if (bean.getType() == 1 && bean.getText() != null && bean.getText().startsWith(section)) {
                return i;
            }
        }
        return -1;
    }

    class LetterItem implements ItemViewDelegate<CarBrandBean.BrandListBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_city_title_item;
        }

        @Override
        public boolean isForViewType(CarBrandBean.BrandListBean item, int position) {
            // The two delegates' tests are complementary, so every item matches exactly one of
            // them.
            return item.getType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, CarBrandBean.BrandListBean item, int position) {
            holder.setText(R.id.tv_title, TextUtils.isEmpty(item.getText()) ? "" : item.getText());
        }
    }

    class BrandItem implements ItemViewDelegate<CarBrandBean.BrandListBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_brand_item;
        }

        @Override
        public boolean isForViewType(CarBrandBean.BrandListBean item, int position) {
            return item.getType() != 1;
        }

        @Override
        public void convert(ViewHolder holder, CarBrandBean.BrandListBean item, int position) {
            holder.setText(R.id.tv_title, TextUtils.isEmpty(item.getText()) ? "" : item.getText());
            holder.setTextColor(R.id.tv_title, item == selectData ? Color.parseColor("#F45F2B") : Color.parseColor("#ff1f2326"));
            // A missing URL becomes an empty string, which fails to load and shows the default
            // image set as both placeholder and error image.
            Glide.with(holder.getConvertView().getContext())
                    .load(!TextUtils.isEmpty(item.getPicUrl()) ? item.getPicUrl() : "")
                    .placeholder(R.drawable.widget_car_category_buxian)
                    .error(R.drawable.widget_car_category_buxian)
                    .into((ImageView) holder.getView(R.id.im_title));
        }
    }
}
