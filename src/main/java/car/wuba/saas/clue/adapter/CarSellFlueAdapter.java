/*
 * Uses the same row binding as CarCaiGouAdapter, but for CarSellClueListVipVo buy leads: the info
 * line holds only the city and the coupon type is 101. It neither copies nor appends data;
 * setVipData makes the adapter show the caller's own list. Each row branches on isPay: "1" shows
 * and dials the contact. Any other value shows the lead price and a coupon line that opens
 * CouponActivity through the fragment.
 */
package car.wuba.saas.clue.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CouponActivity;
import car.wuba.saas.clue.bean.CarSellClueListVipVo;
import car.wuba.saas.clue.bean.message.CouponMessage;
import car.wuba.saas.clue.fragment.CarSellClueVipFragment;
import car.wuba.saas.tools.AndroidUtil;

import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;

/**
 * Buy-request leads (求购线索). A paid lead shows the buyer's phone and calls it; an unpaid one
 * shows its price, and the coupon line picks a buy-lead coupon (type 101) for it.
 */
public class CarSellFlueAdapter extends BaseAdapter {

    /** Coupon type of buy leads in the coupon picker. */
    public static final int COUPON_TYPE = 101;

    private Context mContext;
    private CarSellClueVipFragment mFragment;
    /**
     * setVipData replaces this list rather than filling it; the initial empty list keeps getCount
     * at 0 until then.
     */
    private ArrayList<CarSellClueListVipVo> mData = new ArrayList<>();
    private CouponMessage mCoupon;

    public CarSellFlueAdapter(Context context, CarSellClueVipFragment fragment) {
        mContext = context;
        mFragment = fragment;
    }

    /** The list shown; the presenter keeps it and calls notifyDataSetChanged. */
    public void setVipData(ArrayList<CarSellClueListVipVo> data) {
        // Because only the reference is stored, later edits to the caller's list appear here once
        // notified. A null argument would make getCount throw NullPointerException.
        mData = data;
    }

    /** The coupon picked in the coupon screen, or null for none. */
    public void setUseCouponTxt(CouponMessage coupon) {
        mCoupon = coupon;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CarSellClueListVipVo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every text, visibility and listener below is reset on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.clue_lead_item, parent, false);
        }
        // Unlike the private-car rows, the info line is only the city name.
        final CarSellClueListVipVo item = mData.get(position);
        ((TextView) convertView.findViewById(R.id.lead_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.lead_info)).setText(item.getCityName());
        ((TextView) convertView.findViewById(R.id.lead_price)).setText(item.getInfoPrice() + "万");
        ((TextView) convertView.findViewById(R.id.lead_time)).setText(item.getPostTime());
        TextView state = convertView.findViewById(R.id.lead_state);
        TextView coupon = convertView.findViewById(R.id.lead_coupon);
        // Only "1" counts as paid; null or any other value shows the price and the coupon line.
        final boolean paid = "1".equals(item.getIsPay());
        if (paid) {
            state.setText(item.getLinkman() + " " + item.getPhone());
            coupon.setVisibility(View.GONE);
        } else {
            state.setText("线索价 " + item.getPayPrice() + "元");
            coupon.setVisibility(View.VISIBLE);
            // For example, a chosen coupon priced 10 reads "已选优惠券 10元"; with no coupon the line
            // reads "使用优惠券".
            coupon.setText(mCoupon == null ? "使用优惠券" : "已选优惠券 " + mCoupon.getCouponPrice() + "元");
        }
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Dials only on paid rows with a non-empty phone; the flag and item are captured
                // per bind.
                if (paid && !TextUtils.isEmpty(item.getPhone())) {
                    AndroidUtil.call(item.getPhone(), mContext);
                }
            }
        });
        coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                Intent intent = new Intent(mContext, CouponActivity.class);
                // Selects the buy-lead coupons in the picker, rather than the 201 type used for
                // private-car leads.
                intent.putExtra("from", COUPON_TYPE);
                // An empty id when no coupon is chosen keeps the extra non-null.
                intent.putExtra("couponid", mCoupon == null ? "" : mCoupon.getCouponId());
                // The fragment must be attached to an activity when tapped, or
                // Fragment.startActivity throws IllegalStateException.
                mFragment.startActivity(intent);
            }
        });
        return convertView;
    }
}
