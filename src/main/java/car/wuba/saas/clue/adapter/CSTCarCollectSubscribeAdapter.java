/*
 * List adapter of pushed leads for the dealer's subscriptions. Each row shows title, city, price,
 * send time and seller. updateData replaces the rows, appendData adds a page, and tapping the
 * seller line dials that row's phone.
 */
package car.wuba.saas.clue.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CarCollectSubscribeBean;
import car.wuba.saas.tools.AndroidUtil;

import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Leads pushed for the dealer's subscription conditions; tapping the seller line calls them.
 */
public class CSTCarCollectSubscribeAdapter extends BaseAdapter {

    private Activity mActivity;
    /**
     * Starts empty and is owned by the adapter. Callers change it only through updateData and
     * appendData.
     */
    private List<CarCollectSubscribeBean.CarCollectClueBean> mData = new ArrayList<>();

    public CSTCarCollectSubscribeAdapter(Activity activity) {
        mActivity = activity;
    }

    /** Replaces the rows (first page). */
    public void updateData(List<CarCollectSubscribeBean.CarCollectClueBean> data) {
        // Clears before appending, so updateData(null) leaves an empty list and still refreshes.
        mData.clear();
        appendData(data);
    }

    /** Adds a further page. */
    public void appendData(List<CarCollectSubscribeBean.CarCollectClueBean> data) {
        if (data != null) {
            mData.addAll(data);
        }
        // Refreshes even when data is null.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CarCollectSubscribeBean.CarCollectClueBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position is used as its id, so ids are not stable across updates.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.clue_lead_item, parent, false);
            // The coupon view is hidden once at inflation. Recycled rows keep it hidden because
            // nothing shows it again.
            convertView.findViewById(R.id.lead_coupon).setVisibility(View.GONE);
        }
        final CarCollectSubscribeBean.CarCollectClueBean item = mData.get(position);
        ((TextView) convertView.findViewById(R.id.lead_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.lead_info)).setText(item.getCityName());
        ((TextView) convertView.findViewById(R.id.lead_price)).setText(item.getPrice() + "万");
        ((TextView) convertView.findViewById(R.id.lead_time)).setText(item.getSendTime());
        TextView seller = convertView.findViewById(R.id.lead_state);
        seller.setText(item.getLinkman() + " " + item.getPhone());
        // A new listener is set on each bind, so a recycled row calls its current item and not the
        // one it first showed.
        seller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // An empty phone makes the tap do nothing apart from the tracking call.
                if (!TextUtils.isEmpty(item.getPhone())) {
                    AndroidUtil.call(item.getPhone(), mActivity);
                }
            }
        });
        return convertView;
    }
}
