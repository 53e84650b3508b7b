/*
 * View contract for the main screen, beyond IAppBaseView: its root view, its activity, and an
 * after-first-login step.
 */
package com.dortefen.csmainlib.view.interfaces;

import android.view.View;

import com.dortefen.csbaselib.AppBaseActivity;
import com.dortefen.csbaselib.interfaces.IAppBaseView;

public interface MainView extends IAppBaseView {
    void doAfterLoginFirst();
    View getRootView();
    AppBaseActivity getActivity();
}
