/*
 * Shows one city per row using the caller's layout, with the fallback label 不限 when the name is
 * empty. A row is checked when its city id equals the non-empty id of any bean in selectCityList.
 * Replacing that list through the setter refreshes every row.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.ui.R;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CarCityItemAdapter extends CommonAdapter<CarCityBean> {

    private CarCityBean selectData = new CarCityBean();

    private ArrayList<CarCityBean> selectCityList = new ArrayList<>();

    public CarCityItemAdapter(Context context, int layoutId, List<CarCityBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CarCityBean cityBean, int position) {
        if (cityBean == null) {
            return;
        }
        // The check is recomputed on every bind, so recycled rows never keep a stale mark.
        holder.setText(R.id.tv_filter, TextUtils.isEmpty(cityBean.getCityName()) ? "不限" : cityBean.getCityName());
        holder.setChecked(R.id.tv_filter, isSelect(cityBean));

    }

    /**
     * Does a linear scan that skips entries with an empty id. For example, with list ids "5" and
     * "", a row with id "5" is checked, but a row with id "" is not, because the empty entry never
     * matches. A null list checks nothing.
     */
    private boolean isSelect(CarCityBean cityBean) {
        if (selectCityList != null) {
            for (CarCityBean bean : selectCityList) {
                if (!TextUtils.isEmpty(bean.getCityId())
                        && bean.getCityId().equals(cityBean.getCityId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the adapter's own list, not a copy; changes made through it show only after the
     * adapter is refreshed.
     */
    public ArrayList<CarCityBean> getSelectCityList() {
        return selectCityList;
    }

    /**
     * Keeps the caller's list reference, which may be null, and rebinds all rows.
     */
    public void setSelectCityList(ArrayList<CarCityBean> selectCityList) {
        this.selectCityList = selectCityList;
        notifyDataSetChanged();
    }

    public void setSelectData(CarCityBean selectData) {
        this.selectData = selectData;
        notifyDataSetChanged();
    }
}
