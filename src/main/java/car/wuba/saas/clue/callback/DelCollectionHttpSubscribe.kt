/*
 * Handles the reply to a request that deletes a car-source collection entry. onStart shows the
 * activity's busy state. onSuccess and onFail clear it again. A zero respCode hands control back
 * to the presenter through delCollectionSuccess; any other outcome shows a failure toast. Each
 * callback re-reads the weakly held presenter and its view, and does nothing once either is gone.
 */
package car.wuba.saas.clue.callback

import android.app.Activity

import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.baseRes.BaseResult
import car.wuba.saas.clue.fragment.CarSourceCollectionPresenter
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.ui.widgets.toast.Style
import car.wuba.saas.ui.widgets.toast.WBToast

import java.lang.ref.WeakReference

class DelCollectionHttpSubscribe(presenter: CarSourceCollectionPresenter) : RxHttpSubscribe<BaseResult>() {
    /**
     * A weak reference, so a pending request does not by itself keep the presenter and its screen
     * reachable.
     */
    private val reference: WeakReference<CarSourceCollectionPresenter> = WeakReference(presenter)

    /**
     * The view context is cast to BaseActivity, so this assumes the view is hosted by one.
     */
    override fun onFail(code: Int, msg: String?) {
        val presenter = reference.get()
        val carSourceCollectionView = presenter?.view
        if (carSourceCollectionView != null) {
            (carSourceCollectionView.getViewContext() as BaseActivity<*, *>).setOnBusy(false, "请求删除中")
            WBToast.make(carSourceCollectionView.getViewContext() as Activity, msg, Style.FAIL)
        }

    }

    override fun onStart() {
        super.onStart()
        val presenter = reference.get() ?: return
        val carSourceCollectionView = presenter.view
        carSourceCollectionView?.let {
            (carSourceCollectionView.getViewContext() as BaseActivity<*, *>).setOnBusy(true, "请求删除中")
        }
    }

    override fun onSuccess(result: BaseResult?) {
        val presenter = reference.get()
        val carSourceCollectionView = presenter?.view
        if (result != null && presenter != null && carSourceCollectionView != null) {
            (carSourceCollectionView.getViewContext() as BaseActivity<*, *>).setOnBusy(false, "请求删除中")
            // Only respCode 0 counts as success; for example, respCode 1 shows the server's errMsg
            // instead.
            if (result.respCode == 0) {
                presenter.delCollectionSuccess()
            } else {
                WBToast.make(carSourceCollectionView.getViewContext() as Activity, result.errMsg, Style.FAIL)
            }
        }
    }
}
