/*
 * Glide transformation that redraws a bitmap, at its own size, as a rounded rectangle filled
 * through a BitmapShader of the source. The corner radius is given in dp and converted to pixels
 * once, in the constructor.
 */
package com.dortefen.cscalelib.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "GlideRoundTransform";
    private static final byte[] ID_BYTES = GlideRoundTransform.class.getSimpleName().getBytes(Key.CHARSET);
    private float radius = 0f;

    public GlideRoundTransform(Context context) {
        // Defaults to a 4 dp corner.
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        super();
        // The conversion uses the system display density. For example, density 2.0 with 4 dp gives
        // an 8 px radius.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The result keeps the source's width and height, whatever outWidth and outHeight ask for.
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // ARGB_8888 keeps an alpha channel for the corners cut away outside the rounded rectangle.
        // A new bitmap is made when the pool returns none.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The rectangle matches the source size, so the shader maps source pixels one to one;
        // CLAMP only matters past the edges.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk cache key holds the class name and the radius, so instances with
        // different radii do not share cached results.
        messageDigest.update(ID_BYTES);
        // The float radius is written as its four raw bytes.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }

}
