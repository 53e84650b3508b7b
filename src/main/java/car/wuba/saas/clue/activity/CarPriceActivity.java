/*
 * Lets the user pick a price range from the clue_JiaGeOption string array and returns it to the
 * caller as start and end price extras plus the chosen index. The incoming CarRequestCollectDataVo
 * supplies the previously chosen index, which the inner adapter reads to highlight that row.
 * Tapping any row sets RESULT_CODE_JIAGE and finishes at once.
 */
package car.wuba.saas.clue.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.CarRequestCollectDataVo;
import car.wuba.saas.tools.Logger;

import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.wmda.autobury.WmdaAgent;

public class CarPriceActivity extends ClueBaseActivity implements AdapterView.OnItemClickListener {

    public static final int RESULT_CODE_JIAGE = 0;
    private ListView listview;
    private PriceAdapter priceAdapter;
    private String[] conditionArr;
    private String selectedPrice;
    private static final String TAG = "CarPriceActivity";

    private CarRequestCollectDataVo mRequestVo;

    private void init(){
        // The caller must supply the "requestvo" extra, because getView calls getPriceSection on
        // it for every row.
        mRequestVo=(CarRequestCollectDataVo) getIntent().getSerializableExtra("requestvo");
        conditionArr=getResources().getStringArray(R.array.clue_JiaGeOption);
        listview=(ListView)findViewById(R.id.price_lv);
        priceAdapter=new PriceAdapter(this);
        priceAdapter.setData(conditionArr);
        listview.setAdapter(priceAdapter);
        listview.setOnItemClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clue_qiugou_price_option);
        init();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WmdaAgent.onItemClick(parent, view, position, id);
        Logger.d(TAG,position);
        selectedPrice=(String)priceAdapter.getItem(position);
        Intent intent=new Intent();
        // The dash test comes first, so a ranged entry at position 0 or at the last position is
        // still parsed as a range.
        if (selectedPrice.indexOf("-")!=-1){
            intent.putExtra("startprice",selectedPrice.substring(0,selectedPrice.indexOf("-")));
            intent.putExtra("endprice",selectedPrice.substring(selectedPrice.indexOf("-")+1,selectedPrice.indexOf("万")));
        }else {
            if (position == 0){
                intent.putExtra("startprice","");
                intent.putExtra("endprice","");
            }else if (position==1){
                intent.putExtra("startprice","0");
                intent.putExtra("endprice",selectedPrice.substring(0,selectedPrice.indexOf("万")));
            }else if (position+1 == priceAdapter.getCount()){
                intent.putExtra("startprice",selectedPrice.substring(0,selectedPrice.indexOf("万")));
                intent.putExtra("endprice","9999");
            }
        }
        // The index is always returned, even when no price extras were set.
        intent.putExtra("pricesection",position);
        setResult(RESULT_CODE_JIAGE,intent);
        finish();
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    class PriceAdapter extends BaseAdapter {
        String[] data;
        private Context mContext;

        public void setData(String[] data) {
            this.data=data;
        }


        public PriceAdapter(Context mContext){
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            // With no data set, the list shows zero rows.
            return data != null ? data.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return data[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so rows are identified only by their position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // New rows inflate the layout and cache their child views in a ViewHolder. Recycled
            // rows reuse the holder from the view's tag.
            if (convertView==null){
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.clue_qiugou_more_condition_item, parent,false);
                viewHolder.condition_price_item=(LinearLayout)convertView.findViewById(R.id.condition_price_item);
                viewHolder.jiage_ll = (IMLinearLayout)convertView.findViewById(R.id.condition_more_item);
                viewHolder.item_left_key = (TextView)convertView.findViewById(R.id.item_left_key);
                viewHolder.item_right_value = (TextView)convertView.findViewById(R.id.item_right_value);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if(data != null){
                viewHolder.item_left_key.setText(data[position]);
                // The previously chosen section is highlighted in gray. Every other row is reset
                // to white explicitly, because a recycled view keeps the background it was last
                // given.
                if (position==mRequestVo.getPriceSection()){
                    viewHolder.condition_price_item.setBackgroundColor(getResources().getColor(R.color.gray_background));
                }else {
                    viewHolder.condition_price_item.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }

            return convertView;
        }
    }
    /**
     * Holds the child views looked up once per inflated row so that recycled rows skip
     * findViewById.
     */
    private static class ViewHolder {
        private LinearLayout condition_price_item;
        private IMLinearLayout jiage_ll;
        private TextView item_left_key;
        private TextView item_right_value;
    }
}
