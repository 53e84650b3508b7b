/*
 * Draws a small filled red dot in the top-right corner of a text view, switched on and off with
 * setShowPoint. Every constructor runs init, which sets the radius to 2.5 dp in pixels and
 * prepares the fill paint.
 */
package car.wuba.saas.ui.TabItemView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import car.wuba.saas.tools.DensityUtil;

public class RedPointTextView extends AppCompatTextView {
    private int pointRadiu = 5;
    private int pointColor = 0xffff0000;
    private boolean isShowPoint = false;
    private Paint mPoint = new Paint();

    //右上角圆点
    private void drawPoint(Canvas canvas) {
        // The center sits one radius in from the right and top edges, so the circle touches both;
        // a 60 px wide view with radius 5 gives center (55, 5).
        int x = getWidth();
        int y = pointRadiu;
        canvas.drawCircle(x - y, y, pointRadiu, mPoint);
    }


    private void init() {
        pointRadiu = DensityUtil.dip2px(getContext(), 2.5f);
        mPoint.setColor(pointColor);
        mPoint.setAntiAlias(true);
        mPoint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dot is painted before the superclass draws, so any text that overlaps it is drawn on
        // top.
        if (isShowPoint) {
            drawPoint(canvas);
        }
        super.onDraw(canvas);
    }

    public void setShowPoint(boolean showPoint) {
        isShowPoint = showPoint;
        invalidate();
    }


    public RedPointTextView(Context context) {
        super(context);
        init();
    }

    public RedPointTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RedPointTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
