/*
 * Loads a typeface from the item view's asset folder through a private function object, creating a
 * new Typeface on every buildTypeFace call.
 */
package com.dortefen.cscalelib.view.holder

import android.graphics.Typeface
import android.view.View

private class SaleStateViewHolderMTypeFace(private val itemView: View) : () -> Typeface? {
    override fun invoke(): Typeface? {
        return Typeface.createFromAsset(itemView.context.assets, "don58-Medium_V1.4.ttf")
    }
}

internal fun buildTypeFace(itemView: View): Typeface? = SaleStateViewHolderMTypeFace(itemView)()
