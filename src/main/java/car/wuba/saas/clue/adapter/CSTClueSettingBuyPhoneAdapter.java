/*
 * Feeds a RecyclerView with CSTClueBuyPhoneBean phone items, reusing the row layout and the
 * PhoneViewHolder of CSTClueSettingSellPhoneAdapter. A tap on a row's delete text goes to the
 * CluePhoneListener with the phone, its id and the row position. deleteItem removes a row by
 * position and redraws the whole list.
 */
package car.wuba.saas.clue.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CSTClueBuyPhoneBean;
import car.wuba.saas.clue.interfaces.CluePhoneListener;

import java.util.List;

/**
 * Lists the phones that receive car-sourcing pushes, each with a delete action.
 */
public class CSTClueSettingBuyPhoneAdapter extends RecyclerView.Adapter<CSTClueSettingSellPhoneAdapter.PhoneViewHolder> {

    /**
     * Null until setData is called; getItemCount then reports 0, so the adapter can be attached
     * before any data arrives.
     */
    private List<CSTClueBuyPhoneBean.PhoneItem> data;

    private CluePhoneListener mListener;

    public void setCluePhoneListener(CluePhoneListener listener) {
        mListener = listener;
    }

    /** Does not notify; the caller shows the adapter again. */
    public void setData(List<CSTClueBuyPhoneBean.PhoneItem> data) {
        this.data = data;
    }

    public List<CSTClueBuyPhoneBean.PhoneItem> getData() {
        return data;
    }

    /**
     * Rebinding every row with notifyDataSetChanged lets each row's click listener capture its new
     * position after the shift. A pos outside 0..size-1 throws IndexOutOfBoundsException, and so
     * does a call made before setData.
     */
    public void deleteItem(int pos) {
        data.remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return null == data ? 0 : data.size();
    }

    @Override
    public CSTClueSettingSellPhoneAdapter.PhoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.clue_setting_phone_item_layout, parent, false);
        // The holder class belongs to the sell-phone adapter, so both lists rely on the same
        // mPhoneNum and mDelText views.
        return new CSTClueSettingSellPhoneAdapter.PhoneViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CSTClueSettingSellPhoneAdapter.PhoneViewHolder holder, final int position) {
        final CSTClueBuyPhoneBean.PhoneItem item = data.get(position);
        holder.mPhoneNum.setText(item.getPhone());
        holder.mDelText.setOnClickListener(new OnAnalyticsClickListener() {
            @Override
            protected void doClick(View v) {
                if (mListener != null) {
                    // position is the value captured at bind time; with no listener set, the tap
                    // reaches no handler here.
                    mListener.onDeletePhone(item.getPhone(), item.getId(), position);
                }
            }

            @Override
            protected String eventId(View v) {
                // Id that OnAnalyticsClickListener reports for this tap.
                return "xs_sc_set_deltel";
            }
        });
    }
}
