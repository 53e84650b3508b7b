/*
 * A loading dialog built in code: a centred vertical layout with a progress spinner above a text
 * message, which setMessage can change later.
 */
package com.dortefen.xxzl.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small loading dialog: a spinner and a message.
 */
public class LoadingDialog2 extends Dialog {
    private final TextView message;

    public LoadingDialog2(Activity activity) {
        super(activity);
        // Back presses do not close it, so the owner must dismiss it.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16dp converted to pixels, e.g. density 2.0 gives 32 px of padding on each side.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(activity));
        message = new TextView(activity);
        message.setText("加载中...");
        layout.addView(message);
        setContentView(layout);
    }

    public void setMessage(String text) {
        message.setText(text);
    }
}
