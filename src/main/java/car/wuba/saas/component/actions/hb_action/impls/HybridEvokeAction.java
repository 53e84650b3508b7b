/*
 * Builds an intent from the query, launches it through the shared start helper, and answers the
 * page with a code. The url path wins over the package path, and when both are given the package
 * name only narrows which app may handle the uri. The browser and SMS actions call start too, so
 * its rules apply to them as well.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.fastjson.JSONObject;

/**
 * Opens another app: query {"url":"otherapp://...","packageName":"com.x","callback":"cb"} (by
 * uri, else the package's launcher screen). Answers {"code":0} when it opened, {"code":1} when
 * no installed app takes it.
 */
@Action(key = "/evokeOtherApp")
public class HybridEvokeAction extends HBAction {

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        JSONObject query = HbQuery.of(bean.getQuery());
        String url = query.getString("url");
        String packageName = query.getString("packageName");
        Intent intent = null;
        if (!TextUtils.isEmpty(url)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
        } else if (!TextUtils.isEmpty(packageName)) {
            // This returns null when the package is not installed or has no launcher activity;
            // start then reports failure.
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        }
        send(context, new HBResponse(query.getString("callback"), HbQuery.code(start(context, intent) ? 0 : 1)));
    }

    /**
     * Returns whether an activity was launched; a null intent, an intent no installed activity
     * resolves, and a start that throws all give false.
     */
    static boolean start(Context context, Intent intent) {
        // Checking resolveActivity first turns an unhandled intent into code 1 instead of an
        // ActivityNotFoundException.
        if (intent == null || intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so the flag is added there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
