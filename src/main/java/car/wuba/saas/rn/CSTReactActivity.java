/*
 * Shows a page by instantiating a Fragment whose class name comes from the intent and placing it
 * in R.id.container. Callers use jumpToThisActivity or its for-result variant, which store the
 * class name under BUNDLE_KEY_PAGE and an optional argument Bundle under BUNDLE_KEY_ARGS; onCreate
 * reads these and calls initFromIntent. onCreate also asks the router for a debug flag, and on
 * debug builds without overlay permission on Android 6 or later it opens the overlay settings and
 * finishes. Lifecycle, back and menu-key handlers forward to mReactInstanceManager only when it is
 * non-null.
 */
package car.wuba.saas.rn;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.dortefen.wblog.WLog;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 承载 RN Fragment 的 Activity, 页面由 intent 中的 Fragment 类名决定
 */
public class CSTReactActivity extends FragmentActivity implements DefaultHardwareBackBtnHandler {

    /**
     * intent key
     */
    private static final String JS_BUNDLE_TYPE = "JS_BUNDLE_TYPE";

    /**
     * intent key
     */
    private static final String JS_FILE_PATH = "JS_FILE_PATH";

    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;

    private final String TAG = CSTReactActivity.class.getSimpleName();

    /**
     * onCreate reads the intent only while this is empty, so a subclass that sets a non-empty
     * value before onCreate chooses the page itself.
     */
    protected String mPageValue = "";
    /**
     * Request code used when opening the system overlay-permission screen.
     */
    private final int OVERLAY_PERMISSION_REQ_CODE = 1;

    //Root Fragment ARG key
    private static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
    private static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";

    // 跳转参数 key
    public static final String JUMP_PARAMS = "JUMP_PARAMS";

    private Bundle handleIntent() {
        Bundle bundle = new Bundle();
        getIntent().getData();
        return bundle;
    }

    /**
     * RN 页面跳转
     *
     * @param activity
     * @param value
     * @param args
     */
    public static void jumpToThisActivity(Activity activity, String value, Bundle args) {
        Intent intent = new Intent(activity, CSTReactActivity.class);
        // value must be the fully qualified class name of a Fragment, because initFromIntent
        // instantiates it by reflection; args are optional and become the fragment's arguments.
        intent.putExtra(BUNDLE_KEY_PAGE, value);
        if (args != null) {
            intent.putExtra(BUNDLE_KEY_ARGS, args);
        }
        activity.startActivity(intent);
    }

    /**
     * REACT 页面跳转 带有返回值
     *
     * @param activity
     * @param value
     * @param args
     */
    public static void jumpToThisActivityForResult(Activity activity, String value, Bundle args, int requestCode) {
        // Same extras as jumpToThisActivity, but started for a result with the caller's request
        // code.
        Intent intent = new Intent(activity, CSTReactActivity.class);
        intent.putExtra(BUNDLE_KEY_PAGE, value);
        if (args != null) {
            intent.putExtra(BUNDLE_KEY_ARGS, args);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 初始化页面
     *
     * @param pageValue
     * @param data
     * @throws RuntimeException if no page info found
     */
    private void initFromIntent(String pageValue, Intent data) {

        // Both missing-data cases throw from onCreate, so a bad launch crashes instead of showing
        // an empty screen.
        if (data == null) {
            WLog.e(TAG, "initFromIntent RuntimeException_______you must provide a page info to display");
            throw new RuntimeException("you must provide a page info to display");
        }

        Fragment reactFragment;
        if (TextUtils.isEmpty(pageValue)) {
            WLog.e(TAG, "IllegalArgumentException RuntimeException_______can not find page by value:" + pageValue);
            throw new IllegalArgumentException("can not find page by value:" + pageValue);
        } else {
            try {
                // Fragment.instantiate creates the class by name, so it needs a public no-argument
                // constructor; any failure here is rethrown as IllegalArgumentException.
                reactFragment = Fragment.instantiate(this, pageValue);
                Bundle rootArg = data.getBundleExtra(BUNDLE_KEY_ARGS);
                if (rootArg != null) {
                    reactFragment.setArguments(rootArg);
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // replace swaps out whatever fragment is already in the container, keeping at most
                // one page there under the tag "FLAG_TAG".
                transaction.replace(R.id.container, reactFragment, "FLAG_TAG");
                // Commits even when the activity state has already been saved, accepting that this
                // transaction may be lost on restore.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                WLog.e(TAG, "initFromIntent IllegalArgumentException_______generate fragment error. by value:" + pageValue);
                e.printStackTrace();
                throw new IllegalArgumentException("generate fragment error. by value:" + pageValue);
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the middleware under the _REACT type so RN-side callers receive
        // them.
        MiddleWareHelper.getInstance().onActivityResult(this, WareType._REACT, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rn_acitiviy);
        // 悬浮窗 >> RN的DEVUI
        Router.get().route("CarRouter://mainProvider/mainForWechat", "getBuildConfigDebug", "")
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<RouterResult, Boolean>() {
                    @Override
                    public Boolean call(RouterResult routerResult) {
                        // A router result of "1" means a debug build.
                        return routerResult.getResult().equals("1");
                    }
                })
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        return;
                    }

                    @Override
                    public void onError(Throwable e) {

                        WLog.e(TAG, "onCreate onError_______" + e);

                        return;
                    }

                    @Override
                    public void onNext(Boolean debug) {
                        // Settings.canDrawOverlays exists only from API 23, hence the version
                        // check. The dev UI needs the overlay permission, so the user is sent to
                        // grant it and this activity finishes.
                        if (debug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && !Settings.canDrawOverlays(CSTReactActivity.this)) {
                            Intent localIntent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName()));
                            startActivityForResult(localIntent, OVERLAY_PERMISSION_REQ_CODE);
                            finish();
                        }
                    }
                });

        // The router answer arrives through the main-thread scheduler after onCreate returns, so
        // the fragment is placed here even if the debug check later finishes the activity.
        if (TextUtils.isEmpty(mPageValue)) {
            mPageValue = getIntent().getStringExtra(BUNDLE_KEY_PAGE);
        }
        initFromIntent(mPageValue, getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String keepDay = format.format(new Date());
        // Uploads the log file for the current day, formatted as yyyyMMdd.
        WLog.uploadFile(0,keepDay);

        // Notifies React Native of the destroyed host before unmounting the root view, matching
        // the order used in the other RN activity.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
        }

        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Opens React Native's developer menu and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    public void invokeDefaultOnBackPressed() {
        // Called by React Native when JS does not handle back, falling through to the default
        // activity behaviour.
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
    }
}
