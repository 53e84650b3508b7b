/*
 * Holds the per-fragment state that HBBizFragment delegates to: the HybridBinderManager, the JS
 * bridge with its injected interface object, and the floating window manager. The static URL
 * helpers append os and versionCode query parameters unless the authority contains paycenter or
 * alipay. getHeader and getPostData add cookie values to the address's maps. initJSBrige must run
 * before onStart and onStop, since it is what assigns hybridWindowManager.
 */
package car.wuba.saas.hybrid.business.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import car.wuba.saas.developer.window.HybridWindowManager;
import car.wuba.saas.hybrid.HBManager;
import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.business.binder.HybridBinderManager;
import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.hybrid.business.model.WebAddress;
import car.wuba.saas.hybrid.business.utils.HBUtils;
import car.wuba.saas.hybrid.manager.HBActionManager;
import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;

import com.dortefen.android.library.network.http.CarAsyncHttpClient;
import com.dortefen.android.library.network.http.cookie.CookieUtil;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

public class HBBizFragmentProxy {
    private HBBizFragment fragment;
    private HybridBinderManager manager;

    public HybridWindowManager hybridWindowManager;

    public HBBizFragmentProxy(HBBizFragment fragment) {
        this.manager = new HybridBinderManager();
        this.fragment = fragment;
    }

    public static String addCommonParams(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        Uri uri = Uri.parse(url);
        if (uri.getAuthority() != null && (uri.getAuthority().contains("paycenter") || uri.getAuthority().contains("alipay"))) {
            return url;
        }

        Uri.Builder builder = uri.buildUpon();

        builder.appendQueryParameter("os", "Android_" + HBUtils.getSystemVersion(context));
        builder.appendQueryParameter("versionCode", HBUtils.getAppVersionName(context));
        return builder.build().toString();
    }

    /**
     * A POST page uses the bare URL, because its fields go in the body from getPostData. A GET
     * page uses the address URL with its parameters attached.
     */
    public static String getUrl(Context context, WebAddress address) {
        return address.isPostUrl() ? addCommonParams(context, address.getUrl()) : addCommonParams(context, address.getAddressWithParameter());
    }

    /**
     * 注入javascript层对应的java对象
     */
    private void initJavascriptInterface() {
        JSBridge.JsObject object;
        String jsObjectClassNameStr = HBManager.getInstance().getJsObjectClassNameStr();

        // With no configured class name the default JsObject is used; otherwise the named class is
        // created by reflection.
        if (TextUtils.isEmpty(jsObjectClassNameStr)) {
            object = new JSBridge.JsObject();
        } else {
            object = loadJsObject(jsObjectClassNameStr);
        }

        // The object holds only a weak reference to the bridge, so the injected interface does not
        // by itself keep the bridge alive.
        object.mRef = new WeakReference<JSBridge>(fragment.jsBridge);
        fragment.mCrazyWebView.setDefaultJavascriptInterfaceName(HBManager.getInstance().getJavascriptInterfaceName(), object);
    }

    /**
     * 加载自定义的JsObject
     */
    private JSBridge.JsObject loadJsObject(String jsObjectCls) {
        Object classInstance = null;
        try {
            Class<?> cls = Class.forName(jsObjectCls);
            classInstance = cls.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Any reflection failure leaves classInstance null, which fails this test and surfaces as
        // a ClassCastException. newInstance needs an accessible no-argument constructor.
        if (!(classInstance instanceof JSBridge.JsObject)) {
            throw new ClassCastException("Please make sure " + classInstance + " is a subclass of JSBridge.JsObject");
        }
        return (JSBridge.JsObject) classInstance;
    }

    public HybridBinderManager getBinderManager() {
        return manager;
    }

    /**
     * Puts the WebView cookie for the page URL under "cookie" into the map from
     * address.getHeader() and returns that map.
     */
    public Map<String, String> getHeader(WebAddress address) {
        Map<String, String> params = address.getHeader();
        String cookie = CookieUtil.getWebViewCookies(fragment.getContext(), address.getUrl());
        params.put("cookie", cookie);
        return params;
    }

    /**
     * Adds the PPU under "Cookie", joins the entries as key=value&, drops the trailing &, and
     * Base64-encodes the result. For example, {a=1, Cookie=p} gives "a=1&Cookie=p" before
     * encoding, in the map's iteration order.
     */
    public byte[] getPostData(WebAddress address) {
        Map<String, String> params = address.getParams();
        params.put("Cookie", CarAsyncHttpClient.getPPU());

        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> next = it.next();
            sb.append(next.getKey()).append("=").append(next.getValue()).append("&");
        }

        try {
            // After the put the map holds at least one entry, so the builder is non-empty and
            // cutting the last character removes only the final &.
            String formData = sb.substring(0, sb.length() - 1);
            return Base64.encodeToString(formData.getBytes(), Base64.DEFAULT).getBytes();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * jsBridge must be assigned before initJavascriptInterface, which stores a weak reference to
     * it. The caller and bridge sender are registered with the middleware afterward.
     */
    public void initJSBrige(){
        hybridWindowManager = HybridWindowManager.getSnakeWidgetManager(fragment.getContext());
        fragment.jsBridge = new JSBridge();
        fragment.jsBridge.setmContext(fragment.getContext());
        fragment.jsBridge.setHybridWindowManager(hybridWindowManager);
        initJavascriptInterface();
        MiddleWareHelper.getInstance().addCaller(HBCptCaller.getInstance());
        MiddleWareHelper.getInstance().addWareCallback(JSBridge.HBBizJSBridgeSender.getInstance());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        MiddleWareHelper.getInstance().onActivityResult(fragment.getContext(), WareType._HYBRID, requestCode, resultCode, data);
    }

    public void onDestroy(){
        //清除缓存
        HBActionManager.getInstance().clearActions(fragment.getContext());
    }

    /**
     * hybridWindowManager is assigned only in initJSBrige, so onStart and onStop rely on web view
     * setup having run first.
     */
    public void onStart(){
        hybridWindowManager.showSnakeWindow();
    }

    public void onStop(){
        hybridWindowManager.dismissSnakeWindow();
    }

}
