/*
 * A RecyclerView that reports touches as consumed only while its scrollable flag is set, both when
 * intercepting and when handling them. The flag starts false, so by default touches go on to the
 * parent. Any exception from RecyclerView's own touch handling is printed and the touch counts as
 * unhandled.
 */
package com.dortefen.csnewhomelib.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class NoScrollRecycler extends RecyclerView {
    public NoScrollRecycler(Context context) {
        super(context);
    }

    public NoScrollRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isScrollable = false;

    public boolean isScrollable() {
        return isScrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean handled = false;
        try {
            handled = super.onInterceptTouchEvent(e);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The superclass has already seen the event, so the list still tracks the gesture
        // internally even when false is returned here.
        return isScrollable && handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean handled = false;
        try {
            handled = super.onTouchEvent(e);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return isScrollable && handled;
    }

    public void setScrollable(boolean scrollable) {
        isScrollable = scrollable;
    }
}
