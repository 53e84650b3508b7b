package car.wuba.saas.hybrid.action;

import android.content.Context;
import android.content.Intent;

import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.actions.BasicAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.HBResponse;
import car.wuba.saas.middleware.model.PageJumpBean;

/**
 * Base of the actions a web page calls. The key and the request code come from the Action
 * annotation on the concrete class; send() answers the page through the _HYBRID callback.
 */
public abstract class HBAction extends BasicAction<HBResponse> {

    protected boolean isHasActionTypeAnnotation() {
        return this.getClass().isAnnotationPresent(Action.class);
    }

    protected Action getActionPath() {
        return this.getClass().getAnnotation(Action.class);
    }

    /**
     * -1 without the annotation. HBActionManager registers no result handler for -1.
     */
    public int requestCode() {
        return isHasActionTypeAnnotation() ? getActionPath().requestCode() : -1;
    }

    /**
     * Empty without the annotation.
     */
    public String actionKey() {
        return isHasActionTypeAnnotation() ? getActionPath().key() : "";
    }

    @Override
    public WareType type() {
        return WareType._HYBRID;
    }

    public abstract void onAction(Context context, PageJumpBean bean);

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }
}
