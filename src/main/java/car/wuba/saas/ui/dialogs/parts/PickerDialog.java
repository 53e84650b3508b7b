/*
 * Shows a bottom-anchored picker with up to three wheels fed by ArrayWheelAdapters, plus a title,
 * a close icon and a confirm text. initViews finds the views, and initPickers then styles all
 * wheels, makes all three visible and tags each wheel with its newest index on every change. In
 * CONNECT mode, the caller's PickerScrollListener for one wheel is handed the next wheel. The mode
 * and the visible-wheel count are read when the connect methods are called, so both must be set
 * before them. Confirm reads each wheel's current item and passes the three items to
 * OnPickerSelectedListener.
 */
package car.wuba.saas.ui.dialogs.parts;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.ui.R;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.listener.PickerScrollListener;
import car.wuba.saas.ui.widgets.wheelview.WheelView;
import car.wuba.saas.ui.widgets.wheelview.adapters.ArrayWheelAdapter;
import car.wuba.saas.ui.widgets.wheelview.listener.OnWheelChangedListener;

import com.dortefen.wmda.autobury.WmdaAgent;

public class PickerDialog<T> extends AlertBaseDialog {

    /**
     * Wheels run first to third, and getGrandFather, getFather and getChild read them in that
     * order.
     */
    private WheelView mFirstWV;

    private WheelView mSecondWV;

    private WheelView mThirdWV;

    private ImageView mCloseIV;

    private TextView mConfirmTV;

    private TextView mTitleTV;
    
    private View title_bottom_divide;

    private PickerMode mode = PickerMode.UNCONNECT;
    
    private int pickerVisitCount = 5;

    public PickerDialog(Context context) {
        super(context);
    }

    /**
     * Stores the new index under ui_picker_selected_item on the wheel itself, so the last changed
     * position can be read from the view's tag.
     */
    private static class OnPickerChangeListener implements OnWheelChangedListener{

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            wheel.setTag(R.id.ui_picker_selected_item, newValue);
        }
    }

    private T getChild(){
        // The wheel's adapter must be an ArrayWheelAdapter or the cast throws. With no adapter or
        // no items the result is null; otherwise it is the item at the current index, so items {a,
        // b, c} with current item 1 give b.
        ArrayWheelAdapter adapter = (ArrayWheelAdapter) mThirdWV.getViewAdapter();
        if (adapter != null && adapter.getItems() != null && adapter.getItemsCount() != 0){
            return (T) adapter.getItems()[mThirdWV.getCurrentItem()];
        }else {
            return null;
        }
    }

    private T getFather(){
        ArrayWheelAdapter adapter = (ArrayWheelAdapter) mSecondWV.getViewAdapter();
        if (adapter != null && adapter.getItems() != null && adapter.getItemsCount() != 0){
            return (T) adapter.getItems()[mSecondWV.getCurrentItem()];
        }else {
            return null;
        }
    }

    private T getGrandFather(){
        ArrayWheelAdapter adapter = (ArrayWheelAdapter) mFirstWV.getViewAdapter();
        if (adapter != null && adapter.getItems() != null && adapter.getItemsCount() != 0){
            return (T) adapter.getItems()[mFirstWV.getCurrentItem()];
        }else {
            return null;
        }
    }

    private void initPickers(){
        mFirstWV.setDrawShadows(true);
        mSecondWV.setDrawShadows(true);
        mThirdWV.setDrawShadows(true);
        mFirstWV.setShadowColor(0xd9ffffff, 0x00ffffff, 0xd9ffffff);
        mSecondWV.setShadowColor(0xd9ffffff, 0x00ffffff, 0xd9ffffff);
        mThirdWV.setShadowColor(0xd9ffffff, 0x00ffffff, 0xd9ffffff);

        // Starts with three visible wheels; callers narrow this with setViewType after the views
        // are set up.
        setViewType(3);

        setPickerViewListener();
    }

    private void setPickerViewListener(){
        // Each wheel gets its own listener instance, since the listener writes its tag onto
        // whichever wheel reports the change.
        mFirstWV.addChangingListener(new OnPickerChangeListener());
        mSecondWV.addChangingListener(new OnPickerChangeListener());
        mThirdWV.addChangingListener(new OnPickerChangeListener());
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ui_general_picker_view_layout, null);
    }

    public int getFirstCurrentItem(){
        return mFirstWV.getCurrentItem();
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        // A full-width sheet at the bottom of the screen, with height wrapping the content and the
        // uiPopupAnimation style for enter and exit.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.windowAnimations = R.style.uiPopupAnimation;

        return params;
    }

    public int getSecondCurrentItem(){
        return mSecondWV.getCurrentItem();
    }

    public int getThirdCurrentItem(){
        return mThirdWV.getCurrentItem();
    }

    @Override
    protected void initViews(View view) {
        mFirstWV = (WheelView) view.findViewById(R.id.pickerOne);
        mSecondWV = (WheelView) view.findViewById(R.id.pickerTwo);
        mThirdWV = (WheelView) view.findViewById(R.id.pickerThree);
        mCloseIV = (ImageView) view.findViewById(R.id.closeBtn);
        mConfirmTV = (TextView) view.findViewById(R.id.confirmBtn);
        mTitleTV = (TextView) view.findViewById(R.id.title);
        title_bottom_divide = view.findViewById(R.id.title_bottom_divide);
        initPickers();
    }

    public void setCloseClickListener(final OnDialogClickListener listener){
        mCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                if (listener != null){
                    listener.onDialogClick(getDialog(), view);
                }
            }
        });
    }

    public void setCloseImageResourse(int res){
        mCloseIV.setImageResource(res);
    }

    public void setCloseImageVisible(int visible){
        mCloseIV.setVisibility(visible);
    }

    public void setConfirmText(String text){
        mConfirmTV.setText(text);
    }

    public void setConfirmTextColor(int color){
        mConfirmTV.setTextColor(color);
    }

    public void setFirstCurrentItem(int index){
        mFirstWV.setCurrentItem(index);
    }

    public void setFirstPickerAdapter(ArrayWheelAdapter<T> adapter){
        mFirstWV.setViewAdapter(adapter);
    }

    public void setFirstPickerConnect(PickerScrollListener listener){
        // Checked once, at call time: in UNCONNECT mode, or when setViewType has already hidden
        // the second wheel, the listener gets null. A later setPickerMode or setViewType does not
        // update it.
        if (mode == PickerMode.CONNECT && mSecondWV.getVisibility() == View.VISIBLE){
            listener.setConnectPicker(mSecondWV);
        }else {
            listener.setConnectPicker(null);
        }

        mFirstWV.addScrollingListener(listener);
    }

    public void setOnPickerSelectedListener(final OnPickerSelectedListener listener){
        mConfirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                if (listener != null){
                    // Hidden wheels are still read: a GONE wheel that has an adapter contributes
                    // its current item, and one with no adapter contributes null.
                    listener.onSelected(getDialog(), getGrandFather(), getFather(), getChild());
                }
            }
        });
    }

    public void setPickerMode(PickerMode mode){
        this.mode = mode;
    }

    public void setSecondCurrentItem(int index){
        mSecondWV.setCurrentItem(index);
    }

    public void setSecondPickerAdapter(ArrayWheelAdapter<T> adapter){
        mSecondWV.setViewAdapter(adapter);
    }

    public void setSecondPickerConnect(PickerScrollListener listener){
        // Same rule one step down: the third wheel is linked only in CONNECT mode and only if it
        // is visible when this runs.
        if (mode == PickerMode.CONNECT && mThirdWV.getVisibility() == View.VISIBLE){
            listener.setConnectPicker(mThirdWV);
        }else {
            listener.setConnectPicker(null);
        }

        mSecondWV.addScrollingListener(listener);
    }

    public void setThirdCurrentItem(int index){
        mThirdWV.setCurrentItem(index);
    }

    public void setThirdPickerAdapter(ArrayWheelAdapter<T> adapter){
        mThirdWV.setViewAdapter(adapter);
    }

    public void setTitle(String title){
        mTitleTV.setText(title);
    }
    
    public void setTitleBottomDivide(int visible){
        title_bottom_divide.setVisibility(visible);
    }

    public void setTitleTextColor(int color){
        mTitleTV.setTextColor(color);
    }

    public void setViewType(int count){
        // Wheels show by count: 1 shows only the first, 2 the first two, 3 or more all three, and
        // 0 or less hides them all.
        mFirstWV.setVisibility(count >= 1 ? View.VISIBLE : View.GONE);
        mSecondWV.setVisibility(count >= 2 ? View.VISIBLE : View.GONE);
        mThirdWV.setVisibility(count >= 3 ? View.VISIBLE : View.GONE);
    }

    public void setVisitCount(int count){
    	this.pickerVisitCount = count;
    }
    
    /**
     * UNCONNECT is the default, and CONNECT takes effect only through setFirstPickerConnect and
     * setSecondPickerConnect.
     */
    public enum PickerMode{
        CONNECT, UNCONNECT
    }

    /**
     * The arguments are the first, second and third wheels' items in that order, and any of them
     * may be null.
     */
    public interface OnPickerSelectedListener<T>{
        void onSelected(Dialog dialog, T gradFather, T father, T child);
    }
}
