/*
 * Loading overlay that wraps an inflated rotating view, starts or stops its animation whenever its
 * own visibility changes, and swallows every touch.
 */
package com.dortefen.rn.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortefen.rn.R;

public class WubaRNNativeLoadingLayout extends RelativeLayout implements IWubaRNLoadingAnimation {
    private static final int STYLE_ROTATING_CIRCLE = 1;

    private int mAnimationStyle = STYLE_ROTATING_CIRCLE;
    private IWubaRNLoadingAnimation mRotateLoadingView;

    public WubaRNNativeLoadingLayout(Context context) {
        this(context, null);
    }

    public WubaRNNativeLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WubaRNNativeLoadingLayout(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);

        // Reads the loading style attribute from XML, falling back to 1 when it is absent; the
        // TypedArray is recycled straight after.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.WubaRNNativeLoadingLayout);
        mAnimationStyle = a.getInt(R.styleable.WubaRNNativeLoadingLayout_WubaRNNativeLoadingStyle,
                STYLE_ROTATING_CIRCLE);
        a.recycle();

        initView(context);
    }

    private void initView(Context context) {
        // Inflating against this layout with attachToRoot false keeps the XML layout parameters,
        // which a null parent would drop, and addView attaches the result afterwards.
        View loadingViewWrapper = LayoutInflater.from(context).inflate(
                R.layout.rn_native_loading_view, this, false);

        // The view with this id must implement IWubaRNLoadingAnimation or the cast fails.
        mRotateLoadingView = (IWubaRNLoadingAnimation) loadingViewWrapper.findViewById(R.id.rn_rotate_view);

        addView(loadingViewWrapper);

    }

    public TextView getTextView() {
        return new TextView(getContext());
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // VISIBLE starts and GONE or INVISIBLE stops, so callers such as the loading dialog
        // control the animation only by toggling visibility.
        if (View.GONE == visibility || View.INVISIBLE == visibility) {
            stopAnimation();
        } else if (View.VISIBLE == visibility) {
            startAnimation();
        }
    }

    @Override
    public void startAnimation(){
        mRotateLoadingView.startAnimation();
    }
    @Override
    public void stopAnimation(){
        mRotateLoadingView.stopAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims every touch, so views behind the overlay do not react.
        return true;
    }

    public void setText(String text) {

    }
}
