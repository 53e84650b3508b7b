/*
 * Shows subscribed buy-request clues in a ListView through a BaseAdapter. getView reuses convert
 * views by keeping a ViewHolder in the view's tag. It fills the title, city, budget and post time,
 * and gives the phone icon a PhoneOnclick that holds that item's number. A click logs two
 * analytics events and opens a confirm dialog, and the number is dialled only when the user
 * confirms. addData appends to the list and setData replaces it.
 */
package car.wuba.saas.clue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CarSellClueListVipVo;
import car.wuba.saas.tools.AndroidUtil;

import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

public class CSTQiuGouSubscribleAdapter extends BaseAdapter {

    private final static String TAG = "CSTQiuGouSubscribleAdapter";

    /**
     * Starts as an empty list so addData works before any setData. setData may swap in the
     * caller's own list, and a null list gives a count of 0.
     */
    private ArrayList<CarSellClueListVipVo> data = new ArrayList<CarSellClueListVipVo>();

    private Context mContext;

    public CSTQiuGouSubscribleAdapter(Context context) {
        mContext = context;
    }

    public void addData(ArrayList<CarSellClueListVipVo> datas) {
        data.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * No item object or id is exposed, so anything looking rows up through getItem or getItemId
     * gets no data.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up only when a row view is first inflated; a recycled view brings its
        // holder back through its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.clue_qiugou_subscrible_item, parent, false);
            holder.title_tv = convertView.findViewById(R.id.title_tv);
            holder.city_tv = convertView.findViewById(R.id.city_tv);
            holder.price_tv = convertView.findViewById(R.id.price_tv);
            holder.date_tv = convertView.findViewById(R.id.date_tv);
            holder.phone_tv = convertView.findViewById(R.id.phone_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (data != null) {
            CarSellClueListVipVo item = data.get(position);
            holder.title_tv.setText(item.getTitle());
            holder.city_tv.setText("城市: " + item.getCityName());
            // An infoPrice of "12" shows as "预算参考: 12万".
            holder.price_tv.setText("预算参考: " + item.getInfoPrice() + "万");
            holder.date_tv.setText(item.getPostTime());
            // A new listener is set on each call, so a recycled row dials the phone of the item it
            // now shows.
            holder.phone_tv.setOnClickListener(new PhoneOnclick(item.getPhone()));
        }

        return convertView;
    }

    private static class ViewHolder {
        private TextView title_tv;
        private TextView city_tv;
        private TextView price_tv;
        private TextView date_tv;
        private ImageView phone_tv;
    }

    /**
     * Not static, so it can use the adapter's mContext for analytics, the dialog and the call.
     */
    class PhoneOnclick implements View.OnClickListener {

        private String mphone;

        public PhoneOnclick(String phone) {
            mphone = phone;
        }

        @Override
        public void onClick(View v) {
            // The click is reported to WmdaAgent and the "xs_qg_dy_tel" event is sent before the
            // dialog opens, so it is counted even if the user cancels.
            WmdaAgent.onViewClick(v);
            AnalyticsAgent.getInstance().onEvent(mContext, "xs_qg_dy_tel");
            IMAlert.Builder dialog = new IMAlert.Builder(mContext);
            dialog.setEditable(Boolean.valueOf(false));
            dialog.setTitleStyle(R.style.custom_alert_title_style);
            dialog.setAlertTheme(R.style.custom_white_alert_style);
            dialog.setButtonStyle(R.drawable.alert_white_button_background);
            // The dialog shows the number as its title. The positive button dials it through
            // AndroidUtil.call, and the negative button's handler does nothing.
            dialog.setTitle(mphone);
            dialog.setPositiveButton("确定", new IMAlert.IOnClickListener() {

                @Override
                public void onClick(View view, int which) {
                    AndroidUtil.call(mphone, mContext);
                }
            });
            dialog.setNegativeButton("取消", new IMAlert.IOnClickListener() {

                @Override
                public void onClick(View view, int which) {
                }
            });
            dialog.create().show();
        }
    }

    /**
     * Replaces the reference instead of copying, so a later addData appends into the caller's
     * list.
     */
    public void setData(ArrayList<CarSellClueListVipVo> datas) {
        data = datas;
        notifyDataSetChanged();
    }
}
