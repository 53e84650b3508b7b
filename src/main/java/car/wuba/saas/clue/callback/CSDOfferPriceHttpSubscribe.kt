/*
 * Handles the reply to a price offer on the car source detail screen, keeping the offered price so
 * it can be reported on success. respCode 0 calls onOfferSuccess with that price, while other
 * codes and request failures pass the server message to the view. The presenter is held weakly and
 * each callback stops if it or its view is gone.
 */
package car.wuba.saas.clue.callback

import car.wuba.saas.baseRes.BaseResult
import car.wuba.saas.clue.activity.ICarSourceDetailView
import car.wuba.saas.clue.presenter.CarSourceDetailPresenter
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import java.lang.ref.WeakReference

/**
 * offerPrice is kept as given and passed back unchanged to onOfferSuccess.
 */
class CSDOfferPriceHttpSubscribe(presenter: CarSourceDetailPresenter, private val offerPrice: String) : RxHttpSubscribe<BaseResult>() {
    private val reference: WeakReference<CarSourceDetailPresenter> = WeakReference(presenter)

    override fun onSuccess(result: BaseResult?) {
        var presenter = reference.get()
        var view: ICarSourceDetailView? = presenter?.getView()
        // No busy state is cleared here, unlike the collection callbacks.
        if (result == null || presenter == null || view == null) return
        if (result.respCode == 0) {
            presenter.onOfferSuccess(offerPrice)
        } else {
            view.onOptionFailView(result.errMsg)
        }
    }

    override fun onFail(code: Int, message: String?) {
        var presenter = reference.get()
        if (presenter != null) {
            var view: ICarSourceDetailView? = presenter.getView()
            if (view != null) {
                view.onOptionFailView(message)
            }
        }
    }
}
