/*
 * Handles one collection-list request for a CarSourceCollectionPresenter, which is held only
 * through a weak reference so that a collected presenter or a detached view is simply skipped.
 * onStart shows loading only for page 0 with an empty adapter. onSuccess closes the refresh or
 * load-more on the refresh layout and then replaces the adapter data (page 1 or lower) or appends
 * to it (later pages). onFail shows an error only on the first page. Both the empty state and the
 * error state retry through requestCollectionList.
 */
package car.wuba.saas.clue.callback

import car.wuba.saas.clue.fragment.CarSourceCollectionPresenter
import car.wuba.saas.clue.shouche.bean.ShouCheListBean
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import com.dortefen.wmda.autobury.WmdaAgent
import java.lang.ref.WeakReference

class CSCollectionListHttpSubscribe(presenter: CarSourceCollectionPresenter) :
    RxHttpSubscribe<ShouCheListBean>() {
    private val reference = WeakReference(presenter)

    override fun onStart() {
        super.onStart()
        val presenter = reference.get()
        presenter?.run {
            if (null == view) return
            if (page == 0 && (listAdapter.datas == null || listAdapter.datas.size == 0)) {
                view?.getViewCtrl()?.showLoading("正在加载中")
            }
        }
    }

    override fun onSuccess(result: ShouCheListBean?) {
        val presenter = reference.get()
        presenter?.run {
            if (view == null) return
            val list = result?.respData?.list
            // An empty result past page 1 still takes this branch, so only a first-page empty
            // result shows the empty state; for example, page 2 with no items restores the view
            // and ends load-more.
            if (null != list && list.size > 0 || page > 1) {
                view?.getViewCtrl()?.restore()
                view?.getRefreshLayout()?.let {
                    if (page <= 1) {
                        // Only an explicit false keeps paging open; a null lastPage ends it the
                        // same way true does.
                        if (result?.respData?.lastPage == false) {
                            it.finishRefresh()
                        } else {
                            it.finishRefreshWithNoMoreData()
                        }
                    } else {
                        if (result?.respData?.lastPage == false) {
                            it.finishLoadMore()
                        } else {
                            it.finishLoadMoreWithNoMoreData()
                        }
                    }
                }
                // A null list on a later page stops here, after the layout is finished, so the
                // adapter keeps its current items.
                if (list == null) return
                if (page <= 1) {
                    listAdapter?.setDataList(list)
                } else {
                    listAdapter?.addDataList(list)
                }
            } else {
                view?.getRefreshLayout()?.finishRefresh()
                view?.getViewCtrl()?.showEmpty("没有收藏记录") {
                    WmdaAgent.onViewClick(it)
                    requestCollectionList()
                }
            }
        }
    }

    override fun onFail(code: Int, msg: String?) {
        val presenter = reference.get()
        presenter?.run {
            if (view == null) {
                return
            }
            // Later pages keep their loaded items on failure and only stop the load-more
            // indicator.
            if (page <= 1) {
                view?.getViewCtrl()?.showError("服务器异常请重试") {
                    WmdaAgent.onViewClick(it)
                    requestCollectionList()
                }
            }
            view?.getRefreshLayout()?.let {
                if (page <= 1) it.finishRefresh() else it.finishLoadMore()
            }
        }
    }
}
