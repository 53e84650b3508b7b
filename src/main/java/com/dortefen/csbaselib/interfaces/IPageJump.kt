package com.dortefen.csbaselib.interfaces

//用于跳转某个页面
interface IPageJump {
    /**
     * 跳转到你想要的页面
     */
    fun jumpToSubPage(index: Int)
}
