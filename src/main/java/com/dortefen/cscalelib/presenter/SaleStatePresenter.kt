/*
 * Drives a paged, pull-to-refresh list of sale records for one of four states. It fetches each
 * page over HTTP and applies it to the adapter through DiffUtil. initExtraData sets the state that
 * picks the request URL, the adapter mode and the diff mode, so it must run before onViewCreated,
 * which wires the RecyclerView and refresh layout and starts the first refresh. Every successful
 * response goes through updateData, which first settles the refresh-layout UI in updateRefreshView
 * and then rebuilds the list. mPageNum and mCarVINOrCarNumber carry over between requests, so
 * load-more continues the last search with the next page.
 */
package com.dortefen.cscalelib.presenter

import android.os.Bundle

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.http.RxHttpClient
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.ui.headerview.CommonRefreshHeader
import car.wuba.saas.ui.widgets.LinearLayoutManagerWrapper
import car.wuba.saas.ui.widgets.toast.ToastUtils

import com.dortefen.cscalelib.R
import com.dortefen.cscalelib.constants.ConfigUrl
import com.dortefen.cscalelib.manager.SaleDiffCallBack
import com.dortefen.cscalelib.model.SaleListBean
import com.dortefen.cscalelib.view.adapter.SaleStateListAdapter
import com.dortefen.cscalelib.viewinterface.SaleStateView
import com.dortefen.cscalelib.widget.SaleRefreshLayout

import rx.android.schedulers.AndroidSchedulers

/**
 * Desc: 在售详情列表Presenter
 */
class SaleStatePresenter : BasePresenter<SaleStateView>() {

    /**
     * Selects the endpoint in getRequestUrl: 1, 2 and 3 map to their own lists, and any other
     * value, including the default 0, maps to the offer list.
     */
    private var mState = 0
    /**
     * One-based number of the last page requested. Refresh resets it to 1. Load-more raises it
     * before sending and lowers it again when the request fails or its response is unusable.
     */
    private var mPageNum = 1
    private var mCarVINOrCarNumber = "" //vin码或是车牌号

    //添加adapter刷新机制
    private val mDiffCallback by lazy {
        SaleDiffCallBack()
    }
    private val mAdapter: SaleStateListAdapter by lazy {
        // Built on first access from the view's context, so a view must be attached by then or the
        // non-null assertion throws.
        SaleStateListAdapter(view?.getSaleContext()!!)
    }

    fun initExtraData(arguments: Bundle?) {
        // A missing bundle or key gives 0.
        mState = arguments?.getInt("arg_state") ?: 0
        mAdapter.setState(mState)
    }

    /**
     * 界面创建时调用
     */
    fun onViewCreated(){
        view?.let {
            initView(it)
            initData()
        }
    }

    /**
     * 初始化View
     */
    private fun initView(it: SaleStateView) {
        it.rootView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManagerWrapper(it.saleContext)
        it.rootView.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        it.rootView.findViewById<SaleRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // Pull-down refresh drops any search term, so the list comes back unfiltered.
            mCarVINOrCarNumber = ""
            requestData(true)
        }
        it.rootView.findViewById<SaleRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            requestData(false)
        }
        //设置下拉刷新样式
        it.rootView.findViewById<CommonRefreshHeader>(R.id.refreshHeader).setRefreshBgStyle(CommonRefreshHeader.BgStyle.WHITE)
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        mDiffCallback.updateState(mState)
        this.requestData(true)
    }

    fun requestData(isRefresh: Boolean) {
        // Refresh always sends an empty term, while load-more repeats the stored one so later
        // pages stay filtered.
        requestData(isRefresh, if (isRefresh) "" else mCarVINOrCarNumber)
    }

    /**
     * 过滤搜索请求列表数据
     */
    fun requestData(isRefresh: Boolean, carNumber: String) {
        val requestUrl = getRequestUrl()
        val options = HashMap<String, String>()
        if (isRefresh) {
            mPageNum = 1
            options["pageNum"] = "" + mPageNum
        } else {
            // Load-more advances the page before sending, so after page 1 the request asks for
            // "2". A failed request rolls it back.
            options["pageNum"] = "" + (++mPageNum)
        }
        options["pageSize"] = "20"
        // Stored so that the next load-more sends the same filter.
        mCarVINOrCarNumber = carNumber
        options["carVINOrCarNumber"] = mCarVINOrCarNumber
        //请求列表数据
        RxHttpClient.getInstance().rxPost(requestUrl, options, SaleListBean::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxHttpSubscribe<SaleListBean>() {
                    override fun onFail(code: Int, msg: String?) {
                        showErrorToast()
                        if (isRefresh) {
                            view?.rootView?.findViewById<SaleRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                            // Load-more is turned off only when nothing is shown; otherwise the
                            // earlier rows and setting stay.
                            checkDontNeedLoadMore(isRefresh)
                        } else {
                            // Undoes the advance: if page 3 was asked for and failed, the counter
                            // returns to 2, so the next load-more asks for 3 again.
                            mPageNum--
                            view?.rootView?.findViewById<SaleRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(0, false, false)
                        }
                    }

                    override fun onSuccess(data: SaleListBean?) {
                        updateData(isRefresh, data)
                    }
                })
    }

    /**
     * 获取请求地址
     */
    private fun getRequestUrl(): String {
        // The else branch also catches unexpected states, so some URL is always returned.
        return when (mState) {
        //正在竞拍发布
            1 -> {
                ConfigUrl.BIDDING_AUCTION_PUBLISH_LIST
            }
        //待交易
            2 -> {
                ConfigUrl.WAIT_TRANSACTION_LIST
            }
        //未结算
            3 -> {
                ConfigUrl.UNSETTLED_TRANSACTION_LIST
            }
        //默认为当前报价发布
            else -> {
                ConfigUrl.OFFER_AUCTION_PUBLISH_LIST
            }
        }
    }

    private fun showErrorToast() {
        ToastUtils.showToast(BaseApp.getInstance().applicationContext, BaseApp.getInstance().getString(R.string.base_net_error))
    }

    /**
     * 更新列表
     */
    private fun updateData(isRefresh: Boolean, data: SaleListBean?) {
        // A response that arrives after the view is gone is dropped without touching the list.
        view ?: return
        //更新上下拉UI
        updateRefreshView(data, isRefresh)
        if (data == null || data.code != 0 || data.data?.datalist == null) {
            // Same rollback as a network failure, so a response with a nonzero code or no list
            // does not skip a page.
            if (!isRefresh) mPageNum--
            return
        }
        val saleListBeans = data.data.datalist
        // The full new list: a refresh gives only the fetched page, and load-more gives the shown
        // rows plus the fetched page.
        val newDatas = ArrayList<SaleListBean.RespDataBean.DatalistBean>()
        if (isRefresh) {
            //保存新数据
            newDatas.addAll(saleListBeans)
        } else {
            //保存老数据
            newDatas.addAll(mAdapter.mModelList)
            //保存新数据
            newDatas.addAll(saleListBeans)
        }
        // The callback compares its stored old list with this one.
        mDiffCallback.updateNewData(newDatas)
        val result = DiffUtil.calculateDiff(mDiffCallback)
        //更新列表UI
        result.dispatchUpdatesTo(mAdapter)
        // The adapter receives the same list the callback now treats as current.
        mAdapter.setData(newDatas)
        //刷新新旧数据
        mDiffCallback.updateOldData(newDatas)
        if (isRefresh) {
            // A refresh replaces every row, so the view returns to the first one.
            view?.rootView?.findViewById<RecyclerView>(R.id.recyclerView)?.scrollToPosition(0)
        }
    }

    private fun updateRefreshView(data: SaleListBean?, isRefresh: Boolean) {
        view ?: return

        //结束动画
        if (isRefresh) {
            view?.rootView?.findViewById<SaleRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
        } else {
            view?.rootView?.findViewById<SaleRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(0)
        }
        //判断是否还有更多数据
        var enableLoadMore = false
        //是否已无更多数据（首页无数据时为false）
        var noMoreData = true
        // Null, error and list-less responses leave load-more as it is, apart from the empty-list
        // case in checkDontNeedLoadMore.
        if (data == null) {
            checkDontNeedLoadMore(isRefresh)
            return
        }
        if (data.code != 0) {
            //业务错误
            checkDontNeedLoadMore(isRefresh)
            ToastUtils.showToast(BaseApp.getInstance(), data.msg)
            return
        }
        if (data.data?.datalist == null) {
            checkDontNeedLoadMore(isRefresh)
            return
        }
        val datalist = data.data.datalist
        // With currentPage 2 of pageSum 5, load-more is enabled and the end footer is hidden. With
        // 5 of 5, load-more is disabled and noMoreData stays true. An empty first page disables
        // load-more but clears noMoreData, so an empty list shows no end footer.
        if (isRefresh) {
            if (datalist.isEmpty()) {
                noMoreData = false
            } else {
                if (data.data.currentPage != data.data.pageSum) {
                    enableLoadMore = true
                    noMoreData = false
                }
            }
        } else {
            // An empty load-more page, or the last page, turns load-more off.
            if (!datalist.isEmpty() && data.data.currentPage != data.data.pageSum) {
                enableLoadMore = true
                noMoreData = false
            }
        }
        view?.rootView?.findViewById<SaleRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(enableLoadMore)
        mAdapter.updateNoMoreData(noMoreData)
    }

    /**
     * 判断是否还需要加载更多
     */
    private fun checkDontNeedLoadMore(isRefresh: Boolean) {
        view?: return
        // Only a refresh that leaves the list empty disables load-more.
        if (isRefresh && mAdapter.mModelList.isEmpty()) {
            view?.rootView?.findViewById<SaleRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(false)
        }
    }
}
