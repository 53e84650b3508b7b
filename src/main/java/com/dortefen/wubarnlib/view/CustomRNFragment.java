/*
 * A fragment that hosts a React Native page. WubaRNTrigger.get(this) returns the engine bound to
 * this fragment. The fragment forwards pause, resume, activity results and statistics to it, and
 * starts loadBundle once the view exists. The engine reports progress through the IWubaRNVector
 * callbacks. Each callback maps to a one-bit flag that controlViewState turns into one of three
 * views: the loading view, the error view with a retry, or the visible React root container. The
 * protocol comes from the fragment arguments set by create. Lifecycle events are also reported to
 * WmdaAgent.
 */
package com.dortefen.wubarnlib.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import car.wuba.saas.ui.loading.VaryViewHelperController;

import com.dortefen.rn.IWubaRNTrigger;
import com.dortefen.rn.WubaRNTrigger;
import com.dortefen.rn.annotation.ReactRootViewContainer;
import com.dortefen.rn.annotation.WubaRNVector;
import com.dortefen.rn.common.vector.IWubaRNVector;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.dortefen.wubarnlib.R;

/**
 * 提供View标识的RN框架Fragment
 */
@WubaRNVector
public class CustomRNFragment extends Fragment implements IWubaRNVector {

    // 以下常量请勿随意修改
    // container  id 为 fragment_rn_container
    // loading view id  为 fragment_rn_loading
    private ViewGroup mReactRootViewContainer;

    private View mLoadingView;

    /**
     * Inflated once and kept; later onCreateView calls return the same tree.
     */
    private View mRootView;

    /**
     * Keeps the low three bits. Each state is a single bit, and controlViewState compares the
     * masked flag by equality. So 0x02 & 0x07 = 0x02 selects loading, while a combined value such
     * as 0x03 matches no branch and changes nothing.
     */
    private static final int VIEW_MASK = 0x07;  // 0x 0000 0111

    private static final int VIEW_MASK_SHOW_CONTENT = 0x01; // 0x 0000 0001

    private static final int VIEW_MASK_SHOW_LOADING = 0x02; // 0x 0000 0010

    private static final int VIEW_MASK_SHOW_ERROR = 0x04;  // 0x 0000 0100

    /**
     * Created in initView around the loading view, so it is null until onCreateView has run.
     */
    private VaryViewHelperController mViewController;

    /**
     * Returns null for a null or empty protocol; CustomActivity finishes when it gets null.
     */
    public static CustomRNFragment create(String protocol) {
        if (TextUtils.isEmpty(protocol)) {
            return null;
        }

        CustomRNFragment fragment = new CustomRNFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PROTOCOL, protocol);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 提供协议键
     */
    public static final String KEY_PROTOCOL = "protocol";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        WmdaAgent.onSupportFragmentCreated(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading starts only after the view exists, including the fragment_rn_container view that
        // getContainerViewId names.
        loadBundle();
    }

    /**
     * 真实去销毁fragment对应的rn-context
     */
    public void realDestroy() {
        final IWubaRNTrigger trigger = WubaRNTrigger.get(this);
        // The call does nothing when the fragment has no activity or the engine gives no trigger.
        if (getActivity() == null || trigger == null) {
            return;
        }
        // trigger.onDestroy always runs on the main thread. From another thread it is posted
        // through runOnUiThread; on the main thread it runs directly.
        if(Looper.myLooper() != Looper.getMainLooper()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    trigger.onDestroy();
                }
            });
        }else{
            trigger.onDestroy();
        }

    }

    private void initView() {
        /**
         * 此处id为固定值，请勿随意修改
         */
        mReactRootViewContainer = (ViewGroup) mRootView.findViewById(R.id.fragment_rn_container);

        /**
         * 此处id为固定值，请勿随意修改
         */
        mLoadingView = mRootView.findViewById(R.id.fragment_rn_loading);

        mViewController = new VaryViewHelperController(mLoadingView);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            /**
             * 此处布局请勿随意修改
             */
            mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rn, container, false);
        }

        // Runs on every onCreateView, so the fields point at views in the tree being returned.
        initView();
        return mRootView;
    }

    @Override
    public void showLoading() {
        controlViewState(VIEW_MASK_SHOW_LOADING);
    }


    /**
     * Engine callbacks may come from any thread, so view changes are posted to the UI thread. They
     * are skipped without an activity, or when the fragment is detached by the time the post runs.
     * For example, exception() passes 0x04, and 0x04 & 0x07 = 0x04 shows the error view and hides
     * the container.
     */
    private void controlViewState(final int flag) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDetached()) {
                    return;
                }

                if ((flag & VIEW_MASK) == VIEW_MASK_SHOW_LOADING) {
                    mViewController.showLoading("加载中");
                    mReactRootViewContainer.setVisibility(View.GONE);
                } else if ((flag & VIEW_MASK) == VIEW_MASK_SHOW_ERROR) {
                    mViewController.showError("网络错误了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WmdaAgent.onViewClick(v);
                            // The retry loads again only if the trigger reports the bundle as not
                            // yet loaded.
                            loadBundle();
                        }
                    });
                    mReactRootViewContainer.setVisibility(View.GONE);
                } else if ((flag & VIEW_MASK) == VIEW_MASK_SHOW_CONTENT) {
                    // restore puts the controller's views back, then the React container is shown.
                    mViewController.restore();
                    mReactRootViewContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void dismissLoading() {
        controlViewState(VIEW_MASK_SHOW_CONTENT);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WubaRNTrigger.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        WmdaAgent.onSupportFragmentPaused(this);
        super.onPause();
        // Forwarded after super.onPause, as onResume forwards after super.onResume.
        WubaRNTrigger.get(this).onPause();
    }

    @Override
    public void onResume() {
        WmdaAgent.onSupportFragmentResumed(this);
        super.onResume();
        WubaRNTrigger.get(this).onResume();
    }

    /**
     * Does nothing once the bundle has loaded. Otherwise it picks the debug or release load from
     * the trigger's isDebug flag.
     */
    private void loadBundle() {
        if (!WubaRNTrigger.get(this).isBundleHadLoaded()) {
            if (WubaRNTrigger.get(this).isDebug()) {
                WubaRNTrigger.get(this).loadDebug();
            } else {
                WubaRNTrigger.get(this).loadRelease();
            }
        }
    }

    /**
     * Title bar requests are ignored in this fragment, as in floatTitle.
     */
    @Override
    public void showTitleBarOrNot(boolean show, boolean withAnimation) {

    }

    @Override
    public void startHotUpdate() {
        controlViewState(VIEW_MASK_SHOW_LOADING);
    }

    @Override
    public void floatTitle(boolean isTitleFloat) {

    }

    @Override
    public void exception(Exception e) {
        controlViewState(VIEW_MASK_SHOW_ERROR);
    }

    @Override
    public void startLoadBundle() {
        controlViewState(VIEW_MASK_SHOW_LOADING);
    }

    @Override
    public void completeLoadBundle() {
        controlViewState(VIEW_MASK_SHOW_CONTENT);
    }

    @Override
    public void completeHotUpdate() {
        controlViewState(VIEW_MASK_SHOW_CONTENT);
    }

    @Override
    public String getProtocol() {
        String protocol = getArguments().getString(KEY_PROTOCOL);

        // Missing or empty arguments give "" rather than null.
        return TextUtils.isEmpty(protocol) ? "" : protocol;
    }

    @ReactRootViewContainer
    public int getContainerViewId() {
        return R.id.fragment_rn_container;
    }

    @Override
    public void statistics(String key, long value) {
        WubaRNTrigger.get(this).statistics(key, value);
    }

    @Override
    public void onDestroy() {
        WmdaAgent.onSupportFragmentDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        WmdaAgent.onSupportFragmentHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        WmdaAgent.setSupportFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }
}
