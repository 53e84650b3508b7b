/*
 * Loads a paged list over HTTP and hands each response to a CSWholesaleListHttpSubscribe built
 * around this presenter. As a lifecycle observer it sends the first request on ON_CREATE and
 * unregisters itself on ON_DESTROY. The refresh and load-more callbacks only move the shared page
 * counter before calling requestList, so the page number is the only state between requests. Each
 * request runs on the IO scheduler and its result arrives on the main thread.
 */
package car.wuba.saas.clue.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.clue.callback.CSWholesaleListHttpSubscribe
import car.wuba.saas.clue.common.ConfigUrl
import car.wuba.saas.clue.shouche.adapter.ShouCheListAdapter
import car.wuba.saas.clue.shouche.bean.ShouCheListBean
import car.wuba.saas.http.RxHttpClient

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class WholesaleListPresenter : BasePresenter<IWholesaleListView>(), LifecycleObserver, OnLoadMoreListener, OnRefreshListener {

    /**
     * Built on first access from view.viewContext and view.carType, so the view must be attached
     * before anything reads this. It starts with an empty list.
     */
    val listAdapter: ShouCheListAdapter by lazy {
        ShouCheListAdapter(view.viewContext, mutableListOf()).also {
            it.setCarSourceType(view.carType, "packageList")
        }
    }

    /**
     * One-based page number sent as pagenum. Refresh and load more both change it.
     */
    var page = 1


    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onLifecycleChanged(owner: LifecycleOwner, event: Lifecycle.Event) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        requestList()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request, so the first load more after the initial load asks for
        // page 2.
        page++
        requestList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Reset so the request starts from the first page again.
        page = 1
        requestList()
    }

    fun requestList() {
        // Page size is fixed at 20. The subscriber receives this presenter so it can reach the
        // view and adapter.
        RxHttpClient.getInstance()
                .rxGet(ConfigUrl.GET_WHOLESALE_LIST, hashMapOf(
                        Pair("merid", view.merId),
                        Pair("pagenum", page.toString()),
                        Pair("pagesize", "20")
                ), ShouCheListBean::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CSWholesaleListHttpSubscribe(this))
    }
}
