/*
 * Closes the current web page and passes its raw query back by two routes: as the "ToWebParam"
 * extra of the activity result, and through the router to the Flutter back service under
 * ACTION_NAME. The context must be an Activity, and any failure, a failed cast included, is caught
 * and printed.
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import car.wuba.saas.component.actions.rn_action.impls.RNToWebPageAction;
import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.router.Router;

/**
 * H5 回传数据给 Flutter 并关闭当前页面
 *
 */
@Action(key = "/h5CallbackToFlutterAction", requestCode = H5CallbackToFlutterAction.requestCode)
public class H5CallbackToFlutterAction extends HBAction {

    /**
     * flutter回传标记
     */
    public static final String ACTION_NAME = "flutterBackAction";
    /**
     * 回传路由
     */
    public static final String ROUTE_URL = "CarRouter://flutterBackProvider/flutterBackFunService";
    public static final int requestCode = 105;


    @Override
    public void onAction(Context context, PageJumpBean bean) {
        try {
            // The result intent is set before finish() so the caller gets it when this page
            // closes. The same query string then goes to the router.
            Intent intent = new Intent();
            intent.putExtra("ToWebParam", bean.getQuery());

            ((Activity) context).setResult(RNToWebPageAction.RESULT_OK, intent);

            // Sends the raw query, not the intent, so the Flutter side receives the same string
            // the caller finds in "ToWebParam".
            Router.get().route(ROUTE_URL, ACTION_NAME, bean.getQuery());

            ((Activity) context).finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
