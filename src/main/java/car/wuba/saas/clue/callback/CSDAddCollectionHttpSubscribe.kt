/*
 * Handles the reply to the add-to-collection request on the car source detail screen. The
 * presenter is held weakly, so a pending request does not keep it alive, and each callback stops
 * if the presenter or its view is gone. On success it clears the busy state; then respCode 0 marks
 * the item collected and shows a toast, and any other code shows errMsg. On failure it clears busy
 * and shows the message.
 */
package car.wuba.saas.clue.callback

import car.wuba.saas.baseRes.BaseActivity
import car.wuba.saas.baseRes.BaseResult
import car.wuba.saas.clue.activity.ICarSourceDetailView
import car.wuba.saas.clue.presenter.CarSourceDetailPresenter
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import java.lang.ref.WeakReference

class CSDAddCollectionHttpSubscribe(presenter: CarSourceDetailPresenter) : RxHttpSubscribe<BaseResult>() {
    private val reference: WeakReference<CarSourceDetailPresenter> = WeakReference(presenter)

    override fun onStart() {
        super.onStart()
        var presenter = reference.get()
        if (presenter != null) {
            var view: ICarSourceDetailView? = presenter.getView()
        }
    }

    override fun onSuccess(result: BaseResult?) {
        var presenter = reference.get()
        var view: ICarSourceDetailView? = presenter?.getView()
        // Past this check the view is cast to BaseActivity, so the view implementation must be
        // one.
        if (result == null || presenter == null || view == null) {
            return
        }

        (view as BaseActivity<*, *>).setOnBusy(false)

        // Only respCode 0 counts as success.
        if (result.respCode == 0) {
            presenter.changeCollectionState(true)
            toastText("收藏成功", view.viewContext)
        } else {
            view.onOptionFailView(result.errMsg)
        }
    }

    /**
     * code is ignored; only message reaches the view.
     */
    override fun onFail(code: Int, message: String?) {
        var presenter = reference.get()
        if (presenter != null) {
            var view: ICarSourceDetailView? = presenter.getView()
            if (view != null) {
                (view as BaseActivity<*, *>).setOnBusy(false)
                view.onOptionFailView(message)
            }
        }
    }
}
