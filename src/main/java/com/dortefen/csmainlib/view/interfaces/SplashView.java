/*
 * View contract for the splash screen: it only hands back its Activity.
 */
package com.dortefen.csmainlib.view.interfaces;

import android.app.Activity;

public interface SplashView {
    Activity getContext();
}
