/*
 * Applies the HTTP response for a paged wholesale car-source list to a presenter's view. The
 * presenter is held weakly, so each callback does nothing once it has been collected. The
 * presenter's page value decides the path. Early pages drive the loading, empty and error states,
 * finish a refresh and replace the rows. Later pages finish a load-more and append rows.
 */
package car.wuba.saas.clue.callback

import car.wuba.saas.clue.activity.WholesaleListPresenter
import car.wuba.saas.clue.shouche.bean.ShouCheListBean
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import com.dortefen.wmda.autobury.WmdaAgent
import java.lang.ref.WeakReference

class CSWholesaleListHttpSubscribe(presenter: WholesaleListPresenter) : RxHttpSubscribe<ShouCheListBean>() {

    /**
     * Weak so a pending request does not keep the presenter alive; every callback reads it through
     * get() and skips its work when that returns null.
     */
    private val reference = WeakReference(presenter)

    override fun onStart() {
        super.onStart()
        reference.get()?.apply {
            view?.apply {
                // The loading state appears only for page 0 with no rows shown yet, so requests
                // over existing rows keep the list visible.
                if (page == 0 && (listAdapter.datas == null || listAdapter.datas.size == 0)) {
                    viewCtrl.showLoading("正在加载中")
                }
            }
        }
    }

    override fun onSuccess(t: ShouCheListBean?) {
        reference.get()?.apply {
            view?.apply {
                val list = t?.respData?.list
                // An empty or missing list at page 1 or below shows the empty state with a retry
                // that calls requestList, and returns before any rows change.
                if ((list == null || list.size == 0) && page <= 1) {
                    hideButton()
                    viewCtrl.showEmpty("未找到批发车源") {
                        WmdaAgent.onViewClick(it)
                        requestList()
                    }
                    return
                }
                viewCtrl.restore()
                refreshLayout?.apply {
                    // Above page 1 the response ends a load-more, otherwise a refresh; only
                    // lastPage == false leaves loading open, so true or null marks no more data.
                    if (page > 1) {
                        if (t?.respData?.lastPage == false) {
                            finishLoadMore()
                        } else {
                            finishLoadMoreWithNoMoreData()
                        }
                    } else {
                        if (t?.respData?.lastPage == false) {
                            finishRefresh()
                        } else {
                            finishRefreshWithNoMoreData()
                        }
                    }
                }
                // Later pages append to the adapter, the first page replaces its rows.
                list?.apply {
                    if (page > 1) {
                        listAdapter.addDataList(list)
                    } else {
                        listAdapter.setDataList(list)
                    }
                }
            }
        }
    }

    override fun onFail(errorType: Int, msg: String?) {
        reference.get()?.apply {
            view?.apply {
                // Only a failure at page 1 or below shows the error state; a failed later page
                // keeps the shown rows and just ends the load-more indicator.
                if (page <= 1) {
                    viewCtrl.showError("服务器异常请重试") {
                        WmdaAgent.onViewClick(it)
                        requestList()
                    }
                }
                refreshLayout?.apply {
                    if (page > 1) {
                        finishLoadMore()
                    } else {
                        finishRefresh()
                    }
                }
            }
        }
    }
}
