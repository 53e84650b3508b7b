/*
 * Hosts a React Native screen inside a fragment, loading its JS bundle in one of two ways. A
 * fragment created from a bundle id fetches the bundle asynchronously in onCreate; the result,
 * delivered on the main thread, shows either the RN root view or an empty view with a tap-to-retry
 * image. A fragment created from a local file path and loader type loads that file in
 * onActivityCreated instead. recreateView builds a ReactInstanceManager with a loader chosen by
 * type and starts the "Wubacst" application in the root view. Pause, resume and destroy are
 * forwarded to that manager, and page start and end are reported to analytics.
 */
package car.wuba.saas.rn;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.rn.model.ToRNJumpParamBean;
import car.wuba.saas.ui.headerview.HeaderView;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.rncore.rn_action.RNActionManager;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.File;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * RN页面
 */
public class CSTRNFragment1 extends BaseFragment implements DefaultHardwareBackBtnHandler {
    
    /**
     * Argument key for the bundle id. Only the id-based newInstance stores it, and getBundleId
     * reads it back.
     */
    private static final String BUNDLE_ID = "BUNDLE_ID";
    
    /**
     * Argument key for a local bundle path. When it is present, onCreate skips the remote fetch
     * and onActivityCreated loads the file directly.
     */
    private static final String JS_FILE_PATH = "JS_FILE_PATH";
    
    /**
     * Argument key for the loader type: 0 selects the single-file loader and 1 selects
     * BaseBundleLoader. The path-based newInstance rejects any other value.
     */
    private static final String JS_BUNDLE_TYPE = "JS_BUNDLE_TYPE";
   
    LinearLayout view;
    
    private ReactRootView mReactRootView;
    
    /**
     * Read from the "JUMP_PARAMS" argument in onAttach. Both factories store it, and its bundle id
     * drives both the analytics name and the retry fetch.
     */
    private ToRNJumpParamBean jumpParamBean;
    
    RelativeLayout ll_empty_view;
    
    TextView tv_prompt;
    
    ImageView image_empty;
    
    HeaderView headerView;
    
    private final int OVERLAY_PERMISSION_REQ_CODE = 1;
    
    /**
     * Stays null until recreateView runs, and is reset to null in onDestroy; every lifecycle
     * callback checks it before use.
     */
    private ReactInstanceManager mReactInstanceManager;
    
    /**
     * Holds the current fetch. Each retry overwrites it, and onDestroy unsubscribes it so a late
     * result is not delivered.
     */
    private Subscription mSubscription;
    
    int i = 0;
    
    /**
     * Builds the name as "RN" plus the bundle id, or "HC" plus the class name when no bean is set,
     * then caps it at 100 characters; for example, a 130-character name is cut to its first 100.
     * The same name is used for onPageStart and onPageEnd so the two calls pair up.
     */
    private String getAnalyticsPath() {
        String analyticsPath;
        if (null != jumpParamBean) {
            analyticsPath = String.format("RN%s", jumpParamBean.getBundleId());
        } else {
            analyticsPath = "HC" + getClass().getName();
        }
        if (analyticsPath.length() >= 100) {
            return analyticsPath.substring(0, 100);
        }
        return analyticsPath;
    }
    
    public void initReactInstanceManager() {
    }
    
    /**
     * 获取bundle,但可能拿不到
     *
     * @param context
     * @param bundleId
     */
    private void getBundleInfo(Context context, final String bundleId) {
        // On error, shows the failure prompt. In onNext, a null result or a missing local file
        // shows the exception prompt; otherwise the RN view is shown and built with type 1 when
        // the bundle is unpacking, else type 0.
        mSubscription = ReactNativeUtils.getInstance().getReactNative(context, bundleId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VersionBean>() {
                    @Override
                    public void onCompleted() {
                        
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        showEmptyView("页面加载失败，请重新尝试");
                    }
                    
                    @Override
                    public void onNext(VersionBean versionBean) {
                        if (versionBean == null || !new File(versionBean.localFilePath).exists()) {
                            showEmptyView("页面加载异常，请重新尝试");
                        } else {
                            showRNView();
                            recreateView(versionBean.localFilePath, versionBean.isUnpacking() ? 1 : 0);
                        }
                    }
                });
    }
    
    public static CSTRNFragment1 newInstance(String bundleID, String params) {
        // Records JUMP_PARAM_KEY as the bean's save key and puts the id in both the arguments and
        // the bean. No JS_FILE_PATH is set, so onCreate will fetch the bundle.
        ToRNJumpParamBean jumpParamBean = new ToRNJumpParamBean();
        jumpParamBean.setSaveDataKey(CSTReact1Activity.JUMP_PARAM_KEY);
        jumpParamBean.setBundleId(bundleID);
        jumpParamBean.setJumpParameter(params);
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_ID, bundleID);
        bundle.putSerializable("JUMP_PARAMS", jumpParamBean);
        CSTRNFragment1 rnFragment1 = new CSTRNFragment1();
        rnFragment1.setArguments(bundle);
        return rnFragment1;
    }
    
    /**
     * 重新创建view
     */
    private void recreateView(String localFilePath, int unpackingValue) {
        File bundleFile = new File(localFilePath);
        // Only types 0 and 1 build a new manager. The single-file loader receives the bundle's
        // parent directory plus a separator as its second argument, and false as its third.
        if (unpackingValue == 0) {
            JSBundleLoader jsBundleLoader = JSBundleLoader.createFileLoader(bundleFile.getAbsolutePath(),
                    bundleFile.getParent() + File.separator, false);
            // Both branches use the same builder settings: the main package and CSTReactPackage,
            // developer support off, and an initial state of RESUMED. Only the bundle loader
            // differs.
            mReactInstanceManager = ReactInstanceManager.builder().setApplication(getActivity().getApplication())
                    .setCurrentActivity(getActivity()).setJSBundleLoader(jsBundleLoader)
                    .addPackage(new MainReactPackage())
                    .addPackage(new CSTReactPackage())
                    .setUseDeveloperSupport(false)
                    .setInitialLifecycleState(LifecycleState.RESUMED).build();
        } else if (unpackingValue == 1) {
            // Receives the bundle path, its parent directory twice, and the shared common file
            // path from ReactNativeUtils.
            BaseBundleLoader baseBundleLoader = new BaseBundleLoader(localFilePath, bundleFile.getParent(),
                    ReactNativeUtils.getInstance().getCommonFilePath(getContext()),
                    bundleFile.getParent());
            mReactInstanceManager = ReactInstanceManager.builder().setApplication(getActivity().getApplication())
                    .setCurrentActivity(getActivity()).setJSBundleLoader(baseBundleLoader)
                    .addPackage(new MainReactPackage())
                    .addPackage(new CSTReactPackage())
                    .setUseDeveloperSupport(false)
                    .setInitialLifecycleState(LifecycleState.RESUMED).build();
        }
        // The module name passed here must match the component name the JS bundle registers with
        // AppRegistry.
        mReactRootView.startReactApplication(mReactInstanceManager, "Wubacst", null);
    }
    
    
    /**
     * 展示空页面，点击图片重新加载
     *
     * @param sHintInfo
     */
    private void showEmptyView(String sHintInfo) {
        // Hides the header and the RN view and shows the prompt. The click listener is replaced on
        // every call, so repeated failures never stack retries.
        headerView.setVisibility(View.GONE);
        ll_empty_view.setVisibility(View.VISIBLE);
        tv_prompt.setText(sHintInfo);
        image_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Retrying starts a new fetch with the same bundle id, and its result is handled
                // by the same observer logic.
                getBundleInfo(getContext(), jumpParamBean.getBundleId());
            }
        });
        mReactRootView.setVisibility(View.GONE);
    }
    
    private void showRNView() {
        ll_empty_view.setVisibility(View.GONE);
        mReactRootView.setVisibility(View.VISIBLE);
    }
    
    public String getBundleId() {
        // Returns null for a fragment built from a local path, because that factory never stores
        // BUNDLE_ID.
        Bundle bundle = getArguments();
        return bundle.getString(BUNDLE_ID);
    }
    
    public static CSTRNFragment1 newInstance(String jsBundlePath, int bundleType, String params) {
        // Returns null instead of a fragment when the path is empty, the file does not exist, or
        // the type is outside 0 to 1; for example, type 2 yields null, so callers must check the
        // result.
        if (TextUtils.isEmpty(jsBundlePath) || !new File(jsBundlePath).exists()) {
            return null;
        }
        if (bundleType > 1 || bundleType < 0) {
            return null;
        }
        ToRNJumpParamBean jumpParamBean = new ToRNJumpParamBean();
        jumpParamBean.setJumpParameter(params);
        Bundle bundle = new Bundle();
        bundle.putString(JS_FILE_PATH, jsBundlePath);
        bundle.putInt(JS_BUNDLE_TYPE, bundleType);
        bundle.putSerializable("JUMP_PARAMS", jumpParamBean);
        CSTRNFragment1 rnFragment1 = new CSTRNFragment1();
        rnFragment1.setArguments(bundle);
        return rnFragment1;
    }
    
    @Override
    public BasePresenter createPresenter() {
        // This fragment uses no presenter.
        return null;
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment made from a local bundle path loads that file once its view exists.
        String filePath = getArguments().getString(JS_FILE_PATH);
        if (!TextUtils.isEmpty(filePath)) {
            showRNView();
            recreateView(filePath, getArguments().getInt(JS_BUNDLE_TYPE));
        }
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        jumpParamBean = (ToRNJumpParamBean) getArguments()
                .getSerializable("JUMP_PARAMS");
        if (jumpParamBean != null) {
            // Copies the jump parameter into the host activity's intent under JUMP_PARAM_KEY, so
            // code that reads the activity intent sees the same value.
            getActivity().getIntent().putExtra(CSTReact1Activity.JUMP_PARAM_KEY,
                    jumpParamBean.getJumpParameter());
        }
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fetch starts here, before onCreateView has run; a fragment made from a local bundle
        // path has nothing to fetch.
        if (TextUtils.isEmpty(getArguments().getString(JS_FILE_PATH))) {
            // jumpParamBean is already set here because onAttach runs before onCreate.
            getBundleInfo(getContext(), jumpParamBean.getBundleId());
        }
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // These views are cached in fields because showEmptyView and showRNView toggle them later.
        view = (LinearLayout) inflater.inflate(R.layout.rn_page_layout, container, false);
        mReactRootView = view.findViewById(R.id.reactRootView);
        ll_empty_view = view.findViewById(R.id.ll_empty_view);
        tv_prompt = view.findViewById(R.id.tv_prompt);
        image_empty = view.findViewById(R.id.image_empty);
        headerView = view.findViewById(R.id.headerView);
        return view;
    }
    
    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when the JS side does not handle a back press, so it falls
        // through to the base fragment's back handling.
        super.onBackPressed();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The host is destroyed first, then the root view is unmounted and the instance with its JS
        // runtime destroyed. Registered RN actions are cleared for this context.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(getActivity());
        }
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.destroy();
            mReactInstanceManager = null;
        }
        if (mSubscription != null) {
            // Stops delivery of any fetch still pending, so its handlers do not run after destroy.
            mSubscription.unsubscribe();
        }
        RNActionManager.getInstance().clearActions(getContext());
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Ends the page started in onResume, then tells the manager its host has paused.
        MobclickAgent.onPageEnd(getAnalyticsPath());
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(getActivity());
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getAnalyticsPath());
        if (mReactInstanceManager != null) {
            // Passes this fragment as the back-button handler so invokeDefaultOnBackPressed is
            // reached.
            mReactInstanceManager.onHostResume(getActivity(), this);
        }
    }
    
}
