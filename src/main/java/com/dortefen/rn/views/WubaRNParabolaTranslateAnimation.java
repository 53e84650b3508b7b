/*
 * Moves a view along an arc: steadily sideways and up to a peak and back vertically, with the
 * reference offsets resolved against the view's size in initialize.
 */
package com.dortefen.rn.views;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class WubaRNParabolaTranslateAnimation extends Animation {

    private int mXType = ABSOLUTE;
    private int myType = ABSOLUTE;

    private float mxTopValue;
    private float myTopValue;

    /**
     * Resolved in initialize from the top values and types; both stay 0 until the animation
     * framework calls it.
     */
    private float mxTopDelta;
    private float myTopDelta;

    public WubaRNParabolaTranslateAnimation(float xtop, float ytop) {

        mxTopValue = xtop;
        myTopValue = ytop;

        mXType = ABSOLUTE;
        myType = ABSOLUTE;

    }

    /**
     * With RELATIVE_TO_SELF and 0.5 on a view 100 px wide, the x top value resolves to 50 px.
     */
    public WubaRNParabolaTranslateAnimation(int xType, float xtop,
                                            int yType, float ytop) {
        mxTopValue = xtop;
        myTopValue = ytop;

        mXType = xType;
        myType = yType;

    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear in x, parabolic in y: peaks at the top value halfway through
        float x = 2 * mxTopDelta * interpolatedTime;
        // For ytop -40, y is -30 at t 0.25, -40 at 0.5 and back to 0 at 1, while x ends at twice
        // its top value.
        float y = 4 * myTopDelta * (interpolatedTime) * (1 - interpolatedTime);

        // setTranslate replaces any earlier matrix content instead of adding to it.
        t.getMatrix().setTranslate(x, y);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mxTopDelta = resolveSize(mXType, mxTopValue, width, parentWidth);
        myTopDelta = resolveSize(myType, myTopValue, height, parentHeight);

    }
}
