/*
 * Base for middleware actions of the Flutter ware type, whose key and request code come from the
 * @Action annotation on the subclass.
 */
package com.example.flutterlib.core.action;

import android.content.Context;
import android.content.Intent;

import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.actions.BasicAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.example.flutterlib.core.response.FlutterResponse;

public abstract class FlutterAction extends BasicAction<FlutterResponse> {
    @Override
    public WareType type() {
        return WareType._FLUTTER;
    }

    /**
     * No-op hooks; subclasses override whichever overload they need to handle a returned result.
     */
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {

    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data,PageJumpBean pageJumpBean) {

    }

    protected boolean isHasActionTypeAnnotation() {
        return getClass().isAnnotationPresent(Action.class);
    }

    protected Action getActionPath() {
        return getClass().getAnnotation(Action.class);
    }

    /**
     * Without the annotation the key is empty. The annotation's key is returned as is, including
     * "undefined", which FlutterActionManager does not register.
     */
    public String actionKey() {
        if (isHasActionTypeAnnotation()) {
            return getActionPath().key();
        }
        return "";
    }

    /**
     * -1 means no request code, and FlutterActionManager then skips the result mapping.
     */
    public int requestCode() {
        if (isHasActionTypeAnnotation()) {
            return getActionPath().requestCode();
        }
        return -1;
    }

    public abstract void onAction(Context context, PageJumpBean pageJumpBean);
}
