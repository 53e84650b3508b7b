/*
 * The fragment's arguments carry the protocol string, and initData parses it into RNCommonBean to
 * set the title and the title bar. When onViewCreated runs, it starts the bundle load through
 * WubaRNTrigger.get(this). The trigger reports progress back through the IWubaRNVector callbacks:
 * load and hot-update starts show the loading view, their completions reveal the container, and
 * exception shows a retryable error. Lifecycle events, activity results and statistics are
 * forwarded to the same trigger. The mLoadingPending flag links the delayed loading post to
 * dismissLoading and exception.
 */
package com.dortefen.rn.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortefen.rn.IWubaRNTrigger;
import com.dortefen.rn.R;
import com.dortefen.rn.WubaRNTrigger;
import com.dortefen.rn.annotation.WubaRNVector;
import com.dortefen.rn.base.WubaRNBaseFragment;
import com.dortefen.rn.common.bean.RNCommonBean;
import com.dortefen.rn.common.vector.IWubaRNVector;
import com.google.gson.Gson;

/**
 * The SDK's RN page: a native title bar over the ReactRootView container, with a loading and an
 * error state. The page is described by its jump protocol (RNCommonBean JSON): bundle, title,
 * whether the title bar shows (params.hideBar 1 shows it) and the loading style.
 */
@WubaRNVector(containerId = R.id.rn_common_container)
public class RNCommonFragment extends WubaRNBaseFragment implements IWubaRNVector {

    /**
     * newInstance stores the protocol under this argument key, and getProtocolContent reads it
     * back.
     */
    public static final String KEY_PROTOCOL = "protocol";

    private final RNCommonFragmentDelegate mFragmentDelegate = new RNCommonFragmentDelegate(this);
    private RNCommonBean mProtocolBean;
    private ViewGroup mContainer;
    private TextView mStateView;
    /**
     * A loading view asked for and not yet replaced by the content or an error.
     */
    private boolean mLoadingPending;

    /**
     * The protocol may be null or empty; getProtocolContent turns both into "".
     */
    public static RNCommonFragment newInstance(String protocol) {
        RNCommonFragment fragment = new RNCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PROTOCOL, protocol);
        fragment.setArguments(bundle);
        return fragment;
    }

    public RNCommonFragmentDelegate getFragmentDelegate() {
        return mFragmentDelegate;
    }

    public String getProtocolContent() {
        Bundle arguments = getArguments();
        String protocol = arguments == null ? null : arguments.getString(KEY_PROTOCOL);
        // Missing arguments, a missing key and an empty value all give "". When that parses to no
        // bean, initData falls back to the default instance.
        return TextUtils.isEmpty(protocol) ? "" : protocol;
    }

    @Override
    public String getProtocol() {
        return getProtocolContent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rn_common_fragment;
    }

    @Override
    public boolean isTitleFloatOnContent() {
        return false;
    }

    @Override
    public void initView() {
        mContainer = (ViewGroup) findViewById(R.id.rn_common_container);
        mStateView = (TextView) findViewById(R.id.rn_common_state);
        // The button goes through the activity's onBackPressed, so a host such as WubaRNActivity
        // first offers the back press to this fragment's onBackPressed.
        getBackIBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    @Override
    public void initData() {
        try {
            // Malformed JSON throws, and the catch treats it the same as an absent protocol.
            mProtocolBean = new Gson().fromJson(getProtocolContent(), RNCommonBean.class);
        } catch (Exception e) {
            mProtocolBean = null;
        }
        if (mProtocolBean == null) {
            mProtocolBean = RNCommonBean.getDefaultInstance();
        }
        if (!TextUtils.isEmpty(mProtocolBean.getTitle())) {
            setTitleText(mProtocolBean.getTitle());
        }
        RNCommonBean.ParamsBean params = mProtocolBean.getParams();
        // The bar is shown for any hideBar other than 0, and also when params is missing; hideBar
        // 0 hides it.
        showTitleBarOrNot(params == null || params.getHideBar() != 0);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadBundle();
    }

    /**
     * Loads once per page, from the packager in debug mode, else from the cached or updated
     * bundle.
     */
    private void loadBundle() {
        IWubaRNTrigger trigger = WubaRNTrigger.get(this);
        // This check means a recreated view, or a retry tap after a successful load, does not
        // start a second load.
        if (!trigger.isBundleHadLoaded()) {
            if (trigger.isDebug()) {
                trigger.loadDebug();
            } else {
                trigger.loadRelease();
            }
        }
    }

    /**
     * Back goes to the page's JS while its bundle runs (JS may close the page itself); returns
     * false when the host should handle it.
     */
    public boolean onBackPressed() {
        IWubaRNTrigger trigger = WubaRNTrigger.get(this);
        if (trigger.isBundleHadLoaded()) {
            // "prepare_finish_page" is the event name JS listens for; it carries no payload.
            trigger.emitEvent2JS("prepare_finish_page", null);
            return true;
        }
        return false;
    }

    public void showTitleBarOrNot(boolean show) {
        showTitleBarOrNot(show, false);
    }

    @Override
    public void showTitleBarOrNot(final boolean show, final boolean withAnimation) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                View titleBar = getTitileBar();
                if (titleBar == null) {
                    return;
                }
                // Cancelling drops the end action of a running fade, so an earlier hide cannot set
                // the bar to GONE after a newer show.
                titleBar.animate().cancel();
                if (withAnimation) {
                    // Showing fades from 0 to 1, and hiding fades from 1 to 0, over 200 ms.
                    titleBar.setAlpha(show ? 0f : 1f);
                    final View bar = titleBar;
                    titleBar.animate().alpha(show ? 1f : 0f).setDuration(200).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (!show) {
                                bar.setVisibility(View.GONE);
                            }
                        }
                    }).start();
                    // A hide keeps the bar visible until the fade ends and its end action sets it
                    // to GONE. A show falls through and becomes VISIBLE at once, so the fade is
                    // seen.
                    if (!show) {
                        return;
                    }
                }
                titleBar.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void floatTitle(final boolean isTitleFloat) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                layoutTitleBar(isTitleFloat);
            }
        });
    }

    @Override
    public void exception(Exception e) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Clearing the flag keeps a still-pending loading post from overwriting the error
                // text.
                mLoadingPending = false;
                mContainer.setVisibility(View.GONE);
                mStateView.setVisibility(View.VISIBLE);
                mStateView.setText(R.string.rn_page_load_failed);
                // Tapping the error text retries the load; loadBundle does nothing if the trigger
                // already reports the bundle as loaded.
                mStateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadBundle();
                    }
                });
            }
        });
    }

    @Override
    public void showLoading() {
        RNCommonBean.Config config = mProtocolBean == null ? null : mProtocolBean.getConfig();
        // loadingType 0 asks for no loading view.
        if (config != null && config.getLoadingType() == 0) {
            return;
        }
        // The delay is in milliseconds and is 0 without a config. For example, delayLoading 300
        // shows the loading text only if loading is still pending 300 ms later.
        final long delay = config == null ? 0 : config.getDelayLoading();
        mLoadingPending = true;
        // This is not wrapped in runOnUi. mStateView stays null until initView assigns it, and
        // until then no loading view is posted.
        if (mStateView != null) {
            mStateView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // dismissLoading or exception may clear the flag in the meantime, so a fast
                    // load never flashes the loading text.
                    if (mLoadingPending) {
                        mStateView.setVisibility(View.VISIBLE);
                        mStateView.setText(R.string.rn_page_loading);
                        // This removes the retry listener that the error state may have set.
                        mStateView.setOnClickListener(null);
                    }
                }
            }, delay);
        }
    }

    @Override
    public void dismissLoading() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                mLoadingPending = false;
                mStateView.setVisibility(View.GONE);
                mContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void startHotUpdate() {
        // Hot updates and bundle loads share the same loading view and the same delay rule.
        showLoading();
    }

    @Override
    public void completeHotUpdate() {
        dismissLoading();
    }

    @Override
    public void startLoadBundle() {
        showLoading();
    }

    @Override
    public void completeLoadBundle() {
        dismissLoading();
    }

    @Override
    public void statistics(String key, long value) {
        WubaRNTrigger.get(this).statistics(key, value);
    }

    @Override
    public void onStart() {
        super.onStart();
        WubaRNTrigger.get(this).onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        WubaRNTrigger.get(this).onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        WubaRNTrigger.get(this).onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        WubaRNTrigger.get(this).onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WubaRNTrigger.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The trigger is told only while the fragment is still attached to an activity.
        if (getActivity() != null) {
            WubaRNTrigger.get(this).onDestroy();
        }
        super.onDestroy();
    }

    /**
     * SDK callbacks may come from worker threads; views change on the UI thread only, and not
     * after the view is gone.
     */
    private void runOnUi(final Runnable runnable) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mContainer is set in initView. Callbacks that arrive before then, or after the
                // view is gone, are dropped.
                if (getView() != null && mContainer != null) {
                    runnable.run();
                }
            }
        });
    }
}
