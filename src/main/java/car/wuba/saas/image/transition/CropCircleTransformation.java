/*
 * Bitmap transformation for Glide that passes all of its work to Glide's own circleCrop at the
 * requested output size. Its fixed ID gives every instance the same cache identity.
 */
package car.wuba.saas.image.transition;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops the image to the largest centred circle, transparent outside it (round avatars).
 */
public class CropCircleTransformation extends BitmapTransformation {

    private static final String ID = "car.wuba.saas.image.transition.CropCircleTransformation";

    public CropCircleTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Only the class ID goes into the disk cache key, because the transformation has no
        // parameters that could change its result.
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // Every instance equals every other, and hashCode returns the ID's hash, so the two stay
        // consistent and Glide treats any two instances as the same transformation.
        return o instanceof CropCircleTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
