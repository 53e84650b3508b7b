/*
 * Loads images into ImageViews through Glide from URLs, Uris, files or resource ids, tied to an
 * Activity's or Fragment's lifecycle, and also clears Glide's caches and fetches cached files.
 * Each displayImage call picks a RequestManager, loads the source, hands the builder to
 * parseDisplayer to apply GlideDisplayer options, then calls into on the view or, for listener
 * variants, on a GlideSimpleTarget wrapping it. All callers share one instance and its stored
 * displayer. Options passed once, or set by buildDisplayer, keep applying to later calls that pass
 * none, until cancelActivityLoad clears them.
 */
package car.wuba.saas.image;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import car.wuba.saas.image.transition.CropCircleTransformation;
import car.wuba.saas.image.transition.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class GlideLoader implements ILoader {

    /**
     * Last displayer given to any display call or to buildDisplayer; parseDisplayer falls back to
     * it whenever a call passes no displayer.
     */
    private GlideDisplayer mDisplayer;

    private OnGlideLoadListener listener;


    private GlideLoader() {
    }

    /**
     * The holder class creates the instance when it is first loaded, and JVM class initialization
     * makes that happen only once.
     */
    public static GlideLoader getInstance() {
        return Singleton.INSTANCE;
    }

    private RequestManager getGlideRequest(Activity activity) {
        return Glide.with(activity);
    }

    private RequestManager getGlideRequest(Fragment fragment) {
        return Glide.with(fragment);
    }

    /**
     * Only the first varargs element is used and it replaces the stored displayer. With no stored
     * displayer the builder comes back untouched; otherwise each set option is added in turn and
     * animation is turned off.
     */
    private RequestBuilder parseDisplayer(Context context, RequestBuilder requestBuilder, GlideDisplayer... displayer) {
        if (displayer != null && displayer.length > 0) {
            this.mDisplayer = displayer[0];
        }
        if (mDisplayer == null) {
            return requestBuilder;
        }
        // A zero error, placeholder or thumbnail value counts as unset, so that option is skipped.
        if (mDisplayer.getErrorRes() != 0) {
            requestBuilder = (RequestBuilder) requestBuilder.error(mDisplayer.getErrorRes());
        }
        if (mDisplayer.getPlaceHolder() != 0) {
            requestBuilder = (RequestBuilder) requestBuilder.placeholder(mDisplayer.getPlaceHolder());
        }
        if (mDisplayer.getThumbnail() != 0) {
            requestBuilder = requestBuilder.thumbnail(mDisplayer.getThumbnail());
        }
        // 是否为圆形头像
        Transformation<Bitmap> shape = null;
        if (mDisplayer.isCircle()) {
            requestBuilder = (RequestBuilder) requestBuilder.transform(shape = new CropCircleTransformation(context));
        }
        // 圆角效果  单独使用一个属性可能效果达不到
        if (mDisplayer.isRounds()) {
            // Rounding needs both isRounds and a positive radius, so roundDp 0 adds nothing. If
            // circle is also set, this second transform replaces the circle and shape now refers
            // to the rounded corners.
            if (mDisplayer.getRoundDp() > 0)
                requestBuilder = (RequestBuilder) requestBuilder.transform(shape = new RoundedCornersTransformation(context, mDisplayer.getRoundDp(), 0));
        }
        // 如果设置了宽高，就调用其方法修改
        if (mDisplayer.getWidth() != 0 && mDisplayer.getHeight() != 0) {
            // Both sides must be non-zero: width 200 with height 0 sets no override size.
            requestBuilder = (RequestBuilder) requestBuilder.override(mDisplayer.getWidth(), mDisplayer.getHeight());
        }
        if (mDisplayer.getScaleType() != null) {
            // Only FIT_CENTER and CENTER_CROP are mapped; every other scale type adds no
            // transformation here. A circle or rounded corners set above is applied after the
            // scale in the same transform, as a scale alone would replace it.
            switch (mDisplayer.getScaleType()) {
                case FIT_CENTER:
                    // Example: circle plus FIT_CENTER gives transform(FitCenter, circle), so the
                    // image is fitted first and then cropped round.
                    requestBuilder = (RequestBuilder) (shape == null ? requestBuilder.fitCenter() : requestBuilder.transform(new FitCenter(), shape));
                    break;
                case CENTER_CROP:
                    requestBuilder = (RequestBuilder) (shape == null ? requestBuilder.centerCrop() : requestBuilder.transform(new CenterCrop(), shape));
                    break;
                default:
                    break;
            }
        }
        if (mDisplayer.isCancelMemoryCache()) {
            // Skips the memory cache for this request only; the disk cache is unaffected.
            requestBuilder = (RequestBuilder) requestBuilder.skipMemoryCache(true);
        }
        if (mDisplayer.isCancelDiskCache()) {
            // NONE neither reads from nor writes to disk, so every load goes back to the source.
            requestBuilder = (RequestBuilder) requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        // Turns off Glide's transition, so the image replaces the placeholder without a fade.
        requestBuilder.dontAnimate();
        return requestBuilder;
    }

    /**
     * Sets the displayer used by later calls that pass none, and returns the shared instance so
     * calls can be chained.
     */
    public GlideLoader buildDisplayer(GlideDisplayer displayer) {
        mDisplayer = displayer;
        return Singleton.INSTANCE;
    }

    /**
     * Only resets the two fields, so later calls without a displayer get plain Glide defaults; no
     * Glide request is stopped.
     */
    public void cancelActivityLoad() {
        mDisplayer = null;
        listener = null;
    }

    public void clearMemorys(final Application application) {
        try {
            // Glide's disk clearing blocks and must not run on the main thread, so it is moved to
            // a new thread when called from there.
            if(Looper.myLooper() == Looper.getMainLooper()){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(application).clearDiskCache();
                    }
                }).start();
            }else {
                Glide.get(application).clearDiskCache();
            }
            // clearMemory runs on the calling thread, and Glide expects that to be the main
            // thread.
            Glide.get(application).clearMemory();
        } catch (Exception e) {
            // Any failure is only printed, so the caller cannot tell whether clearing worked.
            e.printStackTrace();
        }
    }

    @Override
    public void displayImage(Activity activity, ImageView viewTarget, String url, GlideDisplayer... displayer) {
        // Stores the displayer before parseDisplayer does the same, so leaving out the argument
        // reuses one from an earlier call.
        if (displayer != null && displayer.length > 0) {
            this.mDisplayer = displayer[0];
        }
        RequestBuilder<Drawable> requestBuilder = getGlideRequest(activity).load(url);
        parseDisplayer(activity, requestBuilder, displayer);
        requestBuilder.into(viewTarget);
    }

    @Override
    public void displayImage(ImageView viewTarget, String url, GlideDisplayer... displayer) {
        // The view's context must be an Activity, or the cast throws ClassCastException.
        displayImage((Activity) viewTarget.getContext(), viewTarget, url, displayer);
    }

    @Override
    public void displayImage(Fragment fragment, ImageView viewTarget, String url, GlideDisplayer... displayer) {
        RequestBuilder<Drawable> requestBuilder = getGlideRequest(fragment).load(url);
        // The Glide lifecycle follows the fragment, while its host activity serves as the context
        // for the shape transformations.
        parseDisplayer(fragment.getActivity(), requestBuilder, displayer);
        requestBuilder.into(viewTarget);
    }

    @Override
    public void displayImage(Activity activity, ImageView viewTarget, Uri uri, GlideDisplayer... displayer) {
        this.mDisplayer = displayer != null && displayer.length > 0 ? displayer[0] : mDisplayer;
        RequestBuilder<Drawable> requestBuilder = getGlideRequest(activity).load(uri);
        parseDisplayer(activity, requestBuilder, displayer);
        requestBuilder.into(viewTarget);
    }

    public void displayImage(Activity activity, ImageView viewTarget, File file, GlideDisplayer... displayer) {
        this.mDisplayer = displayer != null && displayer.length > 0 ? displayer[0] : mDisplayer;
        RequestBuilder<Drawable> requestBuilder = getGlideRequest(activity).load(file);
        parseDisplayer(activity, requestBuilder, displayer);
        requestBuilder.into(viewTarget);
    }

    @Override
    public void displayImage(ImageView viewTarget, Uri uri, GlideDisplayer... displayer) {
        displayImage((Activity) viewTarget.getContext(), viewTarget, uri, displayer);
    }

    @Override
    public void displayImage(Fragment fragment, ImageView viewTarget, Uri uri, GlideDisplayer... displayer) {
        this.mDisplayer = displayer != null && displayer.length > 0 ? displayer[0] : mDisplayer;
        RequestBuilder<Drawable> requestBuilder = getGlideRequest(fragment).load(uri);
        parseDisplayer(fragment.getActivity(), requestBuilder, displayer);
        requestBuilder.into(viewTarget);
    }

    @Override
    public void displayImage(Activity activity, ImageView viewTarget, Integer resourceId, GlideDisplayer... displayer) {
        this.mDisplayer = displayer != null && displayer.length > 0 ? displayer[0] : mDisplayer;
        RequestBuilder<Drawable> requestBuilder = getGlideRequest(activity).load(resourceId);
        parseDisplayer(activity, requestBuilder, displayer);
        requestBuilder.into(viewTarget);
    }

    @Override
    public void displayImage(ImageView viewTarget, Integer resourceId, GlideDisplayer... displayer) {
        displayImage((Activity) viewTarget.getContext(), viewTarget, resourceId, displayer);
    }

    @Override
    public void displayImage(Fragment fragment, ImageView viewTarget, Integer resourceId, GlideDisplayer... displayer) {
        this.mDisplayer = displayer != null && displayer.length > 0 ? displayer[0] : mDisplayer;
        RequestBuilder<Drawable> requestBuilder = getGlideRequest(fragment).load(resourceId);
        parseDisplayer(fragment.getActivity(), requestBuilder, displayer);
        requestBuilder.into(viewTarget);
    }

    @Override
    public void displayImage(Activity activity, ImageView viewTarget, String url, OnGlideLoadListener listener, GlideDisplayer... displayer) {
        this.mDisplayer = displayer != null && displayer.length > 0 ? displayer[0] : mDisplayer;
        // asBitmap makes the target receive a Bitmap. The listener goes only to GlideSimpleTarget
        // and is not stored in the field.
        RequestBuilder<Bitmap> requestBuilder = getGlideRequest(activity).asBitmap().load(url);
        parseDisplayer(activity, requestBuilder, displayer);
        requestBuilder.into(new GlideSimpleTarget(viewTarget, listener));
    }

    @Override
    public void displayImage(ImageView viewTarget, String url, OnGlideLoadListener listener, GlideDisplayer... displayer) {
        displayImage((Activity) viewTarget.getContext(), viewTarget, url, listener, displayer);
    }

    @Override
    public void displayImage(Fragment fragment, ImageView viewTarget, String url, OnGlideLoadListener listener, GlideDisplayer... displayer) {
        // Delegates with the host activity, so this request follows the activity's lifecycle
        // rather than the fragment's.
        displayImage(fragment.getActivity(), viewTarget, url, listener, displayer);
    }

    @Override
    public void displayImage(Activity activity, ImageView viewTarget, Uri uri, OnGlideLoadListener listener, GlideDisplayer... displayer) {
        this.mDisplayer = displayer != null && displayer.length > 0 ? displayer[0] : mDisplayer;
        RequestBuilder<Bitmap> requestBuilder = getGlideRequest(activity).asBitmap().load(uri);
        parseDisplayer(activity, requestBuilder, displayer);
        requestBuilder.into(new GlideSimpleTarget(viewTarget, listener));
    }

    public File getCacheFromUrl(Context context, Uri uri) {
        try {
            // get() blocks until Glide has the file at its original size. Glide rejects that wait
            // on the main thread, and that failure, like any other, returns null.
            return Glide.with(context).asFile().load(uri).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            return null;
        }
    }

    public File getCacheFromUrl(Context context, String uri) {
        try {
            return Glide.with(context).asFile().load(uri).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            return null;
        }
    }

    @Deprecated
    public GlideLoader setLoadListener(OnGlideLoadListener listener) {
        return Singleton.INSTANCE;
    }

    /**
     * Holder class that defers creating the singleton until getInstance first touches it.
     */
    private static class Singleton {
        private static GlideLoader INSTANCE = new GlideLoader();
    }

}
