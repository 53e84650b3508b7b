/*
 * Fetches a phone number for the car-source detail screen and dials it. onStart sets the activity
 * busy. onSuccess parses the raw response string as JSON and passes its "result" field to the
 * view's callPhone. A missing or empty number and a failed request both reach onOptionFailView
 * with the same message. The presenter is held weakly, and each callback returns early if it or
 * its view is gone.
 */
package car.wuba.saas.clue.callback

import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.clue.presenter.CarSourceDetailPresenter
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.tools.StringUtils

import com.alibaba.fastjson.JSON

import java.lang.ref.WeakReference

class Get400PhoneNumberCallback(presenter: CarSourceDetailPresenter) : RxHttpSubscribe<String>() {

    private val reference: WeakReference<CarSourceDetailPresenter> = WeakReference(presenter)

    /**
     * Uses the same failure message as an empty number, so the user cannot tell the two cases
     * apart.
     */
    override fun onFail(code: Int, msg: String?) {
        val presenter = reference.get() ?: return
        val carSourceDetailView = presenter.view
        carSourceDetailView?.let {
            (carSourceDetailView.viewContext as BaseActivity<*, *>).setOnBusy(false)
            carSourceDetailView.onOptionFailView("获取电话失败")
        }
    }

    override fun onStart() {
        super.onStart()
        val presenter = reference.get() ?: return
        val carSourceDetailView = presenter.view
        carSourceDetailView?.let {
            (carSourceDetailView.viewContext as BaseActivity<*, *>).setOnBusy(true)
        }
    }

    override fun onSuccess(result: String?) {
        val presenter = reference.get() ?: return
        val carSourceDetailView = presenter.view
        carSourceDetailView?.let {
            result?.let {
                (carSourceDetailView.viewContext as BaseActivity<*, *>).setOnBusy(false)
                // The body is a raw string, not a bean, so the number is read from the top-level
                // "result" key.
                val jsonObject = JSON.parseObject(result)
                val phoneNumber = jsonObject.getString("result")
                // A missing key gives null and an empty value fails StringUtils.isEmpty; either
                // way the call is not placed.
                if(phoneNumber != null && !StringUtils.isEmpty(phoneNumber)) {
                    carSourceDetailView.callPhone(phoneNumber)
                } else {
                    carSourceDetailView.onOptionFailView("获取电话失败")
                }
            }
        }
    }
}
