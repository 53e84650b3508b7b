/*
 * RecyclerView adapter for filter options. It renders each CarFilterBean as a checkable item and
 * marks the one equal to the current selection. It can optionally draw a colour swatch from the
 * bean's ext value, and it can cap how many items are shown.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;

import car.wuba.saas.ui.R;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CarFilterItemAdapter extends CommonAdapter<CarFilterBean> {

    /**
     * A value of 0 or less means no cap; for example, 12 items with a limit of 8 show 8, and with
     * a limit of -1 show all 12.
     */
    private int limitNumber = -1;
    /**
     * Compared with each bean through equals during binding; starts as the first item when the
     * list is non-empty.
     */
    private CarFilterBean selectData = new CarFilterBean();
    private boolean showColor;

    public CarFilterItemAdapter(Context context, int layoutId, List<CarFilterBean> datas) {
        super(context, layoutId, datas);
        if (datas != null && datas.size() > 0){
            selectData = datas.get(0);
            this.limitNumber = -1;
        }
    }

    @Override
    public int getItemCount() {
        if(limitNumber > 0){
            if(super.getItemCount() > limitNumber){
                return limitNumber;
            }else{
                return super.getItemCount();
            }
        }else{
            return super.getItemCount();
        }
    }

    public int getLimitNumber() {
        return limitNumber;
    }

    public void setLimitNumber(int limitNumber) {
        this.limitNumber = limitNumber;
        // Refreshes so the new count takes effect at once.
        notifyDataSetChanged();
    }

    public void setSelectData(CarFilterBean selectData) {
        this.selectData = selectData;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, CarFilterBean bean, int position) {
        if (bean != null) {
            // An empty text falls back to a fixed placeholder label.
            holder.setText(R.id.tv_filter, TextUtils.isEmpty(bean.getText())?"不限":bean.getText());
            // The selected flag is rewritten on the bean itself on every bind, so the data list
            // follows selectData.
            bean.setSelected(selectData.equals(bean));
            holder.setChecked(R.id.tv_filter, bean.isSelected());
            if(showColor){
                Color.parseColor("#2E3135");
                // Default swatch colour, kept when the ext value is missing or is not a string
                // Color.parseColor accepts; any exception is caught here.
                int swatchColor = Color.parseColor("#DFDFE0");
                try {
                    swatchColor = Color.parseColor(bean.getExtValue());
                }catch (Exception e){
                    e.printStackTrace();
                }
                CheckBox tvFilter = holder.getView(R.id.tv_filter);
                ImageView imageView = holder.getView(R.id.imageView);
                if(imageView != null){
                    GradientDrawable shapeDrawable =new GradientDrawable();
                    shapeDrawable.setColor(swatchColor);
                    shapeDrawable.setCornerRadius(15);
                    shapeDrawable.setStroke(2,swatchColor);
                    // Beans with an empty value get no swatch image.
                    if(!TextUtils.isEmpty(bean.getValue())){
                        imageView.setImageDrawable(shapeDrawable);
                    }else{
                        imageView.setImageDrawable(null);
                    }
                }
            }

        }
    }

    /**
     * Does not refresh the list; the change applies on the next bind.
     */
    public void setShowColor(boolean showColor) {
        this.showColor = showColor;
    }
}
