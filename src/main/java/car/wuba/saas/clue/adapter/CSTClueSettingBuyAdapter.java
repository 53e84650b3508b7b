/*
 * RecyclerView adapter for car-sourcing push conditions. It reuses the sell adapter's layout and
 * SellViewHolder. Each row's toggle and delete buttons share one ViewClickListener, which tags the
 * view with the item id and forwards to the ConditionAdapter listener. The screen then calls
 * deleteCondition, startCondition or stopCondition to update the list.
 */
package car.wuba.saas.clue.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CSTBuyPushConditionBean;

import java.util.List;

/**
 * Lists car-sourcing push conditions. State 0 shows as "pushing", 1 as paused.
 */
public class CSTClueSettingBuyAdapter extends ConditionAdapter<CSTClueSettingSellAdapter.SellViewHolder> {

    /**
     * Null until setData, and getItemCount reports 0 meanwhile.
     */
    private List<CSTBuyPushConditionBean.RespData> data;

    public void setData(List<CSTBuyPushConditionBean.RespData> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<CSTBuyPushConditionBean.RespData> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return null == data ? 0 : data.size();
    }

    @Override
    public void deleteCondition(int position) {
        // A full refresh rather than an item notice rebinds every row. Each row's listener keeps
        // the position from its last bind, so rebinding moves later rows' positions down by one.
        data.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void startCondition(int position) {
        // State 0 means pushing. Only this row is rebound.
        data.get(position).setState(0);
        notifyItemChanged(position);
    }

    @Override
    public void stopCondition(int position) {
        data.get(position).setState(1);
        notifyItemChanged(position);
    }

    @Override
    public CSTClueSettingSellAdapter.SellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.clue_setting_push_condition_sell_item_layout, parent, false);
        return new CSTClueSettingSellAdapter.SellViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(CSTClueSettingSellAdapter.SellViewHolder holder, int position) {
        CSTBuyPushConditionBean.RespData item = data.get(position);
        // Any state other than 0, not only 1, shows as paused.
        boolean pushing = item.getState() == 0;
        holder.mStateView.setText(pushing ? "推送中" : "已暂停");
        // The selected flag lets the state label be styled differently when pushing.
        holder.mStateView.setSelected(pushing);
        // For example, an empty brand with series "X" reads "不限品牌 X", and a brand with no series
        // reads as the brand alone.
        String title = TextUtils.isEmpty(item.getBrandName()) ? "不限品牌" : item.getBrandName();
        if (!TextUtils.isEmpty(item.getChexiName())) {
            title = title + " " + item.getChexiName();
        }
        holder.mTitle.setText(title);
        // For example, mileage "5_10" and an empty year give "<city> 5-10万公里 不限".
        holder.mConditionData.setText(item.getCityName() + " " + range(item.getRundistance(), "万公里")
                + " " + range(item.getYear(), "年"));
        holder.mMoney.setText(range(item.getPrice(), "万"));
        holder.mCount.setText("限" + item.getCount() + "条");
        // One listener serves both buttons, and doClick tells them apart by view id.
        ViewClickListener clickListener = new ViewClickListener(position);
        holder.mToggleView.setOnClickListener(clickListener);
        holder.mDeleteView.setOnClickListener(clickListener);
    }

    /** "5_10" with a unit reads "5-10万"; an empty value is no limit. */
    private static String range(String value, String unit) {
        return TextUtils.isEmpty(value) ? "不限" : value.replace("_", "-") + unit;
    }

    private class ViewClickListener extends OnAnalyticsClickListener {
        private int position;

        ViewClickListener(int position) {
            this.position = position;
        }

        @Override
        protected void doClick(View view) {
            // The listener comes from ConditionAdapter. While it is unset, taps are tracked but do
            // nothing.
            if (listener == null) {
                return;
            }
            // The listener can read the condition id from the view's tag.
            view.setTag(data.get(position).getId());
            int id = view.getId();
            if (id == R.id.toggleStateLayout) {
                // The current state picks the opposite action: a pushing condition is stopped, and
                // a paused one is started.
                if (data.get(position).getState() == 0) {
                    listener.stopCondition(view, position);
                } else {
                    listener.startCondition(view, position);
                }
            } else if (id == R.id.delLayout) {
                listener.deleteCondition(view, position);
            }
        }

        @Override
        protected String eventId(View view) {
            int id = view.getId();
            if (id == R.id.toggleStateLayout) {
                // The event follows the same state test as doClick. A pushing row logs stop and a
                // paused row logs start.
                return data.get(position).getState() == 0 ? "xs_sc_set_stop" : "xs_sc_set_start";
            }
            if (id == R.id.delLayout) {
                return "xs_sc_set_delreq";
            }
            // Views other than the two buttons use the base event id.
            return super.eventId(view);
        }
    }
}
