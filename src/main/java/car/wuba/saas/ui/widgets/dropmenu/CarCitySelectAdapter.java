/*
 * Shows city names in one of two layouts, chosen by each bean's view type. Type 1 uses the normal
 * item layout and type 2 uses the selected item layout. Both delegates bind only the name, and an
 * empty name shows as blank. Null beans and beans of any other type are matched by neither
 * delegate.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.ui.R;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

import java.util.List;

public class CarCitySelectAdapter extends MultiItemTypeAdapter<CarCityBean> {

    public CarCitySelectAdapter(Context context, List<CarCityBean> datas) {
        super(context, datas);
        // The two isForViewType tests exclude each other, so at most one delegate accepts a given
        // bean.
        addItemViewDelegate(new NormalItem());
        addItemViewDelegate(new SelectedItem());
    }

    class SelectedItem implements ItemViewDelegate<CarCityBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_city_selected_item;
        }

        @Override
        public boolean isForViewType(CarCityBean item, int position) {
            // The null check comes first, because getViewType cannot be called on a null bean.
            return item != null && item.getViewType() == 2;
        }

        @Override
        public void convert(ViewHolder holder, CarCityBean carCityBean, int position) {
            // This runs only for beans that isForViewType accepted, and those are non-null, so the
            // name is read without a null check.
            holder.setText(R.id.tv_title, TextUtils.isEmpty(carCityBean.getCityName()) ? "" : carCityBean.getCityName());
        }
    }

    class NormalItem implements ItemViewDelegate<CarCityBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_city_selected_nomal_item;
        }

        @Override
        public boolean isForViewType(CarCityBean item, int position) {
            // Accepts only view type 1, the counterpart of SelectedItem's type 2.
            return item != null && item.getViewType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, CarCityBean carCityBean, int position) {
            holder.setText(R.id.tv_title, TextUtils.isEmpty(carCityBean.getCityName()) ? "" : carCityBean.getCityName());
        }
    }
}
