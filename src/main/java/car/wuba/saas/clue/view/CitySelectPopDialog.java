/*
 * Shows a bottom-anchored popup holding a province-and-city wheel picker, kept as one process-wide
 * instance. A caller first calls onCreate with an activity, which builds the window and its views
 * only while no window exists, then optionally setCitySelectListener, then show. Showing dims the
 * host activity's window to half alpha, and the dismiss listener restores full alpha, so every way
 * of closing, including an outside touch, undoes the dim. The confirm button closes the window and
 * passes the picker's current province and city to the listener; onDestory drops the window, views
 * and listener so that a later onCreate builds them again.
 */
package car.wuba.saas.clue.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.view.selectcityview.City;
import car.wuba.saas.clue.view.selectcityview.Province;
import car.wuba.saas.clue.view.selectcityview.SelectProvinceAndCityView;
import car.wuba.saas.tools.GeneralUtils;

import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 城市列表选择器
 */
public class CitySelectPopDialog {
    /**
     * Created by onCreate and set to null by onDestory; its content view's context is the activity
     * whose window gets dimmed.
     */
    private PopupWindow mPopWindow;
    private Button      mBtn;
    private SelectProvinceAndCityView mCityView;
    private String cityId;
    private String cityName;
    private OnCitySelectListener listener;

    /**
     * Holder class, so INSTANCE is created on the first call to getInstance under the language's
     * class-initialisation rules.
     */
    private static class Singleton{
        private static CitySelectPopDialog INSTANCE = new CitySelectPopDialog();
    }

    public static CitySelectPopDialog getInstance() {
        return Singleton.INSTANCE;
    }

    private CitySelectPopDialog(){
    }

    /**
     * 设置窗口背景透明度
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha){
        // Requires onCreate to have run, since mPopWindow is dereferenced without a check; the
        // context is the activity the layout was inflated from.
        Activity activity = (Activity) mPopWindow.getContentView().getContext();
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = bgAlpha; //0.0-1.0
        window.setAttributes(params);
    }

    /**
     *  窗口消失
     */
    public void dimiss(){
        if(mPopWindow != null && mPopWindow.isShowing()){
            mPopWindow.dismiss();
        }
    }

    /**
     * 由发起的界面通知CitySelectPopDialog初始化页面
     * @param mActivity
     * @return CitySelectPopDialog实例对象
     */
    public CitySelectPopDialog onCreate(Activity mActivity){
        // Only the first call after construction or after onDestory builds the window; later calls
        // reuse it whatever activity they pass.
        if (mPopWindow == null){
            mPopWindow = new PopupWindow(mActivity);
            View popView = LayoutInflater.from(mActivity).inflate(R.layout.clue_city_select_pop_layout, null);
            mCityView = popView.findViewById(R.id.car_quickbusiness_city_view);
            mBtn = (Button) popView.findViewById(R.id.car_quickbusiness_city_sure_btn);
            mPopWindow.setContentView(popView);

            mPopWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            // Height is a fixed 250 dp, converted to pixels for this activity.
            mPopWindow.setHeight(GeneralUtils.dip2px(mActivity, 250));
            ColorDrawable dw = new ColorDrawable( 0xEE372E27 );
            //设置弹出窗体的背景
            mPopWindow.setBackgroundDrawable( dw);
            //外部点击是否可以消失
            mPopWindow.setOutsideTouchable(true);

            // A focusable popup receives key events such as Back, so it can be closed by them as
            // well as by outside touches.
            mPopWindow.setFocusable(true);
            //添加按钮监听
            mBtn.setOnClickListener(new ClickListener());
            //添加pop窗口关闭事件
            mPopWindow.setOnDismissListener(new poponDismissListener());
        }
        // Returns the singleton so calls can be chained, as in
        // getInstance().onCreate(activity).show().
        return Singleton.INSTANCE;
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Undoes the 0.5 alpha applied in show.
            backgroundAlpha(1f);//0.0-1.0
        }
    }

    /**
     * Afterwards show and dimiss do nothing until onCreate runs again, because both check
     * mPopWindow for null.
     */
    public void onDestory(){
        listener = null;
        mCityView = null;
        mBtn = null;
        mPopWindow = null;
    }

    /**
     * 展示窗口
     */
    public void show(){
        // Skips a second show while visible, so the dim is applied only once per opening.
        if (mPopWindow != null && !mPopWindow.isShowing()) {
            backgroundAlpha(0.5f);
            Activity activity = (Activity) mPopWindow.getContentView().getContext();

            // Anchored to the decor view at the bottom with zero offsets, so the popup sits flush
            // with the bottom of the screen.
            mPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void setCitySelectListener(OnCitySelectListener listener){
        this.listener = listener;
    }

    private class ClickListener implements View.OnClickListener {
        public void onClick(View view) {
            WmdaAgent.onViewClick(view);
            // Dismisses first, which restores the alpha before the listener runs; the province or
            // city passed on can be null when the picker has no loaded data, because its getters
            // catch the lookup failure and return null.
            dimiss();

            if (listener != null){
                listener.onSelected(mCityView.getSelectedProvince(), mCityView.getSelectedCity());
            }
        }
    }

    public interface OnCitySelectListener {

        /**
         * 城市选取确定按钮框被点击后的回调
         * @param p 省
         * @param c 市
         */
        void onSelected(Province province, City city);
    }


}
