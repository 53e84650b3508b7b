/*
 * Bridges page-side JavaScript events of an HBFragment's WebView into the hybrid layer. Prompt
 * messages carrying the hybrid protocol become bridge commands, and uncaught console errors are
 * fanned out to registered action handlers and logged. Titles and load progress are pushed to the
 * fragment, and file-chooser requests go to WBH5FaceVerifySDK first and to the HBShowFileListener
 * otherwise. Alerts are swallowed, confirms are auto-accepted and permission requests are granted.
 * The fragment and listener given to the constructor are used without null checks.
 */
package car.wuba.saas.hybrid.webview;

import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import car.wuba.saas.hybrid.bridge.JSBridge;
import car.wuba.saas.hybrid.fragment.HBFragment;
import car.wuba.saas.hybrid.interfaces.IWebChromeClient;
import car.wuba.saas.hybrid.manager.HBActionManager;

import com.dortefen.wblog.WLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理 JavaScript
 * onProgressChange()
 * <p>
 * 能够处理JS发出的 alert, confirm, prompt，控制消息处理事件
 */

public class HBWebChromeClient extends WebChromeClient {

    /**
     * Log tag for the prompt and console-error messages.
     */
    private static String TAG = "HBWebChromeClient";

    /**
     * Both arguments are stored unchecked, so a null fragment or listener fails at the first
     * callback that dereferences it.
     */
    public HBWebChromeClient(HBFragment wrapper, HBShowFileListener listener) {
        this.wrapper = wrapper;
        this.listener = listener;
    }

    private HBShowFileListener listener;
    private HBFragment wrapper;
    private boolean isProgressChanged = false;

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Cancelling the result and returning true makes the page's alert() return at once, and
        // WebView shows no dialog.
        result.cancel();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // The result is confirmed before the default handler runs, so confirm() in the page
        // resolves as accepted without asking the user.
        result.confirm();
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        Log.d(TAG, "onJsPrompt url=" + url);
        Log.d(TAG, "onJsPrompt message=" + message);
        // 免协议跳转
        boolean hybrid = JSBridge.hybridUri(Uri.parse(message));

        // 主动方法调用
        if (hybrid) {
            // A hybrid message is answered with a fixed acknowledgement string as the prompt()
            // return value and then dispatched to the fragment's bridge; returning true stops
            // WebView from showing a prompt dialog.
            result.confirm("收到协议请求");
            wrapper.jsBridge.jsCmdReceive(Uri.parse(message));
            return true;
        }
        // Any other prompt falls through to the default handling.
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        //统计未捕获的Error
        if (consoleMessage.message().indexOf("Uncaught") != -1 && consoleMessage.messageLevel().equals(ConsoleMessage.MessageLevel.ERROR)) {
            // Only error-level messages containing "Uncaught" reach here; every registered action
            // whose implementation is an IWebChromeClient receives the message, and a null map
            // skips that step.
            HashMap<String, Object> actionsImpMap = HBActionManager.getInstance().getActionsImpMap(wrapper.getContext());
            if (actionsImpMap != null) {
                for (Map.Entry<String, Object> actionEntry : actionsImpMap.entrySet()) {
                    if (actionEntry.getValue() instanceof IWebChromeClient) {
                        ((IWebChromeClient) actionEntry.getValue()).onConsoleMessage(consoleMessage);
                    }
                }
            }
            Log.d(TAG, "consoleErrorMessage:" + consoleMessage.message());
            WLog.d(TAG, "consoleErrorMessage:" + consoleMessage.message());
            WLog.flush();
            // The same prefixed error text is also queued on the bridge's window manager.
            wrapper.jsBridge.mHybridWindowManager.addWebMsg("consoleErrorMessage:" + consoleMessage.message());
        }
        // The default result is returned in every case, so WebView's own console handling is
        // unchanged.
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The title is forwarded to the fragment's title bar after the default handling.
        wrapper.setTitleText(title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress, 0 to 100, is passed straight to the fragment.
        wrapper.setProgress(newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // WBH5FaceVerifySDK gets the first chance; when it reports true it owns filePathCallback
        // and the listener is not called.
        if (WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView,filePathCallback, wrapper.getActivity(), fileChooserParams)){
            return true;
        }
        // Otherwise the listener's return value tells WebView whether the callback will be
        // answered.
        return listener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // Same precedence as onShowFileChooser, for the single-Uri chooser that has no return
        // value.
        if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadFile,acceptType, wrapper.getActivity())){
            return;
        }
        listener.openFileChooser(uploadFile, acceptType, capture);
    }

    /**
     * This variant has no capture value, so an empty string is passed on to the listener.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(valueCallback,acceptType, wrapper.getActivity())){
            return;
        }
        listener.openFileChooser(valueCallback, acceptType, "");
    }


    /**
     * 授予权限
     */
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // On API 21 and above every resource the page asks for is granted without prompting the
        // user.
        if (Build.VERSION.SDK_INT >= 21) {
            request.grant(request.getResources());
            request.getOrigin();
        }
    }


}
