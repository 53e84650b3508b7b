/*
 * Base class for _REACT actions; it reads its key and request code from the Action annotation on
 * the concrete class. Without the annotation, the key is empty and the code is -1, which
 * RNActionManager treats as not wanting results. Subclasses implement onAction. Both
 * onActivityResult forms do nothing by default, and RNCaller calls the one without a bean.
 */
package com.dortefen.rncore.rn_action;

import android.content.Context;
import android.content.Intent;

import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.actions.BasicAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.dortefen.rncore.response.RNResponse;

public abstract class RNAction extends BasicAction<RNResponse> {


    protected boolean isHasActionTypeAnnotation() {
        return this.getClass().isAnnotationPresent(Action.class);
    }

    /**
     * Returns null when the class has no annotation, which is why the getters below check first.
     */
    protected Action getActionPath() {
        return this.getClass().getAnnotation(Action.class);
    }

    public int requestCode() {
        return isHasActionTypeAnnotation() ? getActionPath().requestCode() : -1;
    }

    public String actionKey() {
        return isHasActionTypeAnnotation() ? getActionPath().key() : "";
    }

    @Override
    public WareType type() {
        return WareType._REACT;
    }

    public abstract void onAction(Context context, PageJumpBean bean);

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent intent) {
    }


    public void onActivityResult(Context context,int requestCode, int resultCode, Intent intent, PageJumpBean bean) {

    }
}
