package car.wuba.saas.tools;

import android.app.Activity;

/**
 * Activity helpers.
 */
public class ActivityUtils {

    /**
     * True while the activity can still show things: not null, not finishing, not destroyed.
     */
    public static boolean checkActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
