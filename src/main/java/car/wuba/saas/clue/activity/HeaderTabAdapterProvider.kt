/*
 * Creates a header tab adapter with no tabs, linked to the detail activity.
 */
package car.wuba.saas.clue.activity

import kotlin.jvm.functions.Function0

internal class HeaderTabAdapterProvider(val activity: CarSourceDetailActivity): Function0<HeaderTabAdapter> {

    override fun invoke(): HeaderTabAdapter = HeaderTabAdapter(this, arrayListOf())
}
