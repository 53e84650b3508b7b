package com.dortefen.rn.base;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;

/**
 * View managers a WubaBaseReactPackage contributes through createWubaViewManagers.
 */
public abstract class WubaViewManager<T extends View> extends SimpleViewManager<T> {
}
