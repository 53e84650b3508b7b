/*
 * Holds the views of the activity_webview layout. inflate builds the layout without a parent and
 * looks up the web view, the back control and the title once, so callers read the fields instead
 * of calling findViewById again.
 */
package com.dortefen.certify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.certify.R;

/**
 * View binding of layout activity_webview (written by hand: the build has no view-binding step).
 */
public final class ActivityWebviewBinding {
    private final LinearLayout rootView;
    public final WebView wvBannedUrl;
    public final View ivWebChallBack;
    public final TextView tvWebTitle;

    private ActivityWebviewBinding(LinearLayout rootView, WebView wvBannedUrl, View ivWebChallBack, TextView tvWebTitle) {
        this.rootView = rootView;
        this.wvBannedUrl = wvBannedUrl;
        this.ivWebChallBack = ivWebChallBack;
        this.tvWebTitle = tvWebTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityWebviewBinding inflate(LayoutInflater inflater) {
        // The root of the layout must be a LinearLayout or the cast fails. With a null parent, the
        // root's XML layout parameters are not applied.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_webview, null, false);
        return new ActivityWebviewBinding(root, root.findViewById(R.id.wv_banned_url),
                root.findViewById(R.id.iv_web_chall_back), root.findViewById(R.id.tv_web_title));
    }
}
