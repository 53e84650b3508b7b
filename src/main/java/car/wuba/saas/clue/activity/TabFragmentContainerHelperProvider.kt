/*
 * Supplies a new FragmentContainerHelper on every call and holds no state of its own.
 */
package car.wuba.saas.clue.activity

import kotlin.jvm.functions.Function0

import net.lucode.hackware.magicindicator.FragmentContainerHelper

internal object TabFragmentContainerHelperProvider: Function0<FragmentContainerHelper> {

    override fun invoke(): FragmentContainerHelper = FragmentContainerHelper()
}
