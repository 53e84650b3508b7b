/*
 * Bitmap target that keeps the standard BitmapImageViewTarget behaviour, sets the view again, and
 * forwards each load stage to an OnGlideLoadListener. Every override calls super first. It then
 * sets the view only for a non-null drawable or bitmap and notifies the listener last, passing
 * drawables that may be null.
 */
package car.wuba.saas.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

class GlideSimpleTarget extends BitmapImageViewTarget {

    private ImageView iv;

    private OnGlideLoadListener listener;

    /**
     * With this constructor iv and listener stay null, so only the superclass behaviour runs.
     */
    public GlideSimpleTarget(ImageView view) {
        super(view);
    }

    public GlideSimpleTarget(ImageView img, OnGlideLoadListener listener) {
        this(img);
        this.iv = img;
        this.listener = listener;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
        if (iv != null && placeholder != null) {
            iv.setImageDrawable(placeholder);
        }
        if (listener != null) {
            listener.onLoadCancel(placeholder);
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        if (iv != null && errorDrawable != null) {
            iv.setImageDrawable(errorDrawable);
        }
        if (listener != null) {
            listener.onLoadFail(errorDrawable);
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        if (iv != null && placeholder != null) {
            iv.setImageDrawable(placeholder);
        }
        if (listener != null) {
            listener.onLoadStart(placeholder);
        }
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        super.onResourceReady(resource, transition);
        if (iv != null && resource != null) {
            iv.setImageBitmap(resource);
        }
        if (listener != null) {
            listener.onLoadSuccess(resource);
        }
    }
}
