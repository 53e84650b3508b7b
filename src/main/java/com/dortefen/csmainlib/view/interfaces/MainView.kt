package com.dortefen.csmainlib.view.interfaces

import android.view.View

import com.dortefen.csbaselib.AppBaseActivity
import com.dortefen.csbaselib.interfaces.IAppBaseView

/**
 * Contract the main-screen presenters use to reach back into MainActivity.
 */
interface MainView: IAppBaseView {
    fun doAfterLoginFirst()
    fun getRootView(): View
    /**
     * Gives presenters the AppBaseActivity that shows the busy overlay.
     */
    fun getActivity(): AppBaseActivity
}
