/*
 * Helper for checking a network BaseResult and showing a toast on failure.
 */
package com.dortefen.csbaselib.utils

import car.wuba.saas.baseRes.BaseResult
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.ui.widgets.toast.ToastUtils

import com.dortefen.csbaselib.R

/**
 * The receiver is nullable, so this can be called on a null result: null shows the network-error
 * string, a non-zero code shows msg, and only code 0 returns true.
 */
fun BaseResult?.check(): Boolean {
    if (this == null) {
        ToastUtils.showToast(
            BaseApp.getInstance().applicationContext,
            BaseApp.getInstance().getString(R.string.base_net_error)
        )
        return false
    }else if(this.code != 0){
        ToastUtils.showToast(
            BaseApp.getInstance().applicationContext,
            this.msg
        )
        return false
    }
    return true
}
