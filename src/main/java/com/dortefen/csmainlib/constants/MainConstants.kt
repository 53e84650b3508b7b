/*
 * Values of an update's `forceUpdate` field, choosing a normal or a forced upgrade.
 */
package com.dortefen.csmainlib.constants

object MainConstants {

    /**
     * @Description app升级选项
     */
    object UpdateType {
        const val NORMAL: Int = 0 //普通升级
        const val FORCE: Int = 1 //强制升级
    }
}
