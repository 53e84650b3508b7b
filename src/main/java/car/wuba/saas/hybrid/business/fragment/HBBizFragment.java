/*
 * Web page fragment for the hybrid business layer. createFragment packs a WebAddress and the
 * requesting PageJumpBean into arguments, and onCreate reads them back and builds an
 * HBBizFragmentProxy. The base HBFragment then pulls the URL, headers, post data and cache and
 * pool strategies from that address. The proxy owns the binder map, the JS bridge setup, the
 * floating window tied to onStart and onStop, and action cleanup on destroy. Page key-value data
 * lives in the address's pageValues map; saveWebDatas writes it, and setResultData returns it to
 * the calling activity as JSON. Most getters dereference mAddress or proxy, so they need onCreate
 * to have run.
 */
package car.wuba.saas.hybrid.business.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import car.wuba.saas.hybrid.business.R;
import car.wuba.saas.hybrid.business.binder.HybridBinderManager;
import car.wuba.saas.hybrid.business.model.WebAddress;
import car.wuba.saas.hybrid.business.view.BizWebCookieSetting;
import car.wuba.saas.hybrid.business.view.BizWebSetting;
import car.wuba.saas.hybrid.business.view.HBErrorView;
import car.wuba.saas.hybrid.business.view.HBHeaderView;
import car.wuba.saas.hybrid.business.view.HBProgressView;
import car.wuba.saas.hybrid.core.webview.config.cookie.WebCookieSetting;
import car.wuba.saas.hybrid.core.webview.config.setting.CrazyWebSetting;
import car.wuba.saas.hybrid.core.webview.pool.WebViewFactory;
import car.wuba.saas.hybrid.fragment.HBFragment;
import car.wuba.saas.hybrid.fragment.ThemeFragment;
import car.wuba.saas.hybrid.interfaces.IHBPageData;
import car.wuba.saas.hybrid.view.ErrorView;
import car.wuba.saas.hybrid.view.IHeaderView;
import car.wuba.saas.hybrid.view.LoadingView;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.ui.headerview.HeaderView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.Map;

public class HBBizFragment extends HBFragment implements IHBPageData {

    //入参
    private WebAddress mAddress;
    private static final String TAG = HBBizFragment.class.getSimpleName();
    public HBBizFragmentProxy proxy;

    /**
     * Restored from the arguments in onCreate; null until then.
     */
    public PageJumpBean mReqPageJumpBean;

    /**
     * Both values travel through the Bundle as Serializable, so they survive fragment recreation
     * and are re-read in onCreate.
     */
    public static HBBizFragment createFragment(Context context, WebAddress address, PageJumpBean pageJumpBean) {
        HBBizFragment fragment = new HBBizFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(WebAddress.WEB_ADDRESS, address);
        bundle.putSerializable("reqPageJumpBean", pageJumpBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the page name reported to MobclickAgent: "HC" plus the address URL, or "HC" plus the
     * class name when there is no address, cut to 100 characters. For example, a 130-character URL
     * yields the first 100 characters of "HC"+URL.
     */
    private String getWebURL() {
        String webRoute;
        WebAddress webAddress = mAddress;
        if (webAddress != null) {
            webRoute = String.format("HC%s", webAddress.getUrl());
        } else {
            webRoute = "HC" + getClass().getName();
        }
        return (webRoute.length() >= 100) ? webRoute.substring(0, 100) : webRoute;
    }

    @Override
    public void createAfter() {
        super.createAfter();
    }

    @Override
    public void createBefore() {
        super.createBefore();
    }

    public WebAddress getAddress() {
        return mAddress;
    }

    public HybridBinderManager getBinderManager() {
        return proxy.getBinderManager();
    }

    /**
     * These strategy getters read straight from mAddress, so calling them before onCreate throws
     * NullPointerException.
     */
    @Override
    public int getCacheStrategy() {
        return mAddress.getCacheStrategy();
    }

    @Override
    public int getConcurrentLoadStrategy() {
        return mAddress.getConcurrentLoadStrategy();
    }

    /**
     * Chooses the WebView kind. Whole-document drawing or disabled hardware acceleration gives
     * General; otherwise the result is Powerful. For example, acceleration off with whole-document
     * drawing off still gives General.
     */
    @Override
    protected WebViewFactory.Mode getMode() {
        if (mAddress.isEnableWholeDocumentDraw()) {
            return WebViewFactory.Mode.General;
        }
        if (!mAddress.isHardwareAccelerated()) {
            return WebViewFactory.Mode.General;
        }
        return WebViewFactory.Mode.Powerful; //默认模式
    }

    @Override
    protected byte[] getPostData() {
        return proxy.getPostData(mAddress);
    }

    @Override
    protected Map<String, String> getReqHeader() {
        return proxy.getHeader(mAddress);
    }

    @Override
    protected String getUrl() {
        return HBBizFragmentProxy.getUrl(getContext(), mAddress);
    }

    /**
     * Reads the same pageValues map that saveWebDatas writes and setResultData serializes.
     */
    @Override
    public String getWebDatas(String keyName) {
        return getAddress().getPageValues().get(keyName);
    }

    @Override
    public int getWebviewPoolStrategy() {
        return mAddress.getWebviewPoolStrategy();
    }

    /**
     * Creates the header only once and returns early if makeHeaderView yields null. Otherwise it
     * applies the defaults and adds the header at the top of mRootView with a height of 45dp.
     */
    @Override
    public void initHeader() {
        if (mHeaderView == null) {
            mHeaderView = makeHeaderView(getContext());
        }
        if (mHeaderView == null) {
            return;
        }
        initHeaderViewDefault(mHeaderView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(mRootView.getContext(), 45));
        mRootView.addView(mHeaderView.getHeaderView(), params);

        if (getActivity() == null) return;
    }

    /**
     * The back button first steps back through the WebView history and finishes the activity only
     * when no history remains. The method then applies the title, optional hiding and an optional
     * close button taken from the address.
     */
    public void initHeaderViewDefault(IHeaderView headerViewLoader) {
        ((HeaderView) headerViewLoader.getHeaderView()).setHeaderElement(HeaderView.Element.LEFT_BACK_BTN);
        ((HeaderView) headerViewLoader.getHeaderView()).setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (mCrazyWebView.getRealWebView().canGoBack()) {
                    mCrazyWebView.getRealWebView().goBack();
                } else {
                    getActivity().finish();
                }
            }
        });
        headerViewLoader.setTitleText(mAddress.getTitle());
        // Hides through getHeaderView() rather than through the parameter, so it acts on the
        // fragment's own header.
        if (mAddress.isHiddenNativeHeaderView()) {
            getHeaderView().getHeaderView().setVisibility(View.GONE);
        }

        // Close mode keeps the back button and adds a left close icon. Tapping the icon finishes
        // the activity unless it is already finishing.
        if (mAddress.isShowClose()) {
            HeaderView headerView = (HBHeaderView) getHeaderView().getHeaderView();
            headerView.setHeaderElement(HeaderView.Element.LEFT_BACK_BTN);
            headerView.addHeaderElement(HeaderView.Element.LEFT_IMAGE);
            headerView.setLeftDrawable(R.drawable.hybrid_ic_close);
            headerView.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    //关闭activity
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().finish();
                    }
                }
            });
        }
    }

    /**
     * Proxy bridge setup comes after the base setup because it uses fragment.mCrazyWebView and
     * assigns fragment.jsBridge.
     */
    @Override
    protected void initWebView(Context context) {
        super.initWebView(context);
        proxy.initJSBrige();
    }

    @Override
    protected boolean isPostMethod() {
        return mAddress.isPostUrl();
    }

    @Override
    protected WebCookieSetting makeCookieSetting(Context context) {
        return new BizWebCookieSetting();
    }

    @Override
    protected ErrorView makeErrorView(Context context) {
        return new HBErrorView(context);
    }

    @Override
    protected IHeaderView makeHeaderView(Context context) {
        return new HBHeaderView(context);
    }

    @Override
    protected LoadingView makeLoadingView(Context context) {
        return new HBProgressView(progressBar, context);
    }

    @Override
    protected CrazyWebSetting makeWebSetting(Context context) {
        return new BizWebSetting();
    }

    /**
     * The result goes to the base class first, then through the proxy to the middleware under the
     * hybrid ware type.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        proxy.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The proxy is created before mAddress is read. getArguments() must be the Bundle from
     * createFragment, or this throws. The log line shows the milliseconds elapsed since
     * ThemeFragment.startTime.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        proxy = new HBBizFragmentProxy(this);
        mAddress = (WebAddress) getArguments().getSerializable(WebAddress.WEB_ADDRESS);
        Log.d("HBWebViewClient", "HBBizFragment.onCreate->cost time:" + (System.currentTimeMillis() - ThemeFragment.startTime));
        mReqPageJumpBean = (PageJumpBean) getArguments().getSerializable("reqPageJumpBean");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        proxy.onDestroy();
    }

    /**
     * Page end and page start use the same getWebURL name, so each pair matches while mAddress is
     * unchanged.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getWebURL());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getWebURL());
    }

    @Override
    public void onStart() {
        super.onStart();
        proxy.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        proxy.onStop();
    }

    /**
     * One-shot layout listener: it removes itself on the first layout. Then, on API 23 and above,
     * it pads hybrid_fragment_layout by the top system-window inset so the content sits below the
     * status bar.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final View decorView = getActivity().getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Android 6.0以上动态获取statusbar高度
                if (Build.VERSION.SDK_INT >= 23) {
                    WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
                    // The insets are null when the view is not attached; in that case no padding
                    // is set.
                    if (rootWindowInsets != null) {
                        int top = rootWindowInsets.getSystemWindowInsetTop();
                        View viewWrapper = getActivity().findViewById(R.id.hybrid_fragment_layout);
                        viewWrapper.setPadding(0, top, 0, 0);
                    }

                }
            }
        });
    }

    @Override
    public void saveWebDatas(String keyName, String value) {
        getAddress().getPageValues().put(keyName, value);
    }

    /**
     * Back uses the fixed result code 112 and carries the same JSON payload as setResultData.
     */
    @Override
    public void setBackData() {
        setResultData(112);
    }

    /**
     * Serializes all pageValues with fastjson into the ToWebParam extra and sets it as the
     * activity result. The caller receives it only once the activity finishes.
     */
    @Override
    public void setResultData(int resultCode) {
        Intent intentResult = new Intent();
        intentResult.putExtra("ToWebParam", JSON.toJSONString(getAddress().getPageValues()));
        getActivity().setResult(resultCode, intentResult);
        Log.e(TAG, "setResult" + JSON.toJSONString(getAddress().getPageValues()));
    }

}
