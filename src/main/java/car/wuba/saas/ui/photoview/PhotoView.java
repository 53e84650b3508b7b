/*
 * Zooms an image by switching between the view's normal scale type and an explicit matrix. At 1x
 * the chosen scale type lays out the image. The first zoom above 1x copies the current image
 * matrix into mZoom and switches to MATRIX. Pinch, double-tap and drag gestures then edit mZoom,
 * and applyZoom keeps the image centred or flush with the edges. Returning to 1x, or setting a new
 * drawable, resets the matrix and restores the scale type. onTouchEvent feeds every event to both
 * gesture detectors.
 */
package car.wuba.saas.ui.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that zooms: pinch between 1x and 3x, double tap toggles 1x/2x, drag moves a zoomed
 * image. At 1x the image is shown by the view's own scale type.
 */
public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;

    private final Matrix mZoom = new Matrix();
    /**
     * This is the zoom relative to the scale type's fit, and zoomBy keeps it between 1 and
     * MAX_SCALE.
     */
    private float mScale = 1f;
    /**
     * This is the non-MATRIX scale type to return to at 1x; it defaults to FIT_CENTER.
     */
    private ScaleType mBaseScaleType = ScaleType.FIT_CENTER;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed in, the factor 1/mScale lands exactly on 1x; for example, 2.5 gives
                // 0.4. At 1x the factor 2 zooms to 2x.
                zoomBy(mScale > 1f ? 1f / mScale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale > 1f) {
                    // Scroll distances are the old position minus the new one, so negating them
                    // moves the image with the finger.
                    mZoom.postTranslate(-distanceX, -distanceY);
                    applyZoom();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // MATRIX is never stored here, so zooming out can't restore it. While zoomed in, a new
        // type is only remembered and takes effect on return to 1x.
        if (scaleType != ScaleType.MATRIX) {
            mBaseScaleType = scaleType;
        }
        if (mScale <= 1f) {
            super.setScaleType(scaleType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image always starts unzoomed, with its matrix cleared.
        mScale = 1f;
        mZoom.reset();
        super.setScaleType(mBaseScaleType);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (getDrawable() == null) {
            return;
        }
        // The factor is recomputed from the clamped target, so the matrix scales by exactly what
        // the limits allow. For example, mScale 2.5 with factor 1.5 gives 3.75, which is clamped
        // to 3, so the factor becomes 1.2.
        float target = Math.max(1f, Math.min(mScale * factor, MAX_SCALE));
        factor = target / mScale;
        if (mScale <= 1f && target > 1f) {
            // Seeding from the image matrix the scale type produced makes zooming start from what
            // is already on screen instead of jumping.
            mZoom.set(getImageMatrix());
            super.setScaleType(ScaleType.MATRIX);
        }
        mScale = target;
        if (mScale <= 1f) {
            mZoom.reset();
            super.setScaleType(mBaseScaleType);
            return;
        }
        // Scaling about the focus point keeps the spot under the fingers or tap in place.
        mZoom.postScale(factor, factor, focusX, focusY);
        applyZoom();
    }

    private void applyZoom() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mZoom.mapRect(rect);
            // If the scaled image fits the width, it is centred; otherwise it is shifted so no gap
            // shows at the left or right. For example, in a 1000 px view a rect from 50 to 1550
            // gives min(0, -50) + max(0, -550) = -50, which moves its left edge to 0.
            float dx = rect.width() <= getWidth() ? (getWidth() - rect.width()) / 2 - rect.left
                    : Math.min(0, -rect.left) + Math.max(0, getWidth() - rect.right);
            float dy = rect.height() <= getHeight() ? (getHeight() - rect.height()) / 2 - rect.top
                    : Math.min(0, -rect.top) + Math.max(0, getHeight() - rect.bottom);
            mZoom.postTranslate(dx, dy);
        }
        setImageMatrix(mZoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // While zoomed in, this asks the parent (such as a pager) not to intercept, so drags
            // pan the image. At 1x the parent may take swipes.
            getParent().requestDisallowInterceptTouchEvent(mScale > 1f);
        }
        // Returning true for every event keeps the rest of each gesture coming to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
