package car.wuba.saas.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Stages of one image load; each drawable is the placeholder or error image, and may be null.
 */
public interface OnGlideLoadListener {

    void onLoadStart(Drawable placeholder);

    void onLoadSuccess(Bitmap resource);

    void onLoadFail(Drawable errorDrawable);

    void onLoadCancel(Drawable placeholder);
}
