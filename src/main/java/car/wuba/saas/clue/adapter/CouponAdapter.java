/*
 * Lists coupons for a CouponFragment and tracks at most one selected coupon by its index. Every
 * bind reads the fragment's request state and type. With state 1 and type 0, every row is
 * highlighted. With state 1 and type 101 or 201, only the selected row is highlighted and shows
 * its icon. Any other state greys every row and sets a label for states 2 and 3. setSelectItem
 * toggles the selection, and the price, id and redeem-code getters read the selected coupon or
 * return "" when there is none. Neither setSelectItem nor setData calls notifyDataSetChanged, so
 * the caller must refresh the list afterwards.
 */
package car.wuba.saas.clue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CarCouponData;
import car.wuba.saas.clue.fragment.CouponFragment;

import java.util.ArrayList;

public class CouponAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty so getCount works before setData; setData replaces the reference without
     * copying.
     */
    private ArrayList<CarCouponData> data = new ArrayList<>();
    /**
     * This is an index into data, and -1 means nothing is selected. setData clears it only when it
     * falls outside the new list.
     */
    private int selectItem = -1;
    /**
     * Read on every bind and every setSelectItem call for the coupon state and type, so its
     * request object must exist before the list is drawn.
     */
    private CouponFragment mFragment;

    public CouponAdapter(Context context,CouponFragment fragment){
        this.mContext = context;
        this.mFragment = fragment;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Example: with selectItem 1 and money 50 on that coupon, this returns "50".
     */
    public String getCouponPrice()
    {
        if (selectItem!=-1)
        {
            return String.valueOf(data.get(selectItem).getMoney());
        }else{
            return "";
        }  
    }

    public String getCouponId(){
        if (selectItem!=-1)
        {
            return data.get(selectItem).getCouponId();
        }else{
            return "";
        }  
    }

    public String getReDeemCode(){
        if (selectItem!=-1)
        {
            return data.get(selectItem).getReDeemCode();
        }else{
            return "";
        }
    }

    /**
     * Returns the first index whose id matches, or -1 for a null or empty list, an empty couponId
     * or no match. Passing the result to setSelectItem toggles the selection, so an index equal to
     * the current one clears it.
     */
    public int getSelectItemById(String couponId){
        if (data!=null&&data.size()>0)
        {
            String id ;
            if(!TextUtils.isEmpty(couponId)){
                for (int i = 0; i <data.size(); i++) {
                    id = data.get(i).getCouponId();
                    if (id.equals(couponId))
                    {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null){
            viewHolder = new ViewHolder();
            // Inflating against parent without attaching lets the row's layout params apply.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.clue_coupon_item,parent,false);
            viewHolder.money = (TextView) convertView.findViewById(R.id.coupon_price);
            viewHolder.mark = (TextView) convertView.findViewById(R.id.coupon_mark);
            viewHolder.time = (TextView) convertView.findViewById(R.id.coupon_time);
            viewHolder.forWhat = (TextView) convertView.findViewById(R.id.coupon_type);
            viewHolder.state = (TextView) convertView.findViewById(R.id.coupon_state);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.coupon_select_icon);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        if (data.size()>0)
        {
            // The state is read from the fragment on every bind, so changing it there takes effect
            // on the next refresh.
            int state = mFragment.getRequestVo().getCouPonState();
            if (state == 1){
                int type = mFragment.getRequestVo().getCouPonType();
                
                // Type 0 has no selection, so every row uses the highlight colour.
                if (type == 0){
                    viewHolder.forWhat.setTextColor(mContext.getResources().getColor(R.color.color_FF7A05));
                    viewHolder.money.setTextColor(mContext.getResources().getColor(R.color.color_FF7A05));
                    viewHolder.mark.setTextColor(mContext.getResources().getColor(R.color.color_FF7A05));
                }else if (type == 101 || type == 201){
                    //选中项显示图标并高亮
                    if (selectItem==position){
                        viewHolder.icon.setVisibility(View.VISIBLE);
                        viewHolder.forWhat.setTextColor(mContext.getResources().getColor(R.color.color_FF7A05));
                        viewHolder.money.setTextColor(mContext.getResources().getColor(R.color.color_FF7A05));
                        viewHolder.mark.setTextColor(mContext.getResources().getColor(R.color.color_FF7A05));
                    }else {
                        viewHolder.icon.setVisibility(View.GONE);
                        viewHolder.forWhat.setTextColor(mContext.getResources().getColor(R.color.color_949494));
                        viewHolder.money.setTextColor(mContext.getResources().getColor(R.color.color_949494));
                        viewHolder.mark.setTextColor(mContext.getResources().getColor(R.color.color_949494));
                        
                    }
                }
           }else{
                //已使用/已过期
                if (state==2)
                {
                    viewHolder.state.setText("已使用");
                }else if (state==3)
                {
                    viewHolder.state.setText("已过期");
                }
                // Every state other than 1 greys the row, whether or not a label was set.
                viewHolder.forWhat.setTextColor(mContext.getResources().getColor(R.color.color_949494));
                viewHolder.money.setTextColor(mContext.getResources().getColor(R.color.color_949494));
                viewHolder.mark.setTextColor(mContext.getResources().getColor(R.color.color_949494));
           }

            // The text fields are bound the same way in every state; only colours, icon and label
            // depend on the branches above.
            CarCouponData carCouponData = data.get(position);
            viewHolder.money.setText(String.valueOf(carCouponData.getMoney()));
            viewHolder.time.setText(carCouponData.getOutDate());
            viewHolder.forWhat.setText(carCouponData.getCouPonType());
        }
       
         return convertView;
    }

    /**
     * 设置选中的position
     */
    public void setSelectItem(int selectItem) {
        // Example: choosing 2 while 2 is selected sets -1 and logs a cancel event for type 101 or
        // 201; choosing 3 then just sets 3. The index is not range-checked, so callers must pass a
        // valid index or -1.
        if (this.selectItem==selectItem){
            //再次选择已选中项时取消选择
            if (mFragment.getRequestVo().getCouPonType() == 101)
            {
                AnalyticsAgent.getInstance().onEvent(mContext, "qgyhq_qx");
            }
            else if (mFragment.getRequestVo().getCouPonType() == 201)
            {
                AnalyticsAgent.getInstance().onEvent(mContext, "scyhq_qx");
            }
            
            this.selectItem = -1;
        }else{
            this.selectItem = selectItem;
        }

    }

    /**
     * Example: with selection 4, a new list of 3 items resets it to -1, but a list of 10 keeps 4
     * even if that index now holds a different coupon.
     */
    public void setData(ArrayList<CarCouponData> data) {
        this.data = data;
        if (data != null && selectItem >= data.size()) {
            selectItem = -1;
        }
    }

    public ArrayList<CarCouponData> getData(){
        return data;
    }


    /**
     * Cached on the row's tag so the row's views are looked up once per inflated row.
     */
    private static class ViewHolder{
        private TextView mTitle;
        private TextView money;
        private TextView mark;
        private TextView time;
        private TextView forWhat;
        private TextView state;
        private ImageView icon;
    }
}
