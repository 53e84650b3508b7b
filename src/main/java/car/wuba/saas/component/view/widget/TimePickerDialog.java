/*
 * Builds a bottom-anchored dialog holding three wheel pickers plus title, close and confirm views,
 * inflated from dialog_time_picker. initViews binds the views and gives every wheel the same
 * adapter and skin with its own style copy. After that, callers fill the wheels either one by one
 * or through setData, which links the first wheel to the second and the second to the third by map
 * lookups on selected strings. Selection changes and the confirm click go to caller-supplied
 * listeners along with the state of all three wheels. Every public setter reads the view fields
 * directly, so it must run after initViews.
 */
package car.wuba.saas.component.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import car.wuba.saas.component.R;
import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.PickerDialog;
import car.wuba.saas.ui.widgets.timewheel.TimeWheelView;
import car.wuba.saas.ui.widgets.timewheel.adapter.ArrayWheelAdapter;

import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;

/**
 * 时间选择器弹框
 *
 * @param <T> 滚轮数据类型
 */
public class TimePickerDialog<T> extends AlertBaseDialog {

    /**
     * Wheels for the first, second and third level; they stay null until findView runs, and the
     * setters and listeners below use them without checks.
     */
    private TimeWheelView mFirstWV, mSecondWV, mThirdWV;
    private TextView mCloseIV;
    private TextView mConfirmTV;
    private TextView mTitleTV;

    public TimePickerDialog(Context context) {
        super(context);
    }

    /**
     * Binds fields to the inflated content; initPickers depends on the three wheel fields being
     * set here first.
     */
    private void findView(View contentView) {
        mFirstWV = contentView.findViewById(R.id.pickerOne);
        mSecondWV = contentView.findViewById(R.id.pickerTwo);
        mThirdWV = contentView.findViewById(R.id.pickerThree);
        mCloseIV = contentView.findViewById(R.id.closeBtn);
        mConfirmTV = contentView.findViewById(R.id.confirmBtn);
        mTitleTV = contentView.findViewById(R.id.title);
    }

    /**
     * Gives one wheel a new ArrayWheelAdapter over the dialog context, the Holo skin and a wheel
     * size of 5; only the style argument differs between the wheels.
     */
    private void initPickerStyle(TimeWheelView pickerWheelView, TimeWheelView.WheelViewStyle wheelViewStyle) {
        pickerWheelView.setWheelAdapter(new ArrayWheelAdapter(getContext())); // 文本数据源
        pickerWheelView.setSkin(TimeWheelView.Skin.Holo); // common皮肤
        pickerWheelView.setWheelSize(5);
        pickerWheelView.setStyle(wheelViewStyle);// 修改皮肤颜色
    }

    public TextView getCloseView() {
        return mCloseIV;
    }

    /**
     * Returns a new style object on each call, so a caller can change one wheel's fields without
     * affecting the others. Border width and horizontal padding are passed through
     * DensityUtil.dip2px with the dialog context, while the two text sizes are set as plain
     * numbers.
     */
    public TimeWheelView.WheelViewStyle getCommonWheelViewStyle() {
        TimeWheelView.WheelViewStyle wheelViewStyle = new TimeWheelView.WheelViewStyle();
        wheelViewStyle.selectedTextSize = 20;
        wheelViewStyle.selectedTextColor = Color.parseColor("#333333");
        wheelViewStyle.textSize = 15;
        wheelViewStyle.holoBorderWidth = DensityUtil.dip2px(getContext(), 0.5F);
        wheelViewStyle.holoBorderColor = Color.parseColor("#FFFFFF");
        wheelViewStyle.textColor = Color.parseColor("#AAAAAA");
        wheelViewStyle.horizontalPadding = DensityUtil.dip2px(getContext(), 20F);

        return wheelViewStyle;
    }

    public TextView getConfirmView() {
        return mConfirmTV;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Inflates without a parent, so the root element's layout params are not applied; the
        // window's size and position come from getLayoutParams instead.
        return inflater.inflate(R.layout.dialog_time_picker, null);
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        // Pins the window to the bottom edge at full width and content height, with
        // uiPopupAnimation as its window animation style.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = R.style.uiPopupAnimation;

        return params;
    }

    public TextView getTitleView() {
        return mTitleTV;
    }

    /**
     * Builds three separate style objects so each wheel can carry its own horizontalPaddingType (1
     * for the first, 0 for the second, 2 for the third) while sharing every other value from
     * getCommonWheelViewStyle.
     */
    public void initPickers() {
        TimeWheelView.WheelViewStyle firstWheelViewStyle = getCommonWheelViewStyle();
        TimeWheelView.WheelViewStyle secondWheelViewStyle = getCommonWheelViewStyle();
        TimeWheelView.WheelViewStyle thirdWheelViewStyle = getCommonWheelViewStyle();

        firstWheelViewStyle.horizontalPaddingType = 1;
        secondWheelViewStyle.horizontalPaddingType = 0;
        thirdWheelViewStyle.horizontalPaddingType = 2;

        initPickerStyle(mFirstWV, firstWheelViewStyle);
        initPickerStyle(mSecondWV, secondWheelViewStyle);
        initPickerStyle(mThirdWV, thirdWheelViewStyle);
    }

    @Override
    protected void initViews(View contentView) {
        // findView must come first, since initPickers calls methods on the wheel fields and would
        // throw on nulls.
        findView(contentView);
        initPickers();
    }

    /**
     * 设置关闭弹框监听
     *
     * @param listener
     */
    public void setCloseClickListener(final OnDialogClickListener listener) {
        // Replaces any earlier click handler on the close view. The WmdaAgent call runs on every
        // click; with a null listener nothing else happens, and the dialog is not dismissed here.
        mCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (listener != null) {
                    listener.onDialogClick(getDialog(), v);
                }
            }
        });
    }

    /**
     * 时间选择器联动数据赋值，单独设置数据不关联时间则用下方法
     *
     * @param first     第一级数据
     * @param joinData  联动1-2时间数据
     * @param joinData2 联动2-3时间数据，键为第一级与第二级选中项拼接
     */
    public void setData(List<String> first, HashMap<String, List<String>> joinData,
                        HashMap<String, List<String>> joinData2) {
        // 第一级赋值
        mFirstWV.setWheelData(first);
        // 关联联动
        mFirstWV.joinDatas(joinData);
        // 第二级数据赋值
        List<String> secondData = joinData.get(first.get(mFirstWV.getSelection()));
        // The second wheel's list was looked up by the first wheel's currently selected string, so
        // a missing key leaves secondData null. joinData2 is then linked to the second wheel the
        // same way joinData was linked to the first.
        mSecondWV.setWheelData(secondData);
        mSecondWV.joinDatas(joinData2);
        // The third list's key is the first and second selected strings joined with no separator,
        // e.g. first item "A" and second item "B" give key "AB". If secondData was null this line
        // throws NullPointerException, and a key absent from joinData2 passes null to
        // setWheelData.
        mThirdWV.setWheelData(joinData2.get(first.get(mFirstWV.getSelection()) + secondData.get(mSecondWV.getSelection())));
    }

    /**
     * 第一个时间选择器联动1-2数据
     * 代码设置值需要先设置值后才可查询
     *
     * @param t1t2
     */
    public void setFirstJoinData(HashMap<String, List<String>> t1t2) {
        mFirstWV.joinDatas(t1t2);
    }

    /**
     * 设置第一个时间默认选择位置
     *
     * @param position
     */
    public void setFirstSelection(int position) {
        mFirstWV.setSelection(position);
    }

    /**
     * 第一个时间选择器数据赋值
     *
     * @param t1
     */
    public void setFirstWheelData(List<T> t1) {
        // Takes a List of the dialog's type parameter T, whereas setData works only with String
        // lists.
        mFirstWV.setWheelData(t1);
    }

    /**
     * 设置时间选择器切换监听
     *
     * @param listener
     */
    public void setOnItemSelectListener(final OnItemSelectListener listener) {
        // With a null listener nothing is registered, so listeners set earlier stay in place.
        if (listener != null) {
            mFirstWV.setOnWheelItemSelectedListener(new TimeWheelView.OnWheelItemSelectedListener() {
                @Override
                public void onItemSelected(int position, Object item) {
                    // Each wheel reports its own new position and reads the other two wheels'
                    // current positions at callback time, so onSelect always receives all three
                    // indexes in first, second, third order.
                    listener.onSelect(position, mSecondWV.getCurrentPosition(), mThirdWV.getCurrentPosition());
                }
            });
            mSecondWV.setOnWheelItemSelectedListener(new TimeWheelView.OnWheelItemSelectedListener() {
                @Override
                public void onItemSelected(int position, Object item) {
                    listener.onSelect(mFirstWV.getCurrentPosition(), position, mThirdWV.getCurrentPosition());
                }
            });
            mThirdWV.setOnWheelItemSelectedListener(new TimeWheelView.OnWheelItemSelectedListener() {
                @Override
                public void onItemSelected(int position, Object item) {
                    listener.onSelect(mFirstWV.getCurrentPosition(), mSecondWV.getCurrentPosition(), position);
                }
            });
        }
    }

    /**
     * 设置时间选择器选择监听
     *
     * @param listener
     */
    public void setOnPickerSelectedListener(final PickerDialog.OnPickerSelectedListener listener) {
        // Confirm passes the selected item of each wheel, not its index, together with the dialog
        // from getDialog; like the close view, it does no dismissal itself.
        mConfirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (listener != null) {
                    listener.onSelected(getDialog(), mFirstWV.getSelectionItem(),
                            mSecondWV.getSelectionItem(),
                            mThirdWV.getSelectionItem());
                }
            }
        });
    }

    /**
     * 第二个时间选择器联动2-3数据
     * 代码设置值需要先设置值后才可查询
     *
     * @param t2t3
     */
    public void setSecondJoinData(HashMap<String, List<String>> t2t3) {
        mSecondWV.joinDatas(t2t3);
    }

    /**
     * 设置第二个时间默认选择位置
     *
     * @param position
     */
    public void setSecondSelection(int position) {
        mSecondWV.setSelection(position);
    }

    /**
     * 第二个时间选择器数据赋值
     *
     * @param t2
     */
    public void setSecondWheelData(List<T> t2) {
        mSecondWV.setWheelData(t2);
    }

    /**
     * 设置第三个时间默认选择位置
     *
     * @param position
     */
    public void setThirdSelection(int position) {
        mThirdWV.setSelection(position);
    }

    /**
     * 第三个时间选择器数据赋值
     *
     * @param t3
     */
    public void setThirdWheelData(List<T> t3) {
        mThirdWV.setWheelData(t3);
    }

    /**
     * 时间选择器选择监听
     */
    public interface OnItemSelectListener {

        /**
         * Positions of the first, second and third wheels, in that order, as gathered by
         * setOnItemSelectListener.
         */
        void onSelect(int first, int second, int third);
    }
}
