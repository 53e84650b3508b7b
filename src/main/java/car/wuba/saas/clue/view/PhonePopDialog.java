/*
 * Bottom popup with a single phone entry that, when tapped, closes the popup and places a call to
 * the number given to show. The window lives in a process-wide singleton; onCreate builds it anew
 * whenever there is none or it was built for a different activity, so it follows the current
 * screen. show stores the number, dims the host window to half alpha and shows the popup, and the
 * dismiss listener restores full alpha on every close. onDestory closes the window and drops it.
 */
package car.wuba.saas.clue.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import car.wuba.saas.clue.R;
import car.wuba.saas.tools.AndroidUtil;

import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.wmda.autobury.WmdaAgent;

public class PhonePopDialog {
    private PopupWindow mPopupWindow;
    /**
     * Set on each show and read when the entry is tapped, so the last number passed to show is the
     * one called.
     */
    private String phone;

    private static class Singleton{
        private static PhonePopDialog INSTANCE = new PhonePopDialog();
    }

    public static PhonePopDialog getInstance() {
        return Singleton.INSTANCE;
    }

    private PhonePopDialog(){
    }

    /**
     * 设置窗口背景透明度
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha){
        // Requires onCreate first, since mPopupWindow is dereferenced without a check.
        Activity activity = (Activity) mPopupWindow.getContentView().getContext();
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = bgAlpha; //0.0-1.0
        window.setAttributes(params);
    }

    /**
     *  电话点击提示窗口消失
     */
    private void dimiss(){
        if(mPopupWindow != null && mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
        }
    }

    /**
     * 由发起的界面通知PhonePopDialog初始化页面
     * @param mActivity
     * @return PhonePopDialog实例对象
     */
    public PhonePopDialog onCreate(Activity mActivity){
        // Compares the stored window's context with the given activity by identity; a different
        // activity gets a freshly inflated window tied to it.
        if (mPopupWindow == null || mPopupWindow.getContentView().getContext() != mActivity){
            View popView = LayoutInflater.from(mActivity).inflate(R.layout.clue_car_call_phone_popuupwindow, null);
            IMTextView tvPhone = (IMTextView) popView.findViewById(R.id.tv_phone);

            // Width matches the parent, height wraps the layout.
            mPopupWindow = new PopupWindow(popView,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            //popupwindow得到焦点
            mPopupWindow.setFocusable(true);
            //popupwindow点击屏幕其它地方消失
            mPopupWindow.setOutsideTouchable(true);
            //设置popupwindow显示的背景
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            //设置popupwindow出入动画效果
            mPopupWindow.setAnimationStyle(R.style.Clue_PopupAnimation);
            //拨打电话
            tvPhone.setOnClickListener(new ClickListener());
            //添加pop窗口关闭事件
            mPopupWindow.setOnDismissListener(new poponDismissListener());
        }
        // Returns the singleton so onCreate and show can be chained.
        return Singleton.INSTANCE;
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);//0.0-1.0
        }
    }

    public void onDestory(){
        // Dismissing before dropping the reference matters: the dismiss listener calls
        // backgroundAlpha, which reads mPopupWindow to find the activity.
        dimiss();
        mPopupWindow = null;
    }

    /**
     * 展示窗口
     * @param phone 电话号码
     */
    public void show(String phone){
        this.phone = phone;
        // The number is stored even when the popup is already visible or not built, so a later tap
        // uses the latest number.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            backgroundAlpha(0.5f);
            Activity activity = (Activity) mPopupWindow.getContentView().getContext();

            mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private class ClickListener implements View.OnClickListener {
        public void onClick(View view) {
            WmdaAgent.onViewClick(view);
            dimiss();
            // The phone view is the only one given this listener, and it alone triggers the call.
            if (view.getId() == R.id.tv_phone) {
                callSystemPhone(view.getContext());
            }
        }
    }

    private void callSystemPhone(Context context) {
        AndroidUtil.call(phone,context);
    }

}
