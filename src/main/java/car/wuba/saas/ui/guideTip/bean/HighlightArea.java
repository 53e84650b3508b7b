/*
 * Pairs the view to highlight with a shape code marked by the HShape annotation, and reports that
 * view's on-screen bounds as a RectF.
 */
package car.wuba.saas.ui.guideTip.bean;

import android.graphics.RectF;
import android.view.View;

import car.wuba.saas.ui.guideTip.support.HShape;

/**
 * What: 需要高亮View的Area信息
 */
public class HighlightArea {
    public View mHightlightView;
    @HShape
    public int mShape;

    /**
     * @param highlightView 目标View
     * @param shape         高亮区域View 形状
     */
    public HighlightArea(View highlightView, @HShape int shape) {
        mHightlightView = highlightView;
        mShape = shape;
    }

    /**
     * The bounds are read on each call from getLocationOnScreen. A view at (40, 200) sized 100x50
     * gives (40, 200, 140, 250), and a null view gives an all-zero rectangle.
     */
    public RectF getRectF() {
        RectF rectF = new RectF();
        if (mHightlightView != null) {
            int[] location = new int[2];
            mHightlightView.getLocationOnScreen(location);
            rectF.left = location[0];
            rectF.top = location[1];
            rectF.right = location[0] + mHightlightView.getWidth();
            rectF.bottom = location[1] + mHightlightView.getHeight();
        }
        return rectF;
    }
}
