/*
 * Exposes a sale state screen's context, which may be null, and its root view.
 */
package com.dortefen.cscalelib.viewinterface

import android.content.Context
import android.view.View

interface SaleStateView {
    fun getSaleContext(): Context?

    fun getRootView(): View
}
