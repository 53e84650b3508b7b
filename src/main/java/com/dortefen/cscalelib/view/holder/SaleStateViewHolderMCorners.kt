/*
 * Converts 10 dp to pixels with the item view's context through a private function object that
 * only buildCorners uses.
 */
package com.dortefen.cscalelib.view.holder

import android.view.View
import car.wuba.saas.tools.DensityUtil

private class SaleStateViewHolderMCorners(private val itemView: View) : () -> Int {
    override fun invoke(): Int {
        return DensityUtil.dip2px(itemView.context, 10f)
    }
}

internal fun buildCorners(itemView: View): Int = SaleStateViewHolderMCorners(itemView)()
