/*
 * An abstract fragment that hosts a pooled or freshly built CrazyWebView. Subclasses supply the
 * URL, method, headers, post data, mode, pool strategy, settings, cookie setup and the loading and
 * error views. During view creation it sets up the header, web view, error view and loading view
 * in that order. onViewCreated then applies the WBH5FaceVerifySDK settings and loads the URL, and
 * onDestroy hands the view back to WebViewPool. HBFragmentProxy, built in onCreate, supplies the
 * web clients and receives the activity and permission results that WBH5FaceVerifySDK does not
 * claim.
 */
package car.wuba.saas.hybrid.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import car.wuba.saas.hybrid.R;
import car.wuba.saas.hybrid.core.cache.WebResCacheManager;
import car.wuba.saas.hybrid.core.webview.CrazyWebView;
import car.wuba.saas.hybrid.core.webview.config.cookie.WebCookieSetting;
import car.wuba.saas.hybrid.core.webview.config.setting.CrazyWebSetting;
import car.wuba.saas.hybrid.core.webview.pool.WebViewFactory;
import car.wuba.saas.hybrid.core.webview.pool.WebViewPool;
import car.wuba.saas.hybrid.view.ErrorView;
import car.wuba.saas.hybrid.view.LoadingView;
import car.wuba.saas.hybrid.webview.WBH5FaceVerifySDK;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dortefen.android.library.network.http.OkHttpUtils;
import com.dortefen.android.library.network.http.cookie.CookieUtil;

import java.util.Map;

@SuppressWarnings("unused")
public  abstract class HBFragment extends ThemeFragment  {
    private static final String TAG = HBFragment.class.getSimpleName();
    /**
     * Created in onCreate, so initWebView, which reads its clients, must run after onCreate. The
     * null checks in the result callbacks cover calls that arrive before that.
     */
    protected HBFragmentProxy proxy;

    protected abstract String getUrl();//获取加载的url

    protected abstract boolean isPostMethod();//是否是post请求
    protected abstract byte[] getPostData();//获取post的数据
    protected abstract Map<String,String> getReqHeader();//获取请求header中的数据
    public abstract int getCacheStrategy();//缓存策略
    /**
     * A value of 1 selects WebViewPool; any other value builds a new view each time, as shown in
     * makeHybridWebView.
     */
    public abstract int getWebviewPoolStrategy();//获得webviewpool的策略
    public abstract int getConcurrentLoadStrategy();//资源并发加载策略
    public abstract void  setBackData();//返回
    public abstract void  initHeader();//初始化头部
    protected abstract WebViewFactory.Mode getMode(); //获得webview的性能
    protected abstract CrazyWebSetting makeWebSetting(Context context); //设置webview的配置

    //cookie的配置
    protected  abstract  WebCookieSetting makeCookieSetting(Context context);
    @Override
    public void createAfter() {
        super.createAfter();
    }


    public void dismissLoading() {
        if (mLoadingView!=null){
            mLoadingView.dismissLoading();
        }
    }

    @Override
    protected View getView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "HBFragment.getView()方法执行");
        return inflater.inflate(R.layout.hybrid_fragment_layout,container, false);
    }

    public void initCookieSetting(WebView webView,String url) {
        // The cookie setting is built once and then reused. toSetting is skipped when the fragment
        // has no context.
        if (cookieSetting == null)  {
            cookieSetting = makeCookieSetting(getContext());
        }
        if (getContext() != null) {
            cookieSetting.toSetting(getContext(),webView, url);
        }
    }

    protected void initErrorView() {
        // makeErrorView may return null; then no error view is attached, and showErrorView only
        // hides the web content.
        if (mErrorView == null) {
            mErrorView =makeErrorView(getContext());
        }
        if (mErrorView == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added after the web content, because onCreateViewInit runs initWebView before
        // initErrorView.
        mRootView.addView(mErrorView.getErrorView(), layoutParams);
    }

    protected void initLoading() {
        if (mLoadingView == null) {
            mLoadingView = makeLoadingView(getContext());
        }
    }

    public void initWebSetting(){
        // Subclass settings are applied on top of the defaults the factory already set; a null
        // result keeps just the defaults.
        CrazyWebSetting crazyWebSetting =makeWebSetting(getContext());
        if (crazyWebSetting==null){
            return;
        }
        crazyWebSetting.setting(getCrazyWebView().getRealWebView());
    }

    protected void initWebView(Context context) {

        // makeHybridWebView also assigns mCrazyWebView itself. The refresh listener below reads
        // the field at refresh time.
        mCrazyWebView = makeHybridWebView(getContext());
        if (refreshLayout!=null){
            // Pull-to-refresh and load-more start disabled; the reload listener matters only if a
            // subclass enables refresh.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    mCrazyWebView.getRealWebView().reload();

                }
            });
        }

        initWebSetting();

        WebView webView;
        // A null URL makes Uri.parse throw. onCreateViewInit catches and prints the exception, and
        // the remaining setup steps are skipped.
        Uri uri = Uri.parse(getUrl());
        webView= getCrazyWebView().getRealWebView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//设置5.0接受第三方cookies
            CookieManager  cookieManager=CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView,true);
        }

        //cookie

        if (CookieUtil.getInstance().hasSpecificHost(uri.getHost(), context)) {
            // Cookie setup runs only when CookieUtil.hasSpecificHost returns true for the page
            // host.
            initCookieSetting(webView, uri.toString());
        }

        // Installed last, so these clients replace the ones a reused pooled view still carries
        // from recycle.
        webView.setWebViewClient(proxy.getWebViewClient());
        webView.setWebChromeClient(proxy.getWebChromeClient());

        Log.d("HBWebViewClient","initWebView->cost time:"+(System.currentTimeMillis()-startTime));
    }

    protected void loadUrl() {
        String url=getUrl();
        if (TextUtils.isEmpty(url)){
            return;
        }
        Map<String,String> header= getReqHeader();
        // Stores the requested URL on the view before the load starts.
        getCrazyWebView().getRealWebView().originalUrl = url;
        Log.d("HBWebViewClient","webview:initialize--cost--time:"+(System.currentTimeMillis() - startTime));
        // A POST sends getPostData without getReqHeader; headers go only with GET loads.
        if (isPostMethod()){
            getCrazyWebView().postUrl(url,getPostData());
        }else{
            getCrazyWebView().loadUrl(url,header);
        }
        Log.d("HBWebViewClient","webview:loadUrl--time:"+(System.currentTimeMillis()-startTime));
    }

    @Override
    protected CrazyWebView makeHybridWebView(Context context) {
        // Inflated with no parent, so its layout comes from the params passed to addView below.
        View rootWebContent = LayoutInflater.from(getContext()).inflate(R.layout.webview_layout, null);

        mCrazyWebView = null;
        if (WebViewFactory.Mode.General == getMode()) {
            // Example: mode General with strategy 1 takes a pooled General view, while strategy 0
            // builds one directly. A directly built view is ignored by recycle in onDestroy,
            // because it never entered the pool's inUse list.
            if (1 == getWebviewPoolStrategy()) {
                Log.d(TAG, "从webview池获取GeneralWebview");
                mCrazyWebView = WebViewPool.getInstance().getGeneralWebview(context);
            } else {
                mCrazyWebView = WebViewFactory.create(WebViewFactory.Mode.General, context);
            }
        } else {
            if (1 == getWebviewPoolStrategy()) {
                Log.d(TAG, "从webview池获取PoweredWebview");
                mCrazyWebView = WebViewPool.getInstance().getPoweredWebview(context);
            } else {
                mCrazyWebView = WebViewFactory.create(WebViewFactory.Mode.Powerful, context);
            }
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mRootView.addView(rootWebContent, layoutParams);

        webContent = rootWebContent.findViewById(R.id.webContent);
        progressBar = rootWebContent.findViewById(R.id.progressBar);
        refreshLayout=rootWebContent.findViewById(R.id.refreshLayout);
        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mCrazyWebView.getRealWebView().setLayoutParams(webViewParams);
        // A pooled view was removed from its previous parent during recycle, so it can be added
        // here without first detaching it.
        refreshLayout.addView(mCrazyWebView.getRealWebView());
        return mCrazyWebView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results claimed by WBH5FaceVerifySDK stop here and never reach the proxy.
        if (WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data)) {
            return;
        }

        if (proxy != null) {
            proxy.onActivityResult(requestCode, resultCode, data);
        }
    }


    public boolean onBackPressed() {
        // With no web view, back runs setBackData and finishes the activity at once.
        if (mCrazyWebView ==null || mCrazyWebView.getRealWebView()==null){
            setBackData();
            getActivity().finish();
            return  false;
        }
        if (mCrazyWebView.canGoBack()) {
            mCrazyWebView.goBack();
        } else {
            setBackData();
            getActivity().finish();
        }
        // Returns false in every case, whether it navigated back or finished the activity.
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d(TAG, HBFragment.class.getSimpleName() + this.hashCode() + ".onCreate()方法执行");
        super.onCreate(savedInstanceState);

        proxy = new HBFragmentProxy(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, HBFragment.class.getSimpleName() + this.hashCode() + ".onCreateView()方法执行");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onCreateViewInit(View pagerView) {
        // Later steps use what earlier ones built, for example showWebView needs webContent from
        // initWebView. Any exception stops the remaining steps and is only printed.
        try{
            initHeader();
            initWebView(getContext());
            initErrorView();
            initLoading();
            showWebView();
        }catch (Exception exception){
            exception.printStackTrace();

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, HBFragment.class.getSimpleName() + this.hashCode() + ".onDestroy()方法执行");
        // Cancels pending network requests tagged with this fragment and closes the resource cache
        // wrapper for the page URL. It then returns the view to the pool, where recycle ignores
        // null and non-pooled views.
        OkHttpUtils.getInstance().cancelTag(this);
        WebResCacheManager.getInstance().closeWebResWrapper(getUrl());
        WebViewPool.getInstance().recycle(mCrazyWebView);
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, HBFragment.class.getSimpleName() + this.hashCode() + ".onDestroyView()方法执行");
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (proxy != null) {
            proxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, HBFragment.class.getSimpleName() + this.hashCode() + ".onStop()方法执行");
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "HBFragment.onViewCreated()方法执行");
        super.onViewCreated(view, savedInstanceState);

        // Needs the web view to exist at this point. The URL is loaded only after
        // WBH5FaceVerifySDK has configured the view.
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(getCrazyWebView().getRealWebView(),
                getActivity().getApplicationContext());

        loadUrl();
    }

    public void setProgress(int newProgress) {

        if (mLoadingView!=null){
            mLoadingView.progress(newProgress);
        }
        // At 100 percent the pull-to-refresh indicator is finished. refreshLayout must already be
        // set by makeHybridWebView.
        if (newProgress==100){
            refreshLayout.finishRefresh();
        }
    }

    public void setTitleText(String url){
        if (TextUtils.isEmpty(url)){
            return;
        }
        // A title already on the header wins. The given string is used only when the header title
        // is empty, and about:blank is never shown.
        if (mHeaderView != null && !TextUtils.isEmpty(mHeaderView.getTitle())){
            return;
        }
        if (mHeaderView !=null && !"about:blank".equals(url)){
            mHeaderView.setTitleText(url);
        }
    }

    public void showErrorView(int errorCode, String errorMsg) {
        if (mErrorView!=null){
            mErrorView.getErrorView().setVisibility(View.VISIBLE);
            mErrorView.setErrorMessage(errorCode,errorMsg);
        }
        // webContent is looked up in makeHybridWebView, so this must not run before the web view
        // is set up.
        webContent.setVisibility(View.GONE);
    }

    public void showLoading(String message) {
        if (mLoadingView!=null){
            mLoadingView.showLoading(message);
        }
    }

    public void showWebView() {
        // Reverses showErrorView: shows the web content and hides the error view if one exists.
        webContent.setVisibility(View.VISIBLE);
        if (mErrorView!=null){
            mErrorView.getErrorView().setVisibility(View.GONE);
        }

    }


}
