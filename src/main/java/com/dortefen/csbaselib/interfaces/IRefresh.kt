package com.dortefen.csbaselib.interfaces

//用来定义当前展示的内容，用于刷新当前页面
interface IRefresh {

    /**
     * 刷新界面
     */
    fun refresh()

}
