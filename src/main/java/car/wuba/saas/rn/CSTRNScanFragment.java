/*
 * Loads a React Native page from scanned data and runs it inside a lazily created fragment.
 * onAttach stores the "JUMP_PARAMS" string argument, and initViewsAndEvents shows a loading state.
 * It then resolves the bundle through ReactNativeUtils on the AsyncTask thread pool and delivers
 * the result on the main thread. SubscribeVersion holds the fragment weakly. It either shows an
 * error view whose retry restarts initViewsAndEvents, or calls recreateView to build a
 * ReactInstanceManager, with handlers that log red-box and JS errors. Pause, resume and destroy
 * are forwarded to the manager, and the destroy step also releases it.
 */
package car.wuba.saas.rn;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import car.wuba.saas.rn.base.BaseLazyFragment;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSExceptionHandler;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.interfaces.ErrorType;
import com.facebook.react.devsupport.interfaces.RedBoxHandler;
import com.facebook.react.devsupport.interfaces.StackFrame;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.rncore.rn_action.RNActionManager;
import com.dortefen.wblog.WLog;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.File;
import java.lang.ref.WeakReference;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 扫码加载的RN页面
 */
public class CSTRNScanFragment extends BaseLazyFragment {
    
    /**
     * The four fields below are filled only by init; they record where the given view sits in its
     * parent.
     */
    private ViewGroup.LayoutParams params;
    
    private View currentView;
    
    private ViewGroup parentView;
    
    private int viewIndex;
    
    private static final String TAG = CSTRNFragment.class.getSimpleName();
    
    private final int OVERLAY_PERMISSION_REQ_CODE = 1;
    
    /**
     * 页面实例
     */
    private ReactRootView mReactRootView;
    
    /**
     * React管理器
     */
    private ReactInstanceManager mReactInstanceManager;
    
    /**
     * The raw scanned string from the "JUMP_PARAMS" argument; it is null when the no-argument
     * factory was used.
     */
    private String data;
    
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.rn_fragment;
    }
    
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
    
    /**
     * Same naming rule as the bundle fragment, using the scanned string: "RN" plus the data, or
     * "HC" plus the class name when data is null, cut to its first 100 characters.
     */
    private String getAnalyticsPath() {
        String analyticsPath;
        if (null != data) {
            analyticsPath = String.format("RN%s", data.toString());
        } else {
            analyticsPath = "HC" + getClass().getName();
        }
        if (analyticsPath.length() >= 100) {
            return analyticsPath.substring(0, 100);
        }
        return analyticsPath;
    }
    
    /**
     * Uses the view's own parent, or the window's content view when the view is detached. The
     * index stays at its previous value if the view is not found among the parent's children.
     */
    private void init(View view) {
        params = view.getLayoutParams();
        if (view.getParent() != null) {
            parentView = (ViewGroup) view.getParent();
        } else {
            parentView = view.getRootView().findViewById(android.R.id.content);
        }
        int count = parentView.getChildCount();
        for (int i = 0; i < count; i++) {
            if (view == parentView.getChildAt(i)) {
                viewIndex = i;
                break;
            }
        }
        this.currentView = view;
    }
    
    @Override
    protected View getLoadingTargetView() {
        // Null until onCreateView has looked up the root view.
        return mReactRootView;
    }
    
    /**
     * 拼装执行rn环境
     *
     * @param localFilePath
     */
    private void recreateView(String localFilePath, int unpackingValue) {
        // The result arrives asynchronously, so the fragment may already be detached. Building the
        // manager needs the activity and its application.
        if (getActivity() == null) {
            return;
        }
        File bundleFile = new File(localFilePath);
        // Mode 0 uses a single-file loader, and mode 1 uses BaseBundleLoader with the shared
        // common path. Any other value keeps the current manager, which may still be null.
        if (unpackingValue == 0) {
            JSBundleLoader jsBundleLoader = JSBundleLoader.createFileLoader(bundleFile.getAbsolutePath(),
                    bundleFile.getParent() + File.separator, false);
            mReactInstanceManager = ReactInstanceManager.builder().setApplication(getActivity().getApplication())
                    .setCurrentActivity(getActivity())
                    .setJSBundleLoader(jsBundleLoader)
                    .addPackage(new MainReactPackage())
                    .addPackage(new CSTReactPackage())
                    .setRedBoxHandler(new RNRedBoxHandler())
                    .setUseDeveloperSupport(false)
                    .setJSExceptionHandler(new RNNativeModuleCallExceptionHandler())
                    .setInitialLifecycleState(LifecycleState.RESUMED)
                    .build();
        } else if (unpackingValue == 1) {
            BaseBundleLoader baseBundleLoader = new BaseBundleLoader(localFilePath, bundleFile.getParent(),
                    ReactNativeUtils.getInstance().getCommonFilePath(getContext()),
                    bundleFile.getParent());
            mReactInstanceManager = ReactInstanceManager.builder().setApplication(getActivity().getApplication())
                    .setCurrentActivity(getActivity())
                    .setJSBundleLoader(baseBundleLoader)
                    .addPackage(new MainReactPackage())
                    .addPackage(new CSTReactPackage())
                    .setRedBoxHandler(new RNRedBoxHandler())
                    .setUseDeveloperSupport(false)
                    .setJSExceptionHandler(new RNNativeModuleCallExceptionHandler())
                    .setInitialLifecycleState(LifecycleState.RESUMED)
                    .build();
        }
        mReactRootView.startReactApplication(mReactInstanceManager, "Wubacst", null);
    }
    
    @Override
    protected void initViewsAndEvents() {
        // Also serves as the retry entry point. Each call shows loading again and subscribes a
        // fresh SubscribeVersion, so repeated taps can start overlapping requests.
        toggleShowLoading(true, "正在加载数据，请稍后");
        // The lookup runs on the AsyncTask thread pool; results are observed on the main thread
        // because the observer changes views.
        ReactNativeUtils.getInstance().getReactNativeByScan(mContext, data)
                .subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscribeVersion(this));
    }
    
    @Override
    protected void onFirstUserVisible() {
    }
    
    @Override
    protected void onUserVisible() {
    }
    
    @Override
    protected void onUserInvisible() {
    
    }
    
    /**
     * Arguments are still set, so getArguments is non-null in onAttach. data then becomes null.
     */
    public static CSTRNScanFragment newInstance() {
        
        Bundle args = new Bundle();
        
        CSTRNScanFragment fragment = new CSTRNScanFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Only jumpParams is stored; it is the scanned data passed to getReactNativeByScan.
     */
    public static CSTRNScanFragment newInstance(String jumpParams, String params) {
        Bundle args = new Bundle();
        args.putString("JUMP_PARAMS", jumpParams);
        CSTRNScanFragment fragment = new CSTRNScanFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        data = getArguments().getString("JUMP_PARAMS");
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The root view comes from the layout inflated by the base class via
        // getContentViewLayoutID.
        mReactRootView = view.findViewById(R.id.reactRootView);
        return view;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: notify host destroy, unmount the app, then destroy the manager. Nulling
        // it makes later lifecycle checks skip it.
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
        RNActionManager.getInstance().clearActions(getContext());
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getAnalyticsPath());
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(getActivity());
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getAnalyticsPath());
        // The manager needs a back-button handler, so resume is forwarded only when the activity
        // implements one. Otherwise the manager stays paused.
        if (mReactInstanceManager != null && getActivity() instanceof DefaultHardwareBackBtnHandler) {
            mReactInstanceManager.onHostResume(getActivity(), (DefaultHardwareBackBtnHandler) getActivity());
        }
    }
    
    /**
     * Logs red-box errors instead of showing them; isReportEnabled returning false keeps reporting
     * off.
     */
    public static class RNRedBoxHandler implements RedBoxHandler {
        
        @Override
        public boolean isReportEnabled() {
            return false;
        }
        
        public void handleRedbox(String title, StackFrame[] stack, ErrorType errorType) {
            Log.e(TAG_LOG, title);
            WLog.e(TAG, "RNRedBoxHandler handleRedbox_______" + title + errorType);
        }
        
        @Override
        public void reportRedbox(Context context, String message, StackFrame[] frames, String sourceUrl, ReportCompletedListener reportCompletedListener) {
            // frames is logged through its array toString, which shows the array's identity
            // instead of its frames.
            Log.e(TAG_LOG, message + "  stack = " + frames.toString() + "  sourceUrl = " + sourceUrl);
            WLog.e(TAG, "RNRedBoxHandler reportRedbox_______" + message + sourceUrl);
            
        }
    }
    
    
    /**
     * Logs each JS exception's message and the exception itself, without rethrowing.
     * String.valueOf turns a null message into "null", so Log.e never receives null.
     */
    public static class RNNativeModuleCallExceptionHandler implements JSExceptionHandler {
        @Override
        public void handleException(Exception e) {
            Log.e(TAG_LOG, String.valueOf(e.getMessage()));
            WLog.e(TAG, "onFirstUserVisible onError_______" + e);
        }
    }
    
    /**
     * The fragment is held only through a WeakReference, so a request still running does not keep
     * a destroyed fragment alive. Once it is collected, every callback does nothing.
     */
    private static class SubscribeVersion implements Observer<VersionBean> {
        
        private WeakReference<CSTRNScanFragment> fragment;
        
        public SubscribeVersion(CSTRNScanFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }
        
        @Override
        public void onCompleted() {
            
        }
        
        @Override
        public void onError(Throwable e) {
            WLog.e(TAG, "SubscribeVersion onError_______" + e);
            // Hides the loader and shows the error view; tapping it reruns initViewsAndEvents on
            // the same fragment.
            if (fragment != null && fragment.get() != null) {
                fragment.get().toggleShowLoading(false, null);
                fragment.get().toggleShowError(true, "页面加载失败，请重新尝试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        // The weak reference is read again at click time, so a fragment collected
                        // by then would not be reachable here.
                        fragment.get().initViewsAndEvents();
                    }
                });
            }
        }
        
        @Override
        public void onNext(VersionBean bean) {
            if (fragment != null && fragment.get() != null) {
                fragment.get().toggleShowLoading(false, null);
                // A null bean or a path with no file on disk counts as a failure. The user gets a
                // toast and the retry error view.
                if (bean == null || !new File(bean.localFilePath).exists()) {
                    fragment.get().showToast("页面加载失败，请重新尝试");
                    fragment.get().toggleShowError(true, "页面加载失败，请重新尝试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WmdaAgent.onViewClick(v);
                            fragment.get().initViewsAndEvents();
                        }
                    });
                } else {
                    // isUnpacking true selects mode 1 (split loader), false selects mode 0 (single
                    // file).
                    fragment.get().recreateView(bean.localFilePath, bean.isUnpacking() ? 1 : 0);
                }
            }
        }
    }
}
