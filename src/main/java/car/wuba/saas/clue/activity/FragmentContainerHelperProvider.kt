/*
 * Supplies a new FragmentContainerHelper on every call; the singleton itself keeps no state.
 */
package car.wuba.saas.clue.activity

import kotlin.jvm.functions.Function0

import net.lucode.hackware.magicindicator.FragmentContainerHelper

internal object FragmentContainerHelperProvider: Function0<FragmentContainerHelper> {

    override fun invoke(): FragmentContainerHelper = FragmentContainerHelper()
}
