/*
 * Singleton Caller for the hybrid ware type. call finds an HBAction by the PageJumpBean path and
 * runs it, and onActivityResult finds the action registered for the request code and hands it the
 * result. Both lookups go through HBActionManager, and when no action is found the call does
 * nothing.
 */
package car.wuba.saas.hybrid.business.caller;

import android.content.Context;
import android.content.Intent;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.manager.HBActionManager;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.caller.Caller;
import car.wuba.saas.middleware.model.PageJumpBean;

/**
 * HB调用中心
 */
public class HBCptCaller implements Caller<PageJumpBean> {

    /**
     * Holder idiom: the instance is built when getInstance first touches Inner, and JVM class
     * initialization creates it only once.
     */
    private static class Inner {
        private static HBCptCaller instance = new HBCptCaller();
    }

    public static HBCptCaller getInstance() {
        return Inner.instance;
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) throws RuntimeException {
        // Exceptions from the lookup or from the action are printed and swallowed rather than
        // passed to the caller.
        try {
            HBAction action = HBActionManager.getInstance().getHBActionImpForResultByCode(context, requestCode);
            if (action != null) {
                action.onActivityResult(context, requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HBCptCaller() {
    }

    @Override
    public WareType type() {
        return WareType._HYBRID;
    }

    @Override
    public void call(Context context, PageJumpBean pageJumpBean) {
        String target = pageJumpBean.getPath();
        HBAction action = HBActionManager.getInstance().getHBActionImpByKey(context, target);
        if (action != null) {
            action.onAction(context, pageJumpBean);
        }
    }
}
