package car.wuba.saas.hybrid.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.core.webview.CrazyWebView;
import car.wuba.saas.hybrid.core.webview.config.cookie.WebCookieSetting;
import car.wuba.saas.hybrid.view.ErrorView;
import car.wuba.saas.hybrid.view.IHeaderView;
import car.wuba.saas.hybrid.view.LoadingView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Base of the web page fragment: builds the page view in onCreateView (createBefore, getView,
 * onCreateViewInit, createAfter) and holds its parts: the root, the header, the loading and
 * error views, the web view with its refresh layout and progress bar, the cookie setting and the
 * JS bridge.
 */
public abstract class ThemeFragment extends Fragment {
    /**
     * When the page was asked for (HBActivity); the load steps log their time since.
     */
    public static long startTime;

    protected ViewGroup mRootView;
    public IHeaderView mHeaderView;
    protected LoadingView mLoadingView;
    protected ErrorView mErrorView;
    public CrazyWebView mCrazyWebView;
    public WebCookieSetting cookieSetting;
    protected View webContent;
    protected ProgressBar progressBar;
    protected SmartRefreshLayout refreshLayout;
    public JSBridge jsBridge;

    public void createBefore() {
    }

    public void createAfter() {
    }

    /**
     * The page's root view (a vertical layout the header and the web content are added to).
     */
    protected abstract View getView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected abstract CrazyWebView makeHybridWebView(Context context);

    protected abstract ErrorView makeErrorView(Context context);

    protected abstract IHeaderView makeHeaderView(Context context);

    protected abstract LoadingView makeLoadingView(Context context);

    protected abstract void onCreateViewInit(View pagerView);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        createBefore();
        View pagerView = getView(inflater, container, savedInstanceState);
        mRootView = (ViewGroup) pagerView;
        onCreateViewInit(pagerView);
        createAfter();
        return pagerView;
    }

    public CrazyWebView getCrazyWebView() {
        return mCrazyWebView;
    }

    public IHeaderView getHeaderView() {
        return mHeaderView;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}
