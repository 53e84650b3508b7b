/*
 * Draws the source bitmap through a clamped shader into a rounded rectangle on a pooled ARGB
 * bitmap of the source's own size. The radius and margin passed to the constructor set the shape,
 * and they also feed equals, hashCode and the disk cache key, so results with different settings
 * are cached separately.
 */
package car.wuba.saas.image.transition;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds the image's corners by radius pixels, drawn margin pixels inside the edges (transparent
 * around it).
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private static final String ID = "car.wuba.saas.image.transition.RoundedCornersTransformation";

    /**
     * Both values are pixels, fixed at construction.
     */
    private final int radius;
    private final int margin;

    public RoundedCornersTransformation(Context context, int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output has the source's size; outWidth and outHeight are not used in this method.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The bitmap is taken from Glide's pool, and setHasAlpha keeps the corners and margin
        // transparent instead of filled.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With CLAMP tiling each source pixel is painted at its own coordinates, so the rounded
        // rectangle acts as a clip over the image.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        // Example: a 200x100 source with margin 4 and radius 8 gives a rectangle from (4,4) to
        // (196,96) whose corners curve over 8 px.
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        // Detaches the canvas so that only Glide holds the returned bitmap.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The parameters are part of the key, so radius 8 and radius 12 never share a cached file.
        messageDigest.update((ID + "(radius=" + radius + ", margin=" + margin + ")").getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).margin == margin;
    }

    @Override
    public int hashCode() {
        // Example: radius 8 and margin 2 give the ID's hash plus 8002. Equal objects get equal
        // hashes, as equals needs.
        return ID.hashCode() + radius * 1000 + margin;
    }
}
