/*
 * Image view that checks before each draw whether the bitmap behind its current drawable has been
 * recycled, and if so replaces the drawable with plain white.
 */
package com.dortefen.rn.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.util.AttributeSet;
import android.widget.ImageView;

public class WubaRNRecycleImageView extends ImageView {

    public WubaRNRecycleImageView(Context context) {
        super(context);
    }

    public WubaRNRecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WubaRNRecycleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Unwraps DrawableContainer types such as state lists by recursing into their current child;
     * any other non-bitmap drawable yields null, so no replacement happens for it.
     */
    private Bitmap getBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof DrawableContainer) {
            bitmap = getBitmap(drawable.getCurrent());
        }
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final Bitmap bitmap = getBitmap(getDrawable());

        // A recycled bitmap would crash on draw, so swap in a plain white drawable
        if (bitmap != null && bitmap.isRecycled()) {
            // The new drawable is in place before super.onDraw runs below, so this same pass
            // already paints white.
            setImageDrawable(new ColorDrawable(getResources().getColor(android.R.color.white)));
        }

        super.onDraw(canvas);
    }
}
