package car.wuba.saas.hybrid.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Face verification pages (H5): when a page's file input asks for a video, the front camera
 * records one and its URI goes back to the page. Other file inputs are left to HBShowFileListener.
 */
public class WBH5FaceVerifySDK {
    public static final int VIDEO_REQUEST = 0x11;

    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    private WBH5FaceVerifySDK() {
    }

    public static WBH5FaceVerifySDK getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * Lets the page's camera preview and recording play without a tap.
     */
    public void setWebViewSettings(WebView webView, Context context) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /**
     * True when the chooser asks for a video: the recording was started (or no camera app was
     * found and the page got null).
     */
    public boolean recordVideoForApi21(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                       WebChromeClient.FileChooserParams fileChooserParams) {
        if (fileChooserParams == null || !isVideo(fileChooserParams.getAcceptTypes())) {
            return false;
        }
        mUploadCallbackAboveL = filePathCallback;
        recordVideo(activity);
        return true;
    }

    public boolean recordVideoForApiBelow21(ValueCallback<Uri> uploadMsg, String acceptType, Activity activity) {
        if (!isVideo(new String[]{acceptType})) {
            return false;
        }
        mUploadMessage = uploadMsg;
        recordVideo(activity);
        return true;
    }

    /**
     * True when the result is the recording's (VIDEO_REQUEST); the page then gets the video URI,
     * or null when recording was cancelled.
     */
    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != VIDEO_REQUEST) {
            return false;
        }
        Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
        deliver(result);
        return true;
    }

    private static boolean isVideo(String[] acceptTypes) {
        if (acceptTypes == null) {
            return false;
        }
        for (String type : acceptTypes) {
            if (!TextUtils.isEmpty(type) && type.contains("video")) {
                return true;
            }
        }
        return false;
    }

    private void recordVideo(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        try {
            activity.startActivityForResult(intent, VIDEO_REQUEST);
        } catch (ActivityNotFoundException | NullPointerException e) {
            deliver(null);
        }
    }

    private void deliver(Uri result) {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            mUploadCallbackAboveL = null;
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    private static class SingleTon {
        private static final WBH5FaceVerifySDK INSTANCE = new WBH5FaceVerifySDK();
    }
}
