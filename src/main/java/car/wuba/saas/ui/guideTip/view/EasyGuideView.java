/*
 * Draws a dimmed overlay with transparent holes cut over a list of highlight areas.
 * setHightLightAreas stores the list and requests a redraw. onDraw paints the dim colour into an
 * off-screen bitmap, erases each area's shape from it with a CLEAR-mode paint, and then draws the
 * bitmap onto the view. The bitmap is kept between draws while the view size is unchanged.
 * recyclerBitmap frees it, and the next draw allocates a new one.
 */
package car.wuba.saas.ui.guideTip.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import car.wuba.saas.ui.guideTip.bean.HighlightArea;
import car.wuba.saas.ui.guideTip.support.HShape;

import java.util.ArrayList;
import java.util.List;

/**
 * Dimmed full-screen layer with transparent holes over the highlighted views; tip views are its
 * children.
 */
public class EasyGuideView extends RelativeLayout {
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<HighlightArea> mAreas = new ArrayList<>();
    private Bitmap mBitmap;

    public EasyGuideView(Context context) {
        super(context);
        // RelativeLayout skips onDraw by default; without this call the overlay would never paint.
        setWillNotDraw(false);
        // Being clickable makes this view consume touches on the dim layer that its children don't
        // handle.
        setClickable(true);
        // CLEAR turns the drawn shape's pixels fully transparent, which only works because the
        // holes are drawn into the bitmap rather than straight onto the view's canvas.
        mHolePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setHightLightAreas(List<HighlightArea> areas) {
        // A null list becomes an empty one, so onDraw can loop without a check.
        mAreas = areas != null ? areas : new ArrayList<HighlightArea>();
        invalidate();
    }

    public void recyclerBitmap() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        mBitmap = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // A new bitmap is made only when there is none or the view size changed, for example after
        // a rotation.
        if (mBitmap == null || mBitmap.getWidth() != getWidth() || mBitmap.getHeight() != getHeight()) {
            recyclerBitmap();
            mBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas layer = new Canvas(mBitmap);
        // SRC overwrites every pixel, so holes cut in the previous draw are filled back in before
        // the new ones are cut.
        layer.drawColor(0xCC000000, PorterDuff.Mode.SRC);
        int[] location = new int[2];
        getLocationOnScreen(location);
        for (HighlightArea area : mAreas) {
            RectF rect = area.getRectF();
            // Area rects are in screen coordinates, so they are shifted into view-local ones. For
            // example, an area at screen (100, 300) in a view located at (0, 72) is drawn at (100,
            // 228).
            rect.offset(-location[0], -location[1]);
            if (area.mShape == HShape.CIRCLE) {
                // The radius is half the longer side, so the circle covers the rect's longer
                // dimension. For example, a 40x100 rect gets radius 50.
                layer.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, mHolePaint);
            } else if (area.mShape == HShape.OVAL) {
                layer.drawOval(rect, mHolePaint);
            } else {
                // RECTANGLE and any other shape value fall through to a plain rectangle.
                layer.drawRect(rect, mHolePaint);
            }
        }
        canvas.drawBitmap(mBitmap, 0, 0, null);
    }
}
