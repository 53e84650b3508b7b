/*
 * Handles the reply to the main car source detail request and provides a shared toast helper.
 * onStart puts the view into loading, onSuccess ends loading and passes respData to
 * prepareDetailData, and onFail shows the empty view. Each callback first checks that the weakly
 * held presenter and its view still exist. The collection callbacks call toastText to show their
 * centred messages.
 */
package car.wuba.saas.clue.callback

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import car.wuba.saas.clue.R
import car.wuba.saas.clue.activity.ICarSourceDetailView
import car.wuba.saas.clue.bean.CarSourceResponseModel
import car.wuba.saas.clue.presenter.CarSourceDetailPresenter
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import java.lang.ref.WeakReference

class CSDHttpSubscribe(presenter: CarSourceDetailPresenter) : RxHttpSubscribe<CarSourceResponseModel>() {
    private val reference: WeakReference<CarSourceDetailPresenter> = WeakReference(presenter)

    override fun onStart() {
        super.onStart()
        var presenter = reference.get()
        if (presenter != null) {
            var view: ICarSourceDetailView? = presenter.getView()
            if (view != null) {
                view.onLoading()
            }
        }
    }

    override fun onSuccess(result: CarSourceResponseModel?) {
        var presenter = reference.get()
        var view: ICarSourceDetailView? = presenter?.getView()
        // A null result returns here, before onLoadComplete.
        if (result == null || presenter == null || view == null) {
            return
        }

        view.onLoadComplete()
        presenter.prepareDetailData(result.respData)
    }

    /**
     * Every failure, whatever its code, switches the screen to the empty view instead of showing
     * the message.
     */
    override fun onFail(code: Int, message: String?) {
        var presenter = reference.get()
        if (presenter != null) {
            var view: ICarSourceDetailView? = presenter.getView()
            if (view != null) {
                view.showEmptyView()
            }
        }
    }
}

/**
 * Replaces the default toast layout with a TextView in white text on the shape_black_2 drawable,
 * centred vertically with no offset.
 */
fun toastText(message: String, context: Context) {
    var toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
    var view = TextView(context)
    view.text = message
    view.background = AppCompatResources.getDrawable(context, R.drawable.shape_black_2)
    view.setTextColor(Color.WHITE)
    toast.view = view
    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
    toast.show()
}
