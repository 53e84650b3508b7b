/*
 * Fragment that hosts a React Native page whose bundle comes either from a file path given in its
 * arguments or from a download by bundle id when the fragment first becomes visible. Arguments
 * hold a ToRNJumpParamBean under "JUMP_PARAMS", and onAttach copies its jump parameter into the
 * host activity's intent. recreateView builds a ReactInstanceManager, a plain file loader for type
 * 0 or BaseBundleLoader with the common bundle for type 1, and starts it in the root view found in
 * onCreateView. Lifecycle callbacks forward host pause, resume and destroy to that manager and
 * report page start and end to analytics.
 */
package car.wuba.saas.rn;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import car.wuba.saas.rn.base.BaseLazyFragment;
import car.wuba.saas.rn.model.ToRNJumpParamBean;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.rncore.rn_action.RNActionManager;
import com.dortefen.wblog.WLog;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.File;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CSTRNFragment extends BaseLazyFragment {

    private static final String BUNDLE_ID = "BUNDLE_ID";
    private static final String JS_BUNDLE_TYPE = "JS_BUNDLE_TYPE";//0 不解压 1 解压
    private static final String JS_FILE_PATH = "JS_FILE_PATH";
    private static final String TAG = CSTRNFragment.class.getSimpleName();


    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;

    LinearLayout view;
    private int viewIndex;
    private ViewGroup.LayoutParams params;
    private ViewGroup parentView;
    private View currentView;
    private final int OVERLAY_PERMISSION_REQ_CODE = 1;
    private ToRNJumpParamBean jumpParamBean;
    private Subscription mSubscription;

    public CSTRNFragment() {
    }

    /**
     * Empty arguments leave jumpParamBean null, so onFirstUserVisible returns without loading
     * anything.
     */
    public static CSTRNFragment newInstance() {
        Bundle args = new Bundle();
        CSTRNFragment fragment = new CSTRNFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This form carries only a bundle id; the bundle itself is fetched through ReactNativeUtils on
     * first visibility.
     */
    public static CSTRNFragment newInstance(String bundleId, String jumpParameter) {
        ToRNJumpParamBean jumpParamBean = new ToRNJumpParamBean();
        jumpParamBean.setSaveDataKey("JUMP_PARAMS");
        jumpParamBean.setBundleId(bundleId);
        jumpParamBean.setJumpParameter(jumpParameter);
        Bundle args = new Bundle();
        args.putSerializable("JUMP_PARAMS", jumpParamBean);
        CSTRNFragment fragment = new CSTRNFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static CSTRNFragment newInstance(String filePath, int bundleType, String jumpParameter) {
        // Returns null when the path is empty or missing on disk, or when bundleType is outside 0
        // to 1, so callers must check the result.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists() || bundleType > 1 || bundleType < 0) {
            return null;
        }
        ToRNJumpParamBean jumpParamBean = new ToRNJumpParamBean();
        jumpParamBean.setJumpParameter(jumpParameter);
        Bundle args = new Bundle();
        args.putString(JS_FILE_PATH, filePath);
        args.putInt(JS_BUNDLE_TYPE, bundleType);
        args.putSerializable("JUMP_PARAMS", jumpParamBean);
        CSTRNFragment fragment = new CSTRNFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.rn_fragment;
    }

    @Override
    protected void initViewsAndEvents() {
    }

    @Override
    protected View getLoadingTargetView() {
        // Loading and error overlays are drawn over the React root view, which is only set once
        // onCreateView has run.
        return mReactRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reads arguments that every newInstance factory sets, and keeps the bean for
        // onFirstUserVisible and getAnalyticsPath.
        jumpParamBean = (ToRNJumpParamBean) getArguments().getSerializable("JUMP_PARAMS");
        if (jumpParamBean != null) {
            // The intent key is JUMP_PARAM_KEY followed by the bundle id, e.g. bundle id "42"
            // gives JUMP_PARAM_KEY + "42".
            getActivity().getIntent().putExtra(CSTReact1Activity.JUMP_PARAM_KEY + jumpParamBean.getBundleId(),
                    jumpParamBean.getJumpParameter());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The root view comes from the layout inflated by the base class; recreateView and
        // getLoadingTargetView depend on it.
        mReactRootView = view.findViewById(R.id.reactRootView);
        return view;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: tell the manager the host is gone, unmount the app, destroy and drop the
        // manager, cancel any pending bundle fetch so its callbacks no longer touch this fragment,
        // then clear registered RN actions.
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
            mSubscription.unsubscribe();
        }
        RNActionManager.getInstance().clearActions(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only pauses the host and unmounts here; the manager itself is destroyed in onDestroy.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(getActivity());
        }
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Same host-destroy and unmount steps as onDestroyView, repeated when the fragment leaves
        // its activity.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(getActivity());
        }
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void onFirstUserVisible() {
        // Without a jump bean, e.g. from the no-argument newInstance, there is no bundle to load.
        if (jumpParamBean == null) {
            return;
        }
        String filePath = getArguments().getString(JS_FILE_PATH);
        // A file path argument takes precedence and loads at once, with no loading overlay and no
        // download.
        if (!TextUtils.isEmpty(filePath)) {
            recreateView(filePath, getArguments().getInt(JS_BUNDLE_TYPE));
            return;
        }
        toggleShowLoading(true, "正在加载数据，请稍后");
        // Fetches the bundle by id and delivers results on the main thread, since both callbacks
        // update views.
        mSubscription = ReactNativeUtils.getInstance().getRN(jumpParamBean.getBundleId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VersionBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        WLog.e(TAG, "onFirstUserVisible onError_______" + e);
                        toggleShowLoading(false, null);
                        toggleShowError(true, "页面加载失败，请重新尝试", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                WmdaAgent.onViewClick(view);
                                // Retry re-runs the whole fetch, replacing mSubscription with the
                                // new one.
                                onFirstUserVisible();
                            }
                        });
                    }

                    @Override
                    public void onNext(VersionBean model) {
                        toggleShowLoading(false, null);
                        // Loads only when a model arrives and its local file exists; isUnpacking
                        // selects type 1, otherwise type 0.
                        if (model != null && new File(model.localFilePath).exists()) {
                            recreateView(model.localFilePath, model.isUnpacking() ? 1 : 0);
                        } else {
                            showToast("页面加载失败，请重新尝试");
                            toggleShowError(true, "页面加载失败，请重新尝试", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    WmdaAgent.onViewClick(view);
                                    onFirstUserVisible();
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics page name comes from getAnalyticsPath, matching the onPageStart call in
        // onResume.
        MobclickAgent.onPageEnd(getAnalyticsPath());
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getAnalyticsPath());
        // The manager is resumed only when the activity can handle the hardware back button,
        // because onHostResume needs that handler.
        if (mReactInstanceManager != null && getActivity() instanceof DefaultHardwareBackBtnHandler) {
            mReactInstanceManager.onHostResume(
                    getActivity(),
                    (DefaultHardwareBackBtnHandler) getActivity());
        }
    }

    int i = 0;

    /**
     * 根据bundle类型创建ReactInstanceManager并启动RN页面
     *
     * @param type 0 不解压 1 解压
     */
    private void recreateView(String path, int type) {
        File jsFile = new File(path);
        if (type == 0) {
            // Type 0 loads one self-contained bundle, passing its folder with a trailing separator
            // as the source URL and loading asynchronously.
            JSBundleLoader loader = JSBundleLoader.createFileLoader(jsFile.getAbsolutePath(),
                    jsFile.getParent() + File.separator, false);
            mReactInstanceManager = ReactInstanceManager.builder()
                    .setApplication(getActivity().getApplication())
                    .setCurrentActivity(getActivity())
                    .setJSBundleLoader(loader)
                    .addPackage(new MainReactPackage())
                    .addPackage(new CSTReactPackage())
                    .setRedBoxHandler(new CSTRNScanFragment.RNRedBoxHandler())
                    .setUseDeveloperSupport(false)
                    .setJSExceptionHandler(new CSTRNScanFragment.RNNativeModuleCallExceptionHandler())
                    .setInitialLifecycleState(LifecycleState.RESUMED)
                    .build();
        } else if (type == 1) {
            // Both types start in RESUMED, as the bundle may arrive after the fragment has resumed.
            String commonFilePath = ReactNativeUtils.getInstance().getCommonFilePath(getContext());
            // Type 1 loads the common bundle from ReactNativeUtils' path before the page bundle; a
            // relative common path resolves inside the page bundle's folder.
            BaseBundleLoader loader = new BaseBundleLoader(path, jsFile.getParent(), commonFilePath, jsFile.getParent());
            mReactInstanceManager = ReactInstanceManager.builder()
                    .setApplication(getActivity().getApplication())
                    .setCurrentActivity(getActivity())
                    .setJSBundleLoader(loader)
                    .addPackage(new MainReactPackage())
                    .addPackage(new CSTReactPackage())
                    .setRedBoxHandler(new CSTRNScanFragment.RNRedBoxHandler())
                    .setUseDeveloperSupport(false)
                    .setJSExceptionHandler(new CSTRNScanFragment.RNNativeModuleCallExceptionHandler())
                    .setInitialLifecycleState(LifecycleState.RESUMED)
                    .build();
        }

        // "Wubacst" is the component name the loaded bundle must register; no initial props are
        // passed.
        mReactRootView.startReactApplication(mReactInstanceManager, "Wubacst", null);
    }

    private String getAnalyticsPath() {
        String path;
        if (jumpParamBean != null) {
            // With bundle id "42" the name is "RN42"; without a bean it is "HC" plus the class's
            // full name.
            path = String.format("RN%s", jumpParamBean.getBundleId());
        } else {
            path = "HC" + getClass().getName();
        }
        // Names are capped at 100 characters, e.g. a 120-character path keeps only its first 100.
        if (path.length() >= 100) {
            return path.substring(0, 100);
        }
        return path;
    }

    /**
     * 初始化View参数，其中包含找到了当前View的父容器，并且将当前下标记录
     */
    private void init(View view) {
        //找到原始布局参数
        params = view.getLayoutParams();
        // Records the view's current parent, or the activity content view if detached, so the
        // view's slot can be found later.
        if (view.getParent() != null) {
            parentView = (ViewGroup) view.getParent();
        } else {
            // A detached view is looked up against android.R.id.content of its root view.
            parentView = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
        }
        int count = parentView.getChildCount();
        // The index is set only on a match; if the view is not a direct child, viewIndex keeps its
        // previous value.
        for (int i = 0; i < count; i++) {
            if (view == parentView.getChildAt(i)) {
                this.viewIndex = i;
                break;
            }
        }
        this.currentView = view;
    }

}
