/*
 * Receives recommendation groups for a CarSourceDetailPresenter, which is held weakly, and either
 * publishes them or drops the recommendation item. An error, a null or empty result, or groups
 * whose car lists are all empty each call removedItem("carRecommend"). Otherwise the list goes to
 * the RecommendViewModel scoped to the view's FragmentActivity. onCompleted does nothing.
 */
package car.wuba.saas.clue.callback

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import car.wuba.saas.clue.adapter.holder.RecommendViewModel
import car.wuba.saas.clue.bean.RecommendItemModel
import car.wuba.saas.clue.presenter.CarSourceDetailPresenter
import java.lang.ref.WeakReference
import rx.Subscriber

class CSDRecommendHttpSubscribe( presenter: CarSourceDetailPresenter ) : Subscriber<Any?>() {
    private val reference = WeakReference(presenter)

    override fun onError(e: Throwable?) {
        val presenter = reference.get()
        presenter?.run{
            removedItem("carRecommend")
        }
    }

    /**
     * Casts the untyped value and routes it to the typed overload below.
     */
    override fun onNext(any: Any?) {
        @Suppress("UNCHECKED_CAST")
        onNext(any as MutableList<RecommendItemModel>?)
    }

    fun onNext(result: MutableList<RecommendItemModel>?) {
        val presenter = reference.get()
        presenter?.run {
            if (null == view) {
                return
            }
            if (result != null && result.isNotEmpty()) {
                // The recommend item is only kept when at least one group has cars
                var allEmpty = true
                for (model in result) {
                    if (model.list != null && model.list.isNotEmpty()) {
                        allEmpty = false
                    }
                }
                if (allEmpty) {
                    removedItem("carRecommend")
                } else {
                    // Because the ViewModel is scoped to the activity, anything else in that
                    // FragmentActivity that obtains RecommendViewModel sees this list; viewContext
                    // must be a FragmentActivity for the cast to hold.
                    ViewModelProviders.of(view?.viewContext as FragmentActivity).get<RecommendViewModel>(RecommendViewModel::class.java).setRecommendList(result)
                }
            } else {
                removedItem("carRecommend")
            }
        }
    }

    override fun onCompleted() {}
}
