// Stand-in for the maker's login SDK (not served): the loading cover of the login pages, a
// spinner that can be shown over a page.
package com.dortefen.loginsdk.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class RequestLoadingView extends FrameLayout {

    /** Called when the user taps the cover's button. */
    public interface OnButClickListener {
        void onButClick();
    }

    private OnButClickListener listener;

    public RequestLoadingView(Context context) {
        this(context, null);
    }

    public RequestLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onButClick();
            }
        });
    }

    public void setOnButClickListener(OnButClickListener listener) {
        this.listener = listener;
    }

    public void stateToLoading() {
        setVisibility(VISIBLE);
    }

    public void stateToNormal() {
        setVisibility(GONE);
    }
}
