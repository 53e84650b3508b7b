/*
 * Keeps window insets reaching this layout's children. Each newly added child is asked to
 * re-request insets at once. When the framework's normal dispatch leaves the incoming insets
 * unconsumed, they are sent again to each child in index order.
 */
package com.dortefen.csmainlib.view.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

public class WindowInsetsFrameLayout extends FrameLayout {
    public WindowInsetsFrameLayout(@NonNull Context context) {
        super(context);
    }

    public WindowInsetsFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // A child added after the first inset pass would otherwise get no insets until the next
        // window-wide inset change, so a new pass is requested right after attaching it.
        ViewCompat.requestApplyInsets(child);
    }

    /**
     *  insets未被消费时，分发给每一个子View
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        // The normal ViewGroup dispatch runs first. If the incoming insets object still reports
        // unconsumed, the same object goes to every child again, and the value returned is the
        // last child's result. With no children, the super result is returned unchanged.
        WindowInsets windowInsets = super.dispatchApplyWindowInsets(insets);
        if (!insets.isConsumed()) {
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                windowInsets = getChildAt(i).dispatchApplyWindowInsets(insets);
            }
        }
        return windowInsets;
    }
}
