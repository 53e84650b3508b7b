package car.wuba.saas.hybrid.bridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.developer.window.HybridWindowManager;
import car.wuba.saas.hybrid.HBManager;
import car.wuba.saas.hybrid.core.webview.CrazyWebView;
import car.wuba.saas.hybrid.fragment.HBFragment;
import car.wuba.saas.hybrid.utils.UrlUtil;
import car.wuba.saas.middleware.MiddleWareHelper;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.callback.Callback;
import car.wuba.saas.middleware.model.HBResponse;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Bridge between a web page and the native actions. A page calls native code with a protocol URL
 * of the scheme HBManager.getHybridScheme() ("scheme://host/path?query=json"): through the
 * injected JsObject (window.[JavascriptInterfaceName].invoke(protocol)), prompt(protocol) or a
 * request for the URL. The protocol goes to MiddleWareHelper (_HYBRID), which runs the action
 * registered under its path; the action's answer comes back through HBBizJSBridgeSender as
 * "javascript:callback(data)" on the page's web view.
 */
public class JSBridge {
    private static final String TAG = "JSBridge";

    private Context mContext;
    public HybridWindowManager mHybridWindowManager;

    public void setmContext(Context context) {
        this.mContext = context;
    }

    public void setHybridWindowManager(HybridWindowManager hybridWindowManager) {
        this.mHybridWindowManager = hybridWindowManager;
    }

    /**
     * Dispatches a protocol on the main thread (actions touch views); a page may call from the
     * WebView's bridge or network threads. Errors are logged, never thrown into the WebView.
     */
    public void jsCmdReceive(Uri uri) {
        if (uri == null) {
            return;
        }
        final String protocol = uri.toString();
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Context context = mContext;
                if (context == null) {
                    return;
                }
                Log.d(TAG, "jsCmdReceive:" + protocol);
                if (mHybridWindowManager != null) {
                    mHybridWindowManager.addWebMsg("jsCmdReceive:" + protocol);
                }
                try {
                    MiddleWareHelper.getInstance().dispensed(context, WareType._HYBRID, protocol);
                } catch (Exception e) {
                    Log.e(TAG, "dispensed failed: " + protocol, e);
                }
            }
        });
    }

    /**
     * True for a protocol URL of the hybrid scheme (case ignored).
     */
    public static boolean hybridUri(Uri uri) {
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        String scheme = HBManager.getInstance().getHybridScheme();
        return !TextUtils.isEmpty(scheme) && scheme.equalsIgnoreCase(uri.getScheme());
    }

    /**
     * URLs the WebView cannot load itself (tel:, sms:, mailto:, intent:, other apps' schemes) are
     * handed to the system and reported as handled (true). Web, file, data, about, javascript and
     * hybrid-scheme URLs give false.
     */
    public static boolean ortherUri(Context context, WebView webView, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        scheme = scheme.toLowerCase();
        if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)
                || "about".equals(scheme) || "data".equals(scheme) || "javascript".equals(scheme)
                || "blob".equals(scheme) || "content".equals(scheme) || hybridUri(uri)) {
            return false;
        }
        try {
            Intent intent;
            if ("intent".equals(scheme)) {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, uri);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app for " + url);
        } catch (Exception e) {
            Log.w(TAG, "cannot open " + url, e);
        }
        return true;
    }

    /**
     * An empty body of the request's MIME type, so the WebView neither fetches nor fails on it.
     */
    public static WebResourceResponse createEmptyWebResourceResponse(Uri uri) {
        String mime = UrlUtil.getMime(uri == null ? null : uri.getPath());
        return new WebResourceResponse(mime, "UTF-8", new ByteArrayInputStream(new byte[0]));
    }

    private static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * The object injected into the page under HBManager.getJavascriptInterfaceName().
     */
    public static class JsObject {
        public WeakReference<JSBridge> mRef;

        /**
         * window.yxpCarSale.invoke("yxpseller://hybrid/closeCurrentPage?query={...}")
         */
        @JavascriptInterface
        public void invoke(String protocol) {
            JSBridge bridge = mRef == null ? null : mRef.get();
            if (bridge == null || TextUtils.isEmpty(protocol) || !hybridUri(Uri.parse(protocol))) {
                return;
            }
            bridge.jsCmdReceive(Uri.parse(protocol));
        }
    }

    /**
     * The _HYBRID middleware callback: runs "javascript:callback(data)" on the web view of the
     * page (HBFragment) hosted by the context the action was called with. The data is inserted as
     * the actions give it (a JSON text, a number, or several arguments such as "7,{...}"); no
     * data gives "callback()". Without a callback name nothing is sent.
     */
    public static class HBBizJSBridgeSender extends Callback<HBResponse> {

        private HBBizJSBridgeSender() {
        }

        public static HBBizJSBridgeSender getInstance() {
            return Inner.INSTANCE;
        }

        @Override
        public WareType key() {
            return WareType._HYBRID;
        }

        @Override
        public void doCallback(final Context context, HBResponse response) {
            if (response == null || TextUtils.isEmpty(response.getCallback())) {
                return;
            }
            String data = response.getData() == null ? "" : response.getData();
            final String script = "javascript:" + response.getCallback() + "(" + data + ")";
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    HBFragment fragment = findPage(context);
                    if (fragment == null || fragment.getCrazyWebView() == null) {
                        Log.w(TAG, "no page for callback " + script);
                        return;
                    }
                    Log.d(TAG, "callback:" + script);
                    if (fragment.jsBridge != null && fragment.jsBridge.mHybridWindowManager != null) {
                        fragment.jsBridge.mHybridWindowManager.addWebMsg("callback:" + script);
                    }
                    CrazyWebView webView = fragment.getCrazyWebView();
                    webView.sendToJs(script, null);
                }
            });
        }

        /**
         * The last added page fragment of the activity that has a bridge.
         */
        private static HBFragment findPage(Context context) {
            if (!(context instanceof FragmentActivity)) {
                return null;
            }
            List<Fragment> fragments = ((FragmentActivity) context).getSupportFragmentManager().getFragments();
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof HBFragment && ((HBFragment) fragment).jsBridge != null) {
                    return (HBFragment) fragment;
                }
            }
            return null;
        }

        private static class Inner {
            private static final HBBizJSBridgeSender INSTANCE = new HBBizJSBridgeSender();
        }
    }
}
