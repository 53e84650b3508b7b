package car.wuba.saas.tools;

import android.view.View;

/**
 * View helpers.
 */
public class ViewUtils {

    /**
     * Sets the same visibility on every given view; null views are skipped.
     */
    public static void setVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
