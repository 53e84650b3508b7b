/*
 * An RNActivity on top of WubaRNActivity, whose launch settings live in static fields. The two
 * start methods set isForResult and mEnablePopGesture, and each instance reads them later. Because
 * they are static, the last start call decides them for every instance. The protocol extra is
 * copied into mRealProtocol before super.onCreate, so getProtocol already returns it while the
 * superclass is being created. Title bar requests are passed to the current RNCommonFragment. The
 * back key is swallowed only when mEnablePopGesture is 0, and React's default back handling
 * finishes the activity.
 */
package com.dortefen.wubarnlib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.tools.StatusBarUtil;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.dortefen.rn.base.WubaRNActivity;
import com.dortefen.rn.common.ITitileBarPosition;
import com.dortefen.rn.common.RNCommonFragment;
import com.dortefen.rncore.rn_action.RNActionManager;
import com.dortefen.wubarnlib.R;

public class RNActivity extends WubaRNActivity implements ITitileBarPosition, DefaultHardwareBackBtnHandler {

    private static final String KEY_PROTOCOL = "protocol";

    private static final String REQUEST_CODE = "requestCode";

    /**
     * Static, set by startForResult, cleared by startRNActivity and read by isStartForResult.
     */
    private static boolean isForResult = false;

    /**
     * Is -1 unless set by startForResult (startRNActivity restores -1), and only the value 0 blocks the back key.
     */
    private static int mEnablePopGesture = -1;

    /**
     * 协议
     */
    private String mRealProtocol;

    /**
     * The static flags are set before launching. For example, startForResult(a, p, 100, 0) makes
     * the new activity swallow the back key until a later startRNActivity resets the value to -1.
     */
    public static void startForResult(Activity activity, String protocol, int requestCode, int enablePopGesture) {
        isForResult = true;
        mEnablePopGesture = enablePopGesture;
        Intent intent = new Intent(activity, RNActivity.class);
        intent.putExtra(KEY_PROTOCOL, protocol);
        intent.putExtra(REQUEST_CODE, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startRNActivity(Context context, String protocol) {
        isForResult = false;
        mEnablePopGesture = -1;
        Intent intent = new Intent(context, RNActivity.class);
        //非Activity环境，指定FLAG_ACTIVITY_NEW_TASK，使用全新的任务栈方式启动
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_PROTOCOL, protocol);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MiddleWareHelper.getInstance().onActivityResult(this, WareType._REACT, requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.immersive(this);
        // Must come before super.onCreate, so getProtocol returns the intent's value during the
        // superclass's onCreate.
        mRealProtocol = getIntent().getStringExtra(KEY_PROTOCOL);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rn_activity_main);
        //加载fragment
        loadFragment();

        // The padding goes on the same container that getFragmentContainerLayoutID returns, after
        // the fragment has been loaded into it.
        StatusBarUtil.darkMode(this, true);
        StatusBarUtil.setPaddingSmart(this, findViewById(getFragmentContainerLayoutID()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RNActionManager.getInstance().clearActions(this);
    }

    @Override
    public String getProtocol() {
        return mRealProtocol;
    }

    @Override
    public boolean isAutoFinish() {
        return false;
    }

    @Override
    public int getFragmentContainerLayoutID() {
        return R.id.activity_hybrid_rn_container;
    }

    @Override
    public void showTitleBar(boolean show) {
        // Does nothing when no RN fragment is present; titleFloat and showTitleWiteAnimation check
        // for it the same way.
        RNCommonFragment fragment = getCurrentRNFragment();
        if (fragment != null) {
            fragment.showTitleBarOrNot(show);
        }
    }

    @Override
    public void titleFloat(boolean isFloat) {
        RNCommonFragment fragment = getCurrentRNFragment();
        if (fragment != null) {
            fragment.floatTitle(isFloat);
        }
    }

    @Override
    public void showTitleWiteAnimation(boolean show, boolean withAnimation) {
        RNCommonFragment fragment = getCurrentRNFragment();
        if (fragment != null) {
            fragment.showTitleBarOrNot(show, withAnimation);
        }
    }


    @Override
    public void invokeDefaultOnBackPressed() {
        // Finishes when React passes the back press on to the default handler.
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A value of 0 returns true, which consumes the key and keeps the activity open. Any other
        // value, -1 included, takes the normal key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && mEnablePopGesture == 0) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean isStartForResult() {
        return isForResult;
    }

}
