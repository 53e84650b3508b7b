// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// a frame whose height is its width times a ratio (1 by default), for the recorder's preview.
package com.zenvelor.core.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SquareLayout extends FrameLayout {

    private float ratio = 1f;

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec((int) (width * ratio), View.MeasureSpec.EXACTLY));
    }
}
