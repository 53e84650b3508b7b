/*
 * Finishes every activity the lifecycle tracker lists except the caller, then the caller itself,
 * so the calling screen closes last.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.app.Activity;
import android.content.Context;

import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Leaves the app: closes every open screen, the calling page last.
 */
@Action(key = "/exitApp")
public class HybridExitAppAction extends HBAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        // The loop runs over a copy, so it stays independent of the tracker's list if finishing an
        // activity updates that list.
        List<Activity> activities = new ArrayList<>(ActivityLifecycler.getInstance().getList());
        for (Activity activity : activities) {
            // Skips the caller, which is finished separately below, and activities that are
            // already finishing.
            if (activity != context && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // A non-Activity context has no screen of its own to close; the other screens are still
        // finished.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
