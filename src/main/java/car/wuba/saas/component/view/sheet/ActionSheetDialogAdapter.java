/*
 * Backs the action sheet's ListView with a growing list of SelectDataBean items and shows each
 * item's text in a cc_menu_item row. Rows are reused through a ViewHolder kept in the view's tag,
 * so findViewById runs only when a row is first inflated.
 */
package car.wuba.saas.component.view.sheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import car.wuba.saas.component.R;
import car.wuba.saas.component.model.HbSelectDataBean;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialogAdapter<V> extends BaseAdapter {

    private LayoutInflater inflater;
    private List<HbSelectDataBean.SelectDataBean> mList = new ArrayList<>();
    private Context mContext;

    public ActionSheetDialogAdapter(Context context) {
        mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends after the earlier items, keeping duplicates, then asks the list to redraw.
     */
    public void addAll(List<HbSelectDataBean.SelectDataBean> values) {
        mList.addAll(values);
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @NonNull @Override public View getView(int position, @Nullable View contentView, @NonNull ViewGroup parent) {
        HbSelectDataBean.SelectDataBean menuItem = mList.get(position);
        ViewHolder holder;
        if (contentView == null) {
            // Because the parent is null, the layout_ attributes on the root of cc_menu_item are
            // not applied.
            contentView = inflater.inflate(R.layout.cc_menu_item, null);

            holder = new ViewHolder();
            holder.tv = (TextView) contentView.findViewById(R.id.item_tv);

            contentView.setTag(holder);
        }else {
            holder = (ViewHolder) contentView.getTag();
        }

        holder.tv.setText(menuItem.getText());

        return contentView;
    }

    static final class ViewHolder {
        TextView tv;
    }

    /**
     * Returns the live list, not a copy; changes made through it do not show until
     * notifyDataSetChanged is called.
     */
    public List<HbSelectDataBean.SelectDataBean> getmList() {
        return mList;
    }
}
