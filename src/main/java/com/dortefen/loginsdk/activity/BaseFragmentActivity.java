/*
 * Base activity that gives the window a white status bar with dark icons and subscribes to login
 * events for its whole life. When the exit-login process reports success, the activity finishes
 * itself unless it is already finishing. Any ACTION_UP touch that reaches the activity hides the
 * soft keyboard, and subclasses can change this by overriding hideSoftInput.
 */
package com.dortefen.loginsdk.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dortefen.loginsdk.internal.LoginEventCallback;
import com.dortefen.loginsdk.internal.LoginEventManager;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.utils.DeviceUtils;
import com.dortefen.loginsdk.utils.UiUtils;

/**
 * Activity基类
 * 设置状态栏，隐藏软键盘
 */
@Keep
public class BaseFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //显示白色沉浸式状态栏
        UiUtils.StatusBarHelper.setStatusBarColor(this, Color.WHITE);
        //设置状态栏深色字体
        UiUtils.StatusBarHelper.setLightStatusBar(this);
        // Paired with unregisterCallback in onDestroy, so the manager does not keep a reference to
        // a destroyed activity.
        LoginEventManager.registerCallback(mExitLoginCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginEventManager.unregisterCallback(mExitLoginCallback);
    }

    /**
     * 点击空白处，自动隐藏软键盘
     *
     * @param event
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent gets only touches that no child view consumed, so this runs on
        // taps in empty areas.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            hideSoftInput();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftInput() {
        DeviceUtils.hideSoftInputFromWindow(this);
    }

    /**
     * @return true: 页面未销毁且未结束, false: 页面已销毁或正在结束
     */
    public boolean isAvailable() {
        // Use before touching views from async work: false once finish() was called or the
        // activity was destroyed.
        return !isDestroyed() && !isFinishing();
    }

    /**
     * Field initializers run before onCreate, so the callback already exists when it is
     * registered.
     */
    private LoginEventCallback mExitLoginCallback = new LoginEventCallback() {

        @Override
        public void onExitLoginProcess(boolean isSuccess, String message, PassportCommonBean passportCommonBean) {
            // The isFinishing check keeps finish() from being called twice.
            if (isSuccess && !isFinishing()) {
                finish();
            }
        }
    };
}
