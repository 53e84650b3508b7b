/*
 * Shows a bottom-anchored dialog with three linked wheel pickers plus title, close and confirm
 * text views. initViews looks up the views from the inflated layout, then styles and chains the
 * wheels. Every setter and getter reads those fields, so each depends on initViews having run.
 * setData fills the first wheel, uses its selected item as the key into the first map to fill the
 * second wheel, and uses the second wheel's selected item as the key into the second map to fill
 * the third. Listeners get either the three positions as wheels move, or the three selected items
 * when confirm is tapped.
 */
package car.wuba.saas.ui.dialogs.parts;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.ui.R;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.widgets.timewheel.TimeWheelView;
import car.wuba.saas.ui.widgets.timewheel.adapter.ArrayWheelAdapter;

import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;

/**
 * The type parameter only types the lists passed to the single-wheel setters; setData takes plain
 * string lists.
 */
public class TimePickerDialog<T> extends AlertBaseDialog {
    private TimeWheelView mFirstWV;
    private TimeWheelView mSecondWV;
    private TimeWheelView mThirdWV;
    private TextView mCloseIV;
    private TextView mConfirmTV;
    private TextView mTitleTV;

    public TimePickerDialog(Context context) {
        super(context);
    }

    private void findView(View view) {
        mFirstWV = (TimeWheelView) view.findViewById(R.id.pickerOne);
        mSecondWV = (TimeWheelView) view.findViewById(R.id.pickerTwo);
        mThirdWV = (TimeWheelView) view.findViewById(R.id.pickerThree);
        mCloseIV = (TextView) view.findViewById(R.id.closeBtn);
        mConfirmTV = (TextView) view.findViewById(R.id.confirmBtn);
        mTitleTV = (TextView) view.findViewById(R.id.title);
    }

    /**
     * 生产一个基础的TimeWheelViewStyle
     */
    private TimeWheelView.WheelViewStyle getCommonWheelViewStyle(){
        // Each call builds a fresh style object, so each wheel can get its own padding type
        // without touching the others.
        TimeWheelView.WheelViewStyle style = new TimeWheelView.WheelViewStyle();
        //选中部分的文字大小
        style.selectedTextSize = 22;
        //选中部分文字的颜色
        style.selectedTextColor = Color.parseColor("#F45F2B");
        //未选中部分的文字大小
        style.textSize = 16;
        // 设置滚轮边框宽度
        style.holoBorderWidth = DensityUtil.dip2px(getContext(), 0.5f);
        // 设置滚轮边框颜色
        style.holoBorderColor = Color.parseColor("#EAEAEA");
        //未选中部分文字的颜色
        style.textColor = Color.parseColor("#999999");
        //水平padding
        style.horizontalPadding = DensityUtil.dip2px(getContext(), 20f);
        return style;
    }

    /**
     * 为picker设置基础属性
     */
    private void initPickerStyle(TimeWheelView timeWheelView, TimeWheelView.WheelViewStyle style){
        //设置数据的适配器
        timeWheelView.setWheelAdapter(new ArrayWheelAdapter(getContext()));
        //设置滚轮皮肤
        timeWheelView.setSkin(TimeWheelView.Skin.Holo);
        // 滚轮数量
        timeWheelView.setWheelSize(5);
        // 设置滚轮样式，若不设置，使用默认样式
        timeWheelView.setStyle(style);
    }

    /**
     * 初始化时间滚轮
     */
    private void initPickers(){
        // Three separate styles are needed: if one object were shared, the three padding-type
        // assignments would all land on it before any wheel is styled, leaving every wheel with
        // type 2.
        TimeWheelView.WheelViewStyle style = getCommonWheelViewStyle();
        TimeWheelView.WheelViewStyle styleTwo = getCommonWheelViewStyle();
        TimeWheelView.WheelViewStyle styleThree = getCommonWheelViewStyle();
        style.horizontalPaddingType = 1;
        styleTwo.horizontalPaddingType = 0;
        styleThree.horizontalPaddingType = 2;
        initPickerStyle(mFirstWV, style);
        initPickerStyle(mSecondWV, styleTwo);
        initPickerStyle(mThirdWV, styleThree);

        // Chains first to second and second to third; the join maps registered in setData and the
        // join setters belong to the first two wheels of this chain.
        mFirstWV.join(mSecondWV);
        mSecondWV.join(mThirdWV);

    }

    public TextView getCloseView() {
        return mCloseIV;
    }

    public TextView getConfirmView() {
        return mConfirmTV;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Inflated without a parent, so the root's own layout size attributes are not applied; the
        // window size comes from getLayoutParams instead.
        return inflater.inflate(R.layout.ui_general_time_picker_view_layout, null);
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams layoutParams) {
        // Pins the window to the bottom of the screen at full width and content height, with the
        // popup animation style for showing and hiding.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.windowAnimations = R.style.uiPopupAnimation;
        return layoutParams;

    }

    public TextView getTitleView() {
        return mTitleTV;
    }

    @Override
    protected void initViews(View view) {
        // Views must be found before styling, since initPickers dereferences the wheel fields.
        findView(view);
        initPickers();

    }

    /**
     * Each call replaces the close view's click handler; with a null listener the handler does
     * nothing beyond the WmdaAgent call.
     */
    public void setCloseClickListener(final OnDialogClickListener listener){
        mCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                if (listener != null) {
                    listener.onDialogClick(getDialog(), view);
                }
            }
        });
    }

    /**
     * 设置数据
     * @param firstWheelData
     * @param firstJoinData
     * @param secondJoinData
     */
    public void setData(List<String> firstWheelData, HashMap<String, List<String>> firstJoinData,
                          HashMap<String, List<String>> secondJoinData){

        mFirstWV.setWheelData(firstWheelData);
        mFirstWV.joinDatas(firstJoinData);
        // The second wheel's list is looked up with the first wheel's current selection as key,
        // e.g. first data ["Mon","Tue"] with selection 1 reads firstJoinData.get("Tue"); the map
        // must hold a non-null list for that key.
        List<String> datas = firstJoinData.get(firstWheelData.get(mFirstWV.getSelection()));

        mSecondWV.setWheelData(datas);
        mSecondWV.joinDatas(secondJoinData);

        // Same lookup one level down: the second wheel's selected string keys secondJoinData, so
        // datas must have an entry at the second wheel's selection index.
        mThirdWV.setWheelData(secondJoinData.get(datas.get(mSecondWV.getSelection())));


    }

    /**
     * Only registers the map on the first wheel; unlike setData, the second wheel's contents are
     * not refilled here.
     */
    public void setFirstJoinData(HashMap<String, List<String>> data){
       mFirstWV.joinDatas(data);
    }

    public void setFirstSelection(int position){
        mFirstWV.setSelection(position);
    }

    public void setFirstWheelData(List<T> datas){
        mFirstWV.setWheelData(datas);
    }

    public void setOnItemSelectListener(final OnItemSelectListener listener){
        // A null listener returns early, leaving any previously installed wheel listeners in
        // place.
        if(listener == null){
            return;
        }
        mFirstWV.setOnWheelItemSelectedListener(new TimeWheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Each wheel's callback combines its own new position with the other two wheels'
                // current positions, so onSelect always receives all three indices.
                listener.onSelect(position, mSecondWV.getCurrentPosition(), mThirdWV.getCurrentPosition());
            }
        });
        mSecondWV.setOnWheelItemSelectedListener(new TimeWheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                listener.onSelect(mFirstWV.getCurrentPosition(), position, mThirdWV.getCurrentPosition());
            }
        });
        mThirdWV.setOnWheelItemSelectedListener(new TimeWheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                listener.onSelect(mFirstWV.getCurrentPosition(), mSecondWV.getCurrentPosition(), position);
            }
        });

    }

    /**
     * 选中成功回调
     * @param listener
     */

    public void setOnPickerSelectedListener(final PickerDialog.OnPickerSelectedListener listener){
        // Confirm hands over the selected items rather than positions, read from each wheel at tap
        // time.
        mConfirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                if (listener != null) {
                    listener.onSelected(getDialog(), mFirstWV.getSelectionItem(),
                            mSecondWV.getSelectionItem(),
                            mThirdWV.getSelectionItem());
                }
            }
        });
    }

    public void setSecondJoinData(HashMap<String, List<String>> data){
        mSecondWV.joinDatas(data);
    }

    public void setSecondWheelData(List<T> datas){
        mSecondWV.setWheelData(datas);
    }

    public void setThirdWheelData(List<T> datas){
        mThirdWV.setWheelData(datas);
    }


    /**
     * Position callback installed by setOnItemSelectListener; arguments are in wheel order.
     */
    public interface OnItemSelectListener{
        /**
         * 某个滚轮选择变化
         * @param first
         * @param second
         * @param third
         */
        public void onSelect(int first, int second, int third);
    }
}
