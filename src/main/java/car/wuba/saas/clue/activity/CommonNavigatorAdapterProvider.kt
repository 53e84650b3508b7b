/*
 * Builds a tab navigator adapter with an empty title list, linked back to the given detail
 * activity.
 */
package car.wuba.saas.clue.activity

import kotlin.jvm.functions.Function0

internal class CommonNavigatorAdapterProvider(val activity: CarSourceDetailActivity): Function0<CommonTabNavigatorAdapter> {

    override fun invoke(): CommonTabNavigatorAdapter = CommonTabNavigatorAdapter(this, arrayListOf())
}
