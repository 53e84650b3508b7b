/*
 * Creates a header media adapter bound to the detail activity, using the header_view_item layout
 * name.
 */
package car.wuba.saas.clue.activity

import kotlin.jvm.functions.Function0

internal class HeaderItemAdapterProvider(val activity: CarSourceDetailActivity) : Function0<HeaderItemAdapter> {

    override fun invoke(): HeaderItemAdapter = HeaderItemAdapter(this, activity, "header_view_item")
}
