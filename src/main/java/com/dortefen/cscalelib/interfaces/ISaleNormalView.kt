/*
 * Extends the base view contract so collaborating code can reach a sale screen's root view,
 * identifiers, state, host activity and view model.
 */
package com.dortefen.cscalelib.interfaces

import android.view.View
import com.dortefen.csbaselib.AppBaseActivity
import com.dortefen.csbaselib.interfaces.IAppBaseView
import com.dortefen.cscalelib.model.DetailViewModel

interface ISaleNormalView : IAppBaseView {

    fun getRootView(): View

    fun getPublishId(): String

    fun getSaleState(): Int

    fun getActivity(): AppBaseActivity
    fun getViewModel(): DetailViewModel

}
