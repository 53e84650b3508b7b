/*
 * Lets a sale search screen hand its Android context to callers.
 */
package com.dortefen.cscalelib.viewinterface

import android.content.Context

interface SaleSearchView {
    fun  getViewContext() : Context
}
