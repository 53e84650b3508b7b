package car.wuba.saas.image;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * Loads an image from a URL, a Uri or a resource id into an ImageView, tied to the lifecycle of an
 * Activity, a Fragment or the view's own Activity. A GlideDisplayer gives the display options; a
 * listener hears each load stage.
 */
public interface ILoader {

    void displayImage(Activity activity, ImageView viewTarget, String url, GlideDisplayer... displayer);

    void displayImage(ImageView viewTarget, String url, GlideDisplayer... displayer);

    void displayImage(Fragment fragment, ImageView viewTarget, String url, GlideDisplayer... displayer);

    void displayImage(Activity activity, ImageView viewTarget, Uri uri, GlideDisplayer... displayer);

    void displayImage(ImageView viewTarget, Uri uri, GlideDisplayer... displayer);

    void displayImage(Fragment fragment, ImageView viewTarget, Uri uri, GlideDisplayer... displayer);

    void displayImage(Activity activity, ImageView viewTarget, Integer resourceId, GlideDisplayer... displayer);

    void displayImage(ImageView viewTarget, Integer resourceId, GlideDisplayer... displayer);

    void displayImage(Fragment fragment, ImageView viewTarget, Integer resourceId, GlideDisplayer... displayer);

    void displayImage(Activity activity, ImageView viewTarget, String url, OnGlideLoadListener listener, GlideDisplayer... displayer);

    void displayImage(ImageView viewTarget, String url, OnGlideLoadListener listener, GlideDisplayer... displayer);

    void displayImage(Fragment fragment, ImageView viewTarget, String url, OnGlideLoadListener listener, GlideDisplayer... displayer);

    void displayImage(Activity activity, ImageView viewTarget, Uri uri, OnGlideLoadListener listener, GlideDisplayer... displayer);
}
