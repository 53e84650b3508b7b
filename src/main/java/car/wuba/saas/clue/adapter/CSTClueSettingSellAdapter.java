/*
 * Shows sell push conditions in a RecyclerView, one row per condition with its state, brand, city,
 * price, push limit, and a toggle and a delete control. A click on either control goes through
 * ViewClickListener to the listener inherited from ConditionAdapter, with the row position and the
 * condition's properties id set as the clicked view's tag. The startCondition, stopCondition and
 * deleteCondition overrides then update the local list and refresh the rows. State 1 means pushing
 * and any other value means paused. setData must supply a list before addData is called, because
 * addData adds straight into it.
 */
package car.wuba.saas.clue.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CSTSellPushConditionBean;
import car.wuba.saas.ui.TabItemView.TabItemView;

import java.util.List;

public class CSTClueSettingSellAdapter
        extends ConditionAdapter<CSTClueSettingSellAdapter.SellViewHolder> {

    /**
     * Holds the caller's list itself, not a copy: setData stores the reference and getData returns
     * it, so add and delete changes are visible to whoever passed the list in.
     */
    private List<CSTSellPushConditionBean.RespData> data;

    /**
     * Appends one condition and redraws every row.
     */
    public void addData(CSTSellPushConditionBean.RespData item) {
        data.add(item);
        notifyDataSetChanged();
    }

    /**
     * After the base handling, drops the row and redraws every row. Positions after the removed
     * one shift down by one, and the full rebind gives each row a fresh ViewClickListener holding
     * its new position.
     */
    @Override
    public void deleteCondition(int position) {
        super.deleteCondition(position);
        data.remove(position);
        notifyDataSetChanged();
    }

    public List<CSTSellPushConditionBean.RespData> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return null == data ? 0 : data.size();
    }

    /**
     * Holds the position from bind time, so it stays correct only until the list changes; each
     * list change therefore rebinds the affected rows.
     */
    private class ViewClickListener extends OnAnalyticsClickListener {
        private int position;

        public ViewClickListener(int position) {
            this.position = position;
        }

        @Override
        protected void doClick(View view) {
            if (listener == null) {
                return;
            }
            // Puts the condition's properties id on the clicked view, so the listener gets it
            // along with the view.
            view.setTag(data.get(position).getPropertiesId());
            int id = view.getId();
            // The toggle acts on the current state: 1 calls stopCondition and any other value
            // calls startCondition. For example, state 2 leads to startCondition.
            if (id == R.id.toggleStateLayout) {
                int state = data.get(position).getState();
                if (state == 1) {
                    listener.stopCondition(view, position);
                } else {
                    listener.startCondition(view, position);
                }
            } else if (id == R.id.delLayout) {
                listener.deleteCondition(view, position);
            }
        }

        /**
         * Chooses the analytics event name with the same branching as doClick; views other than
         * toggle and delete fall back to the base event id.
         */
        @Override
        protected String eventId(View view) {
            int state = data.get(position).getState();
            int id = view.getId();
            if (id == R.id.toggleStateLayout) {
                if (state == 1) {
                    return "xs_qg_set_stop";
                }
                return "xs_qg_set_start";
            }
            if (id == R.id.delLayout) {
                return "xs_qg_set_delreq";
            }
            return super.eventId(view);
        }
    }

    public void setData(List<CSTSellPushConditionBean.RespData> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * After the base handling, marks the condition as pushing. Only this row is refreshed, because
     * no positions move.
     */
    @Override
    public void startCondition(int position) {
        super.startCondition(position);
        data.get(position).setState(1);
        notifyItemChanged(position);
    }

    @Override
    public void stopCondition(int position) {
        // Writes state 2 to mark the condition paused, then refreshes just this row.
        super.stopCondition(position);
        data.get(position).setState(2);
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(SellViewHolder holder, int position) {
        CSTSellPushConditionBean.RespData item = data.get(position);
        // The selected flag set on the next line drives the state text colour selector installed
        // in SellViewHolder, so the text and the colour change together.
        holder.mStateView.setText(item.getState() == 1 ? "推送中" : "已暂停");
        holder.mStateView.setSelected(item.getState() == 1);
        holder.mTitle.setText(item.getBrand());
        holder.mConditionData.setText(item.getCityName());
        holder.mMoney.setText(item.getPrice());
        // A pushCount of 5 shows as "限5条".
        holder.mCount.setText("限" + item.getPushCount() + "条");
        // A new listener is made on each bind so a recycled holder acts on the row it now shows;
        // toggle and delete share it and are told apart by view id.
        ViewClickListener clickListener = new ViewClickListener(position);
        holder.mToggleView.setOnClickListener(clickListener);
        holder.mDeleteView.setOnClickListener(clickListener);
    }

    @Override
    public SellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.clue_setting_push_condition_sell_item_layout, parent, false);
        return new SellViewHolder(convertView);
    }

    public static class SellViewHolder extends RecyclerView.ViewHolder {

        public View mToggleView;

        public TabItemView mStateView;

        public TextView mTitle;

        public TextView mConditionData;

        public TextView mMoney;

        public TextView mCount;

        public View mDeleteView;

        public SellViewHolder(View itemView) {
            super(itemView);
            mToggleView = itemView.findViewById(R.id.toggleStateLayout);
            mDeleteView = itemView.findViewById(R.id.delLayout);
            mStateView = itemView.findViewById(R.id.stateText);
            mTitle = itemView.findViewById(R.id.title);
            mConditionData = itemView.findViewById(R.id.conditionData);
            mMoney = itemView.findViewById(R.id.moneyText);
            mCount = itemView.findViewById(R.id.counts);
            // The delete view is always selected, and the state text gets its colour from a
            // selector that follows its selected flag.
            mDeleteView.setSelected(true);
            mStateView.setCompoundDrawablePadding(6);
            mStateView.setTextColor(itemView.getResources().getColorStateList(R.color.clue_setting_push_state_selector));
        }

    }

}
