/*
 * Hosts one web page whose WebView is bound to a BridgeEngine driven by a KolkieController built
 * from the host KolkieActivity's engine. The fragment's pause, resume and destroy reach the
 * controller as named events. New pages open as fresh WebFragments pushed through showFragment,
 * with the URL carried in their arguments under TAG. The controller reaches the fragment only
 * through a weakly held proxy.
 */
package com.dortefen.xxzl.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.dortefen.wmda.autobury.WmdaAgent;
import com.dortefen.xxzl.common.KolkieActivity;
import com.dortefen.xxzl.common.R;
import com.dortefen.xxzl.common.kolkie.BridgeEngine;
import com.dortefen.xxzl.common.kolkie.IActivityCallback;
import com.dortefen.xxzl.common.kolkie.KolkieController;
import com.dortefen.xxzl.common.kolkie.PageInterface;
import com.dortefen.xxzl.common.kolkie.plugin.KolkieCore;
import com.dortefen.xxzl.common.utils.WebViewUtil;

import java.lang.ref.WeakReference;

public class WebFragment extends BaseFragment2 implements PageInterface {
    /**
     * Also the Bundle key under which startPage stores the page URL and onCreateView reads it.
     */
    public static final String TAG = "HybridUI";
    private BridgeEngine bridgeEngine;
    private KolkieController controller;
    /**
     * Bound to the looper of the thread that constructs the fragment, so loadUrlOnUi can be called
     * from any thread while loadUrl runs on that looper; 100 is the code loadUrlOnUi sends.
     */
    private Handler handler = new Handler (new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (msg.what == 100) {
                WebFragment.this.webView.loadUrl((String) msg.obj);
            }
            return false;
        }
    });
    private Button reloadButton;
    private WebView webView;

    /**
     * Keeps the controller from holding the fragment strongly; once the reference is cleared,
     * calls do nothing and getters return null.
     */
    private static class WeakPageProxy implements PageInterface {
        private final WeakReference<WebFragment> ref;

        private WeakPageProxy(WeakReference<WebFragment> ref) {
            this.ref = ref;
        }

        public BridgeEngine getBridgeEngine() {
            if (ref.get() == null) {
                return null;
            }
            return this.ref.get().bridgeEngine;
        }

        public void startActivityForResult(Intent intent, int requestCode, IActivityCallback callback) {
            if (this.ref.get() != null) {
                this.ref.get().startActivityForResult(intent, requestCode, callback);
            }
        }

        public void startPage(String url) {
            if (this.ref.get() != null) {
                this.ref.get().startPage(url);
            }
        }

        public Fragment getFragment() {
            return this.ref.get();
        }
    }

    public BridgeEngine getBridgeEngine() {
        return this.bridgeEngine;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the controller after the framework has handled it.
        this.controller.onActivityResult(requestCode, resultCode, data);
    }

    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only entering uses the custom animation; exiting falls back to the default.
        return enter ? AnimationUtils.loadAnimation(getContext(), R.anim.kolkie) : super.onCreateAnimation(transit, enter, nextAnim);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.xa_web, container, false);
        this.webView = (WebView) v.findViewById(R.id.xa_web);
        this.reloadButton = (Button) v.findViewById(R.id.bt_web_reload);
        this.reloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                if (!WebViewUtil.isFastClick()) {
                    return;
                }
                WebFragment.this.webView.reload();
            }
        });
        this.webView.getSettings().setSavePassword(false);
        // Requires the host activity to be a KolkieActivity; the cast fails otherwise.
        this.controller = new KolkieController(((KolkieActivity) getActivity()).getEngine(), new WeakPageProxy(new WeakReference(this)));
        this.bridgeEngine = new BridgeEngine(this.controller);
        this.bridgeEngine.bindWebView(this.webView);
        // Loads the initial URL only on a fresh creation with arguments, resolving the stored
        // value through the engine's getUrl first.
        if (savedInstanceState == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                this.webView.loadUrl(((KolkieActivity) getActivity()).getEngine().getUrl(bundle.getString(TAG)));
            }
        }
        this.webView.setVisibility(View.INVISIBLE);
        return v;
    }

    public void onDestroy() {
        // The event goes out before teardown, and the bridge is destroyed last, after the
        // fragment's own destroy.
        this.controller.sendEvent("onDestroy", null);
        super.onDestroy();
        this.bridgeEngine.destroy();
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onPause() {
        super.onPause();
        this.controller.sendEvent("onPause", null);
    }

    public void onResume() {
        // Runs after super, so any deferred showFragment replayed by BaseFragment2.onResume
        // happens before the page sees onResume.
        super.onResume();
        this.controller.sendEvent("onResume", null);
    }

    public void startActivityForResult(Intent intent, int requestCode, IActivityCallback callback) {
        this.controller.startActivityForResult(intent, requestCode, callback);
    }

    public void startPage(String url) {
        WebFragment page = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAG, url);
        // The timestamp makes each tag distinct, so the page is added and put on the back stack;
        // two calls in the same millisecond share a tag, and the second is skipped if the first is
        // already added.
        showFragment(page, "web" + System.currentTimeMillis(), bundle);
    }

    public void loadUrlOnUi(String url) {
        Message msg = new Message();
        msg.what = 100;
        msg.obj = url;
        this.handler.sendMessage(msg);
    }

    @Override
    public boolean handleBack() {
        // Consumes back only when a core exists and its onBack returns true.
        KolkieCore core = this.controller.getCore();
        return core != null && core.onBack();
    }

    public Fragment getFragment() {
        return this;
    }
}
