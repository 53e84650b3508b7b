/*
 * Holds routing constants: the scheme prefix, the main container route built from it, and a jump
 * action name.
 */
package com.dortefen.cscalelib.router

object RouterConstants {

    // 路由头
    const val ROUTER_SCHEMA: String = "yxpseller:"
    // 跳转主容器页面协议
    val MAIN_ROUTER: String = ROUTER_SCHEMA + "//mainProvider/mainService"


    // 通用指令：跳转到原生指定页面
    const val ACTION_JUMP_TO_CURRENT_PAGE: String = "jumpToMainPage_nativepage"

}
