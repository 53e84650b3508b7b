/*
 * Hosts a React Native screen whose JS bundle is fetched or refreshed at runtime before anything
 * is rendered. A caller starts it for a result with a JSON page-jump description. getBundleExtras
 * unpacks the serialized ToRNJumpParamBean into intent extras, and init asks ReactNativeUtils for
 * the bundle's VersionBean on a background pool. RNObserver then hands the local file path back on
 * the main thread to initRNView, which builds a ReactInstanceManager and mounts it into the root
 * view. That manager is the shared state: lifecycle, back-press and menu-key handlers forward to
 * it only once it exists, and onDestroy tears it down.
 */
package car.wuba.saas.rn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.base.BaseAppCompatActivity;
import car.wuba.saas.rn.model.ToRNJumpParamBean;

import com.alibaba.fastjson.JSON;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSExceptionHandler;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.rncore.rn_action.RNActionManager;
import com.dortefen.wblog.WLog;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description 具体功能描述: 效果同{@link CSTReactActivity}, 不过加载涉及到RN增量更新
 * <p>
 * 业务方接入此Activity, 所有的跳转信息将通过{@link CSTReact1Activity#JUMP_PARAMS}传递, 传递的对象需要实现Serializable接口且需要传递2个参数[jumpParameter, callback]
 */

public class CSTReact1Activity extends BaseAppCompatActivity implements DefaultHardwareBackBtnHandler {

    /**
     * Intent key for the serialized ToRNJumpParamBean, written by both openRNActivityForResult
     * overloads and read back in getBundleExtras.
     */
    public static final String JUMP_PARAMS = "JUMP_PARAMS";
    /**
     * Prefix of a per-bundle extra key: the bundle id is appended, so bundle id "12" gives the key
     * "jumpParamKey12".
     */
    public static String JUMP_PARAM_KEY = "jumpParamKey";
    public static String JS_CALLBACK_NAME = "jsCallbackName";

    /**
     * Static so that the static nested RNObserver and RNNativeModuleCallException can log under
     * the same tag.
     */
    private static final String TAG = CSTReact1Activity.class.getSimpleName();
    /**
     * Null until initRNView succeeds, which is why every lifecycle and key handler checks it
     * before forwarding.
     */
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    /**
     * Set only when started through the String overload; the deprecated overload never adds this
     * extra, so it stays null then.
     */
    private PageJumpBean reqPageJumpBean;

    /**
     * 跳转信息Bean
     */
    private ToRNJumpParamBean toRNJumpParamBean;

    /**
     * 跳转Activity
     *
     * @param activity      源Activity
     * @param reqPageJumpBean 页面跳转信息PageJumpBean
     */
    public static void openRNActivityForResult(Context activity, String reqPageJumpBean) {
        Intent intent = new Intent(activity, CSTReact1Activity.class);
        // The JSON is parsed twice: the outer string becomes a PageJumpBean, and that bean's query
        // string is parsed again into the ToRNJumpParamBean the screen actually needs.
        PageJumpBean jumpBean = JSON.parseObject(reqPageJumpBean, PageJumpBean.class);
        intent.putExtra(JUMP_PARAMS, JSON.parseObject(jumpBean.getQuery(), ToRNJumpParamBean.class));
        intent.putExtra("reqPageJumpBean", jumpBean);
        //noinspection ConstantConditions
        ((Activity) activity).startActivityForResult(intent, jumpBean.getRequestCode());
    }

    /**
     * 跳转Activity
     *
     * @param activity       源Activity
     * @param toRNJumpParam RN需要的跳转信息T
     * @deprecated 使用{@link CSTReact1Activity#openRNActivityForResult(Context, String)}
     */
    @Deprecated
    public static void openRNActivityForResult(Context activity, ToRNJumpParamBean toRNJumpParam) {
        Intent intent = new Intent(activity, CSTReact1Activity.class);
        intent.putExtra(JUMP_PARAMS, toRNJumpParam);
        //noinspection ConstantConditions
        ((Activity) activity).startActivityForResult(intent, 100);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

        reqPageJumpBean = (PageJumpBean) getIntent().getSerializableExtra("reqPageJumpBean");
        if (reqPageJumpBean != null) {
            getIntent().putExtra("reqPageJumpBean", reqPageJumpBean);
        }

        // Without this extra, toRNJumpParamBean stays null and init loads nothing.
        Serializable bean = getIntent().getSerializableExtra(JUMP_PARAMS);
        if (bean != null) {
            toRNJumpParamBean = (ToRNJumpParamBean) bean;
            // Flattens the bean into plain extras so code reading the intent can find the jump
            // parameter by bundle id and the JS callback name without knowing the bean type.
            getIntent().putExtra(JUMP_PARAM_KEY + toRNJumpParamBean.getBundleId(), toRNJumpParamBean.getJumpParameter());
            getIntent().putExtra(JS_CALLBACK_NAME, toRNJumpParamBean.getCallback());
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.rn_fragment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        // Returns null if the base class asks for it before initViewsAndEvents has looked up the
        // root view.
        return mReactRootView;
    }

    @Override
    protected void init() {
        // With no jump bean there is no bundle id to fetch, so the screen stays empty rather than
        // starting a load.
        if (toRNJumpParamBean == null) {
            return;
        }

        getBundleInfo(toRNJumpParamBean.getBundleId());
    }

    @Override
    protected void initViewsAndEvents() {
        mReactRootView = findViewById(R.id.reactRootView);
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    private void getBundleInfo(String bundleId) {

        // The loading view shown here is hidden again by RNObserver on every success and failure
        // path.
        toggleShowLoading(true, "正在加载数据，请稍后");

        // The bundle lookup runs on AsyncTask.THREAD_POOL_EXECUTOR and results return on the main
        // thread, because initRNView and the error views touch the UI.
        ReactNativeUtils.getInstance()
                .getRN(bundleId)
                .subscribeOn(Schedulers
                        .from(AsyncTask.THREAD_POOL_EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RNObserver(this, toRNJumpParamBean));
    }

    // isUnpacking: 0 直接加载文件, 1 使用 BaseBundleLoader 加载
    private void initRNView(String localFilePath, int isUnpacking, ToRNJumpParamBean toRNJumpParamBean) {
        File jsBundle = new File(localFilePath);


        // A missing bundle file ends the activity without setting a result.
        if (TextUtils.isEmpty(localFilePath) || !jsBundle.exists()) {
            finish();
        } else {
            switch (isUnpacking) {
                case 0: {
                    // Loads the bundle straight from disk, using its directory with a trailing
                    // separator as the source URL and asynchronous loading.
                    JSBundleLoader bundleLoader = JSBundleLoader.createFileLoader(jsBundle.getAbsolutePath(), jsBundle.getParent() + File.separator, false);
                    mReactInstanceManager = ReactInstanceManager.builder()
                            .setApplication(getApplication())
                            .setCurrentActivity(this)
                            .setJSBundleLoader(bundleLoader)
                            .addPackage(new MainReactPackage())
                            .addPackage(new CSTReactPackage())
                            .setUseDeveloperSupport(false)
                            .setInitialLifecycleState(LifecycleState.RESUMED)
                            .setJSExceptionHandler(new RNNativeModuleCallException())
                            .build();
                    break;
                }

                case 1: {
                    //  bundle 所在文件夹
                    String jsPath = jsBundle.getParent();
                    // Case 1 splits loading across files: BaseBundleLoader receives the business
                    // bundle, its directory, a shared common-bundle path from ReactNativeUtils,
                    // and the plugin directory, which here is the same folder as jsPath.
                    String sourcePath = ReactNativeUtils.getInstance().getCommonFilePath(this);
                    String rnPlugPath = jsBundle.getParent();

                    BaseBundleLoader bundleLoader = new BaseBundleLoader(localFilePath, jsPath, sourcePath, rnPlugPath);
                    mReactInstanceManager = ReactInstanceManager.builder()
                            .setApplication(getApplication())
                            .setCurrentActivity(this)
                            .setJSBundleLoader(bundleLoader)
                            .addPackage(new MainReactPackage())
                            .addPackage(new CSTReactPackage())
                            .setUseDeveloperSupport(false)
                            .setInitialLifecycleState(LifecycleState.RESUMED)
                            .setJSExceptionHandler(new RNNativeModuleCallException())
                            .build();
                    break;
                }
            }

            // "Wubacst" is the module name passed to React Native, so it must match the component
            // name the JS bundle registers; no initial props are sent.
            mReactRootView.startReactApplication(mReactInstanceManager, "Wubacst", null);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are also forwarded to the middleware under the _REACT type so registered RN
        // modules can deliver them to JS.
        MiddleWareHelper.getInstance().onActivityResult(this, WareType._REACT, requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        if (mReactInstanceManager != null) {
            // With RN loaded, JS gets the first chance to handle back; React Native calls
            // invokeDefaultOnBackPressed when JS does not consume it.
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Uploads the log file keyed by today's date as an eight-digit yyyyMMdd string.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String keepDay = format.format(new Date());
        WLog.uploadFile(0, keepDay);

        // Releases the RN host before unmounting the root view. Then it destroys the manager and
        // clears the RN actions registered for this activity.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
        }

        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.destroy();
        }
        // Drops the RN actions that were registered against this activity so they no longer refer
        // to it.
        RNActionManager.getInstance().clearActions(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            // Opens React Native's developer menu, returning true so the menu key is not passed
            // on.
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    public void invokeDefaultOnBackPressed() {
        // Called by React Native when JS leaves back unhandled; it goes straight to the default
        // back behaviour, avoiding the override above.
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page opened in onResume under the same computed path, so start and
        // end pair up.
        MobclickAgent.onPageEnd(getAnalyticsPath());
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getAnalyticsPath());
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    private String getAnalyticsPath() {
        // The page name is "RN" plus the bundle id, for example "RNcarList", or "HC" plus the
        // class name when no bean exists. It is cut to its first 100 characters, so a
        // 150-character name keeps 100.
        String analyticsPath = toRNJumpParamBean != null ? String.format("RN%s", toRNJumpParamBean.getBundleId()) : "HC" + this.getClass().getName();
        return analyticsPath.length() >= 100 ? analyticsPath.substring(0, 100) : analyticsPath;
    }

    /**
     * Receives the VersionBean for one bundle and either mounts it or shows a retry view; the jump
     * bean is kept so a retry can request the same bundle id.
     */
    private static class RNObserver implements Observer<VersionBean> {

        private WeakReference<CSTReact1Activity> reactActivity;
        private ToRNJumpParamBean jumpParamBean;

        public RNObserver(CSTReact1Activity reactActivity, ToRNJumpParamBean toRNJumpParamBean) {
            this.reactActivity = new WeakReference<>(reactActivity);
            this.jumpParamBean = toRNJumpParamBean;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {

            WLog.e(TAG, "RNObserver onError_______" + e);

            // Checks the activity is still alive before touching its views; the retry click calls
            // getBundleInfo, which shows loading again and subscribes a fresh observer.
            if (reactActivity != null && reactActivity.get() != null) {
                reactActivity.get().toggleShowLoading(false, null);
                reactActivity.get().toggleShowError(true, "页面加载失败，请重新尝试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        reactActivity.get().getBundleInfo(jumpParamBean.getBundleId());
                    }
                });
            }

        }

        @Override
        public void onNext(VersionBean versionBean) {
            // A null result or a path with no file on disk is treated like an error and gets the
            // same retry view.
            if (versionBean == null || !new File(versionBean.localFilePath).exists()) {
                if (reactActivity != null && reactActivity.get() != null) {
                    reactActivity.get().toggleShowLoading(false, null);
                    reactActivity.get().toggleShowError(true, "页面加载失败，请重新尝试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WmdaAgent.onViewClick(v);
                            reactActivity.get().getBundleInfo(jumpParamBean.getBundleId());
                        }
                    });
                }
                return;
            }

            if (reactActivity != null && reactActivity.get() != null) {
                reactActivity.get().toggleShowLoading(false, null);
                // Converts the boolean unpacking flag into the 1 or 0 that initRNView's switch
                // expects.
                reactActivity.get().initRNView(versionBean.localFilePath, versionBean.isUnpacking() ? 1 : 0, jumpParamBean);
            }
        }
    }

    /**
     * Given to every ReactInstanceManager built here, so JS exceptions are only logged and
     * printed, not rethrown.
     */
    private static class RNNativeModuleCallException implements JSExceptionHandler {

        @Override
        public void handleException(Exception e) {

            WLog.e(TAG, "RNNativeModuleCallException handleException_______" + e);

            e.printStackTrace();
        }
    }

}
