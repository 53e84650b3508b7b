/*
 * Lists the phone numbers for sell clues in a RecyclerView, each row with a delete control.
 * onBindViewHolder stores the phone id, number and position as keyed tags on the delete view;
 * ViewClickListener reads them back and passes them to CluePhoneListener.onDeletePhone. A row
 * leaves the list only when a caller later calls deleteItem. setData does not refresh the view, so
 * the caller must trigger the refresh.
 */
package car.wuba.saas.clue.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CSTClueSellPhoneBean;
import car.wuba.saas.clue.interfaces.CluePhoneListener;

import java.util.List;

public class CSTClueSettingSellPhoneAdapter extends RecyclerView.Adapter<CSTClueSettingSellPhoneAdapter.PhoneViewHolder> {

    /**
     * Stores the caller's list reference, not a copy, so deleteItem also removes from the caller's
     * list.
     */
    private List<CSTClueSellPhoneBean.CluePhoneItem> data;

    private CluePhoneListener mListener;

    /**
     * Redraws every row so that the position tags of the later rows, now one lower, are written
     * again.
     */
    public void deleteItem(int pos) {
        data.remove(pos);
        notifyDataSetChanged();
    }

    public List<CSTClueSellPhoneBean.CluePhoneItem> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return null == data ? 0 : data.size();
    }

    /**
     * Keeps no state of its own and reads everything from the clicked view's tags, so one class
     * serves every row; with no listener set, a click does nothing.
     */
    private class ViewClickListener extends OnAnalyticsClickListener {
        @Override
        protected void doClick(View view) {
            if (mListener == null) {
                return;
            }
            // These casts must match the types stored in onBindViewHolder: String for the id and
            // number, and Integer for the position.
            String phoneId = (String) view.getTag(R.id.clue_setting_phoneId1);
            String phoneNum = (String) view.getTag(R.id.clue_setting_phoneNum1);
            int position = (Integer) view.getTag(R.id.clue_setting_id1);
            mListener.onDeletePhone(phoneNum, phoneId, position);
        }

        @Override
        protected String eventId(View view) {
            return "xs_qg_set_deltel";
        }
    }


    public void setCluePhoneListener(CluePhoneListener listener) {
        mListener = listener;
    }

    /**
     * No notify call here, so the rows show the new list only after the caller refreshes the
     * adapter.
     */
    public void setData(List<CSTClueSellPhoneBean.CluePhoneItem> data) {
        this.data = data;
    }

    @Override
    public void onBindViewHolder(PhoneViewHolder holder, int position) {
        CSTClueSellPhoneBean.CluePhoneItem phoneItem = data.get(position);
        holder.mPhoneNum.setText(phoneItem.getPhone());
        ViewClickListener clickListener = new ViewClickListener();
        holder.mDelText.setOnClickListener(clickListener);
        // The tags are written on every bind because holders are recycled, and a reused delete
        // view must report its current row.
        holder.mDelText.setTag(R.id.clue_setting_phoneId1, phoneItem.getPhoneId());
        holder.mDelText.setTag(R.id.clue_setting_phoneNum1, phoneItem.getPhone());
        holder.mDelText.setTag(R.id.clue_setting_id1, position);
    }

    @Override
    public PhoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View tempView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.clue_setting_phone_item_layout,
                        parent,
                        false);
        return new PhoneViewHolder(tempView);
    }

    public static class PhoneViewHolder extends RecyclerView.ViewHolder {

        public TextView mPhoneNum;

        public TextView mDelText;

        public PhoneViewHolder(View itemView) {
            super(itemView);
            mPhoneNum = itemView.findViewById(R.id.phoneNum);
            mDelText = itemView.findViewById(R.id.delText);
        }
    }


}
