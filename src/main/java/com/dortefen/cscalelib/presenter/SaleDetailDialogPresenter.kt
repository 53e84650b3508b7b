/*
 * Shows a single network-error dialog for the sale detail screen. Confirm finishes the activity.
 * Cancel retries: when asked, it first requests a new socket session id, then reloads data through
 * SaleDetailNormalPresenter.
 */
package com.dortefen.cscalelib.presenter

import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.ui.dialogs.CommonDialog

import com.dortefen.csbaselib.AppBasePresenter
import com.dortefen.cscalelib.R
import com.dortefen.cscalelib.interfaces.ISaleNormalView

class SaleDetailDialogPresenter(private val normalView: ISaleNormalView) :
    AppBasePresenter<ISaleNormalView>(normalView) {
    private var dialog: CommonDialog? = null

    fun showRefreshDialog(isNeedInitSocket: Boolean) {
        // Several socket failure paths can call this in a row, so while an earlier dialog is still
        // showing the call returns and no second dialog is stacked.
        if (dialog?.dialog?.isShowing == true) {
            return
        }
        dialog = CommonDialog()
        dialog?.setContent(BaseApp.getInstance().getString(R.string.base_net_error))
        dialog?.setCancelText("刷新重试")
        dialog?.setConfirmText("返回列表")
        dialog?.setOnConfirmClickListener {
            normalView.activity.finish()
        }
        // The session id is requested before data is reloaded, and only when the caller asked for
        // it.
        dialog?.setOnCancelClickListener {
            if (isNeedInitSocket) {
                normalView.activity.getAppPresenter(SaleDetailSocketPresenter::class.java)
                    ?.requestSessionIdDeal()
            }
            normalView.activity.getAppPresenter(SaleDetailNormalPresenter::class.java)
                ?.requestData()

        }
        dialog?.show(normalView.activity, "SaleDetailDialogPresenter")
    }
}
