package com.dortefen.cscalelib.presenter

import android.content.Context
import android.view.View
import com.dortefen.csbaselib.AppBaseActivity
import com.dortefen.cscalelib.interfaces.ISaleNormalView
import com.dortefen.cscalelib.model.DetailViewModel
import com.dortefen.cscalelib.viewinterface.SaleStateView

// The presenters read the getters of the Kotlin view contracts as properties (as for a Java
// interface); these properties give that access.

internal val ISaleNormalView.rootView: View get() = getRootView()
internal val ISaleNormalView.publishId: String get() = getPublishId()
internal val ISaleNormalView.saleState: Int get() = getSaleState()
internal val ISaleNormalView.activity: AppBaseActivity get() = getActivity()
internal val ISaleNormalView.viewModel: DetailViewModel get() = getViewModel()

internal val SaleStateView.rootView: View get() = getRootView()
internal val SaleStateView.saleContext: Context? get() = getSaleContext()
