/*
 * An ImageView that spins its image around its own center as a loading indicator. startAnimation
 * builds one rotation lazily and reuses it on every later start, and stopAnimation clears it from
 * the view.
 */
package com.dortefen.rn.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * The rotating circle of WubaRNNativeLoadingLayout (id rn_rotate_view in rn_native_loading_view).
 */
public class WubaRNRotateLoadingView extends ImageView implements IWubaRNLoadingAnimation {

    private RotateAnimation mRotateAnimation;

    public WubaRNRotateLoadingView(Context context) {
        super(context);
    }

    public WubaRNRotateLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void startAnimation() {
        if (mRotateAnimation == null) {
            // The pivots at 0.5/0.5 relative to the view itself put the center at the middle.
            // Turning 0 to 360 degrees over 1000 ms gives one full turn per second.
            mRotateAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mRotateAnimation.setDuration(1000);
            // Infinite repeats with a linear interpolator keep a steady spin with no easing where
            // one turn joins the next.
            mRotateAnimation.setRepeatCount(Animation.INFINITE);
            mRotateAnimation.setInterpolator(new LinearInterpolator());
        }
        startAnimation(mRotateAnimation);
    }

    @Override
    public void stopAnimation() {
        // The rotation is detached and the image returns to its unrotated pose, while
        // mRotateAnimation is kept for the next start.
        clearAnimation();
    }
}
