/*
 * Abstract web-page activity for the login flow. It inflates a title bar, a web view, a loading
 * overlay and an error panel. A page loads only through onMatchPage, which supplies the URL and
 * title, or through the retry button. loadUrl runs through TaskExecutor and stops if the activity
 * is finishing or destroyed. The web view reports back through dispatchError and dispatchFinish,
 * which switch between the page and the error panel by error flag and network state. A successful
 * login or password reset finishes the activity. onDestroy detaches and destroys the web view and
 * drops both subscriptions.
 */
package com.dortefen.loginsdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.actionlog.LoginActionLog;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.SimpleLoginCallback;
import com.dortefen.loginsdk.task.TaskExecutor;
import com.dortefen.loginsdk.internal.LoginEventCallback;
import com.dortefen.loginsdk.internal.LoginEventManager;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.utils.NetworkUtils;
import com.dortefen.loginsdk.utils.StringUtils;
import com.dortefen.loginsdk.utils.ToastUtils2;
import com.dortefen.loginsdk.views.base.RequestLoadingView;
import com.dortefen.loginsdk.webview.LoginWebView;
import com.dortefen.loginsdk.webview.LoginWebViewHolder;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * Web页面Activity基类
 * 加载web页面，并显示加载进度
 */
@Keep
abstract public class LoginBaseWebActivity
        extends LoginBaseFragmentActivity
        implements View.OnClickListener, LoginWebViewHolder.WebCallback, IWebPageAction {

    private static final String TAG = "LoginBaseWebActivity";

    public final static String URL = "URL";
    public final static String TITLE = "TITLE";

    /**
     * mTitle and mUrl are both set by onMatchPage. mUrl is what loadUrl and the retry button load.
     */
    protected String mTitle;
    protected String mUrl;
    protected ImageButton mTitleLeftBtn;
    protected LoginWebView mLoginWebView;
    protected TextView mTitleText;
    private RelativeLayout mWebErrorLayout;
    Button mWebErrorBtn;
    protected RequestLoadingView mLoadingView;// 抹上罩子的视图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginsdk_account_dangerlogin_webview);
        initView();

        // Both subscriptions are removed in onDestroy.
        LoginEventManager.registerCallback(mLoginEventCallback);
        LoginClient.register(mSimpleLoginCallback);
    }

    private void initView() {
        mTitleLeftBtn = (ImageButton) findViewById(R.id.title_left_btn);
        mTitleLeftBtn.setOnClickListener(this);

        // 初始化loading 圈层
        mLoadingView = (RequestLoadingView) findViewById(R.id.loginsdk_request_loading);
        mLoadingView.setOnButClickListener(null);

        // webview
        try {
            mLoginWebView = (LoginWebView) findViewById(R.id.loginsdk_webview);
            mLoginWebView.setRequestLoadingView(mLoadingView);
            //获取焦点
            mLoginWebView.requestFocus();
            // 开启获取焦点的功能
            mLoginWebView.setFocusableInTouchMode(true);
            // 开启此功能
            mLoginWebView.setFocusable(true);
        } catch (Throwable e) {
            LOGGER.d(TAG, "webview发生异常！：" + e.toString());
            e.printStackTrace();
        }
        mTitleText = (TextView) findViewById(R.id.title);
        mWebErrorLayout = (RelativeLayout) findViewById(R.id.loginsdk_weberror);
        // A click listener makes the panel consume taps, so they do not reach the views beneath
        // it.
        mWebErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
            }
        });
        mWebErrorBtn = (Button) findViewById(R.id.loginsdk_wb_retry);
        mWebErrorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Offline, only a toast is shown and nothing is retried.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils2.showToast(R.string.net_unavailable_exception_msg);
                    return;
                }
                // With no page loaded yet, this starts a fresh load of mUrl. Otherwise the web
                // view reloads the page it already holds.
                if (mLoginWebView == null || TextUtils.isEmpty(mLoginWebView.getUrl())) {
                    loadUrl();
                } else {
                    // 如果url不为空的话则直接刷新
                    mLoginWebView.reload();
                }
                LoginActionLog.writeClientLog(LoginBaseWebActivity.this, "nonetwork", "reload");
            }
        });
    }

    private void loadUrl() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Checked inside the task because the activity may close between scheduling and
                // running.
                if (isDestroyed() || isFinishing()) {
                    //Activity已经销毁，或即将被销毁时，不再执行加载web页面
                    return;
                }
                if (mLoginWebView != null) {
                    // The callback is set before each load, so the web view reports results to
                    // this activity.
                    mLoginWebView.setWebCallback(LoginBaseWebActivity.this);
                    LOGGER.d(TAG, "loadUrl:" + mUrl);
                    mLoginWebView.loadUrl(mUrl);
                }
            }
        });
    }

    /**
     * 错误处理
     */
    @Override
    public void dispatchError() {
        // Once finishing, the views of a closing activity are left alone.
        if (isFinishing()) {
            return;
        }

        // Only a lost network shows the error panel here. Other errors leave the page as it is
        // until dispatchFinish decides.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (mLoginWebView != null) {
                mLoginWebView.clearFocus();
            }
            mWebErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 完成处理
     *
     * @param isError 是否错误
     */
    @Override
    public void dispatchFinish(boolean isError) {
        if (isFinishing()) {
            return;
        }

        // An error or no network shows the error panel and hides the page. For example, isError
        // false while offline still shows the panel.
        if (isError || !NetworkUtils.isNetworkAvailable()) {
            if (mWebErrorLayout != null) {
                mLoginWebView.clearFocus();
                mWebErrorLayout.setVisibility(View.VISIBLE);
            }
            if (mLoginWebView != null) {
                mLoginWebView.setVisibility(View.GONE);
            }
        } else {
            // Success hides any panel left from an earlier failure and shows the page again.
            if (mWebErrorLayout != null) {
                mWebErrorLayout.setVisibility(View.GONE);
            }
            if (mLoginWebView != null) {
                mLoginWebView.setVisibility(View.VISIBLE);
            }
        }

        if (mLoginWebView != null && StringUtils.isEmpty(mTitle)) {
            TextUtils.isEmpty(mLoginWebView.getTitle());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is taken out of its parent before destroy(), and the field is set to null
        // so later null checks skip it.
        if (mLoginWebView != null) {
            ViewGroup parent = (ViewGroup) mLoginWebView.getParent();
            parent.removeView(mLoginWebView);
            mLoginWebView.destroy();
            mLoginWebView = null;
        }
        LoginEventManager.unregisterCallback(mLoginEventCallback);
        LoginClient.unregister(mSimpleLoginCallback);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // Title-bar back button. It calls ActivityUtils.closeDialogAcitvityTrans, sets
        // UserCenter's jump exception to null, then finishes.
        if (v.getId() == R.id.title_left_btn) {
            ActivityUtils.closeDialogAcitvityTrans(this);
            UserCenter.getUserInstance().setJumpToOtherException(null);
            finish();
        }
    }

    /**
     * Entry point for loading. A null or empty title keeps the current title text. Offline, the
     * error panel is shown instead of loading.
     */
    public void onMatchPage(String url, String title) {
        mUrl = url;
        mTitle = title;
        if (!TextUtils.isEmpty(mTitle)) {
            // 设置标题
            setActivityTitle(mTitle);
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            if (mLoginWebView != null) {
                mLoginWebView.clearFocus();
            }
            mWebErrorLayout.setVisibility(View.VISIBLE);
        } else {
            loadUrl();
        }
    }

    @Override
    protected void hideSoftInput() {
        // 不自动隐藏软键盘
    }

    private LoginEventCallback mLoginEventCallback = new LoginEventCallback() {

        @Override
        public void onLoginFinished(boolean isSuccess, String message, PassportCommonBean passport) {
            super.onLoginFinished(isSuccess, message, passport);
            // Finishes on a successful login unless the activity is already finishing or
            // destroyed.
            if (isSuccess && !isFinishing() && !isDestroyed()) {
                finish();
            }
        }
    };

    private SimpleLoginCallback mSimpleLoginCallback = new SimpleLoginCallback() {
        @Override
        public void onResetPasswordFinished(boolean isSuccess, String message) {
            super.onResetPasswordFinished(isSuccess, message);
            // The same rule applies to a successful password reset.
            if (isSuccess && !isFinishing() && !isDestroyed()) {
                finish();
            }
        }
    };
}
