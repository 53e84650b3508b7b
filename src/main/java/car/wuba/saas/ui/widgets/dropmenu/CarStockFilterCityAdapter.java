/*
 * Renders a city picker from one flat list of CarCityBean rows, where each row's view type and
 * cityId pick one of four row delegates: a location row (type 0), a row holding a nested
 * four-column grid of common cities (type 1), letter header rows (type 2 with cityId "-1") and
 * city rows (type 2 otherwise). The selection list is shared state: city rows read it to choose
 * their text color, and the nested grid adapter receives the same reference. Clicks in the
 * common-city grid are forwarded to an optional listener, and getPositionForSection maps an index
 * letter to its header row.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.ui.R;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

public class CarStockFilterCityAdapter extends MultiItemTypeAdapter<CarCityBean> {

    /**
     * Compared by cityId only, so any bean with a matching id counts as selected even if it is a
     * different object.
     */
    private ArrayList<CarCityBean> selectCityList = new ArrayList<>();
    private List<CarCityBean> commonCityList = new ArrayList<>();
    /**
     * Only stored and returned here; no row reads it when drawing.
     */
    private CarCityBean selectedCity;
    private OnCommonCityClickListener onCommonCityClickListener;

    /**
     * The four delegates' isForViewType checks do not overlap, so each row of type 0, 1 or 2
     * matches exactly one of them.
     */
    public CarStockFilterCityAdapter(Context context, List<CarCityBean> datas) {
        super(context, datas);
        addItemViewDelegate(new CityLocationItem());
        addItemViewDelegate(new CommonCityItem());
        addItemViewDelegate(new CarFilterLetterItem());
        addItemViewDelegate(new CarFilterCityItem());
    }

    /**
     * Returns the position of the letter header whose first character matches the section, or 0.
     */
    public int getPositionForSection(int section) {
        // Scans linearly and returns the first matching header. For section 'B' (66), a header
        // named "b" upper-cases to 'B' and matches. When nothing matches, the result is 0, the
        // same as the first row's position.
        for (int i = 0; i < getItemCount(); i++) {
            CarCityBean carCityBean = mDatas.get(i);
            // The view type is checked first, so getCityId is only read on type-2 rows.
            if (carCityBean.getViewType() == 2 && carCityBean.getCityId().equals("-1")) {
                if (carCityBean.getCityName().toUpperCase().charAt(0) == section
                ) {
                    return i;
                }
            }
        }
        return 0;
    }

    class CityLocationItem implements ItemViewDelegate<CarCityBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_city_location_item;
        }

        @Override
        public void convert(ViewHolder holder, CarCityBean item, int position) {
            if (item != null) {
                holder.setText(R.id.tv_filter_city, TextUtils.isEmpty(item.getCityName()) ? "" : item.getCityName());
            }
        }

        @Override
        public boolean isForViewType(CarCityBean item, int position) {
            return item.getViewType() == 0;
        }
    }

    class CommonCityItem implements ItemViewDelegate<CarCityBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_city_common_item;
        }


        @Override
        public void convert(ViewHolder holder, CarCityBean item, int position) {
            if (item != null) {
                if (!TextUtils.isEmpty(item.getCityName())) {
                    holder.setText(R.id.tv_location_hint, item.getCityName());
                }
                // A new layout manager and adapter are created on every bind of this row, so the
                // grid always reflects the current commonCityList.
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(holder.getConvertView().getContext(), 4));
                // A null commonCityList falls back to an empty list, which draws an empty grid.
                CarCityItemAdapter adapter = new CarCityItemAdapter(holder.getConvertView().getContext(), R.layout.widget_drop_list_city_item, commonCityList == null ? new ArrayList<CarCityBean>() : commonCityList);
                recyclerView.setAdapter(adapter);
                // Passing the same list reference lets the grid and the outer city rows read one
                // shared selection.
                adapter.setSelectCityList(selectCityList);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Redraws every grid cell before the listener runs.
                        adapter.notifyDataSetChanged();
                        if (onCommonCityClickListener != null) {
                            // The click position indexes commonCityList directly because that list
                            // is the grid's data.
                            onCommonCityClickListener.onItemClickListener(commonCityList.get(position));
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
            }

        }

        @Override
        public boolean isForViewType(CarCityBean item, int position) {
            return item.getViewType() == 1;

        }
    }


    class CarFilterLetterItem implements ItemViewDelegate<CarCityBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_city_title_item;
        }


        @Override
        public void convert(ViewHolder holder, CarCityBean item, int position) {
            if (item != null) {
                holder.setText(R.id.tv_title, TextUtils.isEmpty(item.getCityName()) ? "" : item.getCityName());
            }
        }

        @Override
        public boolean isForViewType(CarCityBean item, int position) {
            // The "-1" cityId is what separates header rows from real city rows within view type
            // 2.
            return item.getViewType() == 2 && item.getCityId().equals("-1");
        }
    }

    class CarFilterCityItem implements ItemViewDelegate<CarCityBean> {

        int normal_color = Color.parseColor("#ff1f2326");
        int selected_color = Color.parseColor("#F45F2B");

        @Override
        public int getItemViewLayoutId() {
            return R.layout.widget_fragment_filter_city_item;
        }


        @Override
        public void convert(ViewHolder holder, CarCityBean item, int position) {
            if (item != null) {
                holder.setText(R.id.tv_title, TextUtils.isEmpty(item.getCityName()) ? "" : item.getCityName());
                // Every bind sets the color explicitly in both branches, so a recycled view never
                // keeps the previous row's highlight.
                if (isSelect(item)) {
                    holder.setTextColor(R.id.tv_title, selected_color);
                } else {
                    holder.setTextColor(R.id.tv_title, normal_color);
                }
            }
        }

        /**
         * Selection entries with an empty cityId are skipped, so they never highlight a row.
         */
        private boolean isSelect(CarCityBean item) {
            if (selectCityList != null) {
                for (CarCityBean carCityBean : selectCityList) {
                    if (!TextUtils.isEmpty(carCityBean.getCityId()) && carCityBean.getCityId().equals(item.getCityId())) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public boolean isForViewType(CarCityBean item, int position) {
            return item.getViewType() == 2 && !item.getCityId().equals("-1");
        }
    }


    public void setDataList(List<CarCityBean> dataList) {
        // Appends to the current data instead of replacing it, so calling this twice with the same
        // list shows each city twice.
        mDatas.addAll(dataList);
        notifyDataSetChanged();
    }

    public void setCommonCityList(List<CarCityBean> commonCityList) {
        // The list is kept by reference. Notifying rebinds the common-city row, which rebuilds its
        // grid adapter from the new list.
        this.commonCityList = commonCityList;
        notifyDataSetChanged();
    }

    public ArrayList<CarCityBean> getSelectCityList() {
        return selectCityList;
    }

    /**
     * Does not call notifyDataSetChanged, so visible rows keep their old colors until the caller
     * refreshes the adapter.
     */
    public void setSelectCityList(ArrayList<CarCityBean> selectCityList) {
        this.selectCityList = selectCityList;
    }

    public CarCityBean getSelectedCity() {
        return selectedCity;
    }

    public void setSelectedCity(CarCityBean selectedCity) {
        this.selectedCity = selectedCity;
    }

    public void setOnCommonCityClickListener(OnCommonCityClickListener onCommonCityClickListener) {
        this.onCommonCityClickListener = onCommonCityClickListener;
    }

    /**
     * Receives the bean from commonCityList that was tapped in the grid.
     */
    public interface OnCommonCityClickListener {
        void onItemClickListener(CarCityBean item);
    }


}
