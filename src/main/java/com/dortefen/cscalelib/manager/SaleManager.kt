/*
 * Runs the confirm-or-stop step for an auction from a sale screen. makeDeal opens a confirmation
 * dialog, and its confirm button posts the publish id to either the bargain endpoint or the stop
 * endpoint. A result with code 0 finishes a detail screen, routes to the order list or the unsold
 * list, and posts a refresh event. A non-zero code shows the server message, and a transport
 * failure shows a generic error. The busy indicator is turned on before the request and turned off
 * in both callbacks.
 */
package com.dortefen.cscalelib.manager

import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.baseRes.BaseResult
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.baseRes.views.ActivityLifecycler
import car.wuba.saas.http.RxHttpClient
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.router.Router
import car.wuba.saas.tools.ActivityUtils
import car.wuba.saas.ui.dialogs.CommonDialog
import car.wuba.saas.ui.widgets.toast.ToastUtils
import com.dortefen.cscalelib.constants.ConfigUrl
import com.dortefen.cscalelib.model.SaleRefreshPageEvent
import com.dortefen.cscalelib.view.activity.SaleActivity
import com.dortefen.cscalelib.view.activity.SaleDetailsActivity
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import rx.android.schedulers.AndroidSchedulers

object SaleManager {

    /**
     * isDeal decides both which endpoint is called and where the user is sent after success.
     */
    private fun requestDeal(baseActivity: BaseActivity<*,*>, isDeal: Boolean, publishId: String) {
        baseActivity.setOnBusy(true)
        val url = if (isDeal) ConfigUrl.MAKE_BARGAIN else ConfigUrl.STOP_PUBLISHING_AUCTION
        val params = HashMap<String, String>().apply {
            put("publishId", publishId)
        }
        RxHttpClient.getInstance().rxPost(url, params, BaseResult::class.java)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : RxHttpSubscribe<BaseResult>() {
                override fun onSuccess(t: BaseResult?) {
                    baseActivity.setOnBusy(false)
                    if (t?.code == 0) {
                        // The reply can arrive after the screen has gone, so navigation and the
                        // refresh event happen only while the activity is alive. The busy flag has
                        // already been cleared by this point.
                        if (ActivityUtils.checkActivityAlive(baseActivity)) {
//                          jump order
                            if (isDeal) {
                                // Only a detail screen is finished. When the call comes from a
                                // list screen, that screen stays open beneath the new page.
                                if (baseActivity is SaleDetailsActivity) baseActivity.finish()
                                jump2OrderList()
                            } else {
//                          jump unsoldCar
                                if (baseActivity is SaleDetailsActivity) baseActivity.finish()
                                jump2UnsoldList()
                            }
                            // The event with refreshType 2 is posted for both outcomes, dealt and
                            // stopped.
                            EventBus.getDefault().post(SaleRefreshPageEvent(refreshType = 2))
                        }
                    } else {
                        // A null result also lands here, because null?.code is not 0, and the
                        // toast then receives a null message.
                        ToastUtils.showToast(baseActivity, t?.msg)
                    }
                }

                override fun onFail(code: Int, msg: String?) {
                    baseActivity.setOnBusy(false)
                    showFailToast()
                }
            })
    }

    private fun showConfirmDialog(activity: BaseActivity<*,*>, isDeal: Boolean, publishId: String) {
        val msg = if (isDeal) "是否确认车辆成交？" else "是否确认车辆不成交？"
        val commonDialog = CommonDialog().apply {
            setContent(msg)
            setCancelText("取消")
            setConfirmText("确定")
            // The request is sent only from the confirm button; cancelling sends nothing.
            setOnConfirmClickListener {
                requestDeal(activity, isDeal, publishId)
            }
        }
        commonDialog.show(activity, msg)
    }

    fun makeDeal(activity: BaseActivity<*,*>, isDeal: Boolean, publishId: String) {
        showConfirmDialog(activity, isDeal, publishId)
    }

    /**
     * Uses the application context, so it can be called when no activity is at hand.
     */
    fun showFailToast() {
        ToastUtils.showToast(BaseApp.getInstance().applicationContext,"网络或服务器错误")
    }

    private fun jump2OrderList() {
        val params = JSONObject()
        params.put("currentIndex",3)
        params.put("subIndex",0)
        // Opens the order list page on tab 0 through the router.
        Router.get().routeCommonPage(ConfigUrl.getOrderUrl(0))
    }

    private fun jump2UnsoldList() {
        val params = JSONObject()
        params.put("currentIndex",1)
        params.put("subIndex",3)
        // Starts the sale screen with 3 from whichever activity is currently on top, which may not
        // be the one that sent the request.
        SaleActivity.gotoSaleActivity(ActivityLifecycler.getInstance().currentActivity,3)
    }

}
